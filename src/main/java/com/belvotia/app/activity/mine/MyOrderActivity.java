/*
 * Lists the user's orders in six status tabs and lets an order be paid through Alipay or WeChat
 * Pay. showSelectPayTypeDialog is the entry point. The chosen method first asks the server for
 * prepay data for the order id, then hands that data to the payment SDK. A progress dialog opens
 * before the server request and stays up until either the request fails or the SDK reports an
 * outcome; every such path closes it and shows a toast.
 */
package com.belvotia.app.activity.mine;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.belvotia.app.R;
import com.belvotia.app.adapter.TabPagerAdapter;
import com.belvotia.app.base.ToolBarActivity;
import com.belvotia.app.callback.BaseCallback;
import com.belvotia.app.fragment.order.OrderListFragment;
import com.belvotia.app.fragment.order.WantPayListFragment;
import com.belvotia.app.model.SubmitWxOrderResult;
import com.belvotia.app.utils.ToastUtil;
import com.belvotia.app.widget.tab.SlidingTabLayout;
import com.google.gson.Gson;
import com.tsy.sdk.pay.alipay.Alipay;
import com.tsy.sdk.pay.weixin.WXPay;

import java.util.Arrays;

import me.drakeet.materialdialog.bottomlist.BottomListDialog;

/**
 * 我的订单
 */
public class MyOrderActivity extends ToolBarActivity {
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * One title per page. The fragment list in onCreate must keep the same count and order.
     */
    private String[] mTitles = {"全部", "待付款", "待发货", "待收货", "待评价", "我要支付"};

    @Override
    public int getContentView() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultBar("我的订单");
        // each status tab: order status and comment count (-1: any); "待评价" is received and not rated
        viewPager.setAdapter(new TabPagerAdapter(mTitles, Arrays.asList(OrderListFragment.getInstance(-1, -1),
                OrderListFragment.getInstance(0, -1), OrderListFragment.getInstance(201, -1), OrderListFragment.getInstance(300, -1),
                OrderListFragment.getInstance(-1, 0), new WantPayListFragment()), getSupportFragmentManager()));
        tabLayout.setViewPager(viewPager, mTitles);
    }

    public void showSelectPayTypeDialog(long id) {
        final String[] items = {"支付宝支付", "微信支付"};
        BottomListDialog dialog = new BottomListDialog(this);
        dialog.setItems(items);
        // Position 0 is Alipay, and any other position goes to WeChat Pay, which matches the two
        // items.
        dialog.setOnItemClickListener((dialog1, position) -> {
            dialog1.dismiss();
            if (position == 0) {
                goAliPay(id);
            } else {
                goWechatPay(id);
            }
        });
        dialog.show();
    }


    /**
     * 支付宝支付
     */
    private void goAliPay(long id) {
        showProgressDialog("支付中...");
        // The id is sent as a string together with the login token. On success, the server's order
        // string goes to the String overload of goAliPay, which leaves the progress dialog open.
        getApi().prepayAliOrder(getDBHelper().getToken(), id + "", new BaseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);

                goAliPay(data);

            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                removeProgressDialog();
                ToastUtil.showMessage(msg);
            }
        });
    }

    /**
     * 微信支付
     */
    private void goWechatPay(long id) {
        showProgressDialog("支付中...");
        // Here the server returns a Prepay object rather than a string, and that object is passed
        // on to goWxPay.
        getApi().prepayWechatOrder(getDBHelper().getToken(), id + "", new BaseCallback<SubmitWxOrderResult.Prepay>() {
            @Override
            public void onSuccess(SubmitWxOrderResult.Prepay data) {
                super.onSuccess(data);

                goWxPay(data);

            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                removeProgressDialog();
                ToastUtil.showMessage(msg);
            }
        });
    }

    /**
     * This overload takes the server's order string. Every SDK outcome closes the progress dialog
     * that goAliPay(long) opened.
     */
    private void goAliPay(String payInfo) {
        Alipay alipay = new Alipay(this, payInfo, new Alipay.AlipayResultCallBack() {
            @Override
            public void onSuccess() {
                removeProgressDialog();
                ToastUtil.showMessage("支付成功");
            }

            @Override
            public void onDealing() {
                // The dealing state is reported with a success message that asks the user to check
                // the result later.
                removeProgressDialog();
                ToastUtil.showMessage("支付成功，请稍后查看接结果");
            }

            @Override
            public void onError(int error_code) {
                removeProgressDialog();
                ToastUtil.showMessage("支付失败");
            }

            @Override
            public void onCancel() {
                removeProgressDialog();
                ToastUtil.showMessage("支付取消");
            }
        });
        alipay.doPay();
    }

    private void goWxPay(SubmitWxOrderResult.Prepay payInfo) {
        // The SDK is initialised with the app id from this prepay response before doPay runs. The
        // whole Prepay object is then serialised to JSON with Gson for doPay to read.
        WXPay.init(this, payInfo.getAppid());
        WXPay.getInstance().doPay(new Gson().toJson(payInfo), new WXPay.WXPayResultCallBack() {
            @Override
            public void onSuccess() {
                removeProgressDialog();
                ToastUtil.showMessage("支付成功");
            }

            @Override
            public void onError(int error_code) {
                removeProgressDialog();
                // Codes 1 and 2 get their own messages, and any other code shows a generic
                // failure.
                if (error_code == 1) {
                    ToastUtil.showMessage("未安装微信或微信版本不支持字符");
                } else if (error_code == 2) {
                    ToastUtil.showMessage("微信支付参数错误");
                } else {
                    ToastUtil.showMessage("支付失败");
                }
            }

            @Override
            public void onCancel() {
                removeProgressDialog();
                ToastUtil.showMessage("支付取消");
            }
        });
    }
}
