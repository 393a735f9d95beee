/*
 * Fills each online list row with a title, a creation date, a video first-frame picture and two
 * further images, all read through getters on the bean.
 */
package com.belvotia.app.adapter.online;

import androidx.annotation.Nullable;

import com.belvotia.app.R;
import com.belvotia.app.adapter.base.BaseViewHolder;
import com.belvotia.app.adapter.base.CommonAdapter;
import com.belvotia.app.model.OnlineData;

import java.util.List;

public class OnlineListAdapter extends CommonAdapter<OnlineData.ListBean.OnlineListBean, BaseViewHolder> {

    public OnlineListAdapter(@Nullable List<OnlineData.ListBean.OnlineListBean> data) {
        super(R.layout.item_online_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OnlineData.ListBean.OnlineListBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_date, item.getCreateDate());
        helper.setImg(R.id.iv_video_img, item.getVideoFirstFrameUrl());
        helper.setImg(R.id.iv_img1, item.getImgUrl1());
        helper.setImg(R.id.iv_img2, item.getImgUrl2());
    }

}
