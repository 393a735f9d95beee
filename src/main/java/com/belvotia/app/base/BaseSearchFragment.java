/*
 * Search screen fragment: it shows the user's search-history tags in a flow layout and pages
 * through results for a chosen key, leaving all data access to a SearchFragmentListener. When the
 * view is created it asks the listener for history tags, which SearchCallBack renders, and then
 * lets the listener set up its own views. search() or a tap on a tag stores the key, resets
 * indexPage to 1 and asks the listener for that page; PageListCallBack fills mItems and calls
 * loadData so the host can redraw. Pull-to-refresh, load-more and the state layout's retry all
 * reuse the stored key, and the delete button toggles a mode in which taps remove tags locally
 * before a second press sends their ids to the server.
 */
package com.belvotia.app.base;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.belvotia.app.R;
import com.belvotia.app.callback.BaseCallback;
import com.belvotia.app.callback.PageCallback;
import com.belvotia.app.model.SearchKey;
import com.belvotia.app.utils.ToastUtil;
import com.belvotia.app.widget.flow.AutoFlowLayout;
import com.belvotia.app.widget.flow.FlowAdapter;
import com.pribevia.refreshlayout.RefreshLayout;
import com.pribevia.refreshlayout.api.BaseRefreshLayout;
import com.pribevia.refreshlayout.listener.OnRefreshLoadMoreListener;
import com.pribevia.statelayout.StateLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * T is the result item type; pages of T accumulate in mItems and are shared with the host through
 * getItems.
 */
