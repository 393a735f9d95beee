/*
 * Binds each goods review to an item_goods_feedback row by reading the bean's public fields
 * directly. It shows the reviewer's avatar and nickname, the review text, a rating taken from the
 * goods level and the creation date.
 */
package com.belvotia.app.adapter.goods;

import androidx.annotation.Nullable;

import com.belvotia.app.R;
import com.belvotia.app.adapter.base.BaseViewHolder;
import com.belvotia.app.adapter.base.CommonAdapter;
import com.belvotia.app.model.goods.GoodsFeedback;

import java.util.List;

public class GoodsFeedbackAdapter extends CommonAdapter<GoodsFeedback,BaseViewHolder> {


    public  GoodsFeedbackAdapter(@Nullable List<GoodsFeedback> data) {
        super(R.layout.item_goods_feedback, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsFeedback item) {
        helper.setImg(R.id.iv_portrait, item.avatar);
        helper.setText(R.id.tv_nick_name, item.name);
        helper.setText(R.id.tv_feedback_content, item.content);
        // goodsLevel feeds the rating bar helper and is not shown as text.
        helper.setRating(R.id.rating_bar, item.goodsLevel);
        helper.setText(R.id.tv_date, item.createDate);
    }

}
