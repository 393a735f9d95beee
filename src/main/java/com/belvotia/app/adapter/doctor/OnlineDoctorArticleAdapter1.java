/*
 * Binds each support comment bean to an item_online_doctor_article1 row, showing the author's
 * avatar, name, creation time and the comment's content.
 */
package com.belvotia.app.adapter.doctor;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belvotia.app.R;
import com.belvotia.app.adapter.base.BaseViewHolder;
import com.belvotia.app.adapter.base.CommonAdapter;
import com.belvotia.app.model.support.SupportCommentBean1;

import java.util.List;

public class OnlineDoctorArticleAdapter1 extends CommonAdapter<SupportCommentBean1, BaseViewHolder> {


    public OnlineDoctorArticleAdapter1(@Nullable List<SupportCommentBean1> data) {
        super(R.layout.item_online_doctor_article1, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SupportCommentBean1 item) {
        // Unlike the article rows, these rows have no image strip or line limit to reset, so each
        // bind only overwrites the avatar and the three texts.
        helper.setAvatar(R.id.iv_portrait,item.getAvatar());
        helper.setText(R.id.tv_user_name,item.getCreateByName());
        helper.setText(R.id.tv_date,item.getCreateTime());

        TextView tvContent = helper.getView(R.id.tv_content);
        tvContent.setText(item.getContent());
    }

}
