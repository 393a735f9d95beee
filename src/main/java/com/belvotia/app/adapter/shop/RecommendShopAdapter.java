/*
 * Binds recommended shops to rows of the shop layout, putting each shop's name, comment text and
 * logo into the name, summary and image views.
 */
package com.belvotia.app.adapter.shop;

import androidx.annotation.Nullable;

import com.belvotia.app.R;
import com.belvotia.app.adapter.base.BaseViewHolder;
import com.belvotia.app.adapter.base.CommonAdapter;
import com.belvotia.app.model.ShopData;

import java.util.List;

public class RecommendShopAdapter extends CommonAdapter<ShopData.ListBean.RecommendShopListBean, BaseViewHolder> {

    public RecommendShopAdapter(@Nullable List<ShopData.ListBean.RecommendShopListBean> data) {
        super(R.layout.item_shop_dianpu, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ShopData.ListBean.RecommendShopListBean item) {
        holder.setText(R.id.tv_shop_name, item.name);
        holder.setText(R.id.tv_shop_summary, item.comment);
        // The logo is loaded through the same holder image call that the goods rows use.
        holder.setImg(R.id.iv_shop, item.logo);
    }
}
