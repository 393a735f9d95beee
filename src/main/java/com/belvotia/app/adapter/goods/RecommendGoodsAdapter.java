/*
 * Binds recommended goods to item_shop_hot_goods rows: name, price with a yuan sign, postage flag,
 * product image, and the self-operated label. The more button on each row only shows a toast with
 * a fixed message.
 */
package com.belvotia.app.adapter.goods;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.belvotia.app.R;
import com.belvotia.app.adapter.base.BaseViewHolder;
import com.belvotia.app.adapter.base.CommonAdapter;
import com.belvotia.app.model.goods.RecommendGoods;
import com.belvotia.app.utils.ToastUtil;

import java.util.List;

public class RecommendGoodsAdapter extends CommonAdapter<RecommendGoods,BaseViewHolder> {


    public RecommendGoodsAdapter(@Nullable List<RecommendGoods> data) {
        super(R.layout.item_shop_hot_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendGoods item) {
        helper.setText(R.id.tv_title,item.getName());
        helper.setText(R.id.tv_price,"￥"+item.getRetail_price());
        helper.setGone(R.id.tv_shipping,item.isPostage());
        // Here vendorId is a string and the test is whether it is empty, unlike GoodsListAdapter,
        // which compares a numeric vendorId with 0.
        helper.setGone(R.id.tv_self_operated,TextUtils.isEmpty(item.getVendorId()));
        helper.setImg(R.id.iv_img,item.getList_pic_url());

        // The listener is replaced on each bind, so a recycled row never holds more than one.
        helper.getView(R.id.iv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showMessage("更多操作");
            }
        });
    }

}
