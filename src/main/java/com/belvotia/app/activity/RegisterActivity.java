/*
 * Runs a two-step phone sign-up on one screen: the first step collects phone, SMS code and invite
 * code, the second only the password. needVerify records which step is showing, and the toolbar
 * back button steps back before it closes the screen. A successful code request stores its number
 * in sendPhone, and submitting checks the phone still matches it before calling register. A
 * successful register leads straight into login, then a user-info fetch with the returned token, a
 * database insert and a jump to MainActivity. Meanwhile location permission and updates fill
 * locality, and onCreate reads a device id; both are sent with the register request.
 */
package com.belvotia.app.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
import com.belvotia.app.R;
import com.belvotia.app.activity.mine.PrivatePolicyActivity;
import com.belvotia.app.base.ToolBarActivity;
import com.belvotia.app.callback.BaseCallback;
import com.belvotia.app.database.User;
import com.belvotia.app.model.LoginData;
import com.belvotia.app.utils.LocationUtils;
import com.belvotia.app.utils.MatchUtil;
import com.belvotia.app.utils.StatusBarUtil;
import com.belvotia.app.utils.ToastUtil;
import com.belvotia.app.widget.ClearEditText;
import com.belvotia.app.widget.SendSmsButton;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

public class RegisterActivity extends ToolBarActivity {

