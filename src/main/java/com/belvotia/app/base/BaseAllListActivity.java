/*
 * Loads a whole, unpaged list for a subclass. onCreate wires pull-to-refresh and the state
 * layout's retry, then calls requestData with the one shared ListCallBack. That callback refills
 * mItems and hands the result to loadData. refreshList, refreshClick and the pull gesture all
 * reuse it.
 */
package com.belvotia.app.base;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belvotia.app.R;
import com.belvotia.app.callback.ArrayCallback;
import com.pribevia.refreshlayout.RefreshLayout;
import com.pribevia.refreshlayout.api.BaseRefreshLayout;
import com.pribevia.refreshlayout.listener.OnRefreshListener;
import com.pribevia.statelayout.StateLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAllListActivity<T> extends ToolBarActivity implements StateLayout.OnViewRefreshListener, OnRefreshListener {
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    @BindView(R.id.refresh_layout)
    public RefreshLayout refreshLayout;

    @BindView(R.id.state_layout)
    public StateLayout stateLayout;

    /**
     * Cleared and refilled on each successful response; setItems swaps which list the callback
     * refills.
     */
    private List<T> mItems = new ArrayList<>();

    private ListCallBack listCallBack = new ListCallBack();
    public long id;

    public void setItems(List<T> list) {
        mItems = list;
    }

    public List<T> getItems() {
        return mItems;
    }

    @Override
    public int getContentView() {
        return R.layout.layout_base_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        stateLayout.setRefreshListener(this);
        refreshLayout.setOnRefreshListener(this);
        initView();
        stateLayout.showLoadingView();
        requestData(listCallBack);
    }

    public abstract void initView();

    public abstract void requestData(ListCallBack listCallBack);

    public abstract void loadData(List<T> items);

    /**
     * Same as refreshClick, but public so other code can reload with the loading view.
     */
    public void refreshList() {
        stateLayout.showLoadingView();
        requestData(listCallBack);
    }

    @Override
    public void onBeginRefreshing(BaseRefreshLayout refreshLayout) {
        // Pull-to-refresh refetches without showing the loading view; the indicator is ended in
        // ListCallBack.onSuccess and ListCallBack.onError.
        requestData(listCallBack);
    }

    @Override
    public void refreshClick() {
        stateLayout.showLoadingView();

        requestData(listCallBack);
    }

    @Override
    public void loginClick() {
    }

    /**
     * Public so subclasses can name it in their requestData signature.
     */
    public class ListCallBack extends ArrayCallback<T> {

        @Override
        public void onSuccess(List<T> data) {
            super.onSuccess(data);
            refreshLayout.endRefreshing();
            stateLayout.showContentView();
            mItems.clear();
            mItems.addAll(data);
            // loadData receives the response list itself rather than mItems, though both hold the
            // same items at this point.
            loadData(data);
            // An empty response replaces the content view just shown with the empty view.
            if (mItems.size() == 0) {
                stateLayout.showEmptyView();
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            refreshLayout.endRefreshing();
            stateLayout.showErrorView(msg);
        }
    }
}
