/*
 * Renders new-video entries into item_home_new_video, reading title and image straight from the
 * bean's fields. The image goes through setRoundImg, which also takes the adapter's context,
 * rather than through the setImg the other home adapters use.
 */
package com.belvotia.app.adapter.main;

import androidx.annotation.Nullable;

import com.belvotia.app.R;
import com.belvotia.app.adapter.base.BaseViewHolder;
import com.belvotia.app.adapter.base.CommonAdapter;
import com.belvotia.app.model.MainData;

import java.util.List;

public class HomeNewVideoAdapter extends CommonAdapter<MainData.ListBean.NewVideoListBean, BaseViewHolder> {

    public HomeNewVideoAdapter(@Nullable List<MainData.ListBean.NewVideoListBean> data) {
        super(R.layout.item_home_new_video, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MainData.ListBean.NewVideoListBean item) {
        helper.setText(R.id.tv_title, item.title);
        helper.setRoundImg(mContext, R.id.iv_img, item.image);
    }
}
