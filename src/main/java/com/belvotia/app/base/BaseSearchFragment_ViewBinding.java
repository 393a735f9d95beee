/*
 * Binds BaseSearchFragment's views from a root view, routes delete-button clicks to onViewClicked,
 * and releases them again. The constructor looks up each view by id through the binding Utils,
 * which throw when a required view is missing or has the wrong type. BaseSearchFragment keeps the
 * returned Unbinder and calls unbind in onDestroyView; a second unbind throws.
 */
package com.belvotia.app.base;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvotia.app.R;
import com.belvotia.app.widget.flow.AutoFlowLayout;
import com.pribevia.refreshlayout.RefreshLayout;
import com.pribevia.statelayout.StateLayout;

public class BaseSearchFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value here is how a repeated unbind is detected.
     */
    private BaseSearchFragment target;

    /**
     * Kept apart from target.btnDelete because unbind nulls that field before it removes the click
     * listener.
     */
    private View btnDeleteView;

    @UiThread
    public BaseSearchFragment_ViewBinding(BaseSearchFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onViewClicked'");
        target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", TextView.class);
        btnDeleteView = view;
        // A debouncing listener, so rapid repeat clicks are suppressed before they reach
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.flSearchHistory = Utils.findRequiredViewAsType(source, R.id.fl_search_history, "field 'flSearchHistory'", AutoFlowLayout.class);
        target.llHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'llHistory'", LinearLayout.class);
        target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rvSearch'", RecyclerView.class);
        target.tvNoSearchData = Utils.findRequiredViewAsType(source, R.id.tv_no_search_data, "field 'tvNoSearchData'", TextView.class);
        target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", RefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseSearchFragment target = this.target;
        // The target is cleared first, so any later unbind call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnDelete = null;
        target.flSearchHistory = null;
        target.llHistory = null;
        target.rvSearch = null;
        target.tvNoSearchData = null;
        target.stateLayout = null;
        target.refreshLayout = null;

        // The listener is removed from the saved view because the fragment field is already null.
        btnDeleteView.setOnClickListener(null);
        btnDeleteView = null;
    }
}
