/*
 * Gives every screen subclass a shared base. onCreate inflates the layout the subclass names,
 * binds its views, registers the activity on ActivityStack and starts push handling, and onDestroy
 * undoes the binding and the stack entry. Service objects are fetched from the application
 * instance on each call rather than held here. One material dialog, one edit dialog and one
 * progress dialog are tracked in fields, and each show replaces the one before. The launch helpers
 * pair every activity start with a fixed transition animation.
 */
package com.belvotia.app.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belvotia.app.R;
import com.belvotia.app.RiverVegetableApplication;
import com.belvotia.app.dialog.ProgressDialog;
import com.belvotia.app.helper.DbHelper;
import com.belvotia.app.helper.PreferenceHelper;
import com.belvotia.app.helper.ServerApi;
import com.belvotia.app.utils.ActivityStack;
import com.belvotia.app.utils.CommonUtil;
import com.pribevia.statelayout.StateLayout;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import me.drakeet.materialdialog.DialogClickListener;
import me.drakeet.materialdialog.EditDialogClickListener;
import me.drakeet.materialdialog.MaterialDialog;
import me.drakeet.materialdialog.MaterialEditDialog;

/**
 * 基类
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set to this activity in onCreate and null before that.
     */
    protected Context mContext;
    private Unbinder bind;
    /**
     * The most recent confirm-style dialog; every show method dismisses it before building a new
     * one, and removeProgressDialog dismisses it too.
     */
    private MaterialDialog materialDialog;
    private MaterialEditDialog materialEditDialog;
    /**
     * Non-null only while a dialog shown by showProgressDialog has not yet been removed.
     */
    public ProgressDialog progressDialog;
    /**
     * Starts true and is exposed through isFinishAnim and setFinishAnim.
     */
    private boolean finishAnim = true;
    private boolean isRefreshingToken;

    /**
     * When the network check fails it shows the no-network view on the given layout, but it still
     * returns the API, so the caller's request goes ahead either way.
     */
    public ServerApi getApi(StateLayout stateLayout) {
        if(!CommonUtil.isNetWorkAvailable(false)) {
            stateLayout.showNoNetworkView();
        }
        return ((RiverVegetableApplication) getApplication()).getServerApi();
    }

    public ServerApi getApi(){
        return ((RiverVegetableApplication) getApplication()).getServerApi();
    }

    public DbHelper getDBHelper() {
        return ((RiverVegetableApplication) getApplication()).getDBHelper();
    }

    public PreferenceHelper getPreferenceHelper() {
        return ((RiverVegetableApplication) getApplication()).getPreferenceHelper();
    }

    /**
     * The layout resource id that onCreate inflates; the list base classes return their own
     * layouts.
     */
    public abstract int getContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up the annotated
        // views in the inflated content.
        setContentView(getContentView());
        mContext = this;
        bind = ButterKnife.bind(this);
        // Paired with popActivity in onDestroy, so the stack holds this activity only between
        // creation and destruction.
        ActivityStack.pushActivity(this);
        PushAgent.getInstance(this).onAppStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding sets the bound view fields to null, which is why callbacks that may arrive
        // after destruction check a bound view for null first.
        bind.unbind();
        ActivityStack.popActivity(this);
    }

    /**
     * Does nothing once the activity is finishing. Otherwise it removes any earlier progress
     * dialog so the field tracks only one, then adds a non-cancelable dialog, setting the detail
     * text only when it is non-empty.
     */
    public void showProgressDialog(String detail) {
        if (isFinishing()) {
            return;
        }
        removeProgressDialog();
        progressDialog = new ProgressDialog();
        if (!TextUtils.isEmpty(detail)) {
            progressDialog.setDetail(detail);
        }
        progressDialog.setCancelable(false);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(progressDialog, null);
        // commitAllowingStateLoss lets the dialog be added even after the activity state has been
        // saved, where a plain commit would throw IllegalStateException.
        ft.commitAllowingStateLoss();
    }

    /**
     * Also dismisses the current material dialog, so ending a request this way closes any confirm
     * dialog on screen. The progress field is nulled, so a second call does nothing for it.
     */
    public void removeProgressDialog() {
        if (materialDialog != null) {
            materialDialog.dismiss();
        }
        if (progressDialog != null) {
            progressDialog.dismissAllowingStateLoss();
            progressDialog = null;
        }
    }

    /**
     * Uses fixed Chinese confirm and cancel labels; the cancel listener only dismisses the dialog.
     */
    public void showOkCancelDialog(String title, String message, DialogClickListener confirmClick) {
        if (materialDialog != null) {
            materialDialog.dismiss();
        }
        materialDialog = new MaterialDialog(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", confirmClick)
                .setNegativeButton("取消", new DialogClickListener() {
                    @Override
                    public void onClick(MaterialDialog dialog) {
                        dialog.dismiss();
                    }
                });
        materialDialog.show();
    }

    /**
     * Title and message are parsed with Html.fromHtml, so both may carry HTML markup; both button
     * labels and listeners come from the caller.
     */
    public void showOkCancelDialog(String title, String message, String confirmText, DialogClickListener confirmClick, String cancelText, DialogClickListener cancelClick) {
        if (materialDialog != null) {
            materialDialog.dismiss();
        }
        materialDialog = new MaterialDialog(this)
                .setTitle(Html.fromHtml(title))
                .setMessage(Html.fromHtml(message))
                .setPositiveButton(confirmText, confirmClick)
                .setNegativeButton(cancelText, cancelClick);
        materialDialog.show();
    }


    /**
     * Shows a title and two caller-defined buttons with no message body.
     */
    public void showTwoChoiceDialog(String title, String confirmText, DialogClickListener confirmClick, String cancelText, DialogClickListener cancelClick) {
        if (materialDialog != null) {
            materialDialog.dismiss();
        }
        materialDialog = new MaterialDialog(this)
                .setTitle(title)
                .setPositiveButton(confirmText, confirmClick)
                .setNegativeButton(cancelText, cancelClick);
        materialDialog.show();
    }

    /**
     * Has a single confirm button, and a tap outside does not close it.
     */
    public void showMustConfirmDialog(String title, String message, String confirmText, DialogClickListener confirmClick) {
        if (materialDialog != null) {
            materialDialog.dismiss();
        }
        materialDialog = new MaterialDialog(this)
                .setTitle(title)
                .setMessage(message)
                .setCanceledOnTouchOutside(false)
                .setPositiveButton(confirmText, confirmClick);
        materialDialog.show();
    }

    /**
     * 显示两个按钮的对话框，自己acitvity中实现监听器
     *
     * @param title
     * @param content
     * @param positiveText     正向按钮文字
     * @param positiveListener 正向按钮监听
     * @param negativeText     负向按钮文字
     * @param negativeListener 负向按钮监听
     */
    public void show2BtnDialog(String title, String content, String positiveText, DialogClickListener positiveListener, String negativeText, DialogClickListener negativeListener) {
        if (materialDialog != null) {
            materialDialog.dismiss();
        }

        // Unlike showMustConfirmDialog, a touch outside cancels this dialog.
        materialDialog = new MaterialDialog(this)
                .setTitle(title)
                .setMessage(content)
                .setNegativeButton(negativeText, negativeListener)
                .setPositiveButton(positiveText, positiveListener)
                .setCanceledOnTouchOutside(true);
        materialDialog.show();
    }

    /**
     * Uses its own field, so an open edit dialog is separate from the material dialog and is not
     * closed by removeProgressDialog. The negative button only dismisses, and the positive
     * listener receives both entered texts.
     */
    public void show2EditDialog(String title, String hintText1, String hintText2, EditDialogClickListener positiveListener) {
        if (materialEditDialog != null) {
            materialEditDialog.dismiss();
        }
        materialEditDialog = new MaterialEditDialog(this)
                .setTitle(title)
                .setEditHint1(hintText1)
                .setEditHint2(hintText2)
                .setNegativeButton("取消", new EditDialogClickListener() {
                    @Override
                    public void onClick(MaterialEditDialog dialog, String text1, String text2) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", positiveListener)
                .setCanceledOnTouchOutside(true);
        materialEditDialog.show();
    }

    /**
     * Each launch helper calls overridePendingTransition right after starting the activity, so the
     * named enter and exit animations replace the default for that transition. Here that is a fade
     * over a held screen; the launchByRightToLeft helpers slide in from the right.
     */
    public void launchByHideToShowAnim(Class c) {
        startActivity(new Intent(this, c));
        overridePendingTransition(R.anim.fade, R.anim.hold);
    }

    public void launchByHideToShowAnim(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.fade, R.anim.hold);
    }

    /**
     * Same fade transition, but the started activity's result comes back through onActivityResult
     * with the given request code.
     */
    public void launchByHideToShowAnimByResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.fade, R.anim.hold);
    }

    public void launchByRightToLeftAnim(Class c) {
        startActivity(new Intent(this, c));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public void launchByRightToLeftAnim(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public void launchByRightToLeftAnimByResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public void launchByRightToLeftAnimByResult(Class clazz, int requestCode) {
        startActivityForResult(new Intent(this, clazz), requestCode);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Starts true; this class only stores and returns the flag.
     */
    public boolean isFinishAnim() {
        return finishAnim;
    }

    public void setFinishAnim(boolean finishAnim) {
        this.finishAnim = finishAnim;
    }

}
