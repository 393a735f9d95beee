/*
 * Base fragment for main screens that report visibility through fragmentShow and fragmentHide.
 * onCreateView inflates getLayoutId, binds the views, then runs initFragment and fragmentShow.
 * onResume calls fragmentShow again and onPause calls fragmentHide. The binding is kept and
 * released in onDestroyView.
 */
package com.belvotia.app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseMainFragment extends BaseFragment {


    public abstract int getLayoutId();


    public abstract void initFragment();

    public abstract void fragmentShow();

    public abstract void fragmentHide();

    private Unbinder bind;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), null, false);
        bind = ButterKnife.bind(this, view);
        initFragment();
        // On first creation fragmentShow runs twice, here and again in onResume.
        fragmentShow();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        fragmentShow();
    }

    @Override
    public void onPause() {
        super.onPause();
        fragmentHide();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        bind.unbind();
    }
}
