/*
 * Password login screen. In onCreate, a user already stored in the local database sends the
 * activity straight to MainActivity. Otherwise it requests runtime permissions and checks the
 * server for a newer app version. A shared text watcher enables the login button only for a
 * phone-pattern account and a password of at least six characters. Login chains two calls: the
 * login response's token fetches the user profile, and the profile, together with the token data,
 * is saved before MainActivity opens. If permissions are denied, a dialog leads to the app's
 * system settings, and on return the permissions are requested again.
 */
package com.belvotia.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvotia.app.R;
import com.belvotia.app.activity.mine.PrivatePolicyActivity;
import com.belvotia.app.base.ToolBarActivity;
import com.belvotia.app.callback.BaseCallback;
import com.belvotia.app.database.User;
import com.belvotia.app.model.LoginData;
import com.belvotia.app.model.UpdateData;
import com.belvotia.app.utils.CommonUtil;
import com.belvotia.app.utils.MatchUtil;
import com.belvotia.app.utils.SPUtils;
import com.belvotia.app.utils.StatusBarUtil;
import com.belvotia.app.utils.ToastUtil;
import com.belvotia.app.widget.ClearEditText;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.util.List;

import me.drakeet.materialdialog.DialogClickListener;
import me.drakeet.materialdialog.MaterialDialog;

public class LoginByPwdActivity extends ToolBarActivity {


    /**
     * Filled in by LoginByPwdActivity_ViewBinding from the et_phone view, so the field name and
     * the id differ on purpose.
     */
    @BindView(R.id.et_phone)
    ClearEditText etAccount;
    @BindView(R.id.et_password)
    ClearEditText etPassword;
    @BindView(R.id.ll_password)
    LinearLayout llPassword;

    @BindView(R.id.btn_login)
    TextView btnLogin;

    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;


    @BindView(R.id.tv_tip)
    TextView tvTip;


    @Override
    public int getContentView() {
        return R.layout.activity_pwd_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor(this, Color.BLACK);
        setTitle("登录");
        // Both fields share one watcher, so an edit in either one re-checks the pair and updates
        // the login button.
        etAccount.addTextChangedListener(textWatcher);
        etPassword.addTextChangedListener(textWatcher);
        tvTip.setText(Html.fromHtml(getString(R.string.label_account_tip)));
        // A stored user counts as logged in, so this screen finishes at once and skips both the
        // permission request and the version check.
        if (getDBHelper().getUser() != null) {
            launchByHideToShowAnim(MainActivity.class);
            finish();
        } else {
            requestPermission();
            initVersion();
        }
    }


    private void initVersion() {
        // The callback runs after the network reply, so the isFinishing check keeps a dialog from
        // opening on an activity that is already closing.
        getApi().validVersion(new BaseCallback<UpdateData>() {
            @Override
            public void onSuccess(final UpdateData data) {
                super.onSuccess(data);
                if (!isFinishing() && data != null) {
                    // The dialog is shown only when isLastVersion returns true for the server's
                    // appVersion; any other result leaves the screen as is.
                    boolean left = CommonUtil.isLastVersion(LoginByPwdActivity.this, data.appVersion);
                    if (left) {
                        // The message uses <br/> breaks because the dialog text is built as HTML,
                        // and the update-notes line is added only when versionInfo is non-empty.
                        showOkCancelDialog("新版本提醒", "当前版本：" + CommonUtil.getVersionCode(LoginByPwdActivity.this) + "<br/>" + "最新版本：" + data.appname + data.appVersion + (TextUtils.isEmpty(data.versionInfo) ? "" : ("<br/>更新内容：<br/>" + data.versionInfo)) + "<br/>安装包大小：" + data.byteStr, "更新", new DialogClickListener() {
                            @Override
                            public void onClick(MaterialDialog dialog) {
                                dialog.dismiss();
                                // The download URL is opened with ACTION_VIEW, so whichever app
                                // handles that URI, such as a browser, performs the download.
                                Uri uri = Uri.parse(data.downloadUrl);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                            }
                        }, "暂时忽略", new DialogClickListener() {
                            @Override
                            public void onClick(MaterialDialog materialDialog) {
                                materialDialog.dismiss();
                            }
                        });
                    }
                }
            }
        });
    }

