/*
 * Builds the shop tab. initFragment configures the banners and grid spacing once, then initData
 * checks connectivity, shows a loading state and requests the shop data. From the response it
 * fills two banners and four product sections, hiding each one whose list is empty. Network
 * results are applied only while the fragment is still added, so a late response does not touch
 * its views. fragmentShow and fragmentHide start and stop the first banner's autoplay, and each
 * show also refetches the cart count into the badge. Buttons open category lists, search, orders
 * or the cart, and the state layout's refresh action reruns initData.
 */
package com.belvotia.app.fragment.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvotia.app.R;
import com.belvotia.app.activity.ShoppingCartActivity;
import com.belvotia.app.activity.goods.GoodsDetailActivity;
import com.belvotia.app.activity.goods.GoodsListActivity;
import com.belvotia.app.activity.goods.OriGoodsDetailActivity;
import com.belvotia.app.activity.goods.SearchGoodsListActivity;
import com.belvotia.app.activity.mine.MyOrderActivity;
import com.belvotia.app.adapter.base.CommonItemClickListener;
import com.belvotia.app.adapter.base.ItemGridLayoutManager;
import com.belvotia.app.adapter.base.SpaceItemDecoration;
import com.belvotia.app.adapter.shop.GroupGoodsAdapter;
import com.belvotia.app.adapter.shop.HotGoodsAdapter;
import com.belvotia.app.adapter.shop.RecommendGoodsAdapter;
import com.belvotia.app.adapter.shop.RecommendShopAdapter;
import com.belvotia.app.callback.BaseCallback;
import com.belvotia.app.fragment.home.BaseHomeFragment;
import com.belvotia.app.helper.GlideImageLoader;
import com.belvotia.app.model.ShopCart;
import com.belvotia.app.model.ShopData;
import com.belvotia.app.utils.CommonUtil;
import com.belvotia.app.widget.AutoFitGridLayout;
import com.pribevia.refreshlayout.util.DensityUtil;
import com.pribevia.statelayout.StateLayout;
import com.youth.banner.Banner;

import java.util.List;

/**
 * 商城页
 */

