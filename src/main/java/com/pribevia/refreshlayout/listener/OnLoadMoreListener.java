package com.pribevia.refreshlayout.listener;

import com.pribevia.refreshlayout.api.BaseRefreshLayout;

/**
 * 加载更多监听器
 */
public interface OnLoadMoreListener {
    /**
     * Called once when the layout enters the loading state, from a pull-up past the footer height
     * or from the list reaching its end. The layout stays loading until endLoadingMore is called.
     */
    void onBeginLoadingMore(BaseRefreshLayout refreshLayout);
}
