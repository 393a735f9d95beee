/*
 * Shows a paged, filterable list of online items under a banner, with pull-to-refresh, load-more
 * and a right-side filter drawer. Every list request goes through requestData, which sends the
 * shared indexPage and selectMap together with a new PageListCallBack. That callback remembers the
 * page it was created for. On success it replaces the list for page 1 and appends for later pages;
 * on failure it rolls indexPage back. Refresh, retry and filter confirmation reset indexPage to 1
 * before requesting, while load-more advances it only while it is below totalPage. Filter options
 * are fetched lazily when the drawer first opens and are built into four groups for the drawer's
 * list.
 */
package com.belvotia.app.fragment.home;

import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvotia.app.R;
import com.belvotia.app.activity.online.OnlineDetailActivity;
import com.belvotia.app.activity.online.SearchOnlineActivity;
import com.belvotia.app.adapter.base.CommonItemClickListener;
import com.belvotia.app.adapter.online.OnlineFilterListAdapter;
import com.belvotia.app.adapter.online.OnlineListAdapter;
import com.belvotia.app.callback.BaseCallback;
import com.belvotia.app.helper.GlideImageLoader;
import com.belvotia.app.model.OnlineData;
import com.belvotia.app.model.online.FilterOnlineList;
import com.belvotia.app.model.online.FilterOnlineParam;
import com.belvotia.app.utils.CommonUtil;
import com.pribevia.refreshlayout.RefreshLayout;
import com.pribevia.refreshlayout.api.BaseRefreshLayout;
import com.pribevia.refreshlayout.listener.OnRefreshLoadMoreListener;
import com.pribevia.statelayout.StateLayout;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OnlineFragment extends BaseHomeFragment implements StateLayout.OnViewRefreshListener,
        OnRefreshLoadMoreListener, CommonItemClickListener {

    @BindView(R.id.refresh_layout)
    RefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.filter_recycler_view)
    RecyclerView filterRecyclerView;
    @BindView(R.id.tv_search_key)
    TextView tvSearchKey;
    @BindView(R.id.rl_action_bar)
    RelativeLayout rlActionBar;
    @BindView(R.id.banner)
    Banner banner;

    /**
     * stateLayout covers the whole page for the first load and for page-1 errors. listStateLayout
     * covers only the list area for empty and error states. filterStateLayout covers the drawer's
     * filter list.
     */
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.list_state_layout)
    StateLayout listStateLayout;
    @BindView(R.id.filter_state_layout)
    StateLayout filterStateLayout;

    /**
     * 1-based page number that the next request will send; each callback reads it once, when the
     * callback is created.
     */
    private int indexPage = 1;
    /**
     * Stays 0 until the first successful response, so a load-more before then ends at once without
     * sending a request.
     */
    private int totalPage;

    private OnlineListAdapter adapter;
    private List<OnlineData.ListBean.OnlineListBean> mItems = new ArrayList<>();

    private List<FilterOnlineList> filterList;
    private OnlineFilterListAdapter filterListAdapter;

    // 筛选的数据key value
    private Map<String, String> selectMap;

    // 带有功能空布局的
    private RefreshLayout emptyRefreshLayout;


    @OnClick(R.id.tv_search_key)
    void goSearch(){
        mActivity.launchByRightToLeftAnim(SearchOnlineActivity.class);
    }

    /**
     * Options are fetched only while filterList is null. filterList is assigned only on success,
     * so reopening the drawer after a failed load tries the fetch again.
     */
    @OnClick(R.id.btn_filter)
    void openDrawler(){
        drawerLayout.openDrawer(Gravity.RIGHT);
        // 初始化筛选数据
        if (filterList == null) {
            initFilterData();
        }
    }

    @OnClick(R.id.btn_confirm_filter)
    void confirmFilter(){
        drawerLayout.closeDrawer(Gravity.RIGHT);

        // If the filter options never loaded, no adapter exists and the previous selectMap is
        // kept, which is null at first. The list is still reloaded from page 1.
        if (filterListAdapter != null) {
            selectMap = filterListAdapter.getSelectMap();
        }
        indexPage = 1;
        listStateLayout.showLoadingView();
        requestData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_online;
    }

    @Override
    public void initFragment() {
        initView();
    }

    @Override
    public void fragmentShow() {

    }

    @Override
    public void fragmentHide() {

    }

    /**
     * The drawer is locked closed so it cannot be swiped open, but openDrawler still opens it
     * through the button.
     */
    private void initView() {
        // 抽屉禁用滑动
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        banner.setImageLoader(new GlideImageLoader());

        // 初始化下拉刷新
        refreshLayout.setOnRefreshLoadMoreListener(this);

        // 设置带有功能的空布局
        emptyRefreshLayout = new RefreshLayout(mActivity);
        // The empty view gets its own RefreshLayout that shares this listener, so pulling on an
        // empty list also restarts from page 1. PageListCallBack ends this layout's refresh too.
        emptyRefreshLayout.setOnRefreshLoadMoreListener(this);
        listStateLayout.setRefreshLayout(emptyRefreshLayout);
        listStateLayout.setRefreshListener(this);
        // Retry on the drawer's error view re-fetches the filter options, not the list.
        filterStateLayout.setRefreshListener(new StateLayout.OnViewRefreshListener() {
            @Override
            public void loginClick() {

            }

            @Override
            public void refreshClick() {
                initFilterData();
            }
        });
        stateLayout.setRefreshListener(this);

        // 初始化RecyclerView
        adapter = new OnlineListAdapter(mItems);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // 初始化数据
        stateLayout.showLoadingView();
        requestData();
    }

    private void requestData() {
        // Creating a new callback for each request is what ties each response to the page number
        // current at this moment.
        getApi().getOnlineData(getDBHelper().getToken(), selectMap, indexPage, new PageListCallBack());
    }

    @Override
    public void refreshClick() {
        indexPage = 1;
        stateLayout.showLoadingView();
        requestData();
    }

    @Override
    public void loginClick() {

    }

    /**
     * 处理刷新动作
     */
    @Override
    public void onBeginRefreshing(BaseRefreshLayout refreshLayout) {
        indexPage = 1;
        requestData();
    }

    @Override
    public void onBeginLoadingMore(BaseRefreshLayout refreshLayout) {
        // Example: with totalPage 3 and indexPage 3, no request is made and the loading indicator
        // stops. With indexPage 2, the page becomes 3 and that page is requested.
        if (indexPage < totalPage) {
            indexPage++;
            requestData();
        } else {
            refreshLayout.endLoadingMore(false);
        }
    }

    @Override
    public void onItemClick(View view, int p) {
        OnlineData.ListBean.OnlineListBean item = adapter.getItem(p);
        // The id is turned into a String by concatenation.
        OnlineDetailActivity.startOnlineDetail(mActivity, item.getVideoId() + "");
    }

    private void initFilterData() {
        filterStateLayout.showLoadingView();

        getApi().getOnlineQueryParams(getDBHelper().getToken(), new BaseCallback<FilterOnlineParam>() {
            @Override
            public void onSuccess(FilterOnlineParam data) {
                super.onSuccess(data);
                filterStateLayout.showContentView();

                // The list is rebuilt on every success, so a retry replaces any earlier groups.
                // Each group pairs a request key with a label and the matching option list from
                // the response.
                filterList = new ArrayList<>();

                FilterOnlineList breed = new FilterOnlineList();
                breed.key = "breed";
                breed.name = "名优品种";
                breed.list = data.breedList;
                filterList.add(breed);

                FilterOnlineList company = new FilterOnlineList();
                company.key = "company";
                company.name = "知名品牌";
                company.list = data.companyList;
                filterList.add(company);

                FilterOnlineList area = new FilterOnlineList();
                area.key = "area";
                area.name = "试种地区";
                area.list = data.areaList;
                filterList.add(area);

                FilterOnlineList category = new FilterOnlineList();
                category.key = "category";
                category.name = "特色展会";
                category.list = data.categoryList;
                filterList.add(category);

                filterListAdapter = new OnlineFilterListAdapter(filterList);
                filterRecyclerView.setAdapter(filterListAdapter);
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                filterStateLayout.showErrorView(msg);
            }
        });
    }

    /**
     * Handles every page response. The page is read from indexPage when the request is sent, not
     * when the response arrives.
     */
    private class PageListCallBack extends BaseCallback<OnlineData> {

        /**
         * The initializer runs when requestData builds the callback. So a load-more for page 3
         * followed by a pull-to-refresh creates two callbacks holding pages 3 and 1, and each
         * handles its response by its own page even though indexPage is 1 by then.
         */
        private final int page = indexPage;

        public int getCurrentPage(){
            return page;
        }

        @Override
        public void onSuccess(OnlineData data) {
            super.onSuccess(data);
            // A response can arrive after the fragment has left its activity; in that case the UI
            // updates are skipped.
            if (!isAdded()){
                return;
            }

            stateLayout.showContentView();
            listStateLayout.showContentView();

            boolean isRefresh = getCurrentPage() == 1;

            // Only page-1 responses reset the banner. It is hidden when the response has no
            // images, and its click handler maps a position back into the same response's banner
            // data.
            if (isRefresh) {
                List<String> list = data.getBanner().getBanner1ImgList();
                if (list!=null&&list.size()>0){
                    banner.setVisibility(View.VISIBLE);
                    banner.setImages(list);
                    banner.setOnBannerListener(position -> {
                        CommonUtil.launchByBanner(mActivity,
                                data.getBanner().getBanner1(), position);
                    });
                    banner.start();
                } else {
                    banner.setVisibility(View.GONE);
                }
            }
            totalPage = data.getList().getTotalPages();
            // A null page list is treated as empty, so a refresh still clears the old items and
            // shows the empty view.
            List<OnlineData.ListBean.OnlineListBean> list = data.getList().getOnlineList();
            // 数据处理
            if (list == null) {
                list = new ArrayList<>();
            }
            if (isRefresh) {
                mItems.clear();
                mItems.addAll(list);
                adapter.notifyDataSetChanged();

                refreshLayout.endRefreshing();
                // 空布局内部下拉刷新
                emptyRefreshLayout.endRefreshing();

                if (mItems.size() == 0) {
                    listStateLayout.showEmptyView();
                }
            } else {
                mItems.addAll(list);
                if (mItems.size() == 0) {
                    listStateLayout.showEmptyView();
                }

                adapter.notifyDataSetChanged();
                refreshLayout.endLoadingMore();
            }
            // Load-more is marked finished once the handled page reaches the total: page 3 of 3
            // gives true, page 2 of 3 gives false.
            refreshLayout.setLoadMoreFinished(totalPage > getCurrentPage() ? false : true);
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            if (!isAdded()){
                return;
            }

            // Rolls indexPage back to the page before the failed one, so the next load-more asks
            // for the same page again. A failed page 3 leaves indexPage at 2, and the next
            // load-more increments it back to 3. A failed page 1 keeps 1.
            indexPage = getCurrentPage() > 1 ? getCurrentPage() - 1 : 1;
            // 加载失败
            if (getCurrentPage() == 1) {
                // A page-1 failure replaces the whole page with the error view, whose retry calls
                // refreshClick. A failure on a later page shows the list error only when no items
                // are loaded.
                refreshLayout.endRefreshing(false);
                stateLayout.showErrorView(msg);
            } else {
                refreshLayout.endLoadingMore();
                if (mItems.isEmpty()) {
                    listStateLayout.showErrorView(msg);
                }
            }
        }
    }
}
