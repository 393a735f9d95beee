package com.pribevia.refreshlayout.api;

import android.view.View;

import androidx.annotation.NonNull;

import com.pribevia.refreshlayout.constant.SpinnerStyle;
import com.pribevia.refreshlayout.listener.OnStateChangedListener;

/**
 * Shared contract for headers and footers. It also receives state changes as an
 * OnStateChangedListener. onFinish returns how long to wait before closing.
 * isSupportHorizontalDrag reports whether this view handles onHorizontalDrag.
 */
public interface RefreshInternal extends OnStateChangedListener {
	/**
	 *
	 * @return 刷新空间实际视图
	 */
	@NonNull
	View getView();

	/**
	 * @return 刷新空间样式
	 */
	SpinnerStyle getSpinnerStyle();

	/**
	 * 设置主要颜色
	 *
	 * @param colors 背景颜色
	 */
	void setPrimaryColors(int... colors);

	/**
	 * 刷新动画开始时调用.
	 *
	 * @param headerHeight 视图的高度
	 * @param extendHeight 扩展高度
	 */
	void onStartAnimator(BaseRefreshLayout refreshLayout, int headerHeight, int extendHeight);

	/**
	 * 刷新或加载完成时调用
	 *
	 * @return 延迟关闭的时间
	 */
	int onFinish(BaseRefreshLayout refreshLayout, boolean success);

 /**
  *当高度和拖动被初始化后
  * @param kernel RefreshKernel
  * @param headerHeight 视图的高度
  * @param extendHeight 扩展高度
  */
	void onInitialized(RefreshKernel kernel, int headerHeight, int extendHeight);

	/**
	 *
	 * @return 是否支持水平拖动
	 */
	boolean isSupportHorizontalDrag();

	/**
	 * 水平拖动
	 * @param percentX   横向拖动的比率
	 * @param offsetX    水平偏移量
	 * @param offsetMax  最大水平偏移量
	 */
	void onHorizontalDrag(float percentX, int offsetX, int offsetMax);
}
