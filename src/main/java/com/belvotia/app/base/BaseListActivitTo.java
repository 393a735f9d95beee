/*
 * Paged list activity with pull-to-refresh and load-more that works like BaseList1Activity but
 * talks to a PageCallbackTo. onCreate wires the main and empty-state refresh layouts here, calls
 * initView, shows the loading view and makes the first request. PageListCallBack tells the
 * callback the current indexPage. On success it stores maxPage, replaces mItems on a refresh or
 * appends on a later page, and hands the full list to loadData. On error it stops every spinner
 * and shows the error view.
 */
package com.belvotia.app.base;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belvotia.app.R;
import com.belvotia.app.callback.PageCallbackTo;
import com.pribevia.refreshlayout.RefreshLayout;
import com.pribevia.refreshlayout.api.BaseRefreshLayout;
import com.pribevia.refreshlayout.listener.OnRefreshLoadMoreListener;
import com.pribevia.statelayout.StateLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListActivitTo<T> extends ToolBarActivity implements StateLayout.OnViewRefreshListener, OnRefreshLoadMoreListener {

    /**
     * Page asked for next. Refresh and the retry button set it to 1, load-more raises it first,
     * and getCurrentPage returns it.
     */
    public int indexPage = 1;
    /**
     * Taken from maxPage on each success and 0 until then. onBeginLoadingMore requests nothing
     * more once indexPage reaches it.
     */
    public int totalPage;
    /**
     * Accumulated items. Refresh clears and refills this instance, and load-more appends to it.
     */
    public List<T> mItems = new ArrayList<>();
    @BindView(R.id.refresh_layout)
    public RefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.state_layout)
    public StateLayout stateLayout;

    /**
     * Created in onCreate and attached to stateLayout, so the empty and error states can be pulled
     * to refresh too.
     */
    private RefreshLayout emptyRefreshLayout;
    /**
     * Shared by every request this activity makes.
     */
    private PageCallbackTo pageCallback = new PageListCallBack();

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
        stateLayout.setRefreshLayout(emptyRefreshLayout);
        stateLayout.setRefreshListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(this);

        initView();
        stateLayout.showLoadingView();
        // Runs after initView, so subclass setup such as the adapter exists before the first
        // response arrives.
        requestData(pageCallback);
    }

    @Override
    public void onBeginRefreshing(BaseRefreshLayout refreshLayout) {
        indexPage = 1;
        requestData(pageCallback);
    }

    @Override
    public void onBeginLoadingMore(BaseRefreshLayout refreshLayout) {
        // Example: totalPage 2 and indexPage 1 give a request for page 2. A further pull at
        // indexPage 2 only stops the spinner.
        if (indexPage < totalPage) {
            indexPage++;
            requestData(pageCallback);
        } else {
            refreshLayout.endLoadingMore(false);
        }
    }


    @Override
    public void refreshClick() {
        // Resets paging like a pull-to-refresh, but also shows the loading view because it comes
        // from the state layout's retry button.
        indexPage = 1;
        stateLayout.showLoadingView();
        requestData(pageCallback);
    }

    @Override
    public void loginClick() {

    }

    public abstract void initView();

    public abstract void loadData(List<T> data);

    public abstract void requestData(PageCallbackTo pageCallback);

    private class PageListCallBack extends PageCallbackTo<T> {
        @Override
        public int getCurrentPage() {
            // Read each time the callback asks, so it follows indexPage as changed just before
            // requestData.
            return indexPage;
        }

        @Override
        public void onSuccess(List<T> data, int currentPage, int maxPage, boolean isRefresh, boolean isEnd) {
            super.onSuccess(data, currentPage, maxPage, isRefresh, isEnd);
            // A finishing activity gets no UI updates.
            if (isFinishing()) {
                return;
            }
            totalPage = maxPage;
            stateLayout.showContentView();
            if (isRefresh) {
                mItems.clear();
                mItems.addAll(data);
                // Passes the list held in mItems, so the subclass sees every loaded item.
                loadData(mItems);
                refreshLayout.endRefreshing();
                // Ends both spinners, since a refresh may come from the content layout or from the
                // empty-state layout.
                emptyRefreshLayout.endRefreshing();
                //空页面
                if (mItems.size() == 0) {
                    stateLayout.showEmptyView();
                }
            } else {
                mItems.addAll(data);
                loadData(mItems);
                refreshLayout.endLoadingMore();
            }
            // isEnd marks the list as fully loaded whichever branch ran.
            refreshLayout.setLoadMoreFinished(isEnd);
        }

        @Override
        public void onError(int currentPage, int code, String msg) {
            super.onError(currentPage, code, msg);
            if (isFinishing()) {
                return;
            }
            // Stops all spinners. Current items stay in mItems.
            refreshLayout.endRefreshing(false);
            emptyRefreshLayout.endRefreshing(false);
            refreshLayout.endLoadingMore();
            // Shown after the spinners stop, and it covers the list even when items are already
            // loaded.
            stateLayout.showErrorView(msg);
        }
    }
}
