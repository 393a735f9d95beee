/*
 * Lists the feedback on a submitted article, showing the content under a label and the creation
 * time as year-month-day hour:minute.
 */
package com.belvotia.app.adapter.mine;

import androidx.annotation.Nullable;

import com.belvotia.app.R;
import com.belvotia.app.adapter.base.BaseViewHolder;
import com.belvotia.app.adapter.base.CommonAdapter;
import com.belvotia.app.model.PostAddressDetail;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SubmitArticleFeedbackListAdapter extends CommonAdapter<PostAddressDetail.Feedback, BaseViewHolder> {

    /**
     * One formatter serves every bind. createTime is read as epoch milliseconds, so a value of 0
     * shows the start of 1970 in the device's time zone.
     */
    private SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public SubmitArticleFeedbackListAdapter(@Nullable List<PostAddressDetail.Feedback> data) {
        super(R.layout.item_submit_article, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PostAddressDetail.Feedback item) {
        helper.setText(R.id.tv_content, "反馈内容：" + item.getContent());
        helper.setText(R.id.tv_date, sdf.format(new Date(item.getCreateTime())));
    }

}
