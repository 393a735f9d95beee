package com.pribevia.refreshlayout.listener;

import com.pribevia.refreshlayout.api.BaseRefreshLayout;

/**
 * 刷新监听器
 */
public interface OnRefreshListener {
    /**
     * Called once when the layout enters the refreshing state, from a pull past the header height
     * or from autoRefresh. The layout stays refreshing until endRefreshing is called.
     */
    void onBeginRefreshing(BaseRefreshLayout refreshLayout);
}
