package com.pribevia.refreshlayout.api;

import android.view.View;

/**
 * Called with the scrolling content view to decide whether a pull may start a refresh or a load
 * more.
 */
public interface ScrollBoundaryDecider {
 /**
  * 判断是否可以刷新
  * @param content RefreshLayout滚动内容
  * @return 返回true表示可以刷新
  */
 boolean canRefresh(View content);

 /**
  * 判断是否可以加载更多
  * @param content RefreshLayout滚动内容
  * @return 返回true表示可以加载更多
  */
 boolean canLoadmore(View content);
}
