/*
 * Extends the library's row holder with image setters that pass a row's ImageView and a URL to
 * CommonUtil's loaders.
 */
package com.belvotia.app.adapter.base;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.belvotia.app.utils.CommonUtil;

/**
 * Row holder of the app's adapters, with the image setters the rows use.
 */
public class BaseViewHolder extends com.chad.library.adapter.base.BaseViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }

    /**
     * Returns this holder's own type, so chained calls keep access to the image setters.
     */
    @Override
    public BaseViewHolder setText(int viewId, CharSequence value) {
        super.setText(viewId, value);
        return this;
    }

    public void setImg(int viewId, String url) {
        // The view under viewId must be an ImageView, or the cast fails.
        CommonUtil.setImg((ImageView) getView(viewId), url);
    }

    public void setAvatar(int viewId, String url) {
        CommonUtil.setAvatar((ImageView) getView(viewId), url);
    }

    public void setRoundImg(Context context, int viewId, String url) {
        CommonUtil.setRound4Img((ImageView) getView(viewId), url);
    }
}
