package com.pribevia.refreshlayout.api;

/**
 * Pull-up counterpart of RefreshHeader. setLoadmoreFinished returns whether this footer supports
 * the all-data-loaded state.
 */
public interface RefreshFooter extends RefreshInternal {
	/**
	 * 手指上拉
	 *
	 * @param percent      拉动比率
	 * @param offset       拉动距离
	 * @param footerHeight 页脚高度
	 * @param extendHeight 扩展高度
	 */
	void onPullingUp(float percent, int offset, int footerHeight, int extendHeight);

	/**
	 * 手指松开
	 *
	 * @param percent      拉动比率
	 * @param offset       拉动距离
	 * @param footerHeight 页脚高度
	 * @param extendHeight 扩展高度
	 */
	void onPullReleasing(float percent, int offset, int footerHeight, int extendHeight);

	/**
	 * 设置是否已加载全部数据
	 *
	 * @param finished 更新完成
	 * @return 是否支持全数据更新
	 */
	boolean setLoadmoreFinished(boolean finished);
}
