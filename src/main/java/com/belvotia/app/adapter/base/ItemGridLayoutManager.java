package com.belvotia.app.adapter.base;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid layout whose RecyclerView is sized once to show every row, so the list itself never
 * scrolls.
 */
public class ItemGridLayoutManager extends GridLayoutManager {

    ViewTreeObserver obs;

    CommonAdapter adapter;

    int spanHeight;

    /**
     * If recyclerView is null, no height is calculated and the layout behaves as a plain
     * non-scrolling grid.
     */
    public ItemGridLayoutManager(Context context, int spanCount, CommonAdapter adapter, final RecyclerView recyclerView, int spanHeight) {
        super(context, spanCount);
        this.adapter = adapter;
        this.spanHeight = spanHeight;
        if (recyclerView != null) {
            obs = recyclerView.getViewTreeObserver();
            obs.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                //首次绘制前计算一次高度后移除监听
                @Override
                public boolean onPreDraw() {
                    calculeRecyclerViewFullHeight(recyclerView);
                    // Removing the listener here means the height is set only once, so later data
                    // changes do not resize the list.
                    recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);

                    // Returning true lets the current frame draw; the new height takes effect on
                    // the next layout pass.
                    return true;
                }
            });
        }
    }


    //动态计算 recyclerView 高度
    private void calculeRecyclerViewFullHeight(RecyclerView recyclerView) {


        // With no laid-out children there is no row height to measure, so an empty list keeps its
        // original height.
        if (recyclerView != null &&
                recyclerView.getChildCount() > 0
        ) {
            //itemView 高度
            int height = recyclerView.getChildAt(0).getHeight();

            //行数
            int line = adapter.getItemCount() / getSpanCount();

            // Rounds the row count up for a partial last row. For example, 7 items with 3 spans
            // gives 7/3 = 2 rows plus 1, so 3 rows.
            if (adapter.getItemCount() % getSpanCount() > 0) {
                line++;
            }

            //设置 height

            ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
            // Every row is assumed to be as tall as the first child. For example, 3 rows of 100
            // with spanHeight 10 gives 300 + 30 plus top and bottom padding.
            params.height = height * line
                    + spanHeight //分割线全部的
                    * line
                    + recyclerView.getPaddingTop() +
                    recyclerView.getPaddingBottom();

            recyclerView.setLayoutParams(params);

        }
    }


    /**
     * Vertical scrolling is turned off because the view is already as tall as its content.
     */
    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
