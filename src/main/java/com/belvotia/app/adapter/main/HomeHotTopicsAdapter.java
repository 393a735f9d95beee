/*
 * Fills each hot-topic row with title, creation time, a labelled read count and a cover image. It
 * also wires a dislike button whose only action is a toast; the item is not removed.
 */
package com.belvotia.app.adapter.main;

import android.view.View;

import androidx.annotation.Nullable;

import com.belvotia.app.R;
import com.belvotia.app.adapter.base.BaseViewHolder;
import com.belvotia.app.adapter.base.CommonAdapter;
import com.belvotia.app.model.MainData;
import com.belvotia.app.utils.ToastUtil;

import java.util.List;

public class HomeHotTopicsAdapter extends CommonAdapter<MainData.ListBean.HotTopicsListBean, BaseViewHolder> {

    public HomeHotTopicsAdapter(@Nullable List<MainData.ListBean.HotTopicsListBean> data) {
        super(R.layout.item_home_hot_topics, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MainData.ListBean.HotTopicsListBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_date, item.getCreateTime());
        // The count is appended after a fixed label, so a read number of 120 shows as the label
        // followed directly by 120.
        helper.setText(R.id.tv_read_num, "阅读量" + item.getReadNumber());
        helper.setImg(R.id.iv_img, item.getImage());
        // A new listener is set on every bind, which replaces the one left from the view's
        // previous item.
        helper.getView(R.id.btn_dislike).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showMessage("不感兴趣");
            }
        });
    }
}
