/*
 * Binds the reset-password screen's views into the fields of a ResetPwdActivity and wires click
 * handlers for the send-SMS and submit buttons. The two-argument constructor does all the lookups
 * against a root view. unbind later nulls those fields and detaches the listeners. The binding can
 * be unbound once; it must not be used again afterwards.
 */
package com.belvotia.app.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvotia.app.R;
import com.belvotia.app.widget.ClearEditText;
import com.belvotia.app.widget.SendSmsButton;

public class ResetPwdActivity_ViewBinding implements Unbinder {
  private ResetPwdActivity target;

  private View viewBtnSendSms;

  private View viewBtnSubmit;

  @UiThread
  public ResetPwdActivity_ViewBinding(ResetPwdActivity target) {
    // The activity form looks views up under the window's decor view, so it works once the
    // activity's layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPwdActivity_ViewBinding(final ResetPwdActivity target, View source) {
    this.target = target;

    // The quoted text only names the field in the failure message that is raised when the id is
    // missing or has the wrong type.
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etAccount'", ClearEditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", ClearEditText.class);
    target.llVerifyCode = Utils.findRequiredViewAsType(source, R.id.ll_verify_code, "field 'llVerifyCode'", LinearLayout.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", ClearEditText.class);
    // The button is fetched as a plain View first because it serves both as a field and as a click
    // target; the raw reference is kept so unbind can detach its listener.
    View view = Utils.findRequiredView(source, R.id.btn_send_sms, "field 'btnSendSms' and method 'sendSms'");
    target.btnSendSms = Utils.castView(view, R.id.btn_send_sms, "field 'btnSendSms'", SendSmsButton.class);
    viewBtnSendSms = view;
    // The click is wrapped in DebouncingOnClickListener so rapid repeat taps do not call sendSms
    // several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendSms(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'resetPwd'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetPwd(p0);
      }
    });
    target.tvSendSmsTip = Utils.findRequiredViewAsType(source, R.id.tv_send_sms_tip, "field 'tvSendSmsTip'", TextView.class);
    target.llPassword = Utils.findRequiredViewAsType(source, R.id.ll_password, "field 'llPassword'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPwdActivity target = this.target;
    // A second unbind throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccount = null;
    target.etPassword = null;
    target.llVerifyCode = null;
    target.etVerifyCode = null;
    target.btnSendSms = null;
    target.btnSubmit = null;
    target.tvSendSmsTip = null;
    target.llPassword = null;

    // Clearing the listeners drops the anonymous classes, which capture the activity, so the views
    // no longer reach it.
    viewBtnSendSms.setOnClickListener(null);
    viewBtnSendSms = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
  }
}
