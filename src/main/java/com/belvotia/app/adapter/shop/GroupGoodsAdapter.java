/*
 * Binds group-buy goods to rows of the shared hot-goods layout. Each row shows the name, the group
 * price after a yuan sign, the self-operated and shipping tags, and the list image; the more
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

public class GroupGoodsAdapter extends CommonAdapter<ShopData.ListBean.GroupGoodsListBean, BaseViewHolder> {

    public GroupGoodsAdapter(@Nullable List<ShopData.ListBean.GroupGoodsListBean> data) {
        super(R.layout.item_shop_hot_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ShopData.ListBean.GroupGoodsListBean item) {
        holder.setText(R.id.tv_title,item.getName());
        // The row shows the group price, while the hot-goods rows on the same layout show the
        // retail price.
        holder.setText(R.id.tv_price,"￥"+item.getGroupPrice());
        holder.setGone(R.id.tv_self_operated,item.isSelfOperated());
        holder.setGone(R.id.tv_shipping,item.getShipping());
        holder.setImg(R.id.iv_img,item.getList_pic_url());
        // A new listener is set on each bind because rows are recycled.
        holder.getView(R.id.iv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showMessage("更多操作");
            }
        });

    }
}
