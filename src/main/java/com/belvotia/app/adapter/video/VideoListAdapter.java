/*
 * Binds each video to an item_video_list row. The row shows the title, a rounded first-frame
 * image, watch and like counts, and like and collect icons whose drawables switch on the item's
 * two flags.
 */
package com.belvotia.app.adapter.video;

import androidx.annotation.Nullable;

import com.belvotia.app.R;
import com.belvotia.app.adapter.base.BaseViewHolder;
import com.belvotia.app.adapter.base.CommonAdapter;
import com.belvotia.app.model.VideoListBean;

import java.util.List;

public class VideoListAdapter extends CommonAdapter<VideoListBean, BaseViewHolder> {
        public VideoListAdapter(@Nullable List<VideoListBean> data) {
        super(R.layout.item_video_list, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, VideoListBean item) {
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setRoundImg(mContext, R.id.iv_img, item.getVideoFirstFrameUrl());
        // Concatenating with an empty string turns the count into its decimal text, so a watch
        // count of 1024 shows as "1024".
        holder.setText(R.id.tv_watch_num, "" + item.getWatchNum());
        holder.setText(R.id.tv_like_num, "" + item.getLikeNum());
        // Both branches of each flag set a drawable, so the icon always matches the current item
        // whatever the view showed before.
        if (item.isLikeFlag()) {
            holder.setImageResource(R.id.iv_like_num, R.drawable.ic_video_like_red);
        } else {
            holder.setImageResource(R.id.iv_like_num, R.drawable.ic_video_like_gray);
        }
        if (item.isCollectFlag()) {
            holder.setImageResource(R.id.iv_collect, R.drawable.ic_video_collect_orange_new);
        } else {
            holder.setImageResource(R.id.iv_collect, R.drawable.ic_video_collect_gray);
        }

    }
}
