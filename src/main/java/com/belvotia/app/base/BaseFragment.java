/*
 * Base fragment that gives subclasses the application's server API, database helper and preference
 * helper, and forwards loading and confirmation dialogs to the host BaseActivity. mActivity is set
 * in onAttach and cleared in onDestroy, so every dialog helper works only between those two
 * points. The getApi overload that takes a StateLayout also shows the no-network view when the
 * network check fails, but it still returns the API.
 */
package com.belvotia.app.base;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.belvotia.app.RiverVegetableApplication;
import com.belvotia.app.helper.DbHelper;
import com.belvotia.app.helper.PreferenceHelper;
import com.belvotia.app.helper.ServerApi;
import com.belvotia.app.utils.CommonUtil;
import com.pribevia.statelayout.StateLayout;

import me.drakeet.materialdialog.DialogClickListener;

public abstract class BaseFragment extends Fragment {

    /**
     * Host activity cast in onAttach. It is public so subclasses can use it as a Context;
     * BaseAllListFragment builds its empty refresh layout with it.
     */
    public BaseActivity mActivity;

    /**
     * 返回一个ServerApi对象
     *
     * @return
     */
    public ServerApi getApi() {
        // getActivity() is null when the fragment is detached, so this throws NullPointerException
        // outside the attached period.
        return ((RiverVegetableApplication) getActivity().getApplication()).getServerApi();
    }

    /**
     * 返回一个ServerApi对象
     *
     * @param stateLayout 网络错误展示view
     * @return
     */
    public ServerApi getApi(StateLayout stateLayout) {
        // A failed check only shows the no-network view. The API is still returned, so the
        // caller's request goes ahead and must handle its own failure.
        if (!CommonUtil.isNetWorkAvailable(false)) {
            stateLayout.showNoNetworkView();
        }

        return ((RiverVegetableApplication) getActivity().getApplication()).getServerApi();
    }

    /**
     * 返回一个数据库对象
     *
     * @return
     */
    public DbHelper getDBHelper() {
        return ((RiverVegetableApplication) getActivity().getApplication()).getDBHelper();
    }

    /**
     * 返回一个SharedPrefrence对象
     *
     * @return
     */
    public PreferenceHelper getPreferenceHelper() {
        return ((RiverVegetableApplication) getActivity().getApplication()).getPreferenceHelper();
    }

    /**
     * 显示loading框
     *
     * @param message 显示消息内容
     */
    public void showProgressDialog(String message) {
        // Forwards to the host. mActivity is null before onAttach and after onDestroy, so a call
        // then throws NullPointerException.
        mActivity.showProgressDialog(message);
    }

    /**
     * 移除loading框
     */
    public void removeProgressDialog() {
        mActivity.removeProgressDialog();
    }

    /**
     * 对话框
     *
     * @param titleText    标题
     * @param msgText      提示信息
     * @param okClickListener 确定事件监听
     */
    public void showOkCancelDialog(String titleText, String msgText,
                                   DialogClickListener okClickListener) {
        // Short form that passes no button texts; any labels come from BaseActivity's overload.
        mActivity.showOkCancelDialog(titleText, msgText, okClickListener);
    }

    /**
     * 对话框
     *
     * @param titleText         标题
     * @param msgText           提示信息
     * @param positiveText      确定按钮文字
     * @param okClickListener   确定事件
     * @param negativeText      取消按钮文字
     * @param cancelClickListener 取消按钮事件监听
     */
    public void showOkCancelDialog(String titleText, String msgText,
                                   String positiveText, DialogClickListener okClickListener,
                                   String negativeText, DialogClickListener cancelClickListener) {
        // Full form: each button's text and listener are passed through to the host unchanged.
        mActivity.showOkCancelDialog(titleText, msgText, positiveText, okClickListener, negativeText, cancelClickListener);
    }

    /**
     * 两个选项的对话框
     *
     * @param msg                 提示信息
     * @param positiveText        确定按钮文字
     * @param positiveClickListener 确定按钮事件
     * @param negativeText        取消按钮文字
     * @param negativeClickListener 取消按钮事件
     */
    public void showTwoChoiceDialog(String msg,
                                    String positiveText, DialogClickListener positiveClickListener,
                                    String negativeText, DialogClickListener negativeClickListener) {
        mActivity.showTwoChoiceDialog(msg, positiveText, positiveClickListener, negativeText, negativeClickListener);
    }

    /**
     * 强制确认对话框
     *
     * @param title           标题
     * @param msgText         提示信息
     * @param positiveText    确定按钮文字
     * @param okClickListener 确定事件
     */
    public void showMustConfirmDialog(String title, String msgText, String positiveText,
                                      DialogClickListener okClickListener) {
        // Only a positive listener is taken; no cancel listener is passed to the host.
        mActivity.showMustConfirmDialog(title, msgText, positiveText, okClickListener);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host is not a BaseActivity, so this fragment can only
        // live in such activities.
        mActivity = (BaseActivity) activity;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared in onDestroy rather than onDetach, so the reference stays set while the fragment
        // is detached but not yet destroyed.
        mActivity = null;
    }
}
