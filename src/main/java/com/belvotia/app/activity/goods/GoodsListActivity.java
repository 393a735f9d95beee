/*
 * Shows a paged, filterable list of goods that the user can narrow by category, store, brand,
 * home-delivery support and sort order. Static start methods put one entry mode into the Intent.
 * onCreate reads it into the filter fields, wires the two refresh layouts and the adapter, and
 * asks for page one. Each filter change goes through resetFilter, which sets indexPage back to 1
 * and calls requestData with all current filter fields; PageListCallBack then replaces or appends
 * mItems and drives the state and refresh views. Brand, category and store option lists are
 * fetched on first use and cached in fields, and the cart badge is refreshed on each resume.
 */
package com.belvotia.app.activity.goods;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.addapp.pickers.common.LineConfig;
import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.picker.SinglePicker;

import com.belvotia.app.R;
import com.belvotia.app.activity.ShoppingCartActivity;
import com.belvotia.app.adapter.base.LinearDividerItemDecoration;
import com.belvotia.app.adapter.goods.GoodsListAdapter;
import com.belvotia.app.base.BaseActivity;
import com.belvotia.app.callback.ArrayCallback;
import com.belvotia.app.callback.BaseCallback;
import com.belvotia.app.callback.PageCallback;
import com.belvotia.app.model.ShopCart;
import com.belvotia.app.model.goods.GoodsBrand;
import com.belvotia.app.model.goods.GoodsCategory;
import com.belvotia.app.model.goods.GoodsListBean;
import com.belvotia.app.model.goods.GoodsStore;
import com.belvotia.app.utils.ScreenUtils;
import com.belvotia.app.utils.ToastUtil;
import com.pribevia.refreshlayout.RefreshLayout;
import com.pribevia.refreshlayout.api.BaseRefreshLayout;
import com.pribevia.refreshlayout.listener.OnRefreshLoadMoreListener;
import com.pribevia.statelayout.StateLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表（分类,新品,热品促销）
 */
