/*
 * Renders goods list rows and forwards taps to an ItemClickListener set through setListener. The
 * seller line depends on vendorId: vendor 0 gets the self-operated label and a fixed shop text,
 * while any other vendor shows its name and city. Tapping the row reports onItemClick, and tapping
 * the shop address reports onStoreClick.
 */
package com.belvotia.app.adapter.goods;

import android.view.View;

import androidx.annotation.Nullable;

import com.belvotia.app.R;
import com.belvotia.app.adapter.base.BaseViewHolder;
import com.belvotia.app.adapter.base.CommonAdapter;
import com.belvotia.app.model.goods.GoodsListBean;

import java.util.List;

public class GoodsListAdapter extends CommonAdapter<GoodsListBean, BaseViewHolder> {


    /**
     * Read only when a tap happens, so a listener set after rows are bound still receives their
     * clicks; while it is null, taps are ignored.
     */
    public ItemClickListener mListener;
    public void setListener(ItemClickListener listener) {
        mListener = listener;
    }
    public GoodsListAdapter(@Nullable List<GoodsListBean> data) {
        super(R.layout.item_goods_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsListBean item) {

        helper.setImg(R.id.iv_img,item.list_pic_url);
        helper.setText(R.id.tv_title,item.name);

        if(item.vendorId==0){
            //平台自营
            helper.setGone(R.id.tv_self_operated,true);
            helper.setText(R.id.tv_shop_address,"示例商城 示例市");
        }else{
            helper.setGone(R.id.tv_self_operated,false);
            helper.setText(R.id.tv_shop_address,item.vendorName+" "+item.vendorCity);
        }

        helper.setGone(R.id.tv_shipping,item.isPostage);
        helper.setText(R.id.tv_price,"￥"+item.retail_price);

        // Both listeners are set again on every bind, so a recycled row always reports the item it
        // currently shows.
        helper.itemView.setOnClickListener(v -> {
            if(mListener!=null){
                mListener.onItemClick(item);
            }
        });

        helper.getView(R.id.tv_shop_address).setOnClickListener(v -> {
            if(mListener!=null){
                mListener.onStoreClick(item);
            }
        });


    }
    public interface ItemClickListener {
        void onItemClick(GoodsListBean item);
        void onStoreClick(GoodsListBean item);
    }
}
