/*
 * Builds the home screen from a single main-data API response: three image banners, a scrolling
 * notice strip, new and discount goods grids, a hot-topics list and a new-videos grid, with each
 * section hidden when its list is null or empty. Loading starts in initFragment and is repeated by
 * the state layout's retry button and by pull-to-refresh. A successful response ends the refresh
 * indicator with true, while no network or an error ends it with false. When videos are present, a
 * lottery chain runs: the switch request, then the prize request, then the used and total counts,
 * all feeding the one LotteryDialog built in initView. fragmentShow and fragmentHide start and
 * stop banner autoplay.
 */
package com.belvotia.app.fragment.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvotia.app.R;
import com.belvotia.app.RiverVegetableApplication;
import com.belvotia.app.activity.MainActivity;
import com.belvotia.app.activity.doctor.OnlineDoctorActivity;
import com.belvotia.app.activity.goods.GoodsDetailActivity;
import com.belvotia.app.activity.home.HomeSearchActivity;
import com.belvotia.app.activity.home.book.ReadBookActivity;
import com.belvotia.app.activity.home.topic.TopicListActivity;
import com.belvotia.app.activity.mine.SubmitArticleActivity;
import com.belvotia.app.activity.support.SupportInfoActivity;
import com.belvotia.app.activity.topics.TopicDetailActivity;
import com.belvotia.app.activity.video.VideoDetailActivity;
import com.belvotia.app.adapter.base.CommonItemClickListener;
import com.belvotia.app.adapter.base.ItemGridLayoutManager;
import com.belvotia.app.adapter.base.ItemLinearLayoutManager;
import com.belvotia.app.adapter.base.LinearDividerItemDecoration;
import com.belvotia.app.adapter.base.SpaceItemDecoration;
import com.belvotia.app.adapter.main.HomeDiscountGoodsAdapter;
import com.belvotia.app.adapter.main.HomeHotTopicsAdapter;
import com.belvotia.app.adapter.main.HomeNewGoodsAdapter;
import com.belvotia.app.adapter.main.HomeNewVideoAdapter;
import com.belvotia.app.callback.BaseCallback;
import com.belvotia.app.dialog.LotteryDialog;
import com.belvotia.app.helper.GlideImageLoader;
import com.belvotia.app.model.MainData;
import com.belvotia.app.model.doctor.DictionaryBean;
import com.belvotia.app.model.lottery.LotteryNumBean;
import com.belvotia.app.model.lottery.LotteryPrize;
import com.belvotia.app.model.main.MainGoods;
import com.belvotia.app.utils.CommonUtil;
import com.belvotia.app.widget.AutoFitGridLayout;
import com.belvotia.app.widget.TextBannerView;
import com.pribevia.refreshlayout.RefreshLayout;
import com.pribevia.refreshlayout.api.BaseRefreshLayout;
import com.pribevia.refreshlayout.listener.OnRefreshListener;
import com.pribevia.refreshlayout.util.DensityUtil;
import com.pribevia.statelayout.StateLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeFragment extends BaseHomeFragment implements StateLayout.OnViewRefreshListener, TextBannerView.ITextBannerItemClickListener, OnRefreshListener {

    @BindView(R.id.tv_search_key)
    TextView tvSearchKey; //关键字
    @BindView(R.id.banner)
    Banner banner; //头图
    @BindView(R.id.banner1)
    Banner banner1; //头图
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.tv_notification)
    TextBannerView tvNotification; //公告
    @BindView(R.id.gird_view)
    AutoFitGridLayout girdView; //功能菜单
    @BindView(R.id.new_goods_recycler_view)
    RecyclerView newGoodsRecyclerView; //最新商品
    @BindView(R.id.new_video_recycler_view)
    RecyclerView newVideoRecyclerView; //最新视频
    @BindView(R.id.discount_goods_recycler_view)
    RecyclerView discountGoodsRecyclerView; //特价商品
    @BindView(R.id.hot_topics_recycler_view)
    RecyclerView hotTopicsRecyclerView; //最热话题
    @BindView(R.id.ll_home_new_video_list)
    LinearLayout llHomeNewVideoList;
    @BindView(R.id.ll_hot_topics_list)
    LinearLayout llHotTopicsList;
    @BindView(R.id.ll_hot_topics_all_list)
    LinearLayout llHotTopicsAllList;
    @BindView(R.id.rl_action_bar)
    RelativeLayout rlActionBar;
    @BindView(R.id.tv_app_name)
    TextView tvAppName;
    @BindView(R.id.btn_read_book)
    LinearLayout btnReadBook; //健康阅读
    @BindView(R.id.btn_support_info)
    LinearLayout btnSupportInfo; //技术支持
    @BindView(R.id.btn_submit_article)
    LinearLayout btnSubmitArticle; //投稿
    @BindView(R.id.btn_online_doctor)
    LinearLayout btnOnlineDoctor;
    @BindView(R.id.tv_video_more)
    TextView tvVideoMore;
    @BindView(R.id.ll_hot_topics)
    LinearLayout llHotTopics;
    @BindView(R.id.tv_topics_more)
    TextView tvTopicsMore;
    @BindView(R.id.banner2)
    Banner banner2;
    @BindView(R.id.ll_new_goods)
    LinearLayout llNewGoods;
    @BindView(R.id.refresh_layout)
    RefreshLayout refreshLayout;
    @BindView(R.id.fab)
    FloatingActionButton fab;

    /**
     * Kept so that onItemClick can map a clicked notice position back to its bean, because titles
     * are added to the strip in the same order as this list.
     */
    private List<MainData.ListBean.NoticeBean> noticeList; //公告列表
    /**
     * Replaced by each non-null count response from getLotteryNum.
     */
    private LotteryNumBean lotteryNumBean = new LotteryNumBean();
    /**
     * Created once in initView and then used by the fab click, getLotteryNum, getLotteryPrize and
     * setLocalDate, so initView must run before any of these.
     */
    private LotteryDialog lotteryDialog;
    private List<LotteryPrize> lotteryPrizeData;
    /**
     * Becomes true only when the first dictionary entry's name equals "1". A later response that
     * is null or empty leaves the previous value in place.
     */
    private boolean isShowLottery = false; //控制是否能显示抽奖


    /**
     * Butter Knife routes every listed id here. btn_hot_topics and ll_hot_topics_list fall through
     * to the same topic-list launch.
     */
    @OnClick({R.id.btn_hot_topics, R.id.btn_online_doctor, R.id.btn_read_book, R.id.btn_submit_article,
            R.id.btn_support_info, R.id.tv_search_key, R.id.ll_home_new_video_list, R.id.ll_hot_topics_list,
            R.id.fab})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_read_book: //健康阅读
                mActivity.launchByRightToLeftAnim(ReadBookActivity.class);
                break;
            case R.id.btn_support_info: //技术支持
                mActivity.launchByRightToLeftAnim(SupportInfoActivity.class);
                break;
            case R.id.btn_submit_article: //投稿
                mActivity.launchByRightToLeftAnim(SubmitArticleActivity.class);
                break;
            case R.id.ll_hot_topics_list: //热门话题
            case R.id.btn_hot_topics: //热门话题
                mActivity.launchByRightToLeftAnim(TopicListActivity.class);
                break;
            case R.id.tv_search_key: //搜索
                mActivity.launchByRightToLeftAnim(HomeSearchActivity.class);
                break;
            // Instead of starting an activity, this casts the host to MainActivity and selects
            // bottom-bar item 1, so this fragment must be hosted by MainActivity.
            case R.id.ll_home_new_video_list: //最新视频
                ((MainActivity) mActivity).getBottomBar().switchItem(1);
                break;
            case R.id.btn_online_doctor: //在线医生
                mActivity.launchByRightToLeftAnim(OnlineDoctorActivity.class);
                break;
            // The dialog is shown at once, and the count text is filled in later when the
            // getLotteryNum callback arrives. The dialog's dismiss listener from initView brings
            // the fab back. The callback's isAdded check stops the same dialog from being shown a
            // second time.
            case R.id.fab:
                fab.hide();
                getLotteryNum();
                lotteryDialog.show(getFragmentManager(), null);
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Registers the listeners first, then shows the loading view, so that the content view
     * replaces it only after initData's request succeeds.
     */
    @Override
    public void initFragment() {
        // The state layout's retry calls refreshClick, and a pull gesture calls onBeginRefreshing;
        // both reach initData.
        stateLayout.setRefreshListener(this);
        refreshLayout.setOnRefreshListener(this);
        //条形公告点击
        tvNotification.setItemOnClickListener(this);
        //设置banner图片加载器
        banner.setImageLoader(new GlideImageLoader());
        banner1.setImageLoader(new GlideImageLoader());
        banner2.setImageLoader(new GlideImageLoader());
        //新商品
        newGoodsRecyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dp2px(4),
                DensityUtil.dp2px(4)));
        //最热话题
        hotTopicsRecyclerView.addItemDecoration(new LinearDividerItemDecoration(mActivity));
        //最新视频
        newVideoRecyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dp2px(5),
                DensityUtil.dp2px(5)));
        stateLayout.showLoadingView();
        initView();
        initData();
    }

    /**
     * The null check keeps one dialog across repeated calls. The listener is set on every call, so
     * the newest listener replaces the old one. A stored user is required for the id.
     */
    private void initView() {
        if (lotteryDialog == null) {
            lotteryDialog = new LotteryDialog(getDBHelper().getUser().getId());
        }
        lotteryDialog.setListener(new LotteryDialog.DialogDismissListener() {
            @Override
            public void ondismiss() {
                fab.show();
            }
        });
    }

    /**
     * With no network, no request is sent: the pull indicator ends with false and the no-network
     * view replaces whatever was showing.
     */
    private void initData() {
        if (!CommonUtil.isNetWorkAvailable(false)) {
            refreshLayout.endRefreshing(false);
            stateLayout.showNoNetworkView();
            return;
        }
        getApi().getMainData(getDBHelper().getToken(), new BaseCallback<MainData>() {
            @Override
            public void onSuccess(MainData data) {
                super.onSuccess(data);
                // Views are updated only while the fragment is attached. endRefreshing(true) at
                // the end runs either way.
                if (isAdded()) {
                    stateLayout.showContentView();
                    //图文
                    List<String> imgList = data.getBanner().getBanner1ImgList();
                    if (imgList != null && imgList.size() > 0) {
                        banner.setVisibility(View.VISIBLE);
                        banner.setImages(imgList);
                        // The lambda reads data when it is clicked, so it uses the banner list
                        // from this response.
                        banner.setOnBannerListener(position -> CommonUtil.launchByBanner(mActivity, data.getBanner().getBanner1(), position));
                        //重新开启轮播
                        banner.start();
                    } else {
                        banner.setVisibility(View.GONE);
                    }
                    //图文
                    List<String> img1List = data.getBanner().getBanner2ImgList();
                    if (img1List != null && img1List.size() > 0) {
                        banner1.setVisibility(View.VISIBLE);
                        banner1.setImages(img1List);
                        banner1.setOnBannerListener(position -> CommonUtil.launchByBanner(mActivity, data.getBanner().getBanner2(), position));
                        banner1.start();
                    } else {
                        banner1.setVisibility(View.GONE);
                    }
                    //banner3
                    List<String> img2List = data.getBanner().getBanner3ImgList();
                    if (img2List != null && img2List.size() > 0) {
                        banner2.setVisibility(View.VISIBLE);
                        banner2.setImages(img2List);
                        banner2.setOnBannerListener(position -> CommonUtil.launchByBanner(mActivity, data.getBanner().getBanner3(), position));
                        banner2.start();
                    } else {
                        banner2.setVisibility(View.GONE);
                    }
                    //公告
                    noticeList = data.getList().getNoticeList();
                    // When there are no notices, a single placeholder title keeps the strip from
                    // being empty. For example, if noticeList is null, the strip shows only the
                    // placeholder, and clicking position 0 does nothing because onItemClick checks
                    // noticeList first.
                    List<String> notice = new ArrayList<>();
                    if (noticeList != null && noticeList.size() > 0) {
                        for (MainData.ListBean.NoticeBean noticeBean : noticeList) {
                            notice.add(noticeBean.title);
                        }
                    } else {
                        notice.add("暂无消息");
                    }
                    tvNotification.setData(notice);
                    //最新和特价
                    List<MainGoods> newGoodsList = data.getList().getNewGoodsList();
                    List<MainGoods> discountGoodsList = data.getList().getDiscountGoodsList();
                    // The goods section appears if either list has items. Both adapters are then
                    // built, and the other list is passed as it came, even when it is null or
                    // empty.
                    if ((newGoodsList != null && newGoodsList.size() > 0) || (discountGoodsList != null && discountGoodsList.size() > 0)) {
                        llNewGoods.setVisibility(View.VISIBLE);
                        //最新商品
                        HomeNewGoodsAdapter newGoodsAdapter = new HomeNewGoodsAdapter(newGoodsList);
                        newGoodsAdapter.setOnItemClickListener(new CommonItemClickListener() {
                            @Override
                            public void onItemClick(View itemView, int position) {
                                MainGoods mainGoods = newGoodsAdapter.getItem(position);
                                GoodsDetailActivity.startGoodsDetail(mActivity, mainGoods.getId(),
                                        mainGoods.getProduct_id());
                            }
                        });
                        // New goods use two columns with 4 dp spacing. Discount goods below use
                        // four columns with no spacing.
                        ItemGridLayoutManager layoutManager = new ItemGridLayoutManager(mActivity,
                                2, newGoodsAdapter, newGoodsRecyclerView, DensityUtil.dp2px(4));
                        newGoodsRecyclerView.setLayoutManager(layoutManager);
                        newGoodsRecyclerView.setAdapter(newGoodsAdapter);

                        //特价产品
                        HomeDiscountGoodsAdapter discountGoodsAdapter = new HomeDiscountGoodsAdapter(discountGoodsList);
                        discountGoodsAdapter.setOnItemClickListener(new CommonItemClickListener() {
                            @Override
                            public void onItemClick(View itemView, int position) {
                                MainGoods mainGoods = discountGoodsAdapter.getItem(position);
                                GoodsDetailActivity.startGoodsDetail(mActivity, mainGoods.getId(),
                                        mainGoods.getProduct_id());
                            }
                        });
                        ItemGridLayoutManager discountLayoutManager = new ItemGridLayoutManager(mActivity,
                                4, discountGoodsAdapter, discountGoodsRecyclerView, 0);
                        discountGoodsRecyclerView.setLayoutManager(discountLayoutManager);
                        discountGoodsRecyclerView.setAdapter(discountGoodsAdapter);
                    } else {
                        llNewGoods.setVisibility(View.GONE);
                    }
                    //热门话题
                    List<MainData.ListBean.HotTopicsListBean> hotTopicsList = data.getList().getHotTopicsList();
                    if (hotTopicsList != null && hotTopicsList.size() > 0) {
                        llHotTopicsAllList.setVisibility(View.VISIBLE);
                        HomeHotTopicsAdapter hotTopicsAdapter = new HomeHotTopicsAdapter(hotTopicsList);
                        hotTopicsAdapter.setOnItemClickListener(new CommonItemClickListener() {
                            @Override
                            public void onItemClick(View itemView, int position) {
                                // This local data shadows the response parameter. The topic id is
                                // turned into a string for startTopicDetail.
                                MainData.ListBean.HotTopicsListBean data = hotTopicsAdapter.getItem(position);
                                TopicDetailActivity.startTopicDetail(mActivity, data.getId() + "");
                            }
                        });
                        ItemLinearLayoutManager hotTopicsLayoutManager = new ItemLinearLayoutManager(mActivity, hotTopicsAdapter, hotTopicsRecyclerView);
                        hotTopicsRecyclerView.setLayoutManager(hotTopicsLayoutManager);
                        hotTopicsRecyclerView.setAdapter(hotTopicsAdapter);
                    } else {
                        llHotTopicsAllList.setVisibility(View.GONE);
                    }
                    //最新视频
                    List<MainData.ListBean.NewVideoListBean> newVideoList = data.getList().getNewVideoList();
                    // The lottery switch is fetched only from here, so a response with no videos
                    // leaves the fab as it was.
                    if (newVideoList != null && newVideoList.size() > 0) {
                        llHomeNewVideoList.setVisibility(View.VISIBLE);
                        HomeNewVideoAdapter newVideoAdapter = new HomeNewVideoAdapter(newVideoList);
                        newVideoAdapter.setOnItemClickListener(new CommonItemClickListener() {
                            @Override
                            public void onItemClick(View itemView, int position) {
                                MainData.ListBean.NewVideoListBean newVideoListBean = newVideoAdapter.getItem(position);
                                VideoDetailActivity.startVideoDetail(mActivity, newVideoListBean.id);
                            }
                        });
                        ItemGridLayoutManager layoutManager = new ItemGridLayoutManager(mActivity,
                                2, newVideoAdapter, newVideoRecyclerView, DensityUtil.dp2px(5));
                        newVideoRecyclerView.setLayoutManager(layoutManager);
                        newVideoRecyclerView.setAdapter(newVideoAdapter);
                        //最新视频有数据，就拉取抽奖开关
                        getLotterySwitch();
                    } else {
                        llHomeNewVideoList.setVisibility(View.GONE);
                    }
                }
                // Runs even when the fragment is detached, so the pull indicator always ends after
                // a successful response.
                refreshLayout.endRefreshing(true);
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                // On failure, the error view shows the server message, but only while attached.
                if (isAdded()) {
                    refreshLayout.endRefreshing(false);
                    stateLayout.showErrorView(msg);
                }
            }
        });
    }

    //获取抽奖开关
    private void getLotterySwitch() {
        // Asks for filter data with the argument "5" and reads only the first entry's name as the
        // on or off switch.
        getApi().getFilterData(getDBHelper().getToken(), "5", new BaseCallback<List<DictionaryBean>>() {
            @Override
            public void onSuccess(List<DictionaryBean> data) {
                if (data != null && data.size() > 0) {
                    isShowLottery = data.get(0).getName().equals("1");
                }
                // The fab check covers a callback that arrives after the views are unbound. Prize
                // loading, and through it the count request, starts only when the switch is on.
                if (fab != null) {
                    if (isShowLottery) {
                        fab.show();
                        getLotteryPrize();
                    } else {
                        fab.hide();
                    }
                }
            }

            // Errors are ignored, which leaves isShowLottery and the fab unchanged.
            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    //获取已用次数/总次数
    public void getLotteryNum() {
        // Shared by the fab click and by the end of getLotteryPrize. Each non-null response
        // refreshes the dialog's count text and its can-draw state.
        getApi().getLotteryNum(getDBHelper().getToken(), new BaseCallback<LotteryNumBean>() {
            @Override
            public void onSuccess(LotteryNumBean data) {
                if (data != null) {
                    lotteryNumBean = data;
                    // For example, used 2 of 5 gives the text "2/5" and setLottery(true). Used 5
                    // of 5 gives "5/5" and setLottery(false).
                    lotteryDialog.setTextCount(lotteryNumBean.usedCount + "/" + lotteryNumBean.totalCount);
                    lotteryDialog.setLottery(lotteryNumBean.totalCount > lotteryNumBean.usedCount);
                    //只有是第一次并且还能抽奖的时候，才弹出抽奖框
                    if (RiverVegetableApplication.isFirst && lotteryDialog != null && lotteryDialog.isLottery()) {
                        // Skips showing when the dialog is already added, for example after the
                        // fab opened it first. isFirst is still cleared either way.
                        if (!lotteryDialog.isAdded()) {
                            fab.hide();
                            lotteryDialog.show(getFragmentManager(), null);
                        }
                        RiverVegetableApplication.isFirst = false;
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }


    //获取抽奖奖品信息
    public void getLotteryPrize() {
        // Only a list of exactly eight prizes is accepted. Any other size leaves the dialog's
        // prizes unchanged, and no count request follows.
        getApi().getLotteryPrize(getDBHelper().getToken(), new BaseCallback<List<LotteryPrize>>() {
            @Override
            public void onSuccess(List<LotteryPrize> data) {
                if (data != null && data.size() == 8) {
                    lotteryPrizeData = data;
                    lotteryDialog.setLotteryData(lotteryPrizeData);
                    // Counts are requested only after the prizes are set, so the automatic popup
                    // can only open on a dialog that already has prizes.
                    getLotteryNum();
                }
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    //本地奖品数据
    private void setLocalDate() {
        // Pairs each string-array entry with the drawable at the same index. i walks both arrays,
        // so the string array must not be longer than the eight drawables.
        List<LotteryPrize> lotteryPrizes = new ArrayList<>();
        String[] prize = getResources().getStringArray(R.array.jifeng_array_info);
        int[] drawableID = {R.drawable.seed, R.drawable.seed, R.drawable.seed, R.drawable.journal, R.drawable.five_yuan,
                R.drawable.phone, R.drawable.thanks, R.drawable.ten_yuan};
        for (int i = 0; i < prize.length; i++) {
            LotteryPrize lotteryPrize = new LotteryPrize();
            // Marks each prize as local, in contrast to prizes received from getLotteryPrize.
            lotteryPrize.setLocal(true);
            lotteryPrize.setPrizeName(prize[i]);
            lotteryPrize.setDrawableId(drawableID[i]);
            lotteryPrizes.add(lotteryPrize);
        }
        lotteryPrizeData = lotteryPrizes;
        lotteryDialog.setLotteryData(lotteryPrizeData);
    }


    /**
     * Restarts autoplay on all three banners, including any that initData hid.
     */
    @Override
    public void fragmentShow() {
        banner.startAutoPlay();
        banner1.startAutoPlay();
        banner2.startAutoPlay();
    }

    /**
     * Stops the banners from auto-scrolling while the fragment is hidden.
     */
    @Override
    public void fragmentHide() {
        banner.stopAutoPlay();
        banner1.stopAutoPlay();
        banner2.stopAutoPlay();
    }


    /**
     * Unlike pull-to-refresh, the retry button shows the loading view again before reloading.
     */
    @Override
    public void refreshClick() {
        stateLayout.showLoadingView();
        initData();
    }

    @Override
    public void loginClick() {

    }

    /**
     * The clicked text is ignored; the position selects the notice, and that notice's id opens the
     * topic detail. The guard stops clicks on the placeholder from doing anything.
     */
    @Override
    public void onItemClick(String newsBean, int position) {
        if (noticeList != null && noticeList.size() > 0) {
            MainData.ListBean.NoticeBean noticeBean = noticeList.get(position);
            TopicDetailActivity.startTopicDetail(mActivity, noticeBean.id);
        }
    }

    /**
     * Reloads without showing the loading view, so the current content stays visible during the
     * pull.
     */
    @Override
    public void onBeginRefreshing(BaseRefreshLayout refreshLayout) {
        initData();
    }
}
