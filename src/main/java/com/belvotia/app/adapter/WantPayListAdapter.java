/*
 * Fills each pending-payment row with a two-line text of payRemark and payFee in yuan, plus an
 * HTML-formatted total built from payFee.
 */
package com.belvotia.app.adapter;

import android.text.Html;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;

import com.belvotia.app.R;
import com.belvotia.app.adapter.base.BaseViewHolder;
import com.belvotia.app.adapter.base.CommonAdapter;
import com.belvotia.app.base.BaseActivity;
import com.belvotia.app.model.order.WantPayOrderList;

import java.util.List;

public class WantPayListAdapter extends CommonAdapter<WantPayOrderList, BaseViewHolder> {

    private final BaseActivity baseActivity;
    private final LayoutInflater layoutInflater;

    public WantPayListAdapter(BaseActivity baseActivity, @Nullable List<WantPayOrderList> data) {
        super(R.layout.item_want_pay_order_list, data);
        this.baseActivity = baseActivity;
        this.layoutInflater = LayoutInflater.from(baseActivity);
    }

    @Override
    protected void convert(BaseViewHolder holder, WantPayOrderList item) {
        holder.setText(R.id.tv_content, "付款事项：" + item.payRemark + "\n" +
                                                "付款金额：" + item.payFee + "元");
        // payFee is substituted into the label resource and rendered through Html.fromHtml, so the
        // resource string may carry markup.
        holder.setText(R.id.tv_total_price,
                Html.fromHtml(
                        String.format(mContext.getResources().getString(R.string.label_want_pay_order_total_price), item.payFee)
                ));
    }

}
