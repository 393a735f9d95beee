package com.pribevia.refreshlayout.listener;

import com.pribevia.refreshlayout.api.BaseRefreshLayout;
import com.pribevia.refreshlayout.constant.RefreshState;

/**
 * 刷新状态改变监听器
 */
public interface OnStateChangedListener {
    /**
     * Called on every change of the layout's state, with the state before and after.
     */
    void onStateChanged(BaseRefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
