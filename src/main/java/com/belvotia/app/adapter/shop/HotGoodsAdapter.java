/*
 * Binds goods entries to rows of the hot-goods layout, reading the item's public fields directly.
 * Each row shows the name, retail price, self-operated and shipping tags, and list image; the more
 * button only shows a toast.
 */
package com.belvotia.app.adapter.shop;

import android.view.View;

import androidx.annotation.Nullable;

import com.belvotia.app.R;
import com.belvotia.app.adapter.base.BaseViewHolder;
import com.belvotia.app.adapter.base.CommonAdapter;
import com.belvotia.app.model.ShopData;
import com.belvotia.app.utils.ToastUtil;

import java.util.List;

public class HotGoodsAdapter extends CommonAdapter<ShopData.ListBean.GoodsListBean, BaseViewHolder> {

    public HotGoodsAdapter(@Nullable List<ShopData.ListBean.GoodsListBean> data) {
        super(R.layout.item_shop_hot_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ShopData.ListBean.GoodsListBean item) {
        holder.setText(R.id.tv_title,item.name);
        // The yuan sign is put in front of the raw value, with no number formatting here.
        holder.setText(R.id.tv_price,"￥"+item.retail_price);
        holder.setGone(R.id.tv_self_operated,item.selfOperated);
        holder.setGone(R.id.tv_shipping,item.shipping);
        holder.setImg(R.id.iv_img,item.list_pic_url);
        // The listener is set again on each bind because rows are recycled.
        holder.getView(R.id.iv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showMessage("更多操作");
            }
        });

    }
}
