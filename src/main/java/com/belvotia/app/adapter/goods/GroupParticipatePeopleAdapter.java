/*
 * Lists the members of a group order through the stock BaseQuickAdapter, with the row layout
 * chosen by the caller. Each non-null member gets its name as text and a circular icon loaded
 * through ImageLoaderUtils with the application context.
 */
package com.belvotia.app.adapter.goods;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvotia.app.R;
import com.belvotia.app.RiverVegetableApplication;
import com.belvotia.app.model.goods.GoodsDetail;
import com.belvotia.app.utils.ImageLoaderUtils;

import java.util.List;

public class GroupParticipatePeopleAdapter extends BaseQuickAdapter<GoodsDetail.MemberOrder,BaseViewHolder> {




    public GroupParticipatePeopleAdapter(int layoutResId,@Nullable List<GoodsDetail.MemberOrder> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsDetail.MemberOrder item) {
        // A null entry is skipped entirely, so that row keeps whatever it showed before.
        if (null != item) {
            int position = helper.getAdapterPosition();

            ImageView ivIcon = helper.getView(R.id.iv_icon);
            int total = getItemCount();
            String userName = item.getUserName();
            helper.setText(R.id.tv_name,userName);
            // A member without a name is shown with a question-mark placeholder
            ImageLoaderUtils.displayCircle(RiverVegetableApplication.getAppContext(),ivIcon,StringUtils.isEmpty(userName)?R.drawable.question:item.getAvatar());

        }
    }

}
