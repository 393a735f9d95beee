/*
 * Callback receiving a long-pressed RecyclerView item's view and position.
 */
package com.belvotia.app.adapter.base;

import android.view.View;

/**
 * RecyclerView的Item长按
 */
public interface CommonItemLongClickListener {
    void onItemLongClick(View view, int position);
}
