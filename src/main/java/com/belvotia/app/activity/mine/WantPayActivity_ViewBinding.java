/*
 * Looks up the views of a payment form in the activity's window, stores them in fields of the
 * given WantPayActivity, and wires click handlers on six of them. Four views (billing type,
 * address row, address tip, submit button) all send clicks to onViewClicked, and the Alipay and
 * WeChat rows send clicks to choosePayType. The constructor must run after the layout is set, and
 * unbind must run at most once afterwards. unbind clears every field it filled and removes every
 * listener it attached.
 */
package com.belvotia.app.activity.mine;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvotia.app.R;

public class WantPayActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only between construction and unbind; null means the bindings were already
   * cleared.
   */
  private WantPayActivity target;

  /**
   * Raw references to the views that got listeners, kept here so unbind can detach the listeners
   * even after the matching target fields are nulled.
   */
  private View tvBillingTypeView;
  private View llAddressInfoView;
  private View btnSubmitView;
  private View tvAddressTipView;
  private View llAlipayView;
  private View llWechatView;

  @UiThread
  public WantPayActivity_ViewBinding(WantPayActivity target) {
    // Uses the window's decor view as the search root, so lookups cover the whole window; the
    // content view must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WantPayActivity_ViewBinding(final WantPayActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener, so one uncast reference
    // can be stored and wired.
    View view;
    // Each required lookup finds the view by id and casts it to the given class. The quoted text
    // names the field in the exception thrown if the id is absent or the type does not match.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etFee = Utils.findRequiredViewAsType(source, R.id.et_fee, "field 'etFee'", EditText.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.llInputInfo = Utils.findRequiredViewAsType(source, R.id.ll_input_info, "field 'llInputInfo'", LinearLayout.class);
    target.llBillingAllInfo = Utils.findRequiredViewAsType(source, R.id.ll_billing_all_info, "field 'llBillingAllInfo'", LinearLayout.class);
    target.cbBilling = Utils.findRequiredViewAsType(source, R.id.cb_billing, "field 'cbBilling'", CheckBox.class);
    // Split into a find and then a cast, unlike the plain lookups above, because the same view is
    // also kept in tvBillingTypeView and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_billing_type, "field 'tvBillingType' and method 'onViewClicked'");
    target.tvBillingType = Utils.castView(view, R.id.tv_billing_type, "field 'tvBillingType'", TextView.class);
    tvBillingTypeView = view;
    // The debouncing listener ignores further clicks that arrive before the pending one is
    // handled, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every view wired to onViewClicked passes itself as p0, so that method must tell the four
        // sources apart by the view it receives.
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
    target.etBillingRemark = Utils.findRequiredViewAsType(source, R.id.et_billing_remark, "field 'etBillingRemark'", EditText.class);
    target.llBillingInfo = Utils.findRequiredViewAsType(source, R.id.ll_billing_info, "field 'llBillingInfo'", LinearLayout.class);
    target.rlExpressBilling = Utils.findRequiredViewAsType(source, R.id.rl_express_billing, "field 'rlExpressBilling'", RelativeLayout.class);
    target.cbExpressBilling = Utils.findRequiredViewAsType(source, R.id.cb_express_billing, "field 'cbExpressBilling'", CheckBox.class);
    target.tvAddressReceiveName = Utils.findRequiredViewAsType(source, R.id.tv_address_receive_name, "field 'tvAddressReceiveName'", TextView.class);
    target.tvAddressPhone = Utils.findRequiredViewAsType(source, R.id.tv_address_phone, "field 'tvAddressPhone'", TextView.class);
    target.tvAddressInfo = Utils.findRequiredViewAsType(source, R.id.tv_address_info, "field 'tvAddressInfo'", TextView.class);
    // The address row is the second of the four sources routed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_address_info, "field 'llAddressInfo' and method 'onViewClicked'");
    target.llAddressInfo = Utils.castView(view, R.id.ll_address_info, "field 'llAddressInfo'", LinearLayout.class);
    llAddressInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
    // The submit button is bound as a TextView, so only TextView members are available through
    // btnSubmit.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These radio buttons get no listener here; a payment choice reaches the activity only through
    // clicks on the ll_alipay and ll_wechat rows bound below.
    target.cbPayAlipay = Utils.findRequiredViewAsType(source, R.id.cb_pay_alipay, "field 'cbPayAlipay'", RadioButton.class);
    target.cbPayWechat = Utils.findRequiredViewAsType(source, R.id.cb_pay_wechat, "field 'cbPayWechat'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.tv_address_tip, "field 'tvAddressTip' and method 'onViewClicked'");
    target.tvAddressTip = Utils.castView(view, R.id.tv_address_tip, "field 'tvAddressTip'", TextView.class);
    tvAddressTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both payment rows share choosePayType, which receives the clicked row as its argument.
    view = Utils.findRequiredView(source, R.id.ll_alipay, "field 'llAlipay' and method 'choosePayType'");
    target.llAlipay = Utils.castView(view, R.id.ll_alipay, "field 'llAlipay'", LinearLayout.class);
    llAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choosePayType(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wechat, "field 'llWechat' and method 'choosePayType'");
    target.llWechat = Utils.castView(view, R.id.ll_wechat, "field 'llWechat'", LinearLayout.class);
    llWechatView = view;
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
    // The field is copied to a local and then nulled before any other work, so a second call to
    // unbind finds null and throws.
    WantPayActivity target = this.target;
    // Guards against double unbinding; without it the listener views below would already be null
    // and fail with a NullPointerException instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views. Activity code that reads
    // these fields after unbind gets null.
    target.etName = null;
    target.etPhone = null;
    target.etFee = null;
    target.etRemark = null;
    target.llInputInfo = null;
    target.llBillingAllInfo = null;
    target.cbBilling = null;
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
    target.etBillingRemark = null;
    target.llBillingInfo = null;
    target.rlExpressBilling = null;
    target.cbExpressBilling = null;
    target.tvAddressReceiveName = null;
    target.tvAddressPhone = null;
    target.tvAddressInfo = null;
    target.llAddressInfo = null;
    target.tvFee = null;
    target.btnSubmit = null;
    target.cbPayAlipay = null;
    target.cbPayWechat = null;
    target.tvAddressTip = null;
    target.llAlipay = null;
    target.llWechat = null;

    // Listeners are removed through the saved views because the target fields are already null.
    // Clearing them also drops the anonymous listeners that capture the activity, so a view that
    // outlives it cannot call back into it.
    tvBillingTypeView.setOnClickListener(null);
    tvBillingTypeView = null;
    llAddressInfoView.setOnClickListener(null);
    llAddressInfoView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    tvAddressTipView.setOnClickListener(null);
    tvAddressTipView = null;
    llAlipayView.setOnClickListener(null);
    llAlipayView = null;
    llWechatView.setOnClickListener(null);
    llWechatView = null;
  }
}
