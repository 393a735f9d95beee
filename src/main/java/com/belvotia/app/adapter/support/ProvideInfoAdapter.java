/*
 * Binds sell-list posts to rows of the shared support layout, the same layout the buy-list adapter
 * uses. Each row shows the title, description, creation time, the read, comment and like counts,
 * and the image.
 */
package com.belvotia.app.adapter.support;

import androidx.annotation.Nullable;

import com.belvotia.app.R;
import com.belvotia.app.adapter.base.BaseViewHolder;
import com.belvotia.app.adapter.base.CommonAdapter;
import com.belvotia.app.model.support.SellListBean;

import java.util.List;

public class ProvideInfoAdapter extends CommonAdapter<SellListBean, BaseViewHolder> {
    public ProvideInfoAdapter(@Nullable List<SellListBean> data) {
        super(R.layout.item_support, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SellListBean listBean) {
        // A null entry skips all binding, and the row's views keep their earlier content.
        if (listBean != null) {
            String title = listBean.getTitle();
            String description = listBean.getDescription();
            String createTime = listBean.getCreateTime();
            int likeNumber = listBean.getLikeNumber();
            int readNumber = listBean.getReadNumber();
            int commentNumber = listBean.getCommentNumber();
            String sourceUrl = listBean.getImage();
            // Each count is made text by joining it to an empty string. textView3 gets the read
            // count, textView4 the comment count and textView5 the like count.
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
