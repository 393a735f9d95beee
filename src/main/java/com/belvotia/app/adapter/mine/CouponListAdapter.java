/*
 * Lists coupons, showing the discount amount, a validity range from add time to end time, and a
 * notice quoting the minimum goods amount.
 */
package com.belvotia.app.adapter.mine;

import androidx.annotation.Nullable;

import com.belvotia.app.R;
import com.belvotia.app.adapter.base.BaseViewHolder;
import com.belvotia.app.adapter.base.CommonAdapter;
import com.belvotia.app.model.Coupon;

import java.util.List;

public class CouponListAdapter extends CommonAdapter<Coupon, BaseViewHolder> {

    public CouponListAdapter(@Nullable List<Coupon> data) {
        super(R.layout.item_coupon_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Coupon item) {
        // A null item is skipped, and its row keeps whatever text it showed before.
        if (item == null) return;
        helper.setText(R.id.tv_num, item.getType_money() + "");
        helper.setText(R.id.tv_vaild, "有效期：" + item.getAdd_time() + "~" + item.getEnd_time());
        helper.setText(R.id.tv_content, "此优惠券无法抵扣邮费，商品总金额不得低于" + item.getMin_goods_amount() + "元，无法叠加使用");
    }

}
