/*
 * Builds a row of equal-width TextViews from a title array and marks one as selected by white text
 * on a filled background. The outline is the layout's own background, and padding as thick as its
 * stroke keeps the segment fills inside it. mCurrentTab is the only selection state: tap handlers,
 * setCurrentTab and setTabData all end in updateTabSelection, which restyles every child.
 */
package com.belvotia.app.widget.tab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 分段标签栏: equal-width text segments in a rounded outline, the selected one filled. It has no
 * pager of its own: a tap on another segment selects it and reports onTabSelect, a tap on the
 * selected one onTabReselect; setCurrentTab only moves the selection.
 */
public class SegmentTabLayout extends LinearLayout {

    private static final int PRIMARY = 0xFF2E7D32;

    private final float mDensity;
    private OnTabSelectListener mListener;
    private int mCurrentTab;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        setOrientation(HORIZONTAL);
        GradientDrawable outline = new GradientDrawable();
        outline.setColor(Color.TRANSPARENT);
        // The stroke is at least 1 px: at density 0.75 a 1 dp stroke would truncate to 0.
        outline.setStroke((int) Math.max(1, mDensity), PRIMARY);
        outline.setCornerRadius(4 * mDensity);
        setBackground(outline);
        int inset = (int) Math.max(1, mDensity);
        setPadding(inset, inset, inset, inset);
    }

    public void setTabData(String[] titles) {
        removeAllViews();
        int padding = (int) (16 * mDensity);
        int paddingV = (int) (6 * mDensity);
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(padding, paddingV, padding, paddingV);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position != mCurrentTab) {
                        setCurrentTab(position);
                        if (mListener != null) {
                            mListener.onTabSelect(position);
                        }
                    } else if (mListener != null) {
                        mListener.onTabReselect(position);
                    }
                }
            });
            // Width 0 with weight 1 gives each segment the same share of the row, whatever the
            // length of its title.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // A selection past the new titles is reset: with 2 titles and mCurrentTab 3 it becomes 0;
        // a selection that still fits is kept.
        if (mCurrentTab >= titles.length) {
            mCurrentTab = 0;
        }
        updateTabSelection();
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        updateTabSelection();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.mListener = listener;
    }

    private void updateTabSelection() {
        int count = getChildCount();
        // The 3 dp fill radius sits inside the 4 dp outline corner, just inside the stroke-thick
        // padding.
        float r = 3 * mDensity;
        for (int i = 0; i < count; i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == mCurrentTab;
            tab.setTextColor(selected ? Color.WHITE : PRIMARY);
            if (selected) {
                // Only the outer corners of the first and last segments are rounded.
                float left = i == 0 ? r : 0;
                float right = i == count - 1 ? r : 0;
                GradientDrawable fill = new GradientDrawable();
                fill.setColor(PRIMARY);
                // Radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left,
                // so a middle segment gets all zeros and square corners.
                fill.setCornerRadii(new float[]{left, left, right, right, right, right, left, left});
                tab.setBackground(fill);
            } else {
                tab.setBackground(null);
            }
        }
    }
}
