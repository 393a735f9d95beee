/*
 * Shows coupons to choose from against an order total fixed at construction. A coupon whose
 * minimum goods amount exceeds that total is dimmed to half opacity and its select mark is hidden;
 * otherwise the coupon is fully opaque and the mark is shown. The mark's image follows the
 * coupon's select flag, and each row also shows the amount, the validity period and the minimum
 * spend.
 */
package com.belvotia.app.adapter.goods;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.belvotia.app.R;
import com.belvotia.app.adapter.base.BaseViewHolder;
import com.belvotia.app.adapter.base.CommonAdapter;
import com.belvotia.app.model.Coupon;

import java.util.List;

public class SelectCouponListAdapter extends CommonAdapter<Coupon, BaseViewHolder> {

    /**
     * Set once per adapter, so a different order total needs a new adapter.
     */
    private final double totalPrice;

    public SelectCouponListAdapter(@Nullable List<Coupon> data,double totalPrice) {
        super(R.layout.item_select_coupon_list, data);
        this.totalPrice = totalPrice;
    }

    @Override
    protected void convert(BaseViewHolder helper, Coupon item) {
        if (null != item) {
             ImageView iv_select = helper.getView(R.id.iv_select);
             ImageView img_bg = helper.getView(R.id.img_bg);
            double min_goods_amount = item.getMin_goods_amount();
            boolean select = item.isSelect();
            // The comparison is strict: with totalPrice 100, a coupon needing 100 stays usable,
            // while one needing 100.5 is dimmed.
            if (min_goods_amount>totalPrice){
                img_bg.setAlpha(0.5f);
                iv_select.setVisibility(View.GONE);
            }else{
                img_bg.setAlpha(1);
                iv_select.setVisibility(View.VISIBLE);
            }
            // The mark's drawable is set even on a dimmed coupon, where the mark itself is hidden.
            if(select){
                iv_select.setBackgroundResource(R.drawable.select);
            }else{
                iv_select.setBackgroundResource(R.drawable.no_select);
            }

            helper.setText(R.id.tv_num,""+item.getType_money());
            helper.setText(R.id.tv_vaild,"有效期："+item.getAdd_time()+"~"+item.getEnd_time());
            helper.setText(R.id.tv_content,"此优惠券无法抵扣邮费，商品总金额不得低于"+min_goods_amount+"元");
        }
    }

}
