package com.belvotia.app.widget.flow;

import android.view.View;

import java.util.List;

/**
 * Makes the tag views of an AutoFlowLayout, one per item.
 */
public abstract class FlowAdapter<T> {

    private final List<T> mList;

    public FlowAdapter(List<T> list) {
        this.mList = list;
    }

    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    public T getItem(int position) {
        return mList.get(position);
    }

    public abstract View getView(int position);
}
