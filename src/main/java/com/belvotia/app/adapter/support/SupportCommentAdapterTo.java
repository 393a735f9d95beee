/*
 * Binds comment entries of a second bean type to the article-comment layout. Each row shows the
 * commenter's avatar, name, creation time and comment content.
 */
package com.belvotia.app.adapter.support;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belvotia.app.R;
import com.belvotia.app.adapter.base.BaseViewHolder;
import com.belvotia.app.adapter.base.CommonAdapter;
import com.belvotia.app.model.support.SupportCommentBean1;

import java.util.List;

public class SupportCommentAdapterTo extends CommonAdapter<SupportCommentBean1, BaseViewHolder> {
    public SupportCommentAdapterTo(@Nullable List<SupportCommentBean1> data) {
        super(R.layout.item_online_doctor_article1, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SupportCommentBean1 listBean) {
        // A null entry leaves the row untouched.
        if (listBean != null) {
            holder.setAvatar(R.id.iv_portrait, listBean.getAvatar());
            holder.setText(R.id.tv_user_name, listBean.getCreateByName());
            holder.setText(R.id.tv_date, listBean.getCreateTime());
            // The content is set on the fetched TextView directly rather than through the holder's
            // text setter.
            TextView tvContent = holder.getView(R.id.tv_content);
            tvContent.setText(listBean.getContent());
        }
    }
}
