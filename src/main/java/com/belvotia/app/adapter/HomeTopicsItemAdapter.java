/*
 * Binds topic items to a single-picture row, loading the first image URL with Glide and setting
 * the summary and title text. The onBindViewHolder override only delegates to the base class.
 */
package com.belvotia.app.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.belvotia.app.R;
import com.belvotia.app.adapter.base.BaseViewHolder;
import com.belvotia.app.adapter.base.CommonAdapter;
import com.belvotia.app.model.TopicsItemBean;

import java.util.List;

public class HomeTopicsItemAdapter extends CommonAdapter<TopicsItemBean, BaseViewHolder> {


    public HomeTopicsItemAdapter(@Nullable List<TopicsItemBean> data) {
        super(R.layout.item_home_topics_one_pic, data);
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicsItemBean item) {
        ImageView imageView = helper.getView(R.id.iv_topics_img);
        // Only the first image URL is shown, and the list must hold at least one entry or get(0)
        // throws.
        Glide.with(imageView.getContext()).load(item.getImgUrlList().get(0)).into(imageView);

        helper.setText(R.id.tv_topics_content, item.getSummary());
        helper.setText(R.id.tv_topics_name, item.getTitle());
    }
}
