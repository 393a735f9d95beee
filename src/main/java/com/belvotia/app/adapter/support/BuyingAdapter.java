/*
 * Binds buy-list posts to rows of the shared support layout. Each row shows the title,
 * description, creation time, read, comment and like counts, and the image. The sell-list and
 * support-comment adapters use the same layout with the same field mapping.
 */
package com.belvotia.app.adapter.support;

import androidx.annotation.Nullable;

import com.belvotia.app.R;
import com.belvotia.app.adapter.base.BaseViewHolder;
import com.belvotia.app.adapter.base.CommonAdapter;
import com.belvotia.app.model.support.BuyListBean;

import java.util.List;

public class BuyingAdapter extends CommonAdapter<BuyListBean, BaseViewHolder> {
    public BuyingAdapter(@Nullable List<BuyListBean> data) {
        super(R.layout.item_support, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, BuyListBean listBean) {
        // For a null item nothing is set, so the row keeps whatever its views already held.
        if (listBean != null) {
            String title = listBean.getTitle();
            String description = listBean.getDescription();
            String createTime = listBean.getCreateTime();
            int likeNumber = listBean.getLikeNumber();
            int readNumber = listBean.getReadNumber();
            int commentNumber = listBean.getCommentNumber();
            String sourceUrl = listBean.getImage();
            // The setters are chained. Each count is joined to an empty string so it goes in as
            // text, and textView3, textView4 and textView5 take the read, comment and like counts
            // in that order.
            holder
                    .setText(R.id.tv_name, title)
                    .setText(R.id.tv_content,description)
                    .setText(R.id.tv_date,createTime)
                    .setText(R.id.textView3,readNumber+"")
                    .setText(R.id.textView4,commentNumber+"")
                    .setText(R.id.textView5,likeNumber+"")
                    .setImg(R.id.imageView, sourceUrl);
        }
    }
}
