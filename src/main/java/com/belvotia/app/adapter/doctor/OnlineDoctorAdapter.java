/*
 * Binds each online-doctor entry from the constructor's list to an item_online_doctor row. Glide
 * loads the portrait URL into the circular image view, and the doctor's name is set as text.
 */
package com.belvotia.app.adapter.doctor;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.belvotia.app.R;
import com.belvotia.app.adapter.base.BaseViewHolder;
import com.belvotia.app.adapter.base.CommonAdapter;
import com.belvotia.app.model.doctor.OnlineDoctorData;
import com.belvotia.app.widget.CircleImageView;

import java.util.List;

public class OnlineDoctorAdapter extends CommonAdapter<OnlineDoctorData.DoctorListBean, BaseViewHolder> {


    public OnlineDoctorAdapter(@Nullable List<OnlineDoctorData.DoctorListBean> data) {
        super(R.layout.item_online_doctor, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OnlineDoctorData.DoctorListBean item) {
        CircleImageView ivPortrait = (CircleImageView) helper.getView(R.id.iv_portrait);
        // Glide is started from the image view's own context, so the adapter needs no context of
        // its own for this row.
        Glide.with(ivPortrait.getContext()).load(item.getDoctorPortraitUrl()).into(ivPortrait);
        helper.setText(R.id.tv_doctor_name,item.getDoctorName());
    }

}
