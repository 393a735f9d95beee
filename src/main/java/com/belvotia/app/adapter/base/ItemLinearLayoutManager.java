/*
 * Vertical linear layout manager that sets its RecyclerView's height to the total height of its
 * rows, so the list does not scroll itself. The constructor reads the theme's list divider, then
 * registers a one-shot pre-draw listener. Before the first draw, that listener measures the rows
 * that are laid out, writes the sum into the view's layout height and unregisters itself, so the
 * height is set only once.
 */
package com.belvotia.app.adapter.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 自适应高度的 layoutManager
 */
public class ItemLinearLayoutManager extends LinearLayoutManager {

    ViewTreeObserver obs;


    Drawable mDivider;
    TypedArray typedArray;

    CommonAdapter adapter;

    public ItemLinearLayoutManager(Context context, CommonAdapter adapter, final RecyclerView recyclerView) {
        super(context);
        this.adapter = adapter;

        int[] attrs = new int[]{android.R.attr.listDivider};
        // The drawable is read before recycle(), since a recycled TypedArray must not be used
        // again.
        typedArray = context.obtainStyledAttributes(attrs);
        mDivider = typedArray.getDrawable(0);
        typedArray.recycle();
        if (recyclerView != null) {
            obs = recyclerView.getViewTreeObserver();
            obs.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                //首次绘制前计算一次高度后移除监听
                @Override
                public boolean onPreDraw() {
                    calculeRecyclerViewFullHeight(recyclerView);
                    // the observer taken before the view was attached is dead once it is attached
                    recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);

                    return true;
                }

            });

        }

    }


    //动态计算 recyclerView 高度
    private void calculeRecyclerViewFullHeight(RecyclerView recyclerView) {
        // Example: three laid-out rows of 100 px, three items, a 2 px divider and 8 px top and
        // bottom padding give 2*2 + 300 + 16 = 320 px.
        int height = 0;
        // With no children laid out yet, the layout params are left unchanged.
        if (recyclerView != null &&
                recyclerView.getChildCount() > 0) {
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                //itemView 高度
                height += recyclerView.getChildAt(i).getHeight();
            }
            //设置 height
            int line = adapter.getItemCount();
            ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
            params.height = (line - 1) * mDivider.getIntrinsicHeight() + height + recyclerView.getPaddingTop() + recyclerView.getPaddingBottom();

            recyclerView.setLayoutParams(params);

        }
    }


    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
