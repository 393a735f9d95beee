/*
 * Lets the app's adapters take the app's own single-method click listeners by wrapping them in
 * BaseQuickAdapter's listener types.
 */
package com.belvotia.app.adapter.base;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * Base of the app's list adapters: a BaseQuickAdapter whose row clicks go to the app's own listeners.
 */
public abstract class CommonAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    public CommonAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public CommonAdapter(List<T> data) {
        super(data);
    }

    public void setOnItemClickListener(final CommonItemClickListener listener) {
        // The library also passes the adapter, but only the view and the position reach the app's
        // listener.
        super.setOnItemClickListener((adapter, view, position) -> listener.onItemClick(view, position));
    }

    public void setOnItemLongClickListener(final CommonItemLongClickListener listener) {
        super.setOnItemLongClickListener((adapter, view, position) -> {
            listener.onItemLongClick(view, position);
            // Reporting the long click as handled keeps a normal click from following it.
            return true;
        });
    }
}
