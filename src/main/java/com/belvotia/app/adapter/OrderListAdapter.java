/*
 * Renders each order row: a status line, two action buttons whose labels and setGone flags depend
 * on order_status and order_type, and one inflated row per goods item inside a LinearLayout.
 * Button clicks open confirmation dialogs, payment selection, group-booking dialogs or other
 * screens through the hosting BaseActivity. cancelOrder and confirmOrder call its API with the
 * stored token. On success they rewrite the order's status fields in place and call
 * notifyItemChanged, so convert runs again and shows the new buttons without reloading the list.
 */
package com.belvotia.app.adapter;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.belvotia.app.R;
import com.belvotia.app.activity.ExpressInfoActivity;
import com.belvotia.app.activity.mine.MyOrderActivity;
import com.belvotia.app.activity.order.FeedbackOrderActivity;
import com.belvotia.app.adapter.base.BaseViewHolder;
import com.belvotia.app.adapter.base.CommonAdapter;
import com.belvotia.app.base.BaseActivity;
import com.belvotia.app.callback.BaseCallback;
import com.belvotia.app.dialog.GroupBookingDialog;
import com.belvotia.app.model.order.OrderList;
import com.belvotia.app.utils.CollectionUtils;
import com.belvotia.app.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.materialdialog.DialogClickListener;
import me.drakeet.materialdialog.MaterialDialog;

public class OrderListAdapter extends CommonAdapter<OrderList, BaseViewHolder> {

    /**
     * Host activity used for dialogs, progress indicators, API calls, the stored token, the
     * fragment manager and starting other screens.
     */
    private final BaseActivity baseActivity;
    /**
     * Built once from the activity and reused to inflate the goods rows on every bind.
     */
    private final LayoutInflater layoutInflater;

    public OrderListAdapter(BaseActivity baseActivity, @Nullable List<OrderList> data) {
        super(R.layout.item_order_list, data);
        this.baseActivity = baseActivity;
        this.layoutInflater = LayoutInflater.from(baseActivity);
    }

