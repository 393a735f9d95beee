/*
 * Settings screen that builds five rows in a SettingView. Each row is tagged with an int constant,
 * and OnClick switches on that tag to open a page, copy the hotline, run a timed cache-clear
 * dialog or check for a new version. On create it fetches the service phone from the server and
 * stores it as the hotline row's tip text, which the copy action later reads back. Logout wipes
 * the local database, the RongIM session and ACache, then opens the password login screen and
 * clears the other activities.
 */
package com.belvotia.app.activity.mine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvotia.app.R;
import com.belvotia.app.activity.LoginByPwdActivity;
import com.belvotia.app.base.ToolBarActivity;
import com.belvotia.app.callback.BaseCallback;
import com.belvotia.app.model.UpdateData;
import com.belvotia.app.utils.ACache;
import com.belvotia.app.utils.ActivityStack;
import com.belvotia.app.utils.CommonUtil;
import com.belvotia.app.utils.ToastUtil;
import com.belvotia.app.widget.setting.Margin;
import com.belvotia.app.widget.setting.SettingItem;
import com.belvotia.app.widget.setting.SettingView;
import com.pribevia.refreshlayout.util.DensityUtil;

import io.rong.imkit.RongIM;

import me.drakeet.materialdialog.DialogClickListener;
import me.drakeet.materialdialog.MaterialDialog;

/**
 * @Description: 设置页
 */
public class SettingActivity extends ToolBarActivity implements SettingView.SettingViewOnClickListener {

    /**
     * These values travel as row tags into SettingItem and come back through OnClick, so each must
     * stay distinct.
     */
    private static final int PRIVACY_POLICY = 0x01;//隐私政策
    private static final int CLEAR_CACHE = 0x02;//清除缓存
    private static final int CUSTOM_SERVICE = 0x03;//客服热线
    private static final int FEEDBACK = 0x04;//意见反馈
    private static final int APP_UPDATE = 0x05;//版本更新

    @BindView(R.id.setting_view)
    SettingView settingView;

    /**
     * Fetched once in onCreate and used only when the hotline row is tapped.
     */
    private ClipboardManager clipboardManager;//系统剪贴板管理器

    @Override
    public int getContentView() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        setDefaultBar("设置");

        // On-screen row order follows these calls, not the tag values. Every row gets the same
        // Margin built from 4dp converted to pixels and 1.
        settingView.addItem(new SettingItem(-1, "隐私策略", -1, true, new Margin(DensityUtil.dp2px(4F), 1), PRIVACY_POLICY))
                .addItem(new SettingItem(-1, "意见反馈", -1, true, new Margin(DensityUtil.dp2px(4F), 1), FEEDBACK))
                .addItem(new SettingItem(-1, "客服热线", -1, true, new Margin(DensityUtil.dp2px(4F), 1), CUSTOM_SERVICE))
                .addItem(new SettingItem(-1, "内存清理", -1, true, new Margin(DensityUtil.dp2px(4F), 1), CLEAR_CACHE))
                .addItem(new SettingItem(-1, "版本更新", -1, true, new Margin(DensityUtil.dp2px(4F), 1), APP_UPDATE));
        // Tip text is addressed by tag, so the rows must be added before this call.
        settingView.setTipText(APP_UPDATE, "当前版本 " + CommonUtil.getVersionName(this));
        settingView.setOnClickListener(this);
        // Runs after the rows exist because its success callback writes into the CUSTOM_SERVICE
        // row.
        getServicePhone();
    }

    private void getServicePhone() {
        showProgressDialog("获取客服热线中...");
        getApi().customerService(getDBHelper().getToken(), new BaseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                removeProgressDialog();
                // The server string is shown unchanged as the hotline tip, and that tip is what
                // the copy action reads later.
                settingView.setTipText(CUSTOM_SERVICE, data);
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
    public void OnClick(View view, int tagId) {
        switch (tagId) {
            case PRIVACY_POLICY://隐私政策
                launchByRightToLeftAnim(PrivatePolicyActivity.class);
                break;
            case FEEDBACK://意见反馈
                launchByRightToLeftAnim(FeedbackActivity.class);
                break;
            case CUSTOM_SERVICE://客服热线
                // Copies whatever tip the row holds at tap time, with no clip label. Until
                // getServicePhone succeeds, that is not a server number.
                clipboardManager.setPrimaryClip(ClipData.newPlainText(null, settingView.getTipText(CUSTOM_SERVICE)));
                ToastUtil.showMessage("客服热线复制成功");
                break;
            case CLEAR_CACHE://清除缓存
                showProgressDialog("清理缓存中...");
                // The Handler is created on the UI thread, so the runnable runs there after 5 *
                // 1000 = 5000 ms and then toasts and closes the progress dialog.
                new Handler().postDelayed(() -> {
                    ToastUtil.showMessage("清除成功");
                    removeProgressDialog();
                }, 5 * 1000);//模拟清理缓存耗时操作
                break;
            case APP_UPDATE://版本更新
                initVersion();
                break;
        }
    }

    @OnClick(R.id.tv_logout)
    void logout() {
        // Only the confirm button has a listener here. Cancel just follows showOkCancelDialog's
        // own handling.
        showOkCancelDialog("温馨提示", "确定要退出登录吗？", new DialogClickListener() {
            @Override
            public void onClick(MaterialDialog dialog) {
                dialog.dismiss();
                getDBHelper().deleteAll();
                RongIM.getInstance().logout();
                ACache.get(SettingActivity.this).clear();
                // Login is started before the stack call that exempts LoginByPwdActivity.class, so
                // the new login screen is already there when the others are popped.
                launchByHideToShowAnim(LoginByPwdActivity.class);
                ActivityStack.getInstance().popAllActivityExceptOne(LoginByPwdActivity.class);
            }
        });
    }

    /**
     * 更新版本
     */
    private void initVersion() {
        showProgressDialog("检测更新中...");
        getApi().validVersion(new BaseCallback<UpdateData>() {
            @Override
            public void onSuccess(UpdateData data) {
                super.onSuccess(data);
                // If the user left while the request was running, no dialog is shown on the
                // closing activity.
                if (isFinishing()) {
                    return;
                }
                removeProgressDialog();
                // A true result from isLastVersion for the server's appVersion opens the update
                // dialog. A false result or null data shows "已经是最新版本" instead.
                if (data != null && CommonUtil.isLastVersion(SettingActivity.this, data.appVersion)) {
                    // The text uses <br/> for line breaks, and the 更新内容 block is left out when
                    // versionInfo is empty. appname and appVersion are joined with no separator,
                    // so "X" and "2.0" give "最新版本：X2.02.0"-style text, that is "X2.0" after the
                    // label.
                    showOkCancelDialog("新版本提醒", new StringBuilder()
                            .append("最新版本：").append(data.appname).append(data.appVersion)
                            .append(TextUtils.isEmpty(data.versionInfo) ? "" : "<br/>更新内容：<br/>" + data.versionInfo)
                            .append("<br/>安装包大小：").append(data.byteStr)
                            .toString(), "更新", new DialogClickListener() {
                        @Override
                        public void onClick(MaterialDialog dialog) {
                            dialog.dismiss();
                            // Hands downloadUrl to whichever app handles ACTION_VIEW for that URI.
                            // Nothing is downloaded inside this app.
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

                } else {
                    ToastUtil.showMessage("已经是最新版本");
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                removeProgressDialog();
                ToastUtil.showMessage(msg);
            }
        });
    }
}
