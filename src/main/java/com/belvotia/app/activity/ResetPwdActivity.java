/*
 * Resets a password in two steps on one screen: first the phone number is confirmed and shown
 * masked, then the SMS code and new-password fields appear. confirmPhone records the step, and the
 * toolbar back button steps back, clearing code and password, before it would close the screen.
 * Submitting checks format, code, password length and that the phone matches sendPhone, then calls
 * resetPassword; success leaves the screen.
 */
package com.belvotia.app.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvotia.app.R;
import com.belvotia.app.base.ToolBarActivity;
import com.belvotia.app.callback.BaseCallback;
import com.belvotia.app.utils.MatchUtil;
import com.belvotia.app.utils.ToastUtil;
import com.belvotia.app.widget.ClearEditText;
import com.belvotia.app.widget.SendSmsButton;

public class ResetPwdActivity extends ToolBarActivity {

    @BindView(R.id.et_phone)
    ClearEditText etAccount;
    @BindView(R.id.ll_verify_code)
    LinearLayout llVerifyCode;
    @BindView(R.id.et_verify_code)
    ClearEditText etVerifyCode;
    @BindView(R.id.btn_send_sms)
    SendSmsButton btnSendSms;
    @BindView(R.id.tv_send_sms_tip)
    TextView tvSendSmsTip;
    @BindView(R.id.ll_password)
    LinearLayout llPassword;
    @BindView(R.id.et_password)
    ClearEditText etPassword;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;

    /**
     * False on the phone step, true on the code and password step.
     */
    private boolean confirmPhone = false;
    /**
     * Set both when the phone is confirmed and when a code is sent; validResetPwd compares the
     * current phone with it.
     */
    private String sendPhone;

    @OnClick(R.id.btn_send_sms)
    public void sendSms(View v) {
        if (!MatchUtil.matchPhone(etAccount.getText().toString())) {
            ToastUtil.showMessage("请输入正确的手机号码");
            return;
        }
        // Sends type 1, where registration sends 0; on success the number is read from the field
        // again when the reply arrives.
        getApi().getVerifyCode(1, etAccount.getText().toString(), new BaseCallback() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                removeProgressDialog();
                ToastUtil.showMessage("发送成功");
                sendPhone = etAccount.getText().toString();
                btnSendSms.initTime(90);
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
     * The first press with a valid number moves to the second step without a server call; later
     * presses validate and submit.
     */
    @OnClick(R.id.btn_submit)
    public void resetPwd(View v) {
        if (!confirmPhone) {
            if (MatchUtil.matchPhone(etAccount.getText().toString())) {
                sendPhone = etAccount.getText().toString();
                confirmPhone = true;
                etAccount.setVisibility(View.GONE);
                llVerifyCode.setVisibility(View.VISIBLE);
                llPassword.setVisibility(View.VISIBLE);
                // Keeps the first three characters and everything from index 9, so 12345678901
                // becomes 123******01; substring(9) needs at least nine characters.
                String scerifyPhone = sendPhone.substring(0, 3) + "******" + sendPhone.substring(9);
                tvSendSmsTip.setText(Html.fromHtml(String.format(getString(R.string.label_send_sms_tip, scerifyPhone))));
                btnSubmit.setText("完成");
            } else {
                ToastUtil.showMessage("手机号不合法");
            }
        } else {
            validResetPwd();
        }
    }

    /**
     * Checks stop at the first failure with a toast: phone format, code present, password of at
     * least 6 characters, phone equal to sendPhone.
     */
    private void validResetPwd() {
        if (!MatchUtil.matchPhone(etAccount.getText().toString())) {
            ToastUtil.showMessage("请输入正确的手机号码");
            return;
        }
        if (TextUtils.isEmpty(etVerifyCode.getText().toString())) {
            ToastUtil.showMessage("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(etPassword.getText().toString()) || etPassword.length() < 6) {
            ToastUtil.showMessage("请输入正确的密码");
            return;
        }
        if (TextUtils.isEmpty(etPassword.getText().toString())) {
            ToastUtil.showMessage("请输入密码");
            return;
        }
        if (!TextUtils.equals(etAccount.getText().toString(), sendPhone)) {
            ToastUtil.showMessage("获取验证码手机与当前输入不一致");
            return;
        }
        showProgressDialog("提交数据中...");
        getApi().resetPassword(etAccount.getText().toString(), etPassword.getText().toString(),
                etVerifyCode.getText().toString(), new BaseCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        super.onSuccess(o);
                        removeProgressDialog();
                        ToastUtil.showMessage("重置密码成功");
                        // Returns to the previous screen once the server accepts the reset.
                        onBackPressed();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        removeProgressDialog();
                        ToastUtil.showMessage(msg);
                    }
                });

    }

    @Override
    public int getContentView() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setDefaultBar("忘记密码", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the code and password and resetting the SMS button means the second
                // step starts empty when reached again.
                if (confirmPhone) {
                    confirmPhone = false;
                    etAccount.setVisibility(View.VISIBLE);
                    etVerifyCode.setText("");
                    llVerifyCode.setVisibility(View.GONE);
                    etPassword.setText("");
                    llPassword.setVisibility(View.GONE);
                    btnSendSms.reset();
                    btnSubmit.setText("下一步");
                } else {
                    finish();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                }
            }
        });
        etPassword.setHint(Html.fromHtml(getString(R.string.hint_input_password)));
        // All three fields feed the watcher, but only the phone format decides whether submit is
        // enabled.
        etAccount.addTextChangedListener(textWatcher);
        etPassword.addTextChangedListener(textWatcher);
        etVerifyCode.addTextChangedListener(textWatcher);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every edit in any watched field, so an invalid phone disables submit even
            // during the second step.
            if (MatchUtil.matchPhone(etAccount.getText().toString())) {
                btnSubmit.setEnabled(true);
            } else {
                btnSubmit.setEnabled(false);
            }
        }
    };

}
