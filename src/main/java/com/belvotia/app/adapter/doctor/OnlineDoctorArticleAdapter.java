/*
 * Fills article rows with the author's avatar, name, creation time, read count and title, plus a
 * strip of up to three thumbnails. convert first resets the strip and the title's line limit, then
 * picks a branch by how many leading image fields are filled: three, two, one or none. Thumbnail
 * slots left without a URL are cleared through Glide, so a recycled row does not keep an earlier
 * article's picture.
 */
package com.belvotia.app.adapter.doctor;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.belvotia.app.R;
import com.belvotia.app.adapter.base.BaseViewHolder;
import com.belvotia.app.adapter.base.CommonAdapter;
import com.belvotia.app.model.doctor.OnlineDoctorArticle;

import java.util.List;

public class OnlineDoctorArticleAdapter extends CommonAdapter<OnlineDoctorArticle, BaseViewHolder> {


    public OnlineDoctorArticleAdapter(@Nullable List<OnlineDoctorArticle> data) {
        super(R.layout.item_online_doctor_article, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OnlineDoctorArticle item) {

        helper.setAvatar(R.id.iv_portrait,item.getAvatar());

        helper.setText(R.id.tv_user_name,item.getCreateByName());
        helper.setText(R.id.tv_date,item.getCreateTime());
        // Appending an empty string turns the numeric read count into the text that is shown.
        helper.setText(R.id.tv_watch_num,item.getReadNumber()+"");

        TextView tvContent = helper.getView(R.id.tv_content);
        // A recycled row gets back the image strip and the layout's three title lines.
        tvContent.setMaxLines(3);
        helper.setGone(R.id.ll_img,true);

        tvContent.setText(item.getTitle());

        // The checks are cumulative, so a later image is used only when every earlier one is
        // filled. An article with image2 and image3 but an empty image falls through to the last
        // branch and shows no strip.
        if(!TextUtils.isEmpty(item.getImage()) && !TextUtils.isEmpty(item.getImage2()) && !TextUtils.isEmpty(item.getImage3())){
            Glide.with(mContext).load(item.getImage()).into((ImageView) helper.getView(R.id.iv_img1));
            Glide.with(mContext).load(item.getImage2()).into((ImageView) helper.getView(R.id.iv_img2));
            Glide.with(mContext).load(item.getImage3()).into((ImageView) helper.getView(R.id.iv_img3));
        }else if(!TextUtils.isEmpty(item.getImage()) && !TextUtils.isEmpty(item.getImage2())){
            Glide.with(mContext).load(item.getImage()).into((ImageView) helper.getView(R.id.iv_img1));
            Glide.with(mContext).load(item.getImage2()).into((ImageView) helper.getView(R.id.iv_img2));
            Glide.with(mContext).clear((ImageView) helper.getView(R.id.iv_img3));
        }else if(!TextUtils.isEmpty(item.getImage())){
            Glide.with(mContext).load(item.getImage()).into((ImageView) helper.getView(R.id.iv_img1));
            Glide.with(mContext).clear((ImageView) helper.getView(R.id.iv_img2));
            Glide.with(mContext).clear((ImageView) helper.getView(R.id.iv_img3));
        }else {
            helper.setGone(R.id.ll_img,false);
            tvContent.setMaxLines(2);
        }

    }

}
