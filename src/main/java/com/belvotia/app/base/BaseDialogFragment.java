/*
 * Dialog fragment base that hands subclasses the application's server API, database helper and
 * preference helper. It also forwards loading-dialog calls to the hosting activity. onAttach
 * stores the host as a BaseActivity and onCreate sets isLiving; onDestroy clears both. The
 * progress-dialog helpers therefore only work between attach and destroy.
 */
package com.belvotia.app.base;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.belvotia.app.RiverVegetableApplication;
import com.belvotia.app.helper.DbHelper;
import com.belvotia.app.helper.PreferenceHelper;
import com.belvotia.app.helper.ServerApi;

public class BaseDialogFragment extends DialogFragment {

    /**
     * True from onCreate until onDestroy, so code that finishes later can check whether the dialog
     * is still alive.
     */
    public boolean isLiving;
    /**
     * Host activity stored in onAttach and cleared in onDestroy. Both progress-dialog helpers
     * dereference it.
     */
    private BaseActivity mActivity;

    /**
     * 返回一个ServerApi对象
     *
     * @return
     */
    public ServerApi getApi() {
        // The application is cast to RiverVegetableApplication. getActivity() returns null when
        // the fragment is detached, so call this only while attached.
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
        mActivity.showProgressDialog(message);
    }

    /**
     * 移除loading框
     */
    public void removeProgressDialog() {
        mActivity.removeProgressDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isLiving = true;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity is not a BaseActivity.
        mActivity = (BaseActivity) activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isLiving = false;
        // Clears the activity reference. A progress-dialog call after this point throws
        // NullPointerException.
        mActivity = null;
    }
}
