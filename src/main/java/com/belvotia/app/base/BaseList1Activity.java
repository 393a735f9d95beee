/*
 * Base activity for paged lists with pull-to-refresh and load-more, built on ToolBarActivity with
 * layout_base_list1. onCreate wires the main and empty-state refresh layouts to this activity,
 * calls initView, shows the loading view and starts the first request through a PageListCallBack.
 * That callback reports indexPage as the page being asked for. On success it records maxPage and
 * either replaces mItems on a refresh or appends to them for a later page, then passes the whole
 * list to loadData. Subclasses implement requestData so that it answers through the PageCallback
 * it receives.
 */
package com.belvotia.app.base;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belvotia.app.R;
import com.belvotia.app.callback.PageCallback;
import com.pribevia.refreshlayout.RefreshLayout;
import com.pribevia.refreshlayout.api.BaseRefreshLayout;
import com.pribevia.refreshlayout.listener.OnRefreshLoadMoreListener;
import com.pribevia.statelayout.StateLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseList1Activity<T> extends ToolBarActivity implements StateLayout.OnViewRefreshListener, OnRefreshLoadMoreListener {

    /**
     * Page being requested. It is 1 after any refresh, is raised before each load-more request,
     * and getCurrentPage reads it.
     */
    public int indexPage = 1;
    /**
     * Set from maxPage on every success. It is 0 before the first success, so a load-more started
     * earlier is refused.
     */
    public int totalPage;
    /**
     * Items gathered across pages. The callback changes this instance in place, so a list given to
     * setItems becomes the one that grows.
     */
    public List<T> mItems = new ArrayList<>();
    @BindView(R.id.refresh_layout)
    public RefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.state_layout)
    public StateLayout stateLayout;

    private RefreshLayout emptyRefreshLayout;
    /**
     * A single callback object is reused for every request.
     */
    private PageCallback pageCallback = new PageListCallBack();

    @Override
    public int getContentView() {
        return R.layout.layout_base_list1;
    }

    public void setItems(List<T> list) {
        mItems = list;
    }

    public List<T> getItems() {
        return mItems;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //空布局
        emptyRefreshLayout = new RefreshLayout(this);
        emptyRefreshLayout.setOnRefreshLoadMoreListener(this);
        // The empty and error states sit inside emptyRefreshLayout, so pulling there also reaches
        // onBeginRefreshing.
        stateLayout.setRefreshLayout(emptyRefreshLayout);
        stateLayout.setRefreshListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(this);

        initView();
        stateLayout.showLoadingView();
        requestData(pageCallback);
    }

    @Override
    public void onBeginRefreshing(BaseRefreshLayout refreshLayout) {
        indexPage = 1;
        requestData(pageCallback);
    }

    @Override
    public void onBeginLoadingMore(BaseRefreshLayout refreshLayout) {
        // Example: with maxPage 4 and indexPage 2, page 3 is requested. At indexPage 4 the spinner
        // is stopped with false.
        if (indexPage < totalPage) {
            indexPage++;
            requestData(pageCallback);
        } else {
            refreshLayout.endLoadingMore(false);
        }
    }


    @Override
    public void refreshClick() {
        // Unlike pull-to-refresh, this also switches to the loading view, since it is triggered
        // from the state layout's refresh button.
        indexPage = 1;
        stateLayout.showLoadingView();
        requestData(pageCallback);
    }

    @Override
    public void loginClick() {

    }

    public abstract void initView();

    public abstract void loadData(List<T> data);

    public abstract void requestData(PageCallback pageCallback);

    private class PageListCallBack extends PageCallback<T> {
        @Override
        public int getCurrentPage() {
            // Read live from indexPage, so it reflects the latest refresh or load-more change.
            return indexPage;
        }

        @Override
        public void onSuccess(List<T> data, int currentPage, int maxPage, boolean isRefresh, boolean isEnd) {
            super.onSuccess(data, currentPage, maxPage, isRefresh, isEnd);
            // Once the activity is finishing, no view is touched.
            if (isFinishing()) {
                return;
            }
            totalPage = maxPage;
            stateLayout.showContentView();
            List<T> list = data;
            if (isRefresh) {
                mItems.clear();
                mItems.addAll(list);
                // loadData always receives the whole accumulated list, not just the new page.
                loadData(mItems);
                refreshLayout.endRefreshing();
                // Both layouts are ended because the refresh may have been started from either
                // one.
                emptyRefreshLayout.endRefreshing();
                //空页面
                if (mItems.size() == 0) {
                    // The empty view is shown only on a refresh with no items. An empty later page
                    // leaves the content as it is.
                    stateLayout.showEmptyView();
                }
            } else {
                mItems.addAll(list);
                loadData(mItems);
                refreshLayout.endLoadingMore();
            }
            // isEnd drives the layout's own end-of-list state, separately from the indexPage <
            // totalPage check.
            refreshLayout.setLoadMoreFinished(isEnd);
        }

        @Override
        public void onError(int currentPage, int code, String msg) {
            super.onError(currentPage, code, msg);
            if (isFinishing()) {
                return;
            }
            // All indicators end so no spinner stays visible. Loaded items are kept.
            refreshLayout.endRefreshing(false);
            emptyRefreshLayout.endRefreshing(false);
            refreshLayout.endLoadingMore();
            // The error view replaces the list on screen even when earlier pages had loaded.
            stateLayout.showErrorView(msg);
        }
    }
}