    @BindView(R.id.et_phone)
    ClearEditText etAccount;
    @BindView(R.id.et_password)
    ClearEditText etPassword;
    @BindView(R.id.et_input_invite_code)
    ClearEditText et_input_invite_code;
    @BindView(R.id.ll_verify_code)
    LinearLayout llVerifyCode;
    @BindView(R.id.et_verify_code)
    ClearEditText etVerifyCode;
    @BindView(R.id.btn_send_sms)
    SendSmsButton btnSendSms;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.tv_tip)
    TextView tvTip;

    /**
     * Stays empty until a location update arrives, so registration goes out with an empty locality
     * when permission is denied or no fix has come in.
     */
    private String locality = "";
    private String imei = "";
    /**
     * Read once in onCreate and passed to register as the device identifier.
     */
    private String uniqueDeviceId = "";
    /**
     * Starts empty, so submitting without a successful code request fails the number-match check
     * in validSmsLogin.
     */
    private String sendPhone = "";
    /**
     * False while the phone and code step shows, true while the password step shows; goVerifyLogin
     * and the toolbar back handler change it together with the field visibility.
     */
    private boolean needVerify = false;
    /**
     * Both location permissions are asked for together by requestPermission.
     */
    String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,};

    /**
     * Only a number MatchUtil accepts triggers a request, sent with type 0. The button starts its
     * countdown with initTime(90) only after the server confirms; on error only the message is
     * shown and the button stays usable.
     */
    @OnClick(R.id.btn_send_sms)
    public void sendSms(View v) {
        if (MatchUtil.matchPhone(etAccount.getText().toString())) {
            showProgressDialog("获取验证码中...");
            final String phone = etAccount.getText().toString();
            getApi().getVerifyCode(0, phone, new BaseCallback<Void>() {
                @Override
                public void onSuccess(Void data) {
                    super.onSuccess(data);
                    removeProgressDialog();
                    ToastUtil.showMessage("发送成功");
                    // The number the request was sent with, not the field as it stands when the
                    // reply arrives.
                    sendPhone = phone;
                    btnSendSms.initTime(90);
                }

                @Override
                public void onError(int code, String msg) {
                    super.onError(code, msg);
                    removeProgressDialog();
                    ToastUtil.showMessage(msg);
                }
            });
        } else {
            ToastUtil.showMessage("手机号格式有误");
        }
    }

    /**
     * The first press only switches to the password step, with no checks and no server call. The
     * button is enabled only by textWatcher, so reaching this needs an 11-character phone and a
     * 4-character code. The second press runs the full validation and registration.
     */
    @OnClick(R.id.btn_submit)
    void goVerifyLogin() {
        if (!needVerify) {
            etAccount.setVisibility(View.GONE);
            llVerifyCode.setVisibility(View.GONE);
            et_input_invite_code.setVisibility(View.GONE);
            etPassword.setVisibility(View.VISIBLE);
            needVerify = true;
            btnSubmit.setText("完成");
        } else {
            validSmsLogin();
        }
    }

    @OnClick(R.id.tv_tip)
    void showTip() {
        launchByRightToLeftAnim(PrivatePolicyActivity.class);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_register;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor(this, 0xFF000000);
        // Started here so location updates can fill locality while the user is still typing.
        getLocation();
        // In the password step, back returns to the first step and resets the SMS button; only in
        // the first step does it close the screen, with a left-to-right slide.
        setDefaultBar("注册", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (needVerify) {
                    etAccount.setVisibility(View.VISIBLE);
                    llVerifyCode.setVisibility(View.VISIBLE);
                    et_input_invite_code.setVisibility(View.VISIBLE);
                    etPassword.setVisibility(View.GONE);
                    btnSendSms.reset();
                    btnSubmit.setText("下一步");
                    needVerify = false;
                } else {
                    finish();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                }
            }
        });
        tvTip.setText(Html.fromHtml(getString(R.string.label_account_tip)));
        // Prefills the stored account. The listeners are added after this, so the prefill does not
        // run textWatcher, and the submit button keeps its layout state until the next edit.
        etAccount.setText(getPreferenceHelper().getAccount());
        etAccount.addTextChangedListener(textWatcher);
        etVerifyCode.addTextChangedListener(textWatcher);
        uniqueDeviceId = DeviceUtils.getUniqueDeviceId();
        Log.d("mylog", "onCreate: ====" + uniqueDeviceId);
    }

    /**
     * On grant it calls getLocation again, which now passes the permission check; a denial is
     * ignored, leaving locality empty.
     */
    private void requestPermission() {
        AndPermission.with(this)
                .runtime()
                .permission(LOCATION)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        getLocation();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                    }
                })
                .start();
    }

    /**
     * Below Android 6.0 permissions are granted at install, so that branch skips the runtime
     * check. Both branches then do the same: with location enabled, register for updates;
     * otherwise open the GPS settings if GPS is off, without registering.
     */
    private void getLocation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Asks for permissions only when neither location permission is granted; if either
            // is, it goes on to read the location.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermission();
                // Stops here; the granted callback re-enters this method.
                return;
            } else {
                Boolean isLocationEnable = LocationUtils.isLocationEnabled();
                if (isLocationEnable) {
                    LocationUtils.register(MIN_TIME, MIN_DISTANCE, locationChangeListener);
                } else {
                    boolean isGpsEnable = LocationUtils.isGpsEnabled();
                    if (!isGpsEnable) {
                        LocationUtils.openGpsSettings();
                    }
                }
            }
        } else {
            Boolean isLocationEnable = LocationUtils.isLocationEnabled();
            if (isLocationEnable) {
                LocationUtils.register(MIN_TIME, MIN_DISTANCE, locationChangeListener);
            } else {
                boolean isGpsEnable = LocationUtils.isGpsEnabled();
                if (!isGpsEnable) {
                    LocationUtils.openGpsSettings();
                }
            }
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast: phone present, phone format,
     * code present, password present, phone equal to sendPhone. Example: a code sent to one
     * number, then back to step one, an edit of the phone and Next again fails the last check,
     * because going back does not clear sendPhone.
     */
    private void validSmsLogin() {
        // 验证
        if (TextUtils.isEmpty(etAccount.getText())) {
            ToastUtil.showMessage("请输入手机号");
            return;
        }
        String account = etAccount.getText().toString();
        if (!MatchUtil.matchPhone(account)) {
            ToastUtil.showMessage("请输入正确的手机号码");
            return;
        }
        if (TextUtils.isEmpty(etVerifyCode.getText().toString())) {
            ToastUtil.showMessage("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(etPassword.getText())) {
            ToastUtil.showMessage("请输入密码");
            return;
        }
        if (!TextUtils.equals(etAccount.getText().toString(), sendPhone)) {
            ToastUtil.showMessage("获取验证码手机与当前输入不一致");
            return;
        }
        // Requests an IPv4 address and turns null or empty into an empty string, so the request
        // never carries null.
        String ip = NetworkUtils.getIPAddress(true);
        if (StringUtils.isEmpty(ip)) {
            ip = "";
        }
        showProgressDialog("注册中...");
        // Argument order is phone, password, code, invite code, locality, device id, IP; nothing
        // here checks the invite code, so it may be empty.
        getApi().register(
                etAccount.getText().toString(),
                etPassword.getText().toString(),
                etVerifyCode.getText().toString(),
                et_input_invite_code.getText().toString(),
                locality,
                uniqueDeviceId,
                ip,
                new BaseCallback<Void>() {
                    @Override
                    public void onSuccess(Void data) {
                        super.onSuccess(data);
                        removeProgressDialog();
                        ToastUtil.showMessage("注册成功");
                        // Registering does not sign in; login() reuses the phone and password
                        // still in the fields.
                        login();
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
     * Chains two requests: login returns the tokens, then getUserInfo is called with the access
     * token. The refresh token and its expiry come from the login reply and are set on the User
     * before it is stored, so the stored row holds both replies.
     */
    private void login() {
        showProgressDialog("登录中...");
        getApi().login(etAccount.getText().toString(), etPassword.getText().toString(),
                new BaseCallback<LoginData>() {
                    @Override
                    public void onSuccess(LoginData loginData) {
                        super.onSuccess(loginData);
                        getApi().getUserInfo(loginData.getToken(), new BaseCallback<User>() {
                            @Override
                            public void onSuccess(User data) {
                                super.onSuccess(data);
                                data.setToken(loginData.getToken());
                                data.setRefreshToken(loginData.getRefresh_token());
                                data.setRefreshTokenExpiresTime(loginData.getRefresh_expire());
                                getDBHelper().inertUser(data);
                                launchByHideToShowAnim(MainActivity.class);
                                finish();
                            }

                            @Override
                            public void onError(int code, String msg) {
                                super.onError(code, msg);
                                removeProgressDialog();
                                // When the profile fetch fails after a successful login, every
                                // stored user is cleared before the error is shown.
                                getDBHelper().deleteAll();
                                ToastUtil.showMessage(msg);
                            }
                        });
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
     * Only onLocationChanged does work: each update overwrites locality with the place
     * LocationUtils derives from the coordinates, so the latest fix is the one sent.
     */
    private LocationUtils.OnLocationChangeListener locationChangeListener = new LocationUtils.OnLocationChangeListener() {
        @Override
        public void getLastKnownLocation(Location location) {
            Log.d("mylog", "getLastKnownLocation: ");
        }

        @Override
        public void onLocationChanged(Location location) {
            double lat = location.getLatitude();
            double lng = location.getLongitude();
            locality = LocationUtils.getLocality(lat, lng);
            Log.d("mylog", "onLocationChanged:locality== " + locality);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            Log.d("mylog", "onStatusChanged: ");
        }
    };

    /**
     * Both are zero, so updates are requested with no minimum interval or distance between them.
     */
    private static final float MIN_DISTANCE = 0;
    private static final long MIN_TIME = 0;

    @Override
    protected void onDestroy() {
        // Stops the updates registered in getLocation before the activity is torn down.
        LocationUtils.unregister();
        super.onDestroy();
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
            // Counts characters, not valid digits: the button enables for exactly 11 in the phone
            // and 4 in the code. The password field is not watched, so it never affects this.
            if (etAccount.length() == 11 && etVerifyCode.length() == 4) {
                btnSubmit.setEnabled(true);
            } else {
                btnSubmit.setEnabled(false);
            }
        }
    };

}
