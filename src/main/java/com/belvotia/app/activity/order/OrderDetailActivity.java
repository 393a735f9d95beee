/*
 * Loads one order by its id from the server and fills a fixed layout with it, inside a StateLayout
 * that shows loading, content or error and retries on refresh. getData requests the order, and
 * showDetail stores the reply and writes every block from it. The click handler reads that stored
 * reply to copy the service contact, or reads the order and express numbers already on screen.
 * Recommended goods are listed through GoodsListAdapter, whose item clicks open the goods detail
 * screen.
 */
package com.belvotia.app.activity.order;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvotia.app.R;
import com.belvotia.app.activity.goods.GoodsDetailActivity;
import com.belvotia.app.adapter.goods.GoodsListAdapter;
import com.belvotia.app.base.BaseActivity;
import com.belvotia.app.base.ToolBarActivity;
import com.belvotia.app.callback.BaseCallback;
import com.belvotia.app.model.goods.GoodsListBean;
import com.belvotia.app.model.order.OrderDetail;
import com.belvotia.app.utils.CommonUtil;
import com.belvotia.app.utils.ToastUtil;
import com.pribevia.statelayout.StateLayout;

/**
 * One order: address, goods, prices, order number, payment, express, invoice, the service contact
 * and goods recommended with it. Order and express numbers and the service contact can be copied.
 */
public class OrderDetailActivity extends ToolBarActivity implements StateLayout.OnViewRefreshListener, GoodsListAdapter.ItemClickListener {
    @BindView(R.id.ll_billing_person) LinearLayout llBillingPerson;
    @BindView(R.id.state_layout) StateLayout stateLayout;
    @BindView(R.id.ll_goods_list) LinearLayout llGoodsList;
    @BindView(R.id.ll_service) LinearLayout llService;
    @BindView(R.id.tv_billing_type) TextView tvBillingType;
    @BindView(R.id.btn_download_billing) TextView btnDownloadBilling;
    @BindView(R.id.tv_billing_name) TextView tvBillingName;
    @BindView(R.id.ll_billing) LinearLayout llBilling;
    @BindView(R.id.tv_order_no) TextView tvOrderNo;
    @BindView(R.id.btn_copy_order_no) TextView btnCopyOrderNo;
    @BindView(R.id.tv_order_create_date) TextView tvOrderCreateDate;
    @BindView(R.id.ll_order) LinearLayout llOrder;
    @BindView(R.id.tv_pay_type) TextView tvPayType;
    @BindView(R.id.tv_order_pay_date) TextView tvOrderPayDate;
    @BindView(R.id.ll_pay) LinearLayout llPay;
    @BindView(R.id.tv_express_type) TextView tvExpressType;
    @BindView(R.id.tv_express_no) TextView tvExpressNo;
    @BindView(R.id.btn_copy_express_no) TextView btnCopyExpressNo;
    @BindView(R.id.ll_express) LinearLayout llExpress;
    @BindView(R.id.tv_address_tip) TextView tvAddressTip;
    @BindView(R.id.tv_address_receive_name) TextView tvAddressReceiveName;
    @BindView(R.id.tv_address_phone) TextView tvAddressPhone;
    @BindView(R.id.tv_address_info) TextView tvAddressInfo;
    @BindView(R.id.ll_address_info) LinearLayout llAddressInfo;
    @BindView(R.id.tv_goods_price) TextView tvGoodsPrice;
    @BindView(R.id.tv_express_price) TextView tvExpressPrice;
    @BindView(R.id.ll_total) LinearLayout llTotal;
    @BindView(R.id.tv_total_price) TextView tvTotalPrice;
    @BindView(R.id.ll_recommend_goods_list) LinearLayout llRecommendGoodsList;
    @BindView(R.id.recommend_recycler_view) RecyclerView recommendRecyclerView;

    private String orderId;
    /**
     * Null until the first successful load; onViewClicked ignores clicks while it is null.
     */
    private OrderDetail orderDetail;
    /**
     * Fetched once in onCreate and used by copy for every clipboard write.
     */
    private ClipboardManager clipboardManager;

