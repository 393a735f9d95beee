/*
 * Fills a prize row with its name and its creation date formatted as year-month-day. It then sets
 * the state, address and courier lines according to the prize level. Only levels 1 and 2 touch
 * those lines.
 */
package com.belvotia.app.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.TimeUtils;
import com.belvotia.app.R;
import com.belvotia.app.adapter.base.BaseViewHolder;
import com.belvotia.app.adapter.base.CommonAdapter;
import com.belvotia.app.model.lottery.MyPrize;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class MyPrizeAdapter extends CommonAdapter<MyPrize, BaseViewHolder> {

    public MyPrizeAdapter(@Nullable List<MyPrize> data) {
        super(R.layout.item_prize, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyPrize item) {
        helper.getLayoutPosition();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // getCreatetime is treated as epoch milliseconds and formatted with the pattern above.
        String date = TimeUtils.millis2String(item.getCreatetime(), sdf);
        helper.setText(R.id.tv_name, item.getPrizeName()).setText(R.id.tv_time, date);
        // For level 1, a missing courier number shows the not-yet-sent text with state and address
        // in the accent color. Having one shows the shipped text, fills the courier line and uses
        // the title color for both. An empty address is replaced by a prompt to complete it.
        if (item.getPrizeLevel() == 1) {
            helper.setText(R.id.tv_state, helper.itemView.getContext().getString(TextUtils.isEmpty(item.getCourierNumber()) ?
                    R.string.my_send_goods : R.string.my_shipped));
            helper.setText(R.id.tv_address, TextUtils.isEmpty(item.getSendAddress()) ? helper.itemView.getContext().getString(R.string.my_Please_improve_receiving_address) :
                    item.getSendAddress());
            helper.setText(R.id.tv_courier_number, TextUtils.isEmpty(item.getCourierNumber()) ? "" :
                    helper.itemView.getContext().getString(R.string.my_courier_number, item.getCourierNumber()));
            helper.setTextColor(R.id.tv_state, helper.itemView.getContext().getResources().getColor(TextUtils.isEmpty(item.getCourierNumber()) ? R.color.colorAccent:R.color.create_title_color));
            helper.setTextColor(R.id.tv_address, helper.itemView.getContext().getResources().getColor(!TextUtils.isEmpty(item.getCourierNumber()) ?R.color.create_title_color : R.color.colorAccent));

        } else if (item.getPrizeLevel() == 2) {
            // Level 2 shows the received text and blanks the address and courier lines, so a
            // reused row does not keep a level-1 row's text.
            helper.setText(R.id.tv_state, helper.itemView.getContext().getString(R.string.my_already_received));
            helper.setText(R.id.tv_address, "");
            helper.setText(R.id.tv_courier_number, "");
            helper.setTextColor(R.id.tv_state, helper.itemView.getContext().getResources().getColor(R.color.colorAccent));
        }
    }
}
