/*
 * Binds recommended goods to a compact row that shows only name, retail price and image. It takes
 * the same item type as the hot-goods rows, with fewer fields and no button.
 */
package com.belvotia.app.adapter.shop;

import androidx.annotation.Nullable;

import com.belvotia.app.R;
import com.belvotia.app.adapter.base.BaseViewHolder;
import com.belvotia.app.adapter.base.CommonAdapter;
import com.belvotia.app.model.ShopData;

import java.util.List;

public class RecommendGoodsAdapter extends CommonAdapter<ShopData.ListBean.GoodsListBean, BaseViewHolder> {

    public RecommendGoodsAdapter(@Nullable List<ShopData.ListBean.GoodsListBean> data) {
        super(R.layout.item_shop_recommend_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ShopData.ListBean.GoodsListBean item) {
        holder.setText(R.id.tv_goods_name,item.name);
        // The price text is the yuan sign followed by the raw value.
        holder.setText(R.id.tv_goods_price,"￥"+item.retail_price);
        holder.setImg(R.id.iv_goods,item.list_pic_url);
    }
}
