package com.pribevia.refreshlayout.constant;

/**
 * 刷新布局的状态
 */
public enum RefreshState {
    // 空闲
    None,
    // 下拉中，未到刷新高度
    PullDownToRefresh,
    // 下拉超过刷新高度，松手即刷新
    ReleaseToRefresh,
    // 正在刷新
    Refreshing,
    // 上拉中，未到加载高度
    PullUpToLoad,
    // 上拉超过加载高度，松手即加载
    ReleaseToLoad,
    // 正在加载更多
    Loading
}
