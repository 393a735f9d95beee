/*
 * Callback receiving a tapped RecyclerView item's view and position.
 */
package com.belvotia.app.adapter.base;

import android.view.View;

/**
 * RecyclerView的Item点击
 */
public interface CommonItemClickListener {
    void onItemClick(View view, int position);
}
