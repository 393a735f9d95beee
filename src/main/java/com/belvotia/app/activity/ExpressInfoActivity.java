/*
 * Shows the carrier name and tracking number of one order and lets the user copy the tracking
 * number to the clipboard. startExpressInfoActivity passes the order id as an intent extra, and
 * onCreate reads it back before loading. getData switches the StateLayout to loading, asks the API
 * for the order detail using the stored token, and then shows either the content or an error
 * message. refreshClick, called by the StateLayout, simply reruns getData.
 */
package com.belvotia.app.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvotia.app.R;
import com.belvotia.app.base.BaseActivity;
import com.belvotia.app.base.ToolBarActivity;
import com.belvotia.app.callback.BaseCallback;
import com.belvotia.app.model.order.OrderDetail;
import com.belvotia.app.utils.ToastUtil;
import com.pribevia.statelayout.StateLayout;

public class ExpressInfoActivity extends ToolBarActivity implements StateLayout.OnViewRefreshListener {
  public String orderId;
  public ClipboardManager clipboardManager;

  public static void startExpressInfoActivity(BaseActivity mContext, String order_id) {
    Intent intent = new Intent(mContext, ExpressInfoActivity.class);
    // The key must match the one read in onCreate.
    intent.putExtra("orderId", order_id);
    mContext.launchByRightToLeftAnim(intent);
  }

  @BindView(R.id.state_layout)
  StateLayout stateLayout;

  @BindView(R.id.tv_express_type) TextView tvExpressType;
  @BindView(R.id.tv_express_no) TextView tvExpressNo;
  @BindView(R.id.btn_copy_express_no) TextView btnCopyExpressNo;
  @BindView(R.id.ll_express) LinearLayout llExpress;
  @Override
  public int getContentView() {
    return R.layout.activity_express_info;
  }
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setDefaultBar("物流信息");
    orderId = getIntent().getStringExtra("orderId");
    clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
    stateLayout.setRefreshListener(this);
    // The order id, clipboard and refresh listener are all set up before the first request goes
    // out.
    getData();
  }
  private void getData() {
    stateLayout.showLoadingView();
    getApi().getOrderDetail(getDBHelper().getToken(), orderId, new BaseCallback<OrderDetail>() {
      @Override public void onSuccess(OrderDetail data) {
        super.onSuccess(data);
        // A response can arrive after the screen has begun closing, so the views are only updated
        // while the activity is still running.
        if (!isFinishing()) {
          stateLayout.showContentView();
          tvExpressNo.setText(data.orderInfo.shipping_no);
          tvExpressType.setText(data.orderInfo.shipping_name);
        }
      }
      @Override public void onError(int code, String msg) {
        super.onError(code, msg);
        if (!isFinishing()) {
          stateLayout.showErrorView(msg);
        }
      }
    });
  }
  /**
   * Required by the refresh-listener interface, but this screen has no login action.
   */
  @Override
  public void loginClick() {
  }
  @Override
  public void refreshClick() {
    getData();
  }
  @OnClick(R.id.btn_copy_express_no) public void onViewClicked() {
    // Copies whatever text the view shows at tap time, so before loading finishes it copies the
    // layout's initial text. The clip label is left null.
    ClipData clipData = ClipData.newPlainText(null, tvExpressNo.getText().toString());
    clipboardManager.setPrimaryClip(clipData);
    ToastUtil.showMessage("复制成功");
  }
}