    private void requestPermission() {
        // Asks for the storage, camera and location groups in one request; a grant needs no
        // action, while a denial goes to toSetting.
        AndPermission.with(this)
                .runtime()
                .permission(Permission.Group.STORAGE, Permission.Group.CAMERA, Permission.Group.LOCATION)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        toSetting();
                    }
                })
                .start();
    }

    private void toSetting() {
        // Uses a single-button must-confirm dialog, so the user's only way out is the settings
        // page.
        showMustConfirmDialog("温馨提示", "您拒绝了" + getString(R.string.cjapp_name) + "的权限，请将权限授予以便您的使用\n请点击权限->勾选\"相机\",\"存储空间\"为允许。", "去设置", new DialogClickListener() {
            @Override
            public void onClick(MaterialDialog dialog) {
                toSettingPermissions();
                dialog.dismiss();
            }
        });
    }

    public void toSettingPermissions() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        // Opened for a result so that onActivityResult runs when the user comes back from
        // settings.
        startActivityForResult(intent, 101);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // With a matching account, a five-character password leaves the button disabled;
            // typing a sixth character enables it.
            if (MatchUtil.matchPhone(etAccount.getText().toString()) && etPassword.length() >= 6) {
                btnLogin.setEnabled(true);
            } else {
                btnLogin.setEnabled(false);
            }
        }
    };


    @OnClick(R.id.btn_register)
    public void goToRegister(View view) {
        // Finishes first, so pressing back on the register screen does not return here; the
        // forgot-password path keeps this screen on the stack.
        finish();
        launchByRightToLeftAnim(RegisterActivity.class);
    }

    @OnClick(R.id.tv_forget_pwd)
    public void forgetPwd(View v) {
        launchByRightToLeftAnim(ResetPwdActivity.class);
    }

    @OnClick(R.id.btn_login)
    public void login(View view) {
        login();
    }

    @OnClick(R.id.tv_tip)
    void showTip() {
        launchByRightToLeftAnim(PrivatePolicyActivity.class);
    }

    private void login() {
        // Re-checks the input even though the watcher already gates the button; here the account
        // only needs exactly 11 characters, not a full pattern match.
        if (etAccount.length() != 11) {
            ToastUtil.showMessage("请输入正确的手机号");
            return;
        }
        if (etPassword.length() < 6) {
            ToastUtil.showMessage("请输入正确的密码");
            return;
        }
        // The progress dialog is removed only in the error callbacks; on success it goes away when
        // the activity finishes.
        showProgressDialog("登录中...");
        getApi().login(etAccount.getText().toString(), etPassword.getText().toString(), new BaseCallback<LoginData>() {
                    @Override
                    public void onSuccess(final LoginData data) {
                        super.onSuccess(data);
                        // The token from the first response authorizes the profile request, and
                        // data is kept final so the inner callback can still read the token
                        // fields.
                        getApi().getUserInfo(data.getToken(), new BaseCallback<User>() {
                            @Override
                            public void onSuccess(User meInfo) {
                                super.onSuccess(meInfo);
                                // The profile from the server does not carry the session, so the
                                // token, refresh token and its expiry are copied in from the login
                                // response before storage.
                                meInfo.setToken(data.getToken());
                                meInfo.setRefreshToken(data.getRefresh_token());
                                meInfo.setRefreshTokenExpiresTime(data.getRefresh_expire());
                                SPUtils.put("loginToken", data.getToken());
                                // Storing the user is what makes the next onCreate skip this
                                // screen.
                                getDBHelper().inertUser(meInfo);
                                launchByHideToShowAnim(MainActivity.class);
                                finish();
                            }

                            @Override
                            public void onError(int errCode, String errMsg) {
                                super.onError(errCode, errMsg);
                                removeProgressDialog();
                                // A failed profile request clears the database, so no partial user
                                // can make a later launch skip login.
                                getDBHelper().deleteAll();
                                ToastUtil.showMessage(errMsg);

                            }
                        });
                    }

                    @Override
                    public void onError(int errCode, String errMsg) {
                        super.onError(errCode, errMsg);
                        removeProgressDialog();
                        ToastUtil.showMessage(errMsg);

                    }
                }
        );
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any result, including the return from settings with request code 101, so a
        // repeated denial shows the settings dialog again.
        requestPermission();
    }
}
