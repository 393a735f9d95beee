/*
 * Binds the order confirmation screen's views onto fields of ConfirmOrderActivity and attaches its
 * click handlers, then undoes both in unbind. The constructor looks up each id under the source
 * view and stores it, typed, in the matching activity field. Butter Knife's Utils throws if an id
 * is missing or has the wrong type, so the layout must contain every listed id. Views that carry a
 * listener are also kept in private fields so that unbind can detach them. The constructor should
 * run once the activity's content view is in place, and unbind may be called only once.
 */
package com.belvotia.app.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvotia.app.R;

public class ConfirmOrderActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind runs; its null check there is what detects a second unbind.
   */
  private ConfirmOrderActivity target;

  /**
   * This field and the six below hold the views given click listeners, so unbind can remove those
   * listeners. The listeners capture target and would otherwise keep it alive.
   */
  private View view8c1;

  private View viewa26;

  private View view7d7;

  private View viewa32;

  private View viewb46;

  private View viewc5b;

  private View view6ef;

  @UiThread
  public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's window can be
    // found. The content view must already be set, or the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmOrderActivity_ViewBinding(final ConfirmOrderActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, which needs both a typed field and a listener. Plain fields
    // use findRequiredViewAsType in one step instead.
    View view;
    target.cbPayAlipay = Utils.findRequiredViewAsType(source, R.id.cb_pay_alipay, "field 'cbPayAlipay'", RadioButton.class);
    target.cbPayWechat = Utils.findRequiredViewAsType(source, R.id.cb_pay_wechat, "field 'cbPayWechat'", RadioButton.class);
    // The description string only feeds the exception message raised when the id is absent.
    view = Utils.findRequiredView(source, R.id.tv_address_tip, "field 'tvAddressTip' and method 'onViewClicked'");
    target.tvAddressTip = Utils.castView(view, R.id.tv_address_tip, "field 'tvAddressTip'", TextView.class);
    view8c1 = view;
    // Butter Knife's debouncing listener ignores a click that arrives right after an earlier one
    // has just been handled, which stops double taps here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so onViewClicked can tell which of the five views sharing
        // it was tapped, for instance by its id.
        target.onViewClicked(p0);
      }
    });
    target.tvAddressReceiveName = Utils.findRequiredViewAsType(source, R.id.tv_address_receive_name, "field 'tvAddressReceiveName'", TextView.class);
    target.tvAddressPhone = Utils.findRequiredViewAsType(source, R.id.tv_address_phone, "field 'tvAddressPhone'", TextView.class);
    target.tvAddressInfo = Utils.findRequiredViewAsType(source, R.id.tv_address_info, "field 'tvAddressInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_address_info, "field 'llAddressInfo' and method 'onViewClicked'");
    target.llAddressInfo = Utils.castView(view, R.id.ll_address_info, "field 'llAddressInfo'", LinearLayout.class);
    viewa26 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llGoodsList = Utils.findRequiredViewAsType(source, R.id.ll_goods_list, "field 'llGoodsList'", LinearLayout.class);
    target.etBillingRemark = Utils.findRequiredViewAsType(source, R.id.et_billing_remark, "field 'etBillingRemark'", EditText.class);
    target.cbNeedBilling = Utils.findRequiredViewAsType(source, R.id.cb_need_billing, "field 'cbNeedBilling'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_billing_type, "field 'tvBillingType' and method 'onViewClicked'");
    target.tvBillingType = Utils.castView(view, R.id.tv_billing_type, "field 'tvBillingType'", TextView.class);
    view7d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBillingType = Utils.findRequiredViewAsType(source, R.id.ll_billing_type, "field 'llBillingType'", LinearLayout.class);
    target.etBillingName = Utils.findRequiredViewAsType(source, R.id.et_billing_name, "field 'etBillingName'", EditText.class);
    target.llBillingName = Utils.findRequiredViewAsType(source, R.id.ll_billing_name, "field 'llBillingName'", LinearLayout.class);
    target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'etIdCard'", EditText.class);
    target.llIdCard = Utils.findRequiredViewAsType(source, R.id.ll_id_card, "field 'llIdCard'", LinearLayout.class);
    target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'etCompanyName'", EditText.class);
    target.llCompanyName = Utils.findRequiredViewAsType(source, R.id.ll_company_name, "field 'llCompanyName'", LinearLayout.class);
    target.etBillingNumber = Utils.findRequiredViewAsType(source, R.id.et_billing_number, "field 'etBillingNumber'", EditText.class);
    target.llBillingNumber = Utils.findRequiredViewAsType(source, R.id.ll_billing_number, "field 'llBillingNumber'", LinearLayout.class);
    target.etBillingAddressPhone = Utils.findRequiredViewAsType(source, R.id.et_billing_address_phone, "field 'etBillingAddressPhone'", EditText.class);
    target.llBillingAddressPhone = Utils.findRequiredViewAsType(source, R.id.ll_billing_address_phone, "field 'llBillingAddressPhone'", LinearLayout.class);
    target.etBillingBankInfo = Utils.findRequiredViewAsType(source, R.id.et_billing_bank_info, "field 'etBillingBankInfo'", EditText.class);
    target.llBillingBankInfo = Utils.findRequiredViewAsType(source, R.id.ll_billing_bank_info, "field 'llBillingBankInfo'", LinearLayout.class);
    target.llBillingInfo = Utils.findRequiredViewAsType(source, R.id.ll_billing_info, "field 'llBillingInfo'", LinearLayout.class);
    target.rlExpressBilling = Utils.findRequiredViewAsType(source, R.id.rl_express_billing, "field 'rlExpressBilling'", RelativeLayout.class);
    target.cbExpressBilling = Utils.findRequiredViewAsType(source, R.id.cb_express_billing, "field 'cbExpressBilling'", CheckBox.class);
    target.tvCountMoney = Utils.findRequiredViewAsType(source, R.id.tv_count_money, "field 'tvCountMoney'", TextView.class);
    target.tvExpressFee = Utils.findRequiredViewAsType(source, R.id.tv_express_fee, "field 'tvExpressFee'", TextView.class);
    target.tv_mitigate = Utils.findRequiredViewAsType(source, R.id.tv_mitigate, "field 'tv_mitigate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onViewClicked'");
    target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", TextView.class);
    viewa32 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlBottomBar = Utils.findRequiredViewAsType(source, R.id.rl_bottom_bar, "field 'rlBottomBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.constraintLayout, "field 'constraintLayout' and method 'onViewClicked'");
    target.constraintLayout = Utils.castView(view, R.id.constraintLayout, "field 'constraintLayout'", ConstraintLayout.class);
    viewb46 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The payment rows get no field, only a click handler, so the description names just the
    // method.
    view = Utils.findRequiredView(source, R.id.ll_alipay, "method 'choosePayType'");
    viewc5b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both payment rows route to choosePayType, and p0 tells the alipay row from the wechat
        // row.
        target.choosePayType(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wechat, "method 'choosePayType'");
    view6ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choosePayType(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local first because the field is cleared before the activity's fields are
    // nulled.
    ConfirmOrderActivity target = this.target;
    if (target == null) {
      // A second unbind fails here with a clear message rather than a NullPointerException on the
      // already cleared view fields.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // After this the activity holds no view references, so any of its code that touches these
    // fields after unbind gets a NullPointerException.
    target.cbPayAlipay = null;
    target.cbPayWechat = null;
    target.tvAddressTip = null;
    target.tvAddressReceiveName = null;
    target.tvAddressPhone = null;
    target.tvAddressInfo = null;
    target.llAddressInfo = null;
    target.llGoodsList = null;
    target.etBillingRemark = null;
    target.cbNeedBilling = null;
    target.tvBillingType = null;
    target.llBillingType = null;
    target.etBillingName = null;
    target.llBillingName = null;
    target.etIdCard = null;
    target.llIdCard = null;
    target.etCompanyName = null;
    target.llCompanyName = null;
    target.etBillingNumber = null;
    target.llBillingNumber = null;
    target.etBillingAddressPhone = null;
    target.llBillingAddressPhone = null;
    target.etBillingBankInfo = null;
    target.llBillingBankInfo = null;
    target.llBillingInfo = null;
    target.rlExpressBilling = null;
    target.cbExpressBilling = null;
    target.tvCountMoney = null;
    target.tvExpressFee = null;
    target.tv_mitigate = null;
    target.btnPay = null;
    target.rlBottomBar = null;
    target.constraintLayout = null;

    // Removing each listener drops the anonymous class that captures target, then the view
    // reference itself is released.
    view8c1.setOnClickListener(null);
    view8c1 = null;
    viewa26.setOnClickListener(null);
    viewa26 = null;
    view7d7.setOnClickListener(null);
    view7d7 = null;
    viewa32.setOnClickListener(null);
    viewa32 = null;
    viewb46.setOnClickListener(null);
    viewb46 = null;
    viewc5b.setOnClickListener(null);
    viewc5b = null;
    view6ef.setOnClickListener(null);
    view6ef = null;
  }
}
