/*
 * Binds each feedback entry to an item_feedback_list row. The row shows the user's avatar, name
 * and feedback text beside the article the feedback refers to, with that article's title, image,
 * watch count and date.
 */
package com.belvotia.app.adapter.feedback;

import androidx.annotation.Nullable;

import com.belvotia.app.R;
import com.belvotia.app.adapter.base.BaseViewHolder;
import com.belvotia.app.adapter.base.CommonAdapter;
import com.belvotia.app.model.feedback.FeedbackList;

import java.util.List;

public class FeedbackListAdapter extends CommonAdapter<FeedbackList,BaseViewHolder> {


    public FeedbackListAdapter(@Nullable List<FeedbackList> data) {
        super(R.layout.item_feedback_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedbackList item) {
        helper.setAvatar(R.id.iv_portrait, item.getUserPortraitUrl());
        helper.setText(R.id.tv_user_name, item.getUserName());
        helper.setText(R.id.tv_feedback_content, item.getFeedbackContent());
        helper.setText(R.id.tv_title, item.getArticleTitle());
        helper.setImg(R.id.iv_img, item.getArticleImgUrl());
        // The watch count is concatenated with an empty string so that the number becomes the
        // displayed text.
        helper.setText(R.id.tv_watch_num, item.getWatchNum()+"");
        helper.setText(R.id.tv_date, item.getCreateDate());
    }

}
