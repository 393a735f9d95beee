/*
 * Binds support information entries to rows of the support-info layout. Each row shows the image,
 * the creator name, title and description, and the like, comment and read counts.
 */
package com.belvotia.app.adapter.support;

import androidx.annotation.Nullable;

import com.belvotia.app.R;
import com.belvotia.app.adapter.base.BaseViewHolder;
import com.belvotia.app.adapter.base.CommonAdapter;
import com.belvotia.app.model.support.SupportInfoList;

import java.util.List;

/**
 * Support information list adapter
 */
public class SupportInfoListAdapter extends CommonAdapter<SupportInfoList, BaseViewHolder> {
    public SupportInfoListAdapter(@Nullable List<SupportInfoList> data) {
        super(R.layout.item_support_info, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SupportInfoList item) {
        // The item is used without a null check, unlike the support-list adapters that share this
        // package.
        holder.setImg(R.id.iv_img, item.getImage());
        holder.setAvatar(R.id.iv_portrait, "");
        holder.setText(R.id.tv_user_name, item.getCreateByName());
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_content, item.getDescription());
        // The counts are joined to an empty string so they are set as text; the like, comment and
        // read counts fill their matching views.
        holder.setText(R.id.tv_like_num, item.getLikeNumber() + "");
        holder.setText(R.id.tv_feedback_num, item.getCommentNumber() + "");
        holder.setText(R.id.tv_watch_num, item.getReadNumber() + "");
    }
}
