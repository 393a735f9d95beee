/*
 * Base activity for a paged list screen. Subclasses supply three things: setup in initView, a
 * requestData call that fetches one page and reports back through the given PageCallback, and a
 * loadData method that renders the accumulated items. onCreate connects the main refresh layout
 * and a second refresh layout, handed to the StateLayout, to this activity. It then shows the
 * loading state and requests page 1. Pull-to-refresh and the state view's retry reset indexPage to
 * 1, while load-more advances it only while it is below totalPage. The inner callback merges each
 * page into mItems and switches the StateLayout between the content, empty and error views.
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

public abstract class BaseListActivity<T> extends ToolBarActivity implements StateLayout.OnViewRefreshListener, OnRefreshLoadMoreListener {

    @BindView(R.id.state_layout)
    public StateLayout stateLayout;

    @BindView(R.id.refresh_layout)
    public RefreshLayout refreshLayout;

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    /**
     * 1-based page number, read live by the callback's getCurrentPage; the refresh paths reset it
     * to 1 and load-more increments it before each request.
     */
    public int indexPage = 1;
    /**
     * Page count from the last successful response; it stays 0 until then, so load-more is refused
     * before the first success (1 < 0 is false).
     */
    public int totalPage;
    /**
     * Refresh layout created in code and given to the StateLayout; its gestures reach the same
     * onBeginRefreshing as the main layout.
     */
    private RefreshLayout emptyRefreshLayout;
    public List<T> mItems = new ArrayList<>();

    /**
     * The callback clears and appends to whatever list is set here, so the list passed in must be
     * mutable.
     */
    public void setItems(List<T> list) {
        this.mItems = list;
    }


    public List<T> getItems() {
        return mItems;
    }

    public abstract void initView();

    public abstract void loadData(List<T> datas);

    public abstract void requestData(PageCallback pageCallback);

    @Override
    public int getContentView() {
        return R.layout.layout_base_list;
    }

    /**
     * A single instance is passed to every request; it reads indexPage when asked, not when it is
     * created.
     */
    private PageCallback pageCallback = new PageListCallBack();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // stateLayout and refreshLayout are used right away, so they must already be bound when
        // super.onCreate returns.
        emptyRefreshLayout = new RefreshLayout(this);
        emptyRefreshLayout.setOnRefreshLoadMoreListener(this);
        stateLayout.setRefreshLayout(emptyRefreshLayout);
        stateLayout.setRefreshListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(this);

        // initView runs before the first request, so anything loadData relies on can be prepared
        // first.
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
        // Example: with indexPage 3 and totalPage 3, no request is made and load-more ends with
        // false.
        if (indexPage < totalPage) {
            indexPage++;
            requestData(pageCallback);
        } else {
            refreshLayout.endLoadingMore(false);
        }
    }

    @Override
    public void refreshClick() {
        // Retry from the state view restarts from page 1 and shows the loading view;
        // pull-to-refresh leaves the state view as it is.
        indexPage = 1;
        stateLayout.showLoadingView();
        requestData(pageCallback);
    }

    @Override
    public void loginClick() {

    }

    private class PageListCallBack extends PageCallback<T> {

        @Override
        public int getCurrentPage() {
            return indexPage;
        }


        @Override
        public void onSuccess(List<T> data, int currentPage, int maxPage, boolean isRefresh, boolean isEnd) {
            super.onSuccess(data, currentPage, maxPage, isRefresh, isEnd);
            // Responses that arrive after the activity starts finishing are dropped, so views are
            // not touched on a closing screen.
            if (!isFinishing()) {
                totalPage = maxPage;
                stateLayout.showContentView();
                // A refresh replaces mItems with this page and ends both refresh indicators;
                // otherwise the page is appended and load-more is ended.
                if (isRefresh) {
                    mItems.clear();
                    mItems.addAll(data);
                    loadData(mItems);
                    refreshLayout.endRefreshing();
                    emptyRefreshLayout.endRefreshing();
                    // This check runs after showContentView, so an empty first page ends on the
                    // empty view.
                    if (mItems.size() == 0) {
                        stateLayout.showEmptyView();
                    }
                } else {
                    mItems.addAll(data);
                    loadData(mItems);
                    refreshLayout.endLoadingMore();
                }
                refreshLayout.setLoadMoreFinished(isEnd);
            }
        }

        @Override
        public void onError(int currentPage, int code, String msg) {
            super.onError(currentPage, code, msg);
            if (!isFinishing()) {
                // Both indicators of the main layout and the state layout's refresh are ended,
                // since the failed request may have come from any of them.
                refreshLayout.endRefreshing(false);
                refreshLayout.endLoadingMore();
                emptyRefreshLayout.endRefreshing(false);
                stateLayout.showErrorView(msg);
            }
        }
    }

}
