/*
 * Binds each recommended video to an item_recommend_video_detail row. It fills the title text and
 * loads the video's first-frame image as a rounded picture through the base holder.
 */
package com.belvotia.app.adapter.video;

import androidx.annotation.Nullable;

import com.belvotia.app.R;
import com.belvotia.app.adapter.base.BaseViewHolder;
import com.belvotia.app.adapter.base.CommonAdapter;
import com.belvotia.app.model.VideoListBean;

import java.util.List;

public class VideoDetailRecommendAdapter extends CommonAdapter<VideoListBean, BaseViewHolder> {
    public VideoDetailRecommendAdapter(@Nullable List<VideoListBean> data) {
        super(R.layout.item_recommend_video_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, VideoListBean item) {
        holder.setText(R.id.tv_title,item.getTitle());
        holder.setRoundImg(mContext, R.id.iv_img, item.getVideoFirstFrameUrl());
    }
}
