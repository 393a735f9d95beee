/*
 * Shows new goods as simple tiles of item_new_goods, taking only the name and list picture from
 * each MainGoods; the brief is not shown here.
 */
package com.belvotia.app.adapter.main;

import androidx.annotation.Nullable;

import com.belvotia.app.R;
import com.belvotia.app.adapter.base.BaseViewHolder;
import com.belvotia.app.adapter.base.CommonAdapter;
import com.belvotia.app.model.main.MainGoods;

import java.util.List;

public class HomeNewGoodsAdapter extends CommonAdapter<MainGoods, BaseViewHolder> {

    public HomeNewGoodsAdapter(@Nullable List<MainGoods> data) {
        super(R.layout.item_new_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MainGoods item) {
        helper.setText(R.id.tv_title, item.getName());
        helper.setImg(R.id.iv_img, item.getList_pic_url());
    }
}