    public static void startOrderDetail(BaseActivity context, String orderId) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        context.launchByRightToLeftAnim(intent);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultBar("订单详情");
        // The id stays fixed for this screen, so each reload asks for the same order.
        orderId = getIntent().getStringExtra("orderId");
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        stateLayout.setRefreshListener(this);
        recommendRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        getData();
    }

    private void getData() {
        // Shown on every load, including refresh retries, and replaced by the content or error
        // view when the reply arrives.
        stateLayout.showLoadingView();
        getApi().getOrderDetail(getDBHelper().getToken(), orderId, new BaseCallback<OrderDetail>() {
            @Override
            public void onSuccess(OrderDetail data) {
                super.onSuccess(data);
                // The reply can arrive after the user has left the screen, and the views are then
                // left alone.
                if (!isFinishing()) {
                    stateLayout.showContentView();
                    showDetail(data);
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                if (!isFinishing()) {
                    stateLayout.showErrorView(msg);
                }
            }
        });
    }

    /**
     * Stores the reply first, which lets the copy buttons act, then rewrites every block from it.
     */
    private void showDetail(OrderDetail data) {
        orderDetail = data;
        OrderDetail.OrderInfoBean info = data.orderInfo;
        tvAddressReceiveName.setText(info.consignee);
        tvAddressPhone.setText(info.mobile);
        // The four address parts are joined with no separator, so province, city, district and
        // street run together as one text.
        tvAddressInfo.setText(info.province + info.city + info.district + info.address);

        // Cleared first so that a reload after a refresh does not add the goods a second time.
        llGoodsList.removeAllViews();
        if (data.orderGoods != null) {
            for (OrderDetail.OrderGoodsBean goods : data.orderGoods) {
                View view = LayoutInflater.from(this).inflate(R.layout.layout_order_list_goods, llGoodsList, false);
                // Each goods row is inflated without being attached and is added once its name,
                // unit price and count are set; the count is shown as ×number.
                CommonUtil.setImg((ImageView) view.findViewById(R.id.iv_goods), goods.list_pic_url);
                ((TextView) view.findViewById(R.id.tv_goods_name)).setText(goods.goods_name);
                ((TextView) view.findViewById(R.id.tv_goods_price)).setText("￥" + goods.retail_price);
                ((TextView) view.findViewById(R.id.tv_total_price)).setText("×" + goods.number);
                llGoodsList.addView(view);
            }
        }
        // Amounts are shown as the server sends them, after the ￥ sign, with no formatting.
        tvGoodsPrice.setText("￥" + info.goods_price);
        tvExpressPrice.setText("￥" + info.freight_price);
        tvTotalPrice.setText("￥" + info.actual_price);

        tvOrderNo.setText(info.order_sn);
        tvOrderCreateDate.setText(info.add_time);
        // payment and express blocks only once the order is paid / shipped
        llPay.setVisibility(info.pay_status == 0 ? View.GONE : View.VISIBLE);
        // payType 1 shows Alipay, and any other value, including an unset one, shows WeChat Pay.
        tvPayType.setText(info.payType == 1 ? "支付宝支付" : "微信支付");
        tvOrderPayDate.setText(info.pay_time);
        // An empty or null express number hides the express block, but its texts are still set.
        llExpress.setVisibility(TextUtils.isEmpty(info.shipping_no) ? View.GONE : View.VISIBLE);
        tvExpressType.setText(info.shipping_name);
        tvExpressNo.setText(info.shipping_no);
        // billing types as ConfirmOrderActivity offers them: 1 personal, 2 company, 3 special
        llBilling.setVisibility(info.needBilling == 1 ? View.VISIBLE : View.GONE);
        // Type 1 reads as a personal invoice and 2 as an ordinary VAT invoice; any other value
        // reads as a special invoice.
        tvBillingType.setText(info.billingType == 1 ? "个人发票" : info.billingType == 2 ? "增值税普通发票" : "专用发票");
        // A personal invoice shows the person's name, and every other type shows the company name.
        tvBillingName.setText(info.billingType == 1 ? info.billingName : info.billingCompanyName);
        // no invoice file is served for download
        btnDownloadBilling.setVisibility(View.GONE);

        // Without recommendations the section is hidden, and an adapter set by an earlier load
        // then stays on the hidden list.
        boolean noRecommend = data.recommentList == null || data.recommentList.isEmpty();
        llRecommendGoodsList.setVisibility(noRecommend ? View.GONE : View.VISIBLE);
        if (!noRecommend) {
            GoodsListAdapter adapter = new GoodsListAdapter(data.recommentList);
            // This activity takes the adapter's clicks, but only item clicks do anything here.
            adapter.setListener(this);
            recommendRecyclerView.setAdapter(adapter);
        }
    }

    @OnClick({R.id.ll_service, R.id.btn_download_billing, R.id.btn_copy_order_no, R.id.btn_copy_express_no, R.id.ll_address_info})
    public void onViewClicked(View view) {
        // before the detail arrives there is nothing to copy; the address of a placed order is fixed
        if (orderDetail == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_service:
                // The shop's own contact is copied when it is set; otherwise the general service
                // contact is copied.
                copy(TextUtils.isEmpty(orderDetail.shopService) ? orderDetail.totalService : orderDetail.shopService);
                break;
            case R.id.btn_copy_order_no:
                // Copies the text already on screen, which showDetail set from order_sn.
                copy(tvOrderNo.getText().toString());
                break;
            case R.id.btn_copy_express_no:
                copy(tvExpressNo.getText().toString());
                break;
        }
    }

    private void copy(String text) {
        // The clip has no label, and the toast reports success without checking the clipboard
        // write.
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, text));
        ToastUtil.showMessage("复制成功");
    }

    @Override
    public void onItemClick(GoodsListBean item) {
        // Opens the detail of the recommended goods using its goods id and product id.
        GoodsDetailActivity.startGoodsDetail(this, item.id, item.product_id);
    }

    @Override
    public void onStoreClick(GoodsListBean item) {
    }

    @Override
    public void loginClick() {
    }

    @Override
    public void refreshClick() {
        // A retry from the error view repeats the whole load for the same order id.
        getData();
    }
}
