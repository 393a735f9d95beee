/*
 * Binds support-comment entries to the shared support layout with the same mapping as the buy and
 * sell lists. Each row shows the title, description, creation time, the read, comment and like
 * counts, and the image.
 */
package com.belvotia.app.adapter.support;

import androidx.annotation.Nullable;

import com.belvotia.app.R;
import com.belvotia.app.adapter.base.BaseViewHolder;
import com.belvotia.app.adapter.base.CommonAdapter;
import com.belvotia.app.model.support.SupportCommentBean;

import java.util.List;

public class SupportCommentAdapter extends CommonAdapter<SupportCommentBean, BaseViewHolder> {
    public SupportCommentAdapter(@Nullable List<SupportCommentBean> data) {
        super(R.layout.item_support, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SupportCommentBean listBean) {
        // When the entry is null no setter runs, so the views are left as they are.
        if (listBean != null) {
            String title = listBean.getTitle();
            String description = listBean.getDescription();
            String createTime = listBean.getCreateTime();
            int likeNumber = listBean.getLikeNumber();
            int readNumber = listBean.getReadNumber();
            int commentNumber = listBean.getCommentNumber();
            String sourceUrl = listBean.getImage();
            // Each number is joined to an empty string so that it is set as text. The read,
            // comment and like counts go to textView3, textView4 and textView5 in that order.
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
