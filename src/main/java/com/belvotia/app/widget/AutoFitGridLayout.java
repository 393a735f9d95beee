/*
 * Lays children out in rows of COLUMNS equal cells. onMeasure and onLayout walk the children with
 * the same column counter and tallest-in-row tracking, and skip the same GONE children, so the
 * positions stay consistent with the measured height. The generate and check methods make every
 * child carry MarginLayoutParams.
 */
package com.belvotia.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 网格布局: children (GONE ones skipped) fill rows of COLUMNS equal-width cells, left to right.
 * Each child takes its cell's width less its margins and keeps its own height; a row is as tall
 * as its tallest cell.
 */
public class AutoFitGridLayout extends ViewGroup {

    private static final int COLUMNS = 4;

    public AutoFitGridLayout(Context context) {
        super(context);
    }

    public AutoFitGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is taken from the spec whatever its mode. Under UNSPECIFIED this may be 0,
        // which gives zero-width cells.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Integer division drops the remainder: 403 px of content width gives 100 px cells and
        // leaves 3 px unused at the right.
        int cellWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight()) / COLUMNS;
        int height = getPaddingTop() + getPaddingBottom();
        int rowHeight = 0;
        int column = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // The cast relies on checkLayoutParams and the generate methods below, which give
            // every child MarginLayoutParams.
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = Math.max(0, cellWidth - lp.leftMargin - lp.rightMargin);
            // A fixed height is honoured exactly. MATCH_PARENT and WRAP_CONTENT, both negative,
            // let the child choose its own height.
            int childHeightSpec = lp.height >= 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY), childHeightSpec);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            // When a row fills, its tallest cell is added and a new row starts. Six children give
            // one full row plus a row of two.
            if (++column == COLUMNS) {
                height += rowHeight;
                rowHeight = 0;
                column = 0;
            }
        }
        // Adds the last partial row. When the count is a multiple of COLUMNS, rowHeight is already
        // 0, so no row is counted twice.
        height += rowHeight;
        // resolveSize uses the content height up to the limit under AT_MOST, and the spec's size
        // under EXACTLY.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The laid-out width matches the spec width that onMeasure reported, so the cells here
        // equal the measured ones.
        int cellWidth = Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight()) / COLUMNS;
        int top = getPaddingTop();
        int rowHeight = 0;
        int column = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            // A child starts at its cell's left edge plus its left margin and keeps its measured
            // width, so the right margin only narrows the child.
            int left = getPaddingLeft() + column * cellWidth + lp.leftMargin;
            int childTop = top + lp.topMargin;
            child.layout(left, childTop, left + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            if (++column == COLUMNS) {
                // Advances by the finished row's tallest cell, matching the height summed in
                // onMeasure.
                top += rowHeight;
                rowHeight = 0;
                column = 0;
            }
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    /**
     * Rejecting other params makes addView convert them through
     * generateLayoutParams(LayoutParams), which keeps existing margins.
     */
    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
