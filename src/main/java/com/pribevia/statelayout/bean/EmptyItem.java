/*
 * Immutable pair of an image resource id and a tip text for an empty-data page, set once in the
 * constructor and only read afterwards.
 */
package com.pribevia.statelayout.bean;

/**
 * 空数据页的图片和提示文字
 */
public class EmptyItem {

    private final int drawableRes;
    private final String tip;

    /**
     * @param drawableRes 图片资源id
     * @param tip         提示文字
     */
    public EmptyItem(int drawableRes, String tip) {
        this.drawableRes = drawableRes;
        this.tip = tip;
    }

    public int getDrawableRes() {
        return drawableRes;
    }

    public String getTip() {
        return tip;
    }
}
