/*
 * Binds the views of an OrderDetailActivity layout to the activity's fields and routes clicks on
 * five of them to the activity's onViewClicked, then undoes all of it in unbind. The constructor
 * finds every view by id under a root view; a missing view or one of the wrong type fails at once
 * with a message naming the field. The five clickable views are also kept in this object's own
 * fields so unbind can detach their listeners. unbind may run only once: it drops the target
 * reference first, nulls every bound field on the activity, then removes the click listeners.
 */
package com.belvotia.app.activity.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvotia.app.R;
import com.pribevia.statelayout.StateLayout;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null value here to detect a second
   * call.
   */
  private OrderDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view; the four View fields below
   * serve the same purpose for their views.
   */
  private View llServiceView;

  private View btnDownloadBillingView;

  private View btnCopyOrderNoView;

  private View btnCopyExpressNoView;

  private View llAddressInfoView;

  /**
   * Uses the activity window's decor view as the lookup root, so the activity's layout must
   * already be set when this runs.
   */
  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found once, cast into the target's field, saved
    // for unbind, then given a listener.
    View view;
    target.llBillingPerson = Utils.findRequiredViewAsType(source, R.id.ll_billing_person, "field 'llBillingPerson'", LinearLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    target.llGoodsList = Utils.findRequiredViewAsType(source, R.id.ll_goods_list, "field 'llGoodsList'", LinearLayout.class);
    // The description string goes into the exception if the id is absent, naming both the field
    // and the click method tied to it.
    view = Utils.findRequiredView(source, R.id.ll_service, "field 'llService' and method 'onViewClicked'");
    target.llService = Utils.castView(view, R.id.ll_service, "field 'llService'", LinearLayout.class);
    llServiceView = view;
    // The debouncing listener filters out rapid repeated clicks before calling doClick. All five
    // clickable views forward to the same onViewClicked, which has to tell them apart by the view
    // it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBillingType = Utils.findRequiredViewAsType(source, R.id.tv_billing_type, "field 'tvBillingType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_download_billing, "field 'btnDownloadBilling' and method 'onViewClicked'");
    target.btnDownloadBilling = Utils.castView(view, R.id.btn_download_billing, "field 'btnDownloadBilling'", TextView.class);
    btnDownloadBillingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBillingName = Utils.findRequiredViewAsType(source, R.id.tv_billing_name, "field 'tvBillingName'", TextView.class);
    target.llBilling = Utils.findRequiredViewAsType(source, R.id.ll_billing, "field 'llBilling'", LinearLayout.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_copy_order_no, "field 'btnCopyOrderNo' and method 'onViewClicked'");
    target.btnCopyOrderNo = Utils.castView(view, R.id.btn_copy_order_no, "field 'btnCopyOrderNo'", TextView.class);
    btnCopyOrderNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOrderCreateDate = Utils.findRequiredViewAsType(source, R.id.tv_order_create_date, "field 'tvOrderCreateDate'", TextView.class);
    target.llOrder = Utils.findRequiredViewAsType(source, R.id.ll_order, "field 'llOrder'", LinearLayout.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    target.tvOrderPayDate = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_date, "field 'tvOrderPayDate'", TextView.class);
    target.llPay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'llPay'", LinearLayout.class);
    target.tvExpressType = Utils.findRequiredViewAsType(source, R.id.tv_express_type, "field 'tvExpressType'", TextView.class);
    target.tvExpressNo = Utils.findRequiredViewAsType(source, R.id.tv_express_no, "field 'tvExpressNo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_copy_express_no, "field 'btnCopyExpressNo' and method 'onViewClicked'");
    target.btnCopyExpressNo = Utils.castView(view, R.id.btn_copy_express_no, "field 'btnCopyExpressNo'", TextView.class);
    btnCopyExpressNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llExpress = Utils.findRequiredViewAsType(source, R.id.ll_express, "field 'llExpress'", LinearLayout.class);
    target.tvAddressTip = Utils.findRequiredViewAsType(source, R.id.tv_address_tip, "field 'tvAddressTip'", TextView.class);
    target.tvAddressReceiveName = Utils.findRequiredViewAsType(source, R.id.tv_address_receive_name, "field 'tvAddressReceiveName'", TextView.class);
    target.tvAddressPhone = Utils.findRequiredViewAsType(source, R.id.tv_address_phone, "field 'tvAddressPhone'", TextView.class);
    target.tvAddressInfo = Utils.findRequiredViewAsType(source, R.id.tv_address_info, "field 'tvAddressInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_address_info, "field 'llAddressInfo' and method 'onViewClicked'");
    target.llAddressInfo = Utils.castView(view, R.id.ll_address_info, "field 'llAddressInfo'", LinearLayout.class);
    llAddressInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tvGoodsPrice'", TextView.class);
    target.tvExpressPrice = Utils.findRequiredViewAsType(source, R.id.tv_express_price, "field 'tvExpressPrice'", TextView.class);
    target.llTotal = Utils.findRequiredViewAsType(source, R.id.ll_total, "field 'llTotal'", LinearLayout.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.llRecommendGoodsList = Utils.findRequiredViewAsType(source, R.id.ll_recommend_goods_list, "field 'llRecommendGoodsList'", LinearLayout.class);
    // The last lookup; any view missing from the layout above has already thrown, so reaching here
    // means every field on the target is set.
    target.recommendRecyclerView = Utils.findRequiredViewAsType(source, R.id.recommend_recycler_view, "field 'recommendRecyclerView'", RecyclerView.class);
  }

  /**
   * CallSuper requires an overriding unbind to call this one, so the activity's fields and the
   * listeners are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A second call throws instead of doing nothing, because target was already nulled by the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so any later call is caught by the check above.
    this.target = null;

    // Drops the activity's references to its views; code that touches these fields after unbind
    // gets a NullPointerException.
    target.llBillingPerson = null;
    target.stateLayout = null;
    target.llGoodsList = null;
    target.llService = null;
    target.tvBillingType = null;
    target.btnDownloadBilling = null;
    target.tvBillingName = null;
    target.llBilling = null;
    target.tvOrderNo = null;
    target.btnCopyOrderNo = null;
    target.tvOrderCreateDate = null;
    target.llOrder = null;
    target.tvPayType = null;
    target.tvOrderPayDate = null;
    target.llPay = null;
    target.tvExpressType = null;
    target.tvExpressNo = null;
    target.btnCopyExpressNo = null;
    target.llExpress = null;
    target.tvAddressTip = null;
    target.tvAddressReceiveName = null;
    target.tvAddressPhone = null;
    target.tvAddressInfo = null;
    target.llAddressInfo = null;
    target.tvGoodsPrice = null;
    target.tvExpressPrice = null;
    target.llTotal = null;
    target.tvTotalPrice = null;
    target.llRecommendGoodsList = null;
    target.recommendRecyclerView = null;

    // Each anonymous listener captures target and so holds the activity; removing the listeners
    // and then the saved views releases those references.
    llServiceView.setOnClickListener(null);
    llServiceView = null;
    btnDownloadBillingView.setOnClickListener(null);
    btnDownloadBillingView = null;
    btnCopyOrderNoView.setOnClickListener(null);
    btnCopyOrderNoView = null;
    btnCopyExpressNoView.setOnClickListener(null);
    btnCopyExpressNoView = null;
    llAddressInfoView.setOnClickListener(null);
    llAddressInfoView = null;
  }
}