public class ShopFragment extends BaseHomeFragment implements StateLayout.OnViewRefreshListener {

    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.rl_action_bar)
    RelativeLayout rlActionBar;
    @BindView(R.id.tv_search_key)
    TextView tvSearchKey;
    @BindView(R.id.btn_shop_cart)
    ImageView btnShopCart;
    @BindView(R.id.tv_shop_cart_num)
    TextView tvShopCartNum;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.gird_view)
    AutoFitGridLayout girdView;
    @BindView(R.id.ll_recommend_shop_list)
    LinearLayout llRecommendShopList;
    @BindView(R.id.banner1)
    Banner banner1;
    @BindView(R.id.ll_recommend_goods_list)
    LinearLayout llRecommendGoodsList;
    @BindView(R.id.ll_hot)
    LinearLayout llHot;
    @BindView(R.id.ll_hot_goods_list)
    LinearLayout llHotGoodsList;
    @BindView(R.id.btn_magazine)
    LinearLayout btnMagazine;
    @BindView(R.id.btn_agricultural_resources)
    LinearLayout btnAgriculturalResources;
    @BindView(R.id.btn_seed)
    LinearLayout btnSeed;
    @BindView(R.id.btn_book)
    LinearLayout btnBook;
    @BindView(R.id.btn_shop)
    LinearLayout btnShop;
    @BindView(R.id.btn_course)
    LinearLayout btnCourse;
    @BindView(R.id.btn_my_order)
    LinearLayout btnMyOrder;
    @BindView(R.id.shop_recycler_view)
    RecyclerView shopRecyclerView; // 推荐商家
    @BindView(R.id.goods_recycler_view)
    RecyclerView goodsRecyclerView;// 推荐商品
    @BindView(R.id.hot_goods_recycler_view)
    RecyclerView hotGoodsRecyclerView;// 热销商品
    /**
     * This container is shown or hidden as a whole for the group-buy section, and the recycler
     * view below holds its items.
     */
    @BindView(R.id.ll_group_buy_goods_list)
    LinearLayout ll_group_buy_goods_list;
    @BindView(R.id.hot_group_buy_recycler_view)
    RecyclerView hot_group_buy_recycler_view;

    /**
     * One handler serves all the listed ids, and an id that matches no case does nothing. Category
     * buttons pass a display title and a fixed numeric category id to
     * GoodsListActivity.startCategoryList.
     */
    @OnClick({R.id.btn_magazine, R.id.btn_my_order, R.id.btn_seed, R.id.btn_course,
            R.id.btn_agricultural_resources, R.id.btn_book, R.id.btn_shop, R.id.tv_search_key, R.id.ll_hot})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_hot:                       //全网热卖
                GoodsListActivity.startHotGoodsList(mActivity);
                break;
            case R.id.btn_magazine:                 //杂志
                GoodsListActivity.startCategoryList(mActivity, "杂志", 1036009L);
                break;
            case R.id.btn_agricultural_resources:   //农资
                GoodsListActivity.startCategoryList(mActivity, "农资", 1036008L);
                break;
            case R.id.btn_seed:                     //种子
                GoodsListActivity.startCategoryList(mActivity, "种子", 1036007L);
                break;
            case R.id.btn_shop:                     //入驻商家
                // The store directory uses its own starter rather than a title and category id.
                GoodsListActivity.startOpenStoreList(mActivity);
                break;
            case R.id.btn_book:                     //书籍
                GoodsListActivity.startCategoryList(mActivity, "书籍", 1036010L);
                break;
            case R.id.btn_course:                   //课程
                GoodsListActivity.startCategoryList(mActivity, "课程", 1036011L);
                break;
            case R.id.btn_my_order:                 //我的订单
                // Orders and search open a screen by class through the host activity's
                // right-to-left transition.
                mActivity.launchByRightToLeftAnim(MyOrderActivity.class);
                break;
            case R.id.tv_search_key:               //搜索
                mActivity.launchByRightToLeftAnim(SearchGoodsListActivity.class);
                break;
        }
    }

    /**
     * The cart icon has its own binding outside the shared handler and opens the cart with the
     * same transition.
     */
    @OnClick(R.id.btn_shop_cart)
    void shopCart() {
        mActivity.launchByRightToLeftAnim(ShoppingCartActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop;
    }

    @Override
    public void initFragment() {
        // Registers this fragment so the state layout's refresh and login actions reach
        // refreshClick and loginClick.
        stateLayout.setRefreshListener(this);
        // An image loader is set once here for each banner, so the data callback only has to
        // supply images and start.
        banner.setImageLoader(new GlideImageLoader());
        banner1.setImageLoader(new GlideImageLoader());

        // Each list gets 2dp spacing in both directions, matching the 2dp passed to each
        // ItemGridLayoutManager later. Decorations are added here rather than in initData because
        // initData runs again on refresh and addItemDecoration would stack another gap each time.
        shopRecyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dp2px(2), DensityUtil.dp2px(2)));
        goodsRecyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dp2px(2), DensityUtil.dp2px(2)));
        hotGoodsRecyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dp2px(2), DensityUtil.dp2px(2)));

        // This is the first load; refreshClick calls the same method again.
        initData();
    }

    private void initData() {
        // Without a network connection the request is skipped and the no-network view is shown;
        // the refresh action can try again.
        if (!CommonUtil.isNetWorkAvailable(false)) {
            stateLayout.showNoNetworkView();
        } else {
            stateLayout.showLoadingView();
            // The token from the local helper is sent with the request. The callback runs later,
            // possibly after the fragment has been removed.
            getApi().getShopData(getDBHelper().getToken(), new BaseCallback<ShopData>() {
                @Override
                public void onSuccess(ShopData data) {
                    super.onSuccess(data);
                    // All view updates are skipped if the fragment was removed while the request
                    // was in flight.
                    if (isAdded()) {
                        stateLayout.showContentView();
                        // banner
                        if (data.banner.getBanner1ImgList().size() > 0) {
                            banner.setVisibility(View.VISIBLE);
                            banner.setImages(data.banner.getBanner1ImgList());
                            // The click position indexes getBanner1 from the same response, so its
                            // entries must line up with the image list index for index.
                            banner.setOnBannerListener(position -> CommonUtil.launchByBanner(mActivity, data.banner.getBanner1(), position));
                            banner.start();
                        } else {
                            // An empty list hides the banner. On a refresh, this also hides a
                            // banner shown by an earlier response.
                            banner.setVisibility(View.GONE);
                        }

                        // banner1
                        if (data.banner.getBanner2ImgList().size() > 0) {
                            banner1.setVisibility(View.VISIBLE);
                            banner1.setImages(data.banner.getBanner2ImgList());
                            banner1.setOnBannerListener(position -> CommonUtil.launchByBanner(mActivity, data.banner.getBanner2(), position));
                            banner1.start();
                        } else {
                            banner1.setVisibility(View.GONE);
                        }

                        // 推荐商家
                        List<ShopData.ListBean.RecommendShopListBean> recommendShopList = data.list.recommendShopList;
                        // Each section follows the same pattern. A non-empty list shows its
                        // container and installs a new adapter with a two-column layout manager;
                        // an empty list hides the container.
                        if (recommendShopList.size() > 0) {
                            llRecommendShopList.setVisibility(View.VISIBLE);
                            RecommendShopAdapter recommendShopAdapter = new RecommendShopAdapter(recommendShopList);
                            recommendShopAdapter.setOnItemClickListener(new CommonItemClickListener() {

                                @Override
                                public void onItemClick(View itemView, int position) {
                                    // Here the item is read back from the adapter, while the goods
                                    // sections below index their captured lists directly.
                                    ShopData.ListBean.RecommendShopListBean item = recommendShopAdapter.getItem(position);
                                    GoodsListActivity.startStoreList(mActivity, item.name, item.id);
                                }

                            });
                            // The grid uses two columns, and the adapter, recycler view and 2dp
                            // gap are passed to the layout manager too.
                            shopRecyclerView.setLayoutManager(new ItemGridLayoutManager(mActivity, 2, recommendShopAdapter, shopRecyclerView, DensityUtil.dp2px(2)));
                            shopRecyclerView.setAdapter(recommendShopAdapter);
                        } else {
                            llRecommendShopList.setVisibility(View.GONE);
                        }

                        // 推荐商品
                        List<ShopData.ListBean.GoodsListBean> recommendGoodsList = data.list.recommendGoodsList;
                        if (recommendGoodsList.size() > 0) {
                            llRecommendGoodsList.setVisibility(View.VISIBLE);
                            RecommendGoodsAdapter recommendGoodsAdapter = new RecommendGoodsAdapter(recommendGoodsList);
                            recommendGoodsAdapter.setOnItemClickListener(new CommonItemClickListener() {
                                @Override
                                public void onItemClick(View itemView, int position) {
                                    ShopData.ListBean.GoodsListBean goods = recommendGoodsList.get(position);
                                    // Recommended and hot goods open OriGoodsDetailActivity with
                                    // the goods id and product id. Group-buy items open
                                    // GoodsDetailActivity through getters instead.
                                    OriGoodsDetailActivity.startGoodsDetail(mActivity, goods.id, goods.product_id);
                                }
                            });
                            goodsRecyclerView.setLayoutManager(new ItemGridLayoutManager(mActivity, 2, recommendGoodsAdapter, goodsRecyclerView, DensityUtil.dp2px(2)));
                            goodsRecyclerView.setAdapter(recommendGoodsAdapter);
                        } else {
                            llRecommendGoodsList.setVisibility(View.GONE);
                        }

                        //热销商品
                        List<ShopData.ListBean.GoodsListBean> hotGoodsList = data.list.hotGoodsList;
                        if (hotGoodsList.size() > 0) {
                            llHotGoodsList.setVisibility(View.VISIBLE);
                            HotGoodsAdapter hotGoodsAdapter = new HotGoodsAdapter(hotGoodsList);
                            hotGoodsRecyclerView.setLayoutManager(new ItemGridLayoutManager(mActivity, 2, hotGoodsAdapter, hotGoodsRecyclerView, DensityUtil.dp2px(2)));
                            hotGoodsAdapter.setOnItemClickListener(new CommonItemClickListener() {

                                @Override
                                public void onItemClick(View itemView, int position) {
                                    ShopData.ListBean.GoodsListBean goods = hotGoodsList.get(position);
                                    OriGoodsDetailActivity.startGoodsDetail(mActivity, goods.id, goods.product_id);
                                }
                            });
                            hotGoodsRecyclerView.setAdapter(hotGoodsAdapter);
                        } else {
                            llHotGoodsList.setVisibility(View.GONE);
                        }
                        // 拼团
                        final List<ShopData.ListBean.GroupGoodsListBean> groupGoodsList = data.list.groupGoods;
                        // The group-buy list is tested for null as well as emptiness, and either
                        // case hides its container.
                        if (groupGoodsList != null && groupGoodsList.size() > 0) {
                            ll_group_buy_goods_list.setVisibility(View.VISIBLE);
                            GroupGoodsAdapter hotGoodsAdapter = new GroupGoodsAdapter(groupGoodsList);
                            hot_group_buy_recycler_view.setLayoutManager(new ItemGridLayoutManager(mActivity, 2, hotGoodsAdapter, hot_group_buy_recycler_view, DensityUtil.dp2px(2)));
                            hotGoodsAdapter.setOnItemClickListener(new CommonItemClickListener() {
                                @Override
                                public void onItemClick(View itemView, int position) {
                                    ShopData.ListBean.GroupGoodsListBean goods = groupGoodsList.get(position);
                                    GoodsDetailActivity.startGoodsDetail(mActivity, goods.getId(), goods.getProduct_id());
                                }
                            });
                            hot_group_buy_recycler_view.setAdapter(hotGoodsAdapter);
                        } else {
                            ll_group_buy_goods_list.setVisibility(View.GONE);
                        }

                    }
                }

                @Override
                public void onError(int code, String msg) {
                    super.onError(code, msg);
                    // Errors also respect isAdded. The callback's message is shown in the error
                    // view, and refreshClick retries the load.
                    if (isAdded()) {
                        stateLayout.showErrorView(msg);
                    }
                }
            });
        }
    }

    @Override
    public void fragmentShow() {
        // Only the first banner's autoplay is toggled on show and hide. The cart badge is
        // refetched on every show.
        banner.startAutoPlay();
        getCartNum();
    }


    @Override
    public void fragmentHide() {
        banner.stopAutoPlay();
    }


    @Override
    public void refreshClick() {
        // This retries the whole load, checking the network again first.
        initData();
    }

    @Override
    public void loginClick() {
    }

    /**
     * 获取购物车数量
     */
    private void getCartNum() {
        // This runs on each show, and its result is applied only while the fragment is still
        // added.
        getApi().getCartCount(getDBHelper().getToken(), new BaseCallback<ShopCart>() {
            @Override
            public void onSuccess(ShopCart data) {
                super.onSuccess(data);
                if (isAdded()) {
                    int goodsCount = data.cartTotal.categroyGoodsCount;
                    // A count of zero hides the badge. Any other count, for example 3, is shown as
                    // the text "3".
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


}
