package com.pribevia.refreshlayout.api;

/**
 * A header gets drag progress both while the finger pulls down and while the view rebounds after
 * release.
 */
public interface RefreshHeader extends RefreshInternal {
	/**
	 * 手指下拉
	 *
	 * @param percent      拉动比率
	 * @param offset       拉动距离
	 * @param headerHeight 标题高度
	 * @param extendHeight 扩展高度
	 */
	void onPullingDown(float percent, int offset, int headerHeight, int extendHeight);

	/**
	 * 手指释放后回弹
	 *
	 * @param percent      拉动比率
	 * @param offset       拉动距离
	 * @param headerHeight 标题高度
	 * @param extendHeight 扩展高度
	 */
	void onReleasing(float percent, int offset, int headerHeight, int extendHeight);
}