    /**
     * Runs on every bind, including bind of a recycled row. Each branch below therefore has to set
     * every view it depends on rather than assume a fresh layout.
     */
    @Override
    protected void convert(BaseViewHolder holder, OrderList item) {

        String order_type = item.order_type;
        int order_status = item.order_status;

        // A null member list is swapped for an empty one, so the size() comparisons here and in
        // the click handler cannot hit a null.
        List<OrderList.MemberOrder> memberOrders = item.memberOrders == null ? new ArrayList<OrderList.MemberOrder>() : item.memberOrders;

        // Type "2" with status 201 is the group-booking case, shown as members/needed. For
        // example, groupNum 3 with 2 member orders gives "待拼单2/3", and 3 of 3 gives "拼团成功3/3".
        // Every other order uses the server-supplied order_status_text.
        if ("2".equals(order_type) && 201 == order_status) {
            int groupNum = item.groupNum;
            if (memberOrders.size() == groupNum) {
                holder.setText(R.id.tv_status, "拼团成功"+(CollectionUtils.isNullOrEmpty(memberOrders)? "0" : memberOrders.size())+"/"+groupNum);
            } else {
                holder.setText(R.id.tv_status, "待拼单"+(CollectionUtils.isNullOrEmpty(memberOrders)? "0" : memberOrders.size())+"/"+groupNum);
            }
        } else {
            holder.setText(R.id.tv_status, item.order_status_text);
        }

        holder.setText(R.id.tv_shop_name, item.add_time);
        // Each case sets the text and the setGone flag of both btn_express and btn_submit. A
        // recycled row therefore never keeps the previous order's buttons.
        switch (order_status) {
            case 0:
                holder.setText(R.id.btn_express, "取消订单");
                holder.setGone(R.id.btn_express, true);
                holder.setText(R.id.btn_submit, "付款");
                holder.setGone(R.id.btn_submit, true);
                break;
            // A full group (member count equal to groupNum) keeps only the view-group button. An
            // unfilled group offers cancel and invite. A non-group 201 order puts "取消订单" on
            // btn_submit, not on btn_express.
            case 201:
                if ("2".equals(order_type)) {
                    int groupNum = item.groupNum;
                    if (memberOrders.size() == groupNum) {
                        holder.setGone(R.id.btn_express, false);
                        holder.setText(R.id.btn_submit, "查看拼团");
                        holder.setGone(R.id.btn_submit, true);
                    } else {
                        holder.setText(R.id.btn_express, "取消拼单");
                        holder.setGone(R.id.btn_express, true);
                        holder.setText(R.id.btn_submit, "邀请好友拼单");
                        holder.setGone(R.id.btn_submit, true);
                    }
                } else {
                    holder.setText(R.id.btn_submit, "取消订单");
                    holder.setGone(R.id.btn_submit, true);
                    holder.setGone(R.id.btn_express, false);
                }
                break;
            case 300:
                holder.setText(R.id.btn_express, "查看物流");
                holder.setGone(R.id.btn_express, true);
                holder.setText(R.id.btn_submit, "确认收货");
                holder.setGone(R.id.btn_submit, true);
                break;
            // Status 301 offers "评价" only while comment_count is 0. Once a comment exists, both
            // buttons get false.
            case 301:
                if (item.comment_count == 0) {
                    holder.setGone(R.id.btn_express, false);
                    holder.setText(R.id.btn_submit, "评价");
                    holder.setGone(R.id.btn_submit, true);
                } else {
                    holder.setGone(R.id.btn_express, false);
                    holder.setGone(R.id.btn_submit, false);
                }
                break;
            // Also covers 101, the status that cancelOrder writes locally after a successful
            // cancel.
            default:
                holder.setGone(R.id.btn_express, false);
                holder.setGone(R.id.btn_submit, false);
                break;
        }

        LinearLayout llGoodsList = holder.getView(R.id.ll_goods_list);
        // removeAllViews runs in both branches because the LinearLayout belongs to a recycled row
        // and would otherwise pile up goods views from earlier binds.
        if (item.goodsList != null) {
            llGoodsList.removeAllViews();
            int totalNumbel = 0;
            for (int i = 0; i < item.goodsList.size(); i++) {
                // Quantities add up as the loop goes, so only the last row sees the order total.
                // With numbers 2 and 1, the last row's total label gets "3" along with
                // order_price.
                totalNumbel += item.goodsList.get(i).number;
                if (i == item.goodsList.size() - 1) {
                    View view = layoutInflater.inflate(R.layout.layout_order_list_goods1, null, false);
                    ViewHolder viewHolder = new ViewHolder(view);
                    viewHolder.tvGoodsName.setText(item.goodsList.get(i).goods_name);
                    viewHolder.tvGoodsPrice.setText("￥" + item.goodsList.get(i).retail_price);
                    viewHolder.tvTotalPrice.setText("×" + item.goodsList.get(i).number);
                    viewHolder.tv_all_gathe.setText(Html.fromHtml(String.format(mContext.getResources().getString(R.string.label_order_total_price), String.valueOf(totalNumbel), String.valueOf(item.order_price))));
                    Glide.with(mContext).load(item.goodsList.get(i).list_pic_url).into(viewHolder.ivGoods);
                    llGoodsList.addView(view);
                } else {
                    View view = layoutInflater.inflate(R.layout.layout_order_list_goods, null, false);
                    ViewHolder viewHolder = new ViewHolder(view);
                    viewHolder.tvGoodsName.setText(item.goodsList.get(i).goods_name);
                    viewHolder.tvGoodsPrice.setText("￥" + item.goodsList.get(i).retail_price);
                    viewHolder.tvTotalPrice.setText("×" + item.goodsList.get(i).number);
                    Glide.with(mContext).load(item.goodsList.get(i).list_pic_url).into(viewHolder.ivGoods);
                    llGoodsList.addView(view);
                }
            }
        } else {
            llGoodsList.removeAllViews();
        }

        // The click reads item.order_status when tapped, not the value captured at bind. An order
        // that cancelOrder has already set to 101 therefore opens express info instead of asking
        // to cancel again.
        holder.getView(R.id.btn_express).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.order_status == 0 || item.order_status == 201) {
                    baseActivity.showOkCancelDialog("温馨提示", "您确定要取消订单吗？", new DialogClickListener() {
                        @Override
                        public void onClick(MaterialDialog dialog) {
                            dialog.dismiss();
                            // getAdapterPosition is read when the dialog is confirmed, so the
                            // refresh targets the row's current position.
                            cancelOrder(holder.getAdapterPosition(), item);
                        }
                    });
                } else {
                    ExpressInfoActivity.startExpressInfoActivity(baseActivity, item.id + "");
                }
            }
        });
        holder.getView(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseActivity.showOkCancelDialog("温馨提示", "您确定要删除订单吗？", new DialogClickListener() {
                    @Override
                    public void onClick(MaterialDialog dialog) {
                        dialog.dismiss();
                    }
                });
            }
        });
        holder.getView(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (item.order_status) {
                    // This branch casts the host to MyOrderActivity, so status-0 orders may only
                    // be shown by an adapter created with that activity.
                    case 0:
                        // 选择支付方式
                        ((MyOrderActivity) baseActivity).showSelectPayTypeDialog(item.id);
                        break;
                    case 201:
                        // Unlike the status check, order_type and memberOrders are the values
                        // captured at bind time.
                        if ("2".equals(order_type)) {
                            //先判断拼团是否拼满
                            int groupNum = item.groupNum;
                            if (memberOrders.size() == groupNum) {
                                // Only the first goods entry is handed to the dialog, so a group
                                // order is expected to carry at least one goods item.
                                showGroupDialog(item.memberOrders, item.goodsList.get(0));
                            } else {
                                //未满则邀请好友参团
                                showGroupDialog(item.memberOrders, item.goodsList.get(0));
                            }
                        } else {
                            baseActivity.showOkCancelDialog("温馨提示", "您确定要取消订单吗？", new DialogClickListener() {
                                @Override
                                public void onClick(MaterialDialog dialog) {
                                    dialog.dismiss();
                                    cancelOrder(holder.getAdapterPosition(), item);
                                }
                            });
                        }
                        break;
                    case 300:
                        baseActivity.showOkCancelDialog("温馨提示", "您确定要确认收货吗？", new DialogClickListener() {
                            @Override
                            public void onClick(MaterialDialog dialog) {
                                dialog.dismiss();
                                confirmOrder(holder.getAdapterPosition(), item);

                            }
                        });
                        break;
                    case 301:
                        if (item.comment_count == 0) {
                            // Once a comment exists this case does nothing, matching the buttons
                            // that convert flags for 301.
                            FeedbackOrderActivity.startFeedback(baseActivity, item);
                        }
                        break;
                }
            }
        });
    }

    //弹出拼团弹框
    private void showGroupDialog(List<OrderList.MemberOrder> memberOrders, OrderList.GoodsListBean listBean) {
        // Passes the goods item and member orders as Parcelable arguments, then shows the dialog
        // under a fixed fragment tag.
        GroupBookingDialog dialog = new GroupBookingDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("goodsListBean", listBean);
        bundle.putParcelableArrayList("memberOrders", (ArrayList) memberOrders);
        dialog.setArguments(bundle);
        dialog.show(baseActivity.getSupportFragmentManager(), "GroupBookingDialog");
    }

    /**
     * Shows a progress dialog, then sends the order id with the stored token. Both callbacks
     * remove the progress dialog. Only onSuccess changes the model.
     */
    private void cancelOrder(final int poisiton, final OrderList orderList) {
        baseActivity.showProgressDialog("取消订单中...");
        baseActivity.getApi().cancelOrder(baseActivity.getDBHelper().getToken(), orderList.id, new BaseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                baseActivity.removeProgressDialog();
                // The model is edited in place instead of being reloaded. The rebind then falls
                // into the default branch with the new "已取消" text.
                orderList.order_status = 101;
                orderList.order_status_text = "已取消";
                notifyItemChanged(poisiton);
                ToastUtil.showMessage(data);
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                baseActivity.removeProgressDialog();
                ToastUtil.showMessage(msg);
            }
        });
    }

    /**
     * Same flow as cancelOrder. Success moves the order to 301, so the rebind shows "评价" while
     * comment_count is 0.
     */
    private void confirmOrder(final int position, final OrderList orderList) {
        baseActivity.showProgressDialog("确认收货中...");
        baseActivity.getApi().confirmOrder(baseActivity.getDBHelper().getToken(), orderList.id, new BaseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                baseActivity.removeProgressDialog();
                orderList.order_status = 301;
                orderList.order_status_text = "已完成";
                notifyItemChanged(position);
                ToastUtil.showMessage(data);
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                baseActivity.removeProgressDialog();
                ToastUtil.showMessage(msg);
            }
        });
    }

    /**
     * Finds the views of one inflated goods row. tv_all_gathe is only filled for the last row.
     */
    static class ViewHolder {
        View view;
        ImageView ivGoods;
        TextView tvGoodsName;
        TextView tvGoodsPrice;
        TextView tvTotalPrice;
        TextView tv_all_gathe;

        ViewHolder(View view) {
            this.view = view;
            ivGoods = view.findViewById(R.id.iv_goods);
            tvGoodsName = view.findViewById(R.id.tv_goods_name);
            tvGoodsPrice = view.findViewById(R.id.tv_goods_price);
            tvTotalPrice = view.findViewById(R.id.tv_total_price);
            tv_all_gathe = view.findViewById(R.id.tv_all_gathe);
        }
    }
}
