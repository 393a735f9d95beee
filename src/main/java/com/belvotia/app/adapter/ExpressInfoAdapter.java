/*
 * Binds each express tracking entry to a row that shows a state icon, the entry's description and
 * a vertical dashed connector beside it. The entry's state sets the row's top padding and the
 * connector's color and dash pattern. The row's position sets the icon. After the description has
 * laid out, the connector is resized to the text height, and it is hidden on the last row.
 */
package com.belvotia.app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belvotia.app.R;
import com.belvotia.app.adapter.base.BaseViewHolder;
import com.belvotia.app.adapter.base.CommonAdapter;
import com.belvotia.app.model.ExpressInfo;
import com.belvotia.app.widget.dash.DashedLine;
import com.pribevia.refreshlayout.util.DensityUtil;

import java.util.List;

public class ExpressInfoAdapter extends CommonAdapter<ExpressInfo, BaseViewHolder> {

    public ExpressInfoAdapter(@Nullable List<ExpressInfo> data) {
        super(R.layout.item_express, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExpressInfo item) {
        DashedLine dashedLine = helper.getView(R.id.dash_line);
        if (item.getState() == -1) {
            // Top padding and dash style are set in both branches because rows are reused, and a
            // row would otherwise keep the settings of the entry it showed before. For state -1,
            // the connector is red with 4dp dashes and 2dp gaps. Other states get a 0dp gap, so
            // the line draws solid.
            helper.itemView.setPadding(helper.itemView.getPaddingLeft(), DensityUtil.dp2px(8f),
                    helper.itemView.getPaddingRight(), helper.itemView.getPaddingBottom());
            dashedLine.setDashColor(mContext.getResources().getColor(R.color.red_A200));
            dashedLine.setDashEffect(DensityUtil.dp2px(4), DensityUtil.dp2px(2));
        } else {
            helper.itemView.setPadding(helper.itemView.getPaddingLeft(), DensityUtil.dp2px(0f),
                    helper.itemView.getPaddingRight(), helper.itemView.getPaddingBottom());
            dashedLine.setDashColor(mContext.getResources().getColor(R.color.black_54));
            dashedLine.setDashEffect(DensityUtil.dp2px(4), DensityUtil.dp2px(0));
        }
        // Only rows 0 and 1 get state-specific icons, and every later row shows the last-state
        // icon. Row 0 shows the completed icon only when row 1 exists and its state is 3. Row 1
        // shows the signing icon for state 3 and the current-state icon otherwise.
        if (helper.getAdapterPosition() == 0) {
            // With a single row, getItem(1) would be out of range, so a one-item list always shows
            // the not-complete icon at row 0.
            if (getItemCount() >= 2) {
                if (getItem(1).getState() == 3) {
                    helper.setImageResource(R.id.iv_state, R.drawable.ic_express_completed);
                } else {
                    helper.setImageResource(R.id.iv_state, R.drawable.ic_express_no_complete);
                }
            } else {
                helper.setImageResource(R.id.iv_state, R.drawable.ic_express_no_complete);
            }
        } else if (helper.getAdapterPosition() == 1) {
            if (item.getState() == 3) {
                helper.setImageResource(R.id.iv_state, R.drawable.ic_express_signing);
            } else {
                helper.setImageResource(R.id.iv_state, R.drawable.ic_express_current_state);
            }

        } else {
            helper.setImageResource(R.id.iv_state, R.drawable.ic_express_last_state);
        }

        TextView tvDesc = helper.getView(R.id.tv_desc);
        tvDesc.setText(item.getExpressInfo());
        // The height is read after layout, once the text has wrapped to its width. For example, a
        // 40px text height at 3x density gives 40 + 48 = 88px for the line.
        ViewGroup.LayoutParams layoutParams = dashedLine.getLayoutParams();
        // The layout params are captured before the post, and the runnable changes that same
        // object, then asks the line to lay out again with the new height.
        tvDesc.post(() -> {
            layoutParams.height = tvDesc.getHeight() + DensityUtil.dp2px(16);
            dashedLine.requestLayout();
        });
        // The last row has no following entry to connect to, so the line is hidden and its 16dp
        // space moves to the text's bottom padding. Other rows reset that padding to zero because
        // a reused view may carry it over.
        if (helper.getAdapterPosition() == getItemCount() - 1) {
            dashedLine.setVisibility(View.GONE);
            tvDesc.setPadding(0, 0, 0, DensityUtil.dp2px(16));
        } else {
            dashedLine.setVisibility(View.VISIBLE);
            tvDesc.setPadding(0, 0, 0, 0);
        }
    }
}