public class BaseSearchFragment<T> extends BaseFragment implements StateLayout.OnViewRefreshListener, OnRefreshLoadMoreListener {
    @BindView(R.id.btn_delete)
    TextView btnDelete;
    @BindView(R.id.fl_search_history)
    AutoFlowLayout flSearchHistory;
    @BindView(R.id.ll_history)
    LinearLayout llHistory;
    @BindView(R.id.rv_search)
    public RecyclerView rvSearch;
    @BindView(R.id.tv_no_search_data)
    TextView tvNoSearchData;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.refresh_layout)
    RefreshLayout refreshLayout;
    private Unbinder bind;
    /**
     * Holds the TextView built for each history tag by SearchKeyAdapter; cleared on every rebuild
     * and in onDestroyView.
     */
    private List<TextView> searchHistoryViewList = new ArrayList<>();
    /**
     * The list from the last history result. initFlowView is given this same list, so removals in
     * delete mode shrink it in place, and DeleteCallback sees only the remaining tags.
     */
    private List<SearchKey> searchKeyList;
    private String currentKey;
    /**
     * True between the first and second press of the delete button; it switches tag taps from
     * searching to removing.
     */
    private boolean isDelete;
    /**
     * Ids of tags removed in delete mode, sent by deleteTag. They are cleared only on a successful
     * delete, so after an error they are resent together with any later removals.
     */
    private List<Long> deleteIdList = new ArrayList<>();
    private Drawable deleteDrawable;
    private String menuId;
    private BaseSearchFragment<T>.SearchCallBack searchCallBack = new SearchCallBack();
    private BaseSearchFragment<T>.DeleteCallback deleteCallback = new DeleteCallback();
    /**
     * Max page from the last successful result. It starts at 0, so a load-more before any result
     * fails the check indexPage < totalPage (1 < 0) and just ends.
     */
    public int totalPage;
    private SearchFragmentListener listener;
    /**
     * One-based page number: search, refresh and retry reset it to 1, and only load-more
     * increments it.
     */
    public int indexPage = 1;
    public List<T> mItems = new ArrayList<>();

    public List<T> getItems() {
        return mItems;
    }

    public RecyclerView getRvSearch() {
        return rvSearch;
    }

    public LinearLayout getLlHistory() {
        return llHistory;
    }

    public StateLayout getStateLayout() {
        return stateLayout;
    }

    public int getIndexPage() {
        return indexPage;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public String getMenuId() {
        return menuId;
    }


    public void setListener(SearchFragmentListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the fragment framework attaches the returned root.
        View root = inflater.inflate(R.layout.activity_search, null, false);
        bind = ButterKnife.bind(this, root);
        // The results state layout starts hidden, so the history area is what shows first.
        stateLayout.setVisibility(View.GONE);
        stateLayout.setRefreshListener(this);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set once
        // here from its minimum size, and every tag that uses the icon shares them.
        deleteDrawable = getResources().getDrawable(R.drawable.ic_search_delete);
        deleteDrawable.setBounds(0, 0, deleteDrawable.getMinimumWidth(), deleteDrawable.getMinimumHeight());
        // History is requested before initView; both calls are skipped if no listener has been set
        // yet, and history is not requested anywhere else.
        if (listener != null) {
            listener.getSearchTagList(searchCallBack);
        }
        if (listener != null) {
            listener.initView();
        }
        return root;
    }


    /**
     * Queries page indexPage with the key last passed to search(). currentKey is null
     * before the first search.
     */
    public void requestSearchKey(PageCallback<T> pageCallBack) {
        // The page is not an argument; PageListCallBack exposes the live indexPage through
        // getCurrentPage.
        if (listener != null) {
            listener.searchListByKey(currentKey, pageCallBack);
        }
    }


    @Override
    public void onBeginLoadingMore(BaseRefreshLayout refreshLayout) {
        // Example: with totalPage 3 and indexPage 3, load-more ends with false instead of asking
        // for page 4.
        if (indexPage < totalPage) {
            indexPage++;
            requestSearchKey(pageCallback);
        } else {
            refreshLayout.endLoadingMore(false);
        }
    }

    @Override
    public void onBeginRefreshing(BaseRefreshLayout refreshLayout) {
        // A pull-to-refresh restarts from page 1 with the stored key.
        indexPage = 1;
        requestSearchKey(pageCallback);
    }

    @Override
    public void refreshClick() {
        // Retry from the state layout's error view shows loading first, then asks for page 1
        // again.
        indexPage = 1;
        stateLayout.showLoadingView();
        requestSearchKey(pageCallback);
    }

    /**
     * Required by the state layout listener; it does nothing here.
     */
    @Override
    public void loginClick() {

    }

    /**
     * History tags arrive as a single page, so the current page is fixed at 1.
     */
    private class SearchCallBack extends PageCallback<SearchKey> {

        @Override
        public int getCurrentPage() {
            return 1;
        }

        @Override
        public void onSuccess(List<SearchKey> data, int currentPage, int maxPage, boolean isRefresh, boolean isEnd) {
            super.onSuccess(data, currentPage, maxPage, isRefresh, isEnd);
            // The result can arrive after the fragment is detached; UI work is skipped then.
            if (isAdded()) {
                if (data != null && data.size() > 0) {
                    // Kept so delete mode can flag and remove tags from it.
                    searchKeyList = data;
                    flSearchHistory.setVisibility(View.VISIBLE);
                    tvNoSearchData.setVisibility(View.GONE);
                    btnDelete.setVisibility(View.VISIBLE);
                    initFlowView(data);
                } else {
                    flSearchHistory.setVisibility(View.GONE);
                    tvNoSearchData.setVisibility(View.VISIBLE);
                    btnDelete.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * One untyped callback serves every result-page request: search, refresh, retry and load-more.
     */
    private PageCallback pageCallback = new PageListCallBack();

    private class PageListCallBack extends PageCallback<T> {

        @Override
        public int getCurrentPage() {
            // Returns the live field, so after onBeginLoadingMore increments it the request sees
            // the new page.
            return indexPage;
        }

        @Override
        public void onSuccess(List<T> data, int currentPage, int maxPage, boolean isRefresh, boolean isEnd) {
            super.onSuccess(data, currentPage, maxPage, isRefresh, isEnd);
            if (isAdded()) {
                // totalPage is updated on every success, refresh or load-more alike.
                totalPage = maxPage;
                stateLayout.showContentView();
                // A refresh result replaces the list. Example: page 1 with no items clears mItems,
                // shows content, then switches to the empty view below.
                if (isRefresh) {
                    mItems.clear();
                    if (data != null) {
                        mItems.addAll(data);
                    }
                    if (listener != null) {
                        listener.loadData();
                    }
                    refreshLayout.endRefreshing();
                    // The empty view is shown after showContentView, so an empty first page ends
                    // on the empty state.
                    if (mItems.size() == 0) {
                        stateLayout.showEmptyView();
                    }
                } else {
                    // Later pages append to what is already shown.
                    mItems.addAll(data);
                    if (listener != null) {
                        listener.loadData();
                    }
                    refreshLayout.endLoadingMore();
                }
                // isEnd tells the refresh layout whether further pages may be loaded.
                refreshLayout.setLoadMoreFinished(isEnd);
            }
        }


        @Override
        public void onError(int currentPage, int code, String msg) {
            super.onError(currentPage, code, msg);
            if (isAdded()) {
                // The error view's retry button leads back to refreshClick.
                refreshLayout.endRefreshing(false);
                stateLayout.showErrorView(msg);
            }
        }
    }

    private class DeleteCallback extends BaseCallback {

        @Override
        public void onSuccess(Object data) {
            super.onSuccess(data);
            // Ids are cleared before the isAdded check, so they are dropped even when the fragment
            // has gone.
            deleteIdList.clear();
            if (isAdded()) {
                removeProgressDialog();
                isDelete = false;
                btnDelete.setText("");
                btnDelete.setCompoundDrawables(null, null, deleteDrawable, null);
                // Clears every tag's delete flag so the rebuilt tags lose their delete icon;
                // removed tags are already gone from this list.
                for (SearchKey k : searchKeyList) {
                    k.delete = false;
                }
                if (searchKeyList.size() > 0) {
                    initFlowView(searchKeyList);
                } else {
                    flSearchHistory.setVisibility(View.GONE);
                    tvNoSearchData.setVisibility(View.VISIBLE);
                    btnDelete.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            // On failure the fragment stays in delete mode with its queued ids, so pressing the
            // button again retries.
            if (isAdded()) {
                removeProgressDialog();
                ToastUtil.showMessage(msg);
            }
        }
    }

    /**
     * Rebuilds all tag views from data. The click listener closes over the same list, so in delete
     * mode a tap mutates it: tags [a, b, c] with b tapped leave [a, c] on screen and queue b's id.
     */
    private void initFlowView(final List<SearchKey> data) {
        flSearchHistory.removeAllViews();
        searchHistoryViewList.clear();
        final BaseSearchFragment<T>.SearchKeyAdapter adapter = new SearchKeyAdapter(data);
        flSearchHistory.setAdapter(adapter);
        flSearchHistory.setOnItemClickListener(new AutoFlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                SearchKey search = data.get(position);
                if (isDelete) {
                    data.remove(position);
                    initFlowView(data);
                    deleteIdList.add(Long.valueOf(search.id));
                } else {
                    // In normal mode a tap runs a search for the tag's keyword and passes the
                    // keyword to the listener.
                    search(search.getKeyword());
                    if (listener != null) {
                        listener.selectKey(search.getKeyword());
                    }
                }
            }
        });
    }

    /**
     * Inflates a fresh item view for each position; the tag shows the delete icon only while its
     * delete flag is set.
     */
    private class SearchKeyAdapter extends FlowAdapter<SearchKey> {
        private final LayoutInflater layoutInflater;
        private List<SearchKey> mItems;


        public SearchKeyAdapter(List<SearchKey> datas) {
            super(datas);
            this.mItems = datas;
            layoutInflater = LayoutInflater.from(BaseSearchFragment.this.getContext());
        }

        @Override
        public View getView(int position) {
            SearchKey item = mItems.get(position);
            View view = layoutInflater.inflate(R.layout.item_search_history, null, false);
            TextView tvKey = view.findViewById(R.id.tv_key);
            tvKey.setText(item.getKeyword());
            if (item.delete) {
                tvKey.setCompoundDrawables(null, null, deleteDrawable, null);
            } else {
                tvKey.setCompoundDrawables(null, null, null, null);
            }
            // Every built label is recorded in the fragment's view list.
            searchHistoryViewList.add(tvKey);
            return view;
        }
    }

    /**
     * Sets the key used by later refresh and load-more calls, then asks for page 1.
     */
    public void search(String key) {
        currentKey = key;
        indexPage = 1;
        requestSearchKey(pageCallback);
    }

    /**
     * Callbacks the host supplies. loadData runs after mItems changes so the host can redraw, and
     * selectKey runs after a tag is tapped outside delete mode.
     */
    public interface SearchFragmentListener {

        void searchListByKey(String key, PageCallback pageCallback);

        void getSearchTagList(PageCallback pageCallback);

        void deleteSearchTag(BaseCallback baseCallback);

        void initView();

        void loadData();

        void selectKey(String key);
    }


    @OnClick(R.id.btn_delete)
    public void onViewClicked(View view) {
        // The first press enters delete mode: it flags every tag, redraws them with icons, and
        // swaps the button icon for a text label. If no history is loaded or it is empty, it hides
        // the history and shows the no-data text instead; the second press sends the deletion.
        if (view.getId() == R.id.btn_delete) {
            if (!isDelete) {
                isDelete = true;
                btnDelete.setText("完成");
                btnDelete.setCompoundDrawables(null, null, null, null);
                if (searchKeyList != null) {
                    for (SearchKey k : searchKeyList) {
                        k.delete = true;
                    }
                    if (searchKeyList.size() > 0) {
                        initFlowView(searchKeyList);
                    } else {
                        flSearchHistory.setVisibility(View.GONE);
                        tvNoSearchData.setVisibility(View.VISIBLE);
                        btnDelete.setVisibility(View.GONE);
                    }
                } else {
                    flSearchHistory.setVisibility(View.GONE);
                    tvNoSearchData.setVisibility(View.VISIBLE);
                    btnDelete.setVisibility(View.GONE);
                }
            } else {
                deleteTag();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound views; the recorded tag labels are dropped with them.
        bind.unbind();
        searchHistoryViewList.clear();
    }

    /**
     * Sends the token, menuId and queued ids. DeleteCallback dismisses the progress dialog on both
     * success and error.
     */
    private void deleteTag() {
        showProgressDialog("删除中...");
        getApi().deleteHistorySearch(getDBHelper().getToken(), menuId, deleteIdList, new DeleteCallback());

    }
}
