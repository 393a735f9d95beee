/*
 * Base for fragments that show a list fetched page by page, with pull-to-refresh and load-more.
 * onCreateView inflates the shared list layout and binds its views, then lets the subclass set up
 * through initView. It wires both the main refresh layout and an empty-state refresh layout back
 * to this fragment, shows the loading view and fires the first request. Subclasses implement
 * requestData and must answer through the ListCallBack they are given. On success that callback
 * replaces mItems and calls loadData; on failure it shows the error view.
 */
package com.belvotia.app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvotia.app.R;
import com.belvotia.app.callback.ArrayCallback;
import com.pribevia.refreshlayout.RefreshLayout;
import com.pribevia.refreshlayout.api.BaseRefreshLayout;
import com.pribevia.refreshlayout.listener.OnRefreshLoadMoreListener;
import com.pribevia.statelayout.StateLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * list页面推荐使用
 */
public abstract class BaseAllListFragment<T> extends BaseFragment implements StateLayout.OnViewRefreshListener,
        OnRefreshLoadMoreListener {

    /**
     * Page number kept for requests. It starts at 1, pull-to-refresh sets it back to 1, and each
     * accepted load-more raises it by one.
     */
    public int indexPage = 1;

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    public RefreshLayout refreshLayout;
    @BindView(R.id.state_layout)
    public StateLayout stateLayout;

    /**
     * Upper bound that onBeginLoadingMore compares indexPage against before it asks for another
     * page.
     */
    private int totalPage;

    /**
     * Second refresh layout handed to stateLayout, so the empty or error state can also be pulled
     * to refresh, and that pull lands in this fragment's callbacks.
     */
    private RefreshLayout emptyRefreshLayout;

    /**
     * Items currently shown. ListCallBack clears and refills this same instance, so a list passed
     * to setItems is the one that later gets mutated.
     */
    private List<T> mItems = new ArrayList<>();

    public void setItems(List<T> list) {
        mItems = list;
    }

    public List<T> getItems() {
        return mItems;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout params are not applied and the
        // view is not attached here.
        View view = inflater.inflate(R.layout.layout_base_list, null, false);
        // Binding must come before the listener setup below, because that setup dereferences
        // refreshLayout and stateLayout.
        ButterKnife.bind(this, view);

        initView();

        refreshLayout.setOnRefreshLoadMoreListener(this);

        //空布局
        emptyRefreshLayout = new RefreshLayout(mActivity);
        emptyRefreshLayout.setOnRefreshLoadMoreListener(this);
        stateLayout.setRefreshLayout(emptyRefreshLayout);
        stateLayout.setRefreshListener(this);
        stateLayout.showLoadingView();
        // listCallBack is a field initializer, so it already holds an instance by the time
        // onCreateView runs.
        requestData(listCallBack);

        return view;
    }

    public void refreshList() {
        stateLayout.showLoadingView();
        requestData(listCallBack);
    }

    @Override
    public void onBeginRefreshing(BaseRefreshLayout refreshLayout) {
        indexPage = 1;
        requestData(listCallBack);
    }

    @Override
    public void onBeginLoadingMore(BaseRefreshLayout refreshLayout) {
        // Example: with indexPage 2 and totalPage 3, page 3 is requested. At indexPage 3 the
        // load-more spinner is stopped instead.
        if (indexPage < totalPage) {
            indexPage++;
            requestData(listCallBack);
        } else {
            // The parameter refreshLayout shadows the field here, so the layout that started the
            // load-more is the one that gets stopped.
            refreshLayout.endLoadingMore(false);
        }
    }

    @Override
    public void refreshClick() {
        stateLayout.showLoadingView();
        requestData(listCallBack);
    }

    @Override
    public void loginClick() {
    }

    public class ListCallBack extends ArrayCallback<T> {
        @Override
        public void onSuccess(List<T> data) {
            super.onSuccess(data);
            refreshLayout.endRefreshing();
            stateLayout.showContentView();
            // Every success replaces the list rather than appending to it, whatever page was
            // requested.
            mItems.clear();
            mItems.addAll(data);
            loadData(data);
            //空页面
            if (mItems.size() == 0) {
                stateLayout.showEmptyView();
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            // Only the error view is shown here. The refresh spinner is not ended and mItems keep
            // their earlier contents.
            stateLayout.showErrorView(msg);
        }
    }

    public abstract void initView();

    public abstract void requestData(ListCallBack listCallBack);

    public abstract void loadData(List<T> data);

    /**
     * One callback object is shared by every request this fragment makes.
     */
    public ListCallBack listCallBack = new ListCallBack();
}
