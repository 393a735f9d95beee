/*
 * Scrolls one LinearLayout of TextView tabs, built from a title list and tied to a ViewPager as
 * its page-change listener. mCurrentTab and mPositionOffset are written by taps, setCurrentTab and
 * the pager callbacks, and read by onDraw to place the underline. updateTabSelection recolors the
 * tabs and scrolls the selected one toward the middle. Until setViewPager runs there are no tabs.
 */
package com.belvotia.app.widget.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 滑动标签栏 bound to a ViewPager: a scrollable row of text tabs with an underline under the
 * selected one. Tapping a tab moves the pager (onTabSelect) or, when already selected, reports
 * onTabReselect; paging moves the selection and the underline. Tabs share spare width equally.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private static final int SELECTED_COLOR = 0xFF2E7D32;
    private static final int UNSELECTED_COLOR = 0x8A000000;

    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private final List<String> mTitles = new ArrayList<>();
    private ViewPager mViewPager;
    private OnTabSelectListener mListener;
    private int mCurrentTab;
    private float mPositionOffset;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        // fillViewport stretches the tab row to at least the view's width, so the weights have
        // spare width to share when the titles are narrow.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // A ViewGroup skips onDraw by default; the underline is drawn there.
        setWillNotDraw(false);
        mIndicatorPaint.setColor(SELECTED_COLOR);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager, String[] titles) {
        setViewPager(viewPager, Arrays.asList(titles));
    }

    /**
     * Builds one tab per title (a copy of the list is kept) and follows viewPager from now on.
     */
    public void setViewPager(ViewPager viewPager, List<String> titles) {
        // Detaches from the previous pager so its page changes no longer move this layout.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(this);
        mTitles.clear();
        mTitles.addAll(titles);
        mTabsContainer.removeAllViews();
        int padding = (int) (16 * mDensity);
        for (int i = 0; i < mTitles.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(mTitles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(position);
                }
            });
            // When the titles together are wider than the view there is no spare width, and the
            // row scrolls instead.
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        // Starts from the pager's current page so the first colors and underline match it.
        mCurrentTab = mViewPager.getCurrentItem();
        mPositionOffset = 0;
        updateTabSelection();
    }

    private void onTabClick(int position) {
        // With no pager, or a tap on the tab already shown, the tap counts as a reselect.
        if (mViewPager != null && mViewPager.getCurrentItem() != position) {
            mViewPager.setCurrentItem(position);
            if (mListener != null) {
                mListener.onTabSelect(position);
            }
        } else if (mListener != null) {
            mListener.onTabReselect(position);
        }
    }

    /**
     * Selects the tab and shows its page.
     */
    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        mPositionOffset = 0;
        if (mViewPager != null) {
            mViewPager.setCurrentItem(currentTab);
        }
        updateTabSelection();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.mListener = listener;
    }

    private void updateTabSelection() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            tab.setTextColor(i == mCurrentTab ? SELECTED_COLOR : UNSELECTED_COLOR);
        }
        View selected = mTabsContainer.getChildAt(mCurrentTab);
        // getWidth() is 0 before the first layout, so the scroll is skipped; onLayout calls this
        // again once sizes exist.
        if (selected != null && getWidth() > 0) {
            // Puts the tab's centre at the view's centre: tab left 500, tab width 100, view width
            // 400 gives 500 − 150 = 350; HorizontalScrollView clamps targets outside its range.
            smoothScrollTo(selected.getLeft() - (getWidth() - selected.getWidth()) / 2, 0);
        }
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a swipe, position is the left page of the pair being shown and positionOffset the
        // fraction 0–1 toward the next; only the underline is redrawn, and the text colors change
        // in onPageSelected.
        mCurrentTab = position;
        mPositionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentTab = position;
        updateTabSelection();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            // Repeats the centring scroll after a size change, since it was skipped while the
            // width was 0.
            updateTabSelection();
        }
    }

    /**
     * The underline is as wide as the tab's text, moving with the pager.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        TextView tab = (TextView) mTabsContainer.getChildAt(mCurrentTab);
        if (tab == null) {
            return;
        }
        float center = (tab.getLeft() + tab.getRight()) / 2f;
        float half = tab.getPaint().measureText(tab.getText().toString()) / 2f;
        TextView next = (TextView) mTabsContainer.getChildAt(mCurrentTab + 1);
        if (next != null && mPositionOffset > 0) {
            float nextCenter = (next.getLeft() + next.getRight()) / 2f;
            float nextHalf = next.getPaint().measureText(next.getText().toString()) / 2f;
            // Linear blend toward the next tab: centre 100, next centre 300, offset 0.25 gives
            // 150; the half-width blends the same way.
            center += (nextCenter - center) * mPositionOffset;
            half += (nextHalf - half) * mPositionOffset;
        }
        float height = 2 * mDensity;
        // The underline is 2 dp tall and drawn along the bottom edge.
        canvas.drawRect(center - half, getHeight() - height, center + half, getHeight(), mIndicatorPaint);
    }
}