public class GoodsListActivity extends BaseActivity implements
        StateLayout.OnViewRefreshListener, OnRefreshLoadMoreListener, GoodsListAdapter.ItemClickListener {

    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_category_name)
    TextView tvCategoryName;
    @BindView(R.id.tv_complex_sort)
    TextView tvComplexSort;
    @BindView(R.id.tv_search_key)
    TextView tvSearchKey;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.btn_cancel)
    TextView btnCancel;
    @BindView(R.id.tv_brand_name)
    TextView tvBrandName;
    @BindView(R.id.rl_action_bar)
    RelativeLayout rlActionBar;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.refresh_layout)
    RefreshLayout refreshLayout;
    @BindView(R.id.btn_no_express)
    FrameLayout btnNoExpress;
    @BindView(R.id.btn_category)
    FrameLayout btnCategory;
    @BindView(R.id.btn_shop_name)
    FrameLayout btnShopName;
    @BindView(R.id.btn_complex_sort)
    FrameLayout btnComplexSort;
    @BindView(R.id.fl_shop_cart)
    FrameLayout flShopCart;
    @BindView(R.id.btn_brand_name)
    FrameLayout btnBrandName;
    @BindView(R.id.tv_no_express)
    TextView tvNoExpress;
    @BindView(R.id.tv_shop_cart_num)
    TextView tvShopCartNum;
    @BindView(R.id.btn_shop_cart)
    ImageView btnShopCart;
    /**
     * Entry flags read from the Intent; the sort picker also rewrites isNew, and the delivery
     * button toggles isExpress.
     */
    private boolean isHot;
    private boolean isNew;
    private boolean isExpress;
    /**
     * Page count last reported by the server; it stays 0 until the first success, so load-more
     * stops before any page has loaded.
     */
    public int totalPage;
    /**
     * 1-based page number of the newest request: reset to 1 by every filter change and refresh,
     * raised by load-more, and lowered again when a later page fails.
     */
    public int indexPage = 1;
    /**
     * Backing list shared with the adapter, so it is changed in place and the adapter notified
     * rather than the list replaced.
     */
    public List<GoodsListBean> mItems = new ArrayList<>();
    private GoodsListAdapter adapter;
    /**
     * One callback instance serves every list request, first page and later pages alike.
     */
    private PageCallback pageCallback = new PageListCallBack();
    /**
     * -1 means no filter on that field; any other value, including 0 from a store click, is sent
     * as a filter.
     */
    private long currCategoryId = -1;
    private long currStoreId = -1;
    private long currentBrandId = -1;
    /**
     * Built once on first use and afterwards only shown again, unlike the brand, category and
     * store pickers, which are rebuilt from their lists on each open.
     */
    private SinglePicker<String> sortTypePicker;
    private SinglePicker<String> brandPicker;
    /**
     * Null until the first successful fetch; a null list makes the matching picker method fetch
     * instead of show.
     */
    private List<GoodsBrand> brandList;
    /**
     * Sort direction, 1 or -1, paired with sortName, which is empty or "price", both set by the
     * sort picker.
     */
    private int sort = 1;
    private String sortName = "";
    /**
     * Second refresh layout handed to stateLayout; it shares this activity as listener, so pulls
     * there run the same refresh as the main list.
     */
    private RefreshLayout emptyRefreshLayout;
    private SinglePicker<String> categoryPickDialog;
    private SinglePicker<String> storePickDialog;
    private List<GoodsStore> storeList;
    private List<GoodsCategory.Bean> categoryList;

    /**
     * Each start method sets only one entry extra; onCreate falls back to false or -1 for the
     * rest, leaving those filters off.
     */
    public static void startHotGoodsList(BaseActivity activity) {
        Intent intent = new Intent(activity, GoodsListActivity.class);
        intent.putExtra("isHot", true);
        activity.launchByRightToLeftAnim(intent);
    }

    public static void startNewGoodsList(BaseActivity activity) {
        Intent intent = new Intent(activity, GoodsListActivity.class);
        intent.putExtra("isNew", true);
        activity.launchByRightToLeftAnim(intent);
    }

    // 分类列表进来
    public static void startCategoryList(BaseActivity activity, String categoryName, long categoryId) {
        // The name only labels the category button; the id is what filters the request.
        Intent intent = new Intent(activity, GoodsListActivity.class);
        intent.putExtra("categoryName", categoryName);
        intent.putExtra("categoryId", categoryId);
        activity.launchByRightToLeftAnim(intent);
    }

    // 店铺列表进来
    public static void startStoreList(BaseActivity activity, String storeName, long storeId) {
        Intent intent = new Intent(activity, GoodsListActivity.class);
        intent.putExtra("storeName", storeName);
        intent.putExtra("storeId", storeId);
        activity.launchByRightToLeftAnim(intent);
    }


    // 直接选择店铺进来
    public static void startOpenStoreList(BaseActivity activity) {
        // Opens with the store picker shown at once; no store filter is set until the user picks
        // one.
        Intent intent = new Intent(activity, GoodsListActivity.class);
        intent.putExtra("openStore", true);
        activity.launchByRightToLeftAnim(intent);
    }


    /**
     * One handler for the toolbar and filter bar: filter cases either open a picker, whose pick
     * later calls resetFilter, or change a flag and reload straight away.
     */
    @OnClick({R.id.btn_cancel, R.id.btn_no_express, R.id.btn_complex_sort, R.id.btn_shop_cart,
            R.id.tv_shop_name, R.id.tv_search_key, R.id.tv_category_name, R.id.btn_brand_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.tv_search_key:
                launchByRightToLeftAnim(SearchGoodsListActivity.class);
                break;
            case R.id.btn_shop_cart: // 购物车
                launchByRightToLeftAnim(ShoppingCartActivity.class);
                break;
            case R.id.btn_brand_name:
                // Passing the cached list, possibly null, lets showBrandPicker choose between
                // fetching and showing.
                showBrandPicker(brandList);
                break;
            case R.id.btn_no_express:// 支持到家
                // Toggles home-delivery filtering and colours the label to show whether it is on;
                // both branches then reload from page one.
                if (!isExpress) {
                    isExpress = true;
                    tvNoExpress.setTextColor(getResources().getColor(R.color.colorPrimary));
                } else {
                    isExpress = false;
                    tvNoExpress.setTextColor(getResources().getColor(R.color.black_87));
                }
                resetFilter();
                break;
            case R.id.btn_complex_sort:// 综合排序
                showSortTypePicker();
                break;
            case R.id.tv_category_name:
                showCategoryDialog(categoryList);
                break;
            case R.id.tv_shop_name:
                showStoreDialog(storeList);
                break;
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_goods_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Filters must be read from the Intent before requestData at the end, since that call
        // sends whatever the fields hold.
        isHot = getIntent().getBooleanExtra("isHot", false);
        isNew = getIntent().getBooleanExtra("isNew", false);
        currCategoryId = getIntent().getLongExtra("categoryId", -1);
        // A category entry labels and colours the category button, and the picker later preselects
        // by that label.
        if (currCategoryId != -1) {
            String categoryName = getIntent().getStringExtra("categoryName");
            tvCategoryName.setText(categoryName);
            tvCategoryName.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
        currStoreId = getIntent().getLongExtra("storeId", -1);
        if (currStoreId != -1) {
            String storeName = getIntent().getStringExtra("storeName");
            tvShopName.setText(storeName);
            tvShopName.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
        boolean openStore = getIntent().getBooleanExtra("openStore", false);
        // storeList is always null at this point, so this fetches stores before showing the
        // picker, and the list request below is sent without waiting for it.
        if (openStore) {
            showStoreDialog(storeList);
        }
        emptyRefreshLayout = new RefreshLayout(this);
        emptyRefreshLayout.setOnRefreshLoadMoreListener(this);


        // stateLayout gets its own refresh layout and this activity as its listener, so pulls and
        // retry taps on the state views reach onBeginRefreshing or refreshClick.
        stateLayout.setRefreshLayout(emptyRefreshLayout);
        stateLayout.setRefreshListener(this);

        refreshLayout.setOnRefreshLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new LinearDividerItemDecoration(this));
        // The adapter holds mItems itself, so later list changes only need a notify call.
        adapter = new GoodsListAdapter(mItems);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        // The loading view stays until PageListCallBack shows content, the empty view or the error
        // view.
        stateLayout.showLoadingView();
        requestData();


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume so the badge reflects cart changes made while another screen
        // was on top.
        getCartNum();
    }

    private void resetFilter() {
        // Used after any filter change: shows the loading view and restarts at page 1 so the list
        // is fetched again from its first page under the new filter.
        stateLayout.showLoadingView();
        indexPage = 1;
        requestData();
    }

    /**
     * 按当前筛选条件获取商品列表
     */
    private void requestData() {
        // Sends every filter field at once, so callers only set fields and indexPage before
        // calling; the reply goes to pageCallback.
        getApi().getGoodsList(getDBHelper().getToken(), "", indexPage, currCategoryId, isHot, isNew, isExpress, sort, sortName, currStoreId, currentBrandId, pageCallback);
    }


    @Override
    public void onBeginRefreshing(BaseRefreshLayout refreshLayout) {
        // Serves pulls on both refreshLayout and emptyRefreshLayout; it keeps the current filters
        // and only restarts paging.
        indexPage = 1;
        requestData();
    }

    @Override
    public void onBeginLoadingMore(BaseRefreshLayout refreshLayout) {
        // Example: with totalPage 3, two pulls request pages 2 and 3, and a third pull, with
        // indexPage 3, just ends loading. refreshLayout here is the parameter, which hides the
        // field, so the layout that raised the event is the one ended.
        if (indexPage < totalPage) {
            indexPage++;
            requestData();
        } else {
            refreshLayout.endLoadingMore(false);
        }
    }

    @Override
    public void refreshClick() {
        // Retry from the state layout: same steps as resetFilter, restarting at page 1 with the
        // current filters.
        indexPage = 1;
        stateLayout.showLoadingView();
        requestData();
    }

    @Override
    public void loginClick() {

    }

    @Override
    public void onItemClick(GoodsListBean item) {
        // Opens the detail screen with both ids carried by the list item.
        GoodsDetailActivity.startGoodsDetail(this, item.id, item.product_id);
    }

    @Override
    public void onStoreClick(GoodsListBean item) {
        // Tapping a store on an item narrows the list to that store. A vendorId of 0 gets a fixed
        // label instead of the vendor name, and currStoreId becomes 0, which is not the -1
        // no-filter value, so it is still sent as a store filter.
        if (item.vendorId == 0) {
            tvShopName.setText("示例商店");
            currStoreId = 0;
        } else {
            tvShopName.setText(item.vendorName);
            currStoreId = item.vendorId;
        }
        resetFilter();
    }

    /**
     * Turns list responses into list and view updates, reading and writing the activity's paging
     * fields directly.
     */
    private class PageListCallBack extends PageCallback<GoodsListBean> {

        @Override
        public int getCurrentPage() {
            // Reports indexPage, the page the latest request asked for.
            return indexPage;
        }

        @Override
        public void onSuccess(List<GoodsListBean> data, int currentPage, int maxPage,
                              boolean isRefresh, boolean isEnd) {
            super.onSuccess(data, currentPage, maxPage, isRefresh, isEnd);
            // Skips all view work once the activity is finishing, since the reply can arrive after
            // the user has left.
            if (!isFinishing()) {
                // Stored so onBeginLoadingMore knows when no further pages exist.
                totalPage = maxPage;
                stateLayout.showContentView();
                List<GoodsListBean> list = data;
                // A refresh replaces the list and stops both refresh layouts; if nothing came
                // back, the empty view replaces the content view shown just above.
                if (isRefresh) {
                    mItems.clear();
                    mItems.addAll(list);
                    adapter.notifyDataSetChanged();
                    refreshLayout.endRefreshing();
                    emptyRefreshLayout.endRefreshing();
                    if (mItems.size() == 0) {
                        stateLayout.showEmptyView();
                    }
                } else {
                    // A later page is appended to the existing items, and only the load-more
                    // indicator is stopped.
                    mItems.addAll(list);
                    adapter.notifyDataSetChanged();
                    refreshLayout.endLoadingMore();
                }
                // Runs on both paths so the load-more footer matches whether the server reported
                // the last page.
                refreshLayout.setLoadMoreFinished(isEnd);
            }
        }

        @Override
        public void onError(int currentPage, int code, String msg) {
            super.onError(currentPage, code, msg);
            if (!isFinishing()) {
                if (currentPage > 1) {
                    // A failed later page keeps the loaded list and steps back so it is asked again.
                    indexPage--;
                    refreshLayout.endLoadingMore();
                    ToastUtil.showMessage(msg);
                } else {
                    // A first-page failure stops both refresh layouts and shows the server message
                    // in the error view, from which refreshClick can retry.
                    refreshLayout.endRefreshing(false);
                    emptyRefreshLayout.endRefreshing(false);
                    stateLayout.showErrorView(msg);
                }
            }
        }
    }

    private void showSortTypePicker() {
        if (sortTypePicker != null) {
            sortTypePicker.show();
        } else {
            // The four entries map by index to sort, sortName and isNew, so their order must match
            // the branches in onItemPicked.
            List<String> data = new ArrayList<>();
            data.add("综合排序");
            data.add("新款");
            data.add("价格降序");
            data.add("价格升序");
            sortTypePicker = new SinglePicker<String>(this, data);
            sortTypePicker.setCanLoop(false);
            sortTypePicker.setItemWidth(ScreenUtils.getScreenWidth(this));
            sortTypePicker.setWheelModeEnable(false);
            sortTypePicker.setWeightEnable(false);
            sortTypePicker.setSelectedTextColor(getResources().getColor(R.color.black_87));
            sortTypePicker.setUnSelectedTextColor(getResources().getColor(R.color.black_54));
            sortTypePicker.setLineConfig(new LineConfig().setColor(getResources().getColor(R.color.black_12)).setThick(2));
            sortTypePicker.setBackgroundColor(getResources().getColor(R.color.white));
            sortTypePicker.setTopBackgroundColor(getResources().getColor(R.color.white));
            sortTypePicker.setTopLineColor(getResources().getColor(R.color.black_12));
            sortTypePicker.setTopLineHeight(0.5F);
            sortTypePicker.setCancelTextColor(getResources().getColor(R.color.black_54));
            sortTypePicker.setCancelTextSize(14);
            sortTypePicker.setSubmitTextColor(getResources().getColor(R.color.colorPrimary));
            sortTypePicker.setSubmitTextSize(14);
            // Preselects the entry matching the sort button's current label.
            sortTypePicker.setSelectedItem(tvComplexSort.getText().toString());
            sortTypePicker.setOnItemPickListener(new OnItemPickListener<String>() {
                @Override
                public void onItemPicked(int index, String item) {
                    // Picking the entry already shown does nothing, so no extra reload is sent.
                    if (!item.equals(tvComplexSort.getText().toString())) {
                        tvComplexSort.setText(item);
                        // sort  1:asc,   -1:desc
                        if (index == 0) {
                            sort = 1;
                            sortName = "";
                            isNew = false;
                        } else if (index == 1) {
                            sort = 1;
                            sortName = "";
                            isNew = true;
                        } else if (index == 2) {
                            sort = -1;
                            sortName = "price";
                            isNew = false;
                        } else if (index == 3) {
                            sort = 1;
                            sortName = "price";
                            isNew = false;
                        }
                        resetFilter();
                    }
                }
            });
            sortTypePicker.show();
        }
    }

    private void showBrandPicker(List<GoodsBrand> data) {
        // With no list yet, it fetches brands behind a progress dialog, caches them in brandList
        // and calls itself again with the result; otherwise it builds a new picker headed by a
        // placeholder entry.
        if (data == null) {
            showProgressDialog("获取数据中...");
            getApi().getGoodsBrandList(getDBHelper().getToken(), new ArrayCallback<GoodsBrand>() {
                @Override
                public void onSuccess(List<GoodsBrand> data) {
                    super.onSuccess(data);
                    removeProgressDialog();
                    brandList = data;
                    showBrandPicker(data);
                }

                @Override
                public void onError(int code, String msg) {
                    super.onError(code, msg);
                    // On failure only a toast is shown and brandList stays null, so the next tap
                    // fetches again.
                    removeProgressDialog();
                    ToastUtil.showMessage(msg);
                }
            });
        } else {
            // Index 0 is the placeholder, so picker index i maps to data.get(i - 1); for example,
            // index 3 is the third brand.
            List<String> list = new ArrayList<>();
            list.add("请选择");
            for (GoodsBrand datum : data) {
                list.add(datum.name);
            }
            brandPicker = new SinglePicker<>(this, list);
            brandPicker.setCanLoop(false);
            brandPicker.setWheelModeEnable(false);
            brandPicker.setWeightEnable(false);
            brandPicker.setItemWidth(ScreenUtils.getScreenWidth(this));
            brandPicker.setSelectedTextColor(getResources().getColor(R.color.black_87));
            brandPicker.setUnSelectedTextColor(getResources().getColor(R.color.black_54));
            brandPicker.setLineConfig(new LineConfig().setColor(getResources().getColor(R.color.black_12)).setThick(2));
            brandPicker.setBackgroundColor(getResources().getColor(R.color.white));
            brandPicker.setTopBackgroundColor(getResources().getColor(R.color.white));
            brandPicker.setTopLineColor(getResources().getColor(R.color.black_12));
            brandPicker.setTopLineHeight(0.5F);
            brandPicker.setCancelTextColor(getResources().getColor(R.color.black_54));
            brandPicker.setCancelTextSize(14);
            brandPicker.setSubmitTextColor(getResources().getColor(R.color.colorPrimary));
            brandPicker.setSubmitTextSize(14);
            // Preselects by label only when a brand filter is active; otherwise nothing is
            // preselected here.
            if (currentBrandId != -1) {
                brandPicker.setSelectedItem(tvBrandName.getText().toString());
            }
            brandPicker.setOnItemPickListener(new OnItemPickListener<String>() {
                @Override
                public void onItemPicked(int index, String item) {
                    // Picking the placeholder clears an active brand filter and restores the
                    // default label; picking the placeholder with no filter active, or the brand
                    // already chosen, sends no request.
                    if (index == 0) {
                        if (currentBrandId != -1) {
                            currentBrandId = -1;
                            tvBrandName.setTextColor(getResources().getColor(R.color.black_87));
                            tvBrandName.setText("品牌");
                            resetFilter();
                        }
                    } else if (currentBrandId != data.get(index - 1).id) {
                        currentBrandId = data.get(index - 1).id;
                        tvBrandName.setTextColor(getResources().getColor(R.color.colorPrimary));
                        tvBrandName.setText(item);
                        resetFilter();
                    }
                }
            });
            brandPicker.show();
        }
    }


    /**
     * 获取购物车数量
     */
    private void getCartNum() {
        getApi().getCartCount(getDBHelper().getToken(), new BaseCallback<ShopCart>() {
            @Override
            public void onSuccess(ShopCart data) {
                super.onSuccess(data);
                // Only the success path is handled, and it skips view updates once the activity is
                // finishing.
                if (!isFinishing()) {
                    int goodsCount = data.cartTotal.categroyGoodsCount;
                    // A count of 0 hides the badge; any other count is shown as text, so 5 gives
                    // "5".
                    if (goodsCount == 0) {
                        tvShopCartNum.setVisibility(View.GONE);
                    } else {
                        tvShopCartNum.setText("" + goodsCount);
                        tvShopCartNum.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * 点击进来，初始化已选中的值
     */
    public void showCategoryDialog(final List<GoodsCategory.Bean> data) {
        // Same flow as showBrandPicker: with a list it builds a fresh picker whose index 0 is the
        // placeholder, and without one it fetches categories, keeps them in categoryList and calls
        // itself again.
        if (data != null) {
            List<String> list = new ArrayList<>();
            list.add("请选择");
            for (GoodsCategory.Bean datum : data) {
                list.add(datum.name);
            }
            categoryPickDialog = new SinglePicker<>(this, list);
            categoryPickDialog.setCanLoop(false);
            categoryPickDialog.setItemWidth(ScreenUtils.getScreenWidth(this));
            categoryPickDialog.setWheelModeEnable(false);
            categoryPickDialog.setWeightEnable(false);
            categoryPickDialog.setSelectedTextColor(getResources().getColor(R.color.black_87));
            categoryPickDialog.setUnSelectedTextColor(getResources().getColor(R.color.black_54));
            categoryPickDialog.setLineConfig(new LineConfig().setColor(getResources().getColor(R.color.black_12)).setThick(2));
            categoryPickDialog.setBackgroundColor(getResources().getColor(R.color.white));
            categoryPickDialog.setTopBackgroundColor(getResources().getColor(R.color.white));
            categoryPickDialog.setTopLineColor(getResources().getColor(R.color.black_12));
            categoryPickDialog.setTopLineHeight(0.5F);
            categoryPickDialog.setCancelTextColor(getResources().getColor(R.color.black_54));
            categoryPickDialog.setCancelTextSize(14);
            categoryPickDialog.setSubmitTextColor(getResources().getColor(R.color.colorPrimary));
            categoryPickDialog.setSubmitTextSize(14);
            // Preselects the entry whose text matches the category button, which onCreate sets for
            // a category entry.
            if (currCategoryId != -1) {
                categoryPickDialog.setSelectedItem(tvCategoryName.getText().toString());
            }
            categoryPickDialog.setOnItemPickListener(new OnItemPickListener<String>() {
                @Override
                public void onItemPicked(int index, String item) {
                    // Index 0 clears an active category filter, and any other index sets the id of
                    // data.get(index - 1); choosing the current category again sends nothing.
                    if (index == 0) {
                        if (currCategoryId != -1) {
                            currCategoryId = -1;
                            tvCategoryName.setTextColor(getResources().getColor(R.color.black_87));
                            tvCategoryName.setText("分类");
                            resetFilter();
                        }
                    } else if (currCategoryId != data.get(index - 1).id) {
                        currCategoryId = data.get(index - 1).id;
                        tvCategoryName.setTextColor(getResources().getColor(R.color.colorPrimary));
                        tvCategoryName.setText(item);
                        resetFilter();
                    }
                }
            });
            categoryPickDialog.show();
        } else {
            showProgressDialog("获取数据中...");
            getApi().getGoodsCategoryList(getDBHelper().getToken(), new BaseCallback<GoodsCategory>() {
                @Override
                public void onSuccess(GoodsCategory data) {
                    super.onSuccess(data);
                    removeProgressDialog();
                    // Categories arrive inside the response's data field, while brands and stores
                    // come back as a plain list.
                    categoryList = data.data;
                    showCategoryDialog(data.data);
                }

                @Override
                public void onError(int code, String msg) {
                    super.onError(code, msg);
                    // A failed fetch leaves categoryList null, so the next tap retries.
                    removeProgressDialog();
                    ToastUtil.showMessage(msg);
                }
            });
        }
    }

    /**
     * 点击进来，初始化已选中的店铺
     */
    public void showStoreDialog(final List<GoodsStore> data) {
        // Mirrors showCategoryDialog for stores, and also runs from onCreate for the open-store
        // entry.
        if (data != null) {
            List<String> list = new ArrayList<>();
            list.add("请选择");
            for (GoodsStore datum : data) {
                list.add(datum.name);
            }
            storePickDialog = new SinglePicker<>(this, list);
            storePickDialog.setCanLoop(false);
            storePickDialog.setItemWidth(ScreenUtils.getScreenWidth(this));
            storePickDialog.setWheelModeEnable(false);
            storePickDialog.setWeightEnable(false);
            storePickDialog.setSelectedTextColor(getResources().getColor(R.color.black_87));
            storePickDialog.setUnSelectedTextColor(getResources().getColor(R.color.black_54));
            storePickDialog.setLineConfig(new LineConfig().setColor(getResources().getColor(R.color.black_12)).setThick(2));
            storePickDialog.setBackgroundColor(getResources().getColor(R.color.white));
            storePickDialog.setTopBackgroundColor(getResources().getColor(R.color.white));
            storePickDialog.setTopLineColor(getResources().getColor(R.color.black_12));
            storePickDialog.setTopLineHeight(0.5F);
            storePickDialog.setCancelTextColor(getResources().getColor(R.color.black_54));
            storePickDialog.setCancelTextSize(14);
            storePickDialog.setSubmitTextColor(getResources().getColor(R.color.colorPrimary));
            storePickDialog.setSubmitTextSize(14);
            // Preselects by the shop label when a store filter is active, whether it was set from
            // the Intent, a picker pick or an item's store click.
            if (currStoreId != -1) {
                storePickDialog.setSelectedItem(tvShopName.getText().toString());
            }
            storePickDialog.setOnItemPickListener(new OnItemPickListener<String>() {
                @Override
                public void onItemPicked(int index, String item) {
                    // Index 0 clears the store filter back to -1 and the default label; another
                    // index sets the id of data.get(index - 1) unless that store is already
                    // active.
                    if (index == 0) {
                        if (currStoreId != -1) {
                            currStoreId = -1;
                            tvShopName.setTextColor(getResources().getColor(R.color.black_87));
                            tvShopName.setText("店铺");
                            resetFilter();
                        }
                    } else if (currStoreId != data.get(index - 1).id) {
                        currStoreId = data.get(index - 1).id;
                        tvShopName.setTextColor(getResources().getColor(R.color.colorPrimary));
                        tvShopName.setText(item);
                        resetFilter();
                    }


                }
            });
            storePickDialog.show();
        } else {
            showProgressDialog("获取数据中...");
            getApi().getGoodsStoreList(getDBHelper().getToken(), new ArrayCallback<GoodsStore>() {
                @Override
                public void onSuccess(List<GoodsStore> data) {
                    super.onSuccess(data);
                    removeProgressDialog();
                    // Cached so later taps on the shop label skip the fetch.
                    storeList = data;
                    showStoreDialog(data);
                }

                @Override
                public void onError(int code, String msg) {
                    super.onError(code, msg);
                    // On failure storeList stays null and only a toast is shown; for the
                    // open-store entry the list itself still loads without a store filter.
                    removeProgressDialog();
                    ToastUtil.showMessage(msg);
                }
            });
        }
    }


}
