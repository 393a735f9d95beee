package com.pribevia.refreshlayout.api;

import android.view.ViewGroup;
import android.view.animation.Interpolator;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;

import com.pribevia.refreshlayout.constant.RefreshState;
import com.pribevia.refreshlayout.listener.OnLoadMoreListener;
import com.pribevia.refreshlayout.listener.OnMultiPurposeListener;
import com.pribevia.refreshlayout.listener.OnRefreshListener;
import com.pribevia.refreshlayout.listener.OnRefreshLoadMoreListener;

/**
 * Setters return a BaseRefreshLayout so configuration calls can be chained.
 */
public interface BaseRefreshLayout {
	/**
	 * 完成刷新
	 */
	BaseRefreshLayout endRefreshing();
	/**
	 * 完成刷新
	 * @param delayed 延迟时间
	 */
	BaseRefreshLayout endRefreshing(int delayed);
	/**
	 * 完成刷新
	 * @param success if the full data is refreshed completely or is false if it failed
	 */
	BaseRefreshLayout endRefreshing(boolean success);
	/**
	 * 完成刷新
	 * @param delayed 延迟时间
	 * @param success if the full data is refreshed completely or is false if it failed
	 */
	BaseRefreshLayout endRefreshing(int delayed, boolean success);
	/**
	 * 完成加载更多
	 */
	BaseRefreshLayout endLoadingMore();
	/**
	 * 完成加载更多
	 * @param delayed 延迟时间
	 */
	BaseRefreshLayout endLoadingMore(int delayed);
	/**
	 * 完成加载更多
	 * @param success 表示是否成功加载全部数据，如果失败，则为 false。
	 */
	BaseRefreshLayout endLoadingMore(boolean success);
	/**
	 * 完成加载更多
	 * @param success 表示是否成功加载全部数据，如果失败，则为 false。
	 * @param delayed 延迟时间
	 */
	BaseRefreshLayout endLoadingMore(int delayed, boolean success);
	/**
	 * 判断加载是否在加载更多请求中
	 */
	boolean isLoading();

	/**
	 * 判断加载是否在刷新请求中
	 */
	boolean isRefreshing();
	/**
	 * 自动刷新
	 */
	boolean autoRefresh();

	/**
	 * 自动刷新
	 *
	 * @param duration 动画时间
	 */
	boolean autoRefresh(int duration);

	/**
	 * 自动刷新
	 *
	 * @param duration 动画时间
	 * @param dragRate 下拉高度
	 */
	boolean autoRefresh(int duration, float dragRate);

	/**
	 * 自动加载更多
	 */
	boolean autoLoadMore();

	/**
	 * 自动加载更多
	 *
	 * @param duration 动画时间
	 */
	boolean autoLoadMore(int duration);

	/**
	 * 自动加载更多
	 *
	 * @param duration 动画时间
	 * @param dragRate 高度
	 */
	boolean autoLoadMore(int duration, float dragRate);
	/**
	 * 最大下拉高度和RefreshLayout高度之比
	 * @param rate 拖动比率
	 */
	BaseRefreshLayout setDragRate(float rate);
	/**
	 * 标题最大拖动率
	 * @param rate 拖动比率
	 */
	BaseRefreshLayout setHeaderMaxDragRate(float rate);
	/**
	 * 页脚最大拖动率
	 * @param rate 拖动比率
	 */
	BaseRefreshLayout setFooterMaxDragRate(float rate);

	/**
	 * 设置是否启用此视图中的嵌套滚动功能
	 * @param enabled 是否启用
	 */
	BaseRefreshLayout setEnableNestedScroll(boolean enabled);

	/**
	 * 设置是否启用此视图中的下拉刷新
	 * @param enabled 是否启用
	 */
	BaseRefreshLayout setRefreshingEnable(boolean enabled);

	/**
	 * 设置是否在刷新时禁用内容操作
	 * @param disabled 是否禁用
	 */
	BaseRefreshLayout setDisableContentWhenRefresh(boolean disabled);

	/**
	 * 设置是否在加载时禁用内容操作
	 * @param disabled 是否禁用
	 */
	BaseRefreshLayout setDisableContentWhenLoading(boolean disabled);

	/**
	 * 设置回弹动画持续时间
	 * @param animationDuration 动画时间
	 */
	BaseRefreshLayout setReboundDuration(int animationDuration);

	/**
	 * 设置回弹动画插值器
	 * @param interpolator 插入器
	 */
	BaseRefreshLayout setReboundInterpolator(Interpolator interpolator);

	/**
	 * 设置是否启用自动加载更多
	 * @param enabled 是否启用
	 */
	BaseRefreshLayout setEnableAutoLoadMore(boolean enabled);

