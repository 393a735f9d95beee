/*
 * Binds discount goods into item_discount_goods rows, filling title, brief and picture from each
 * MainGoods and shading the rows in two alternating greys.
 */
package com.belvotia.app.adapter.main;

import android.graphics.Color;

import androidx.annotation.Nullable;

import com.belvotia.app.R;
import com.belvotia.app.adapter.base.BaseViewHolder;
import com.belvotia.app.adapter.base.CommonAdapter;
import com.belvotia.app.model.main.MainGoods;

import java.util.List;

public class HomeDiscountGoodsAdapter extends CommonAdapter<MainGoods, BaseViewHolder> {

    public HomeDiscountGoodsAdapter(@Nullable List<MainGoods> data) {
        super(R.layout.item_discount_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MainGoods item) {
        helper.setText(R.id.tv_title, item.getName());
        helper.setText(R.id.tv_sub_title, item.getGoods_brief());
        helper.setImg(R.id.iv_img, item.getList_pic_url());
        // Parity of the adapter position picks the shade: positions 0, 2 and 4 get the lighter
        // grey, 1, 3 and 5 the darker. Both branches set a colour, so a recycled view never keeps
        // the shade of its previous row.
        if (helper.getAdapterPosition() % 2 == 0) {
            helper.itemView.setBackgroundColor(Color.parseColor("#F9F9F9"));
        } else {
            helper.itemView.setBackgroundColor(Color.parseColor("#F0F0F0"));
        }
    }
}
