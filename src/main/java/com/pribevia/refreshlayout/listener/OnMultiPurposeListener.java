package com.pribevia.refreshlayout.listener;

/**
 * Gets the refresh and load-more callbacks and every state change, in one listener.
 */
public interface OnMultiPurposeListener extends OnRefreshLoadMoreListener, OnStateChangedListener {
}
