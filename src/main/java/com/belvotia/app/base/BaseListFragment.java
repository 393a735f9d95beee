/*
 * Fragment version of the paged list base. onCreateView inflates the shared list layout, binds
 * views and lets the subclass set up through initView. It then connects the refresh listeners,
 * shows the loading view and requests page 1. Pull-to-refresh resets indexPage to 1, and load-more
 * advances it only while it is below totalPage. The state view's retry reloads the current
 * indexPage without resetting it. The inner callback merges pages into mItems, shows the empty
 * view when the list ends up empty, and on error sets indexPage to the page the callback reports.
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
import com.belvotia.app.callback.PageCallback;
import com.pribevia.refreshlayout.RefreshLayout;
import com.pribevia.refreshlayout.api.BaseRefreshLayout;
import com.pribevia.refreshlayout.listener.OnRefreshLoadMoreListener;
import com.pribevia.statelayout.StateLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListFragment<T> extends BaseFragment implements StateLayout.OnViewRefreshListener, OnRefreshLoadMoreListener {

    @BindView(R.id.state_layout)
    public StateLayout stateLayout;

    @BindView(R.id.refresh_layout)
    public RefreshLayout refreshLayout;

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    /**
     * 1-based page number, read live by the callback's getCurrentPage whenever a request asks for
     * it.
     */
    public int indexPage = 1;
    /**
     * 0 until the first successful response, so load-more is refused before then.
     */
    private int totalPage;
    private RefreshLayout emptyRefreshLayout;
    private List<T> mItems = new ArrayList<>();


    public void setItems(List<T> list) {
        this.mItems = list;
    }


    public List<T> getItems() {
        return mItems;
    }

    public abstract void initView();

    public abstract void loadData(List<T> datas);

    public abstract void requestData(PageCallback pageCallback);

    /**
     * A single shared callback is passed to every requestData call.
     */
    public PageCallback pageCallback = new PageListCallBack();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the root element's layout params are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.layout_base_list, null, false);
        // Binding must come before initView and the listener setup below, which both use the bound
        // views.
        ButterKnife.bind(this, view);
        // Here initView runs before the listeners are attached.
        initView();
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // mActivity from the base fragment is the context for the refresh layout given to the
        // state view.
        emptyRefreshLayout = new RefreshLayout(mActivity);
        emptyRefreshLayout.setOnRefreshLoadMoreListener(this);
        stateLayout.setRefreshLayout(emptyRefreshLayout);
        stateLayout.setRefreshListener(this);
        stateLayout.showLoadingView();
        requestData(pageCallback);

        return view;
    }


    @Override
    public void onBeginRefreshing(BaseRefreshLayout refreshLayout) {
        indexPage = 1;
        requestData(pageCallback);
    }

    @Override
    public void onBeginLoadingMore(BaseRefreshLayout refreshLayout) {
        // Example: with indexPage 2 and totalPage 5, indexPage becomes 3 and page 3 is requested;
        // with indexPage 5, load-more ends with false.
        if (indexPage < totalPage) {
            indexPage++;
            requestData(pageCallback);
        } else {
            refreshLayout.endLoadingMore(false);
        }
    }

    @Override
    public void refreshClick() {
        // indexPage is kept as is, so after a failed request this refetches the page that onError
        // set.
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
            // Responses are ignored once the fragment is no longer added, so detached views are
            // not updated.
            if (isAdded()) {
                totalPage = maxPage;
                stateLayout.showContentView();
                if (isRefresh) {
                    mItems.clear();
                    mItems.addAll(data);
                    loadData(mItems);
                    refreshLayout.endRefreshing();
                    emptyRefreshLayout.endRefreshing();
                    if (mItems.size() == 0) {
                        stateLayout.showEmptyView();
                    }
                } else {
                    mItems.addAll(data);
                    // An appended page can also leave the list empty; in that case the empty view
                    // is shown before loadData runs.
                    if (mItems.size() == 0) {
                        stateLayout.showEmptyView();
                    }
                    loadData(mItems);
                    refreshLayout.endLoadingMore();
                }
                refreshLayout.setLoadMoreFinished(isEnd);
            }
        }

        @Override
        public void onError(int currentPage, int code, String msg) {
            super.onError(currentPage, code, msg);
            if (isAdded()) {
                // Roll the page index back to the page that failed
                indexPage = currentPage;
                // Both indicators are ended because the failed request may have been a refresh or
                // a load-more; the error view then shows msg.
                refreshLayout.endRefreshing(false);
                refreshLayout.endLoadingMore();
                stateLayout.showErrorView(msg);
            }
        }

    }

}
