/*
 * Reserves space after each row of a vertical or horizontal list and paints the theme's divider
 * drawable into that space between visible rows. When the theme has no divider it adds nothing.
 */
package com.belvotia.app.adapter.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The theme's list divider between the rows of a linear list.
 */
public class LinearDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int orientation;

    public LinearDividerItemDecoration(Context context) {
        this(context, LinearLayoutManager.VERTICAL);
    }

    public LinearDividerItemDecoration(Context context, int orientation) {
        // The drawable comes from the theme's listDivider attribute and may be null.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
        this.orientation = orientation;
    }

    private int size() {
        if (divider == null) {
            return 0;
        }
        int s = orientation == LinearLayoutManager.VERTICAL ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth();
        // A drawable without an intrinsic size reports -1, which becomes 1 pixel, so a drawn line
        // is never zero thick.
        return Math.max(s, 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Space goes below each row in a vertical list and to the right of each row in a
            // horizontal one, the last row included.
            outRect.set(0, 0, 0, size());
        } else {
            outRect.set(0, 0, size(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        // Stops before the last attached child, so lines fall only between rows on screen and span
        // the list's inner padding edges.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.VERTICAL) {
                int top = child.getBottom();
                divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size());
            } else {
                int left = child.getRight();
                divider.setBounds(left, parent.getPaddingTop(), left + size(), parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(c);
        }
    }
}