	/**
	 * 设置内容不满一页时是否启用加载更多
	 * @param enabled 是否启用
	 */
	BaseRefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled);

	/**
	 * 设置页眉高度
	 * @param heightDp 高dp
	 */
	BaseRefreshLayout setHeaderHeight(float heightDp);

	/**
	 * 设置HeaderPx的高度
	 * @param heightPx 高度px
	 */
	BaseRefreshLayout setHeaderHeightPx(int heightPx);

	/**
	 * 设置页脚高度
	 * @param heightDp 高度dp
	 */
	BaseRefreshLayout setFooterHeight(float heightDp);

	/**
	 * 设置页脚像素高度
	 * @param heightPx 高度px
	 */
	BaseRefreshLayout setFooterHeightPx(int heightPx);

	/**
	 * 设置拖动页脚时内容是否跟随移动
	 * @param translation 是否允许转换
	 */
	BaseRefreshLayout setEnableFooterTranslationContent(boolean translation);

	/**
	 * 设置拖动标头时内容是否跟随移动
	 * @param enabled 是否允许转换
	 */
	BaseRefreshLayout setEnableHeaderTranslationContent(boolean enabled);

	/**
	 * 设置加载完成时是否滚动内容
	 * @param enabled 是否启用
	 */
	BaseRefreshLayout setEnableScrollContentWhenLoaded(boolean enabled);

	/**
	 * 启用/禁用越界回弹
	 * @param enabled 是否启用
	 */
	BaseRefreshLayout setEnableOverScrollBounce(boolean enabled);

	/**
	 * 启用/禁用纯滚动模式
	 * @param enabled 是否启用
	 */
	BaseRefreshLayout setEnablePureScrollMode(boolean enabled);

	/**
	 * 设置主题颜色（颜色资源id）
	 * @param primaryColorId 颜色资源id
	 */
	BaseRefreshLayout setPrimaryColorsId(@ColorRes int... primaryColorId);

	/**
	 * 设置主题颜色
	 * @param primaryColors 背景颜色
	 */
	BaseRefreshLayout setPrimaryColors(int... primaryColors);

	/**
	 * 获取当前状态
	 */
	RefreshState getState();

	/**
	 * 获取刷新标题
	 */
	@Nullable
	RefreshHeader getRefreshHeader();

	/**
	 * 获取刷新页脚
	 */
	@Nullable
	RefreshFooter getRefreshFooter();

	/**
	 * 是否启用下拉刷新
	 */
	boolean isEnableRefresh();

	/**
	 * 是否启用上拉加载
	 */
	boolean isEnableLoadMore();

	/**
	 * 是否启用自动上拉加载
	 */
	boolean isEnableAutoLoadMore();

	/**
	 * 是否启用越界回弹
	 */
	boolean isEnableOverScrollBounce();

	/**
	 * 获取是否启用纯滚动模式
	 */
	boolean isEnablePureScrollMode();

	/**
	 * 获取是否启用加载完成时滚动内容
	 */
	boolean isEnableScrollContentWhenLoaded();

	/**
	 * The layout as a ViewGroup, for callers that need the Android view rather than this
	 * interface.
	 */
	ViewGroup getLayout();

	/**
	 * 设置是否已加载全部数据
	 */
	BaseRefreshLayout setLoadMoreFinished(boolean finished);

	/**
	 * 是否已加载全部数据
	 */
	boolean isLoadMoreFinished();

	/**
	 * Replaces the footer. The overload below also takes explicit width and height for the footer
	 * view.
	 */
	BaseRefreshLayout setRefreshFooter(RefreshFooter footer);

	BaseRefreshLayout setRefreshFooter(RefreshFooter footer, int width, int height);

	/**
	 * Replaces the header. The overload below also takes explicit width and height for the header
	 * view.
	 */
	BaseRefreshLayout setRefreshHeader(RefreshHeader header);

	BaseRefreshLayout setRefreshHeader(RefreshHeader header, int width, int height);

	/**
	 * 设置刷新监听
	 */
	BaseRefreshLayout setOnRefreshListener(OnRefreshListener refreshListener);

	/**
	 * Counterpart of setRefreshingEnable for pull-up loading.
	 */
	BaseRefreshLayout setLoadingMoreEnabled(boolean enabled);

	BaseRefreshLayout setOnLoadMoreListener(OnLoadMoreListener loadingMoreListener);

	/**
	 * One listener covering both refresh and load more, as an alternative to the two separate
	 * listener setters.
	 */
	BaseRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener refreshLoadMoreListener);

	/**
	 * Receives a wider set of callbacks than the refresh and load-more listeners alone.
	 */
	BaseRefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener multiPurposeListener);

	/**
	 * Lets callers decide when content counts as being at its top or bottom edge, through
	 * canRefresh and canLoadmore.
	 */
	BaseRefreshLayout setScrollBoundaryDecider(ScrollBoundaryDecider boundary);

}
