/*
 * Shows one goods item fetched from the server and lets the user add it to the cart, buy it alone
 * or in a group, join an existing group from a link code, favourite it, copy service contacts and
 * share it. onCreate reads the goods and product IDs from the intent extras and lets a link Uri
 * replace the goods ID and supply a group code. Only then does getGoodsDetail send the request,
 * fill the sections and, when a group code arrived, open the group dialog. The stored GoodsDetail
 * is read by the store click, the service popup, the group dialog and the collection toggle, so
 * those paths depend on a finished fetch. Both buy paths add one unit to the cart first and open
 * order confirmation for the matching cart line. A CountDownTimer, cancelled in onPause and
 * rebuilt in onResume, drives the group's remaining-time label.
 */
package com.belvotia.app.activity.goods;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.belvotia.app.R;
import com.belvotia.app.activity.ConfirmOrderActivity;
import com.belvotia.app.activity.MainActivity;
import com.belvotia.app.activity.ShoppingCartActivity;
import com.belvotia.app.adapter.base.CommonItemClickListener;
import com.belvotia.app.adapter.base.ItemGridLayoutManager;
import com.belvotia.app.adapter.goods.GroupParticipatePeopleAdapter;
import com.belvotia.app.adapter.goods.RecommendGoodsAdapter;
import com.belvotia.app.base.BaseActivity;
import com.belvotia.app.callback.BaseCallback;
import com.belvotia.app.helper.DialogFragmentHelper;
import com.belvotia.app.helper.GlideImageLoader;
import com.belvotia.app.model.ShopCart;
import com.belvotia.app.model.goods.GoodsDetail;
import com.belvotia.app.model.goods.RecommendGoods;
import com.belvotia.app.utils.CollectionUtils;
import com.belvotia.app.utils.CommonUtil;
import com.belvotia.app.utils.ImageLoaderUtils;
import com.belvotia.app.utils.ServerApiUrl;
import com.belvotia.app.utils.ToastUtil;
import com.belvotia.app.widget.CircleImageView;
import com.belvotia.app.widget.CommonDialogFragment1;
import com.belvotia.app.widget.MaterialCircularImageView;
import com.belvotia.app.widget.popup.EasyPopup;
import com.belvotia.app.widget.popup.TriangleDrawable;
import com.pribevia.refreshlayout.util.DensityUtil;
import com.pribevia.statelayout.StateLayout;
import com.gx.richtextlibrary.text.RichText;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.youth.banner.Banner;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.drakeet.materialdialog.BottomShareDialog;

/**
 * Implements the StateLayout refresh listener so that a retry from the error view reloads the
 * detail through refreshClick.
 */
public class GoodsDetailActivity extends BaseActivity implements StateLayout.OnViewRefreshListener {
    @BindView(R.id.goods_banner)
    Banner goodsBanner;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goods_price)
    TextView tvGoodsPrice;
    @BindView(R.id.tv_express_price)
    TextView tvExpressPrice;
    @BindView(R.id.tv_shop_address)
    TextView tvShopAddress;
    @BindView(R.id.iv_store_portrait)
    MaterialCircularImageView ivStorePortrait;
    @BindView(R.id.tv_store_name)
    TextView tvStoreName;
    @BindView(R.id.tv_self_operated)
    TextView tvSelfOperated;
    @BindView(R.id.tv_store_desc)
    TextView tvStoreDesc;
    @BindView(R.id.tv_feedback_num)
    TextView tvFeedbackNum;
    @BindView(R.id.tv_feedback_content)
    TextView tvFeedbackContent;
    @BindView(R.id.tv_goods_detail)
    TextView tvGoodsDetail;
    @BindView(R.id.btn_service)
    LinearLayout btnService;
    @BindView(R.id.btn_store)
    LinearLayout btnStore;
    @BindView(R.id.btn_collection)
    LinearLayout btnCollection;
    @BindView(R.id.btn_add_shop_cart)
    TextView btnAddShopCart;
    @BindView(R.id.btn_buy_now)
    TextView btnBuyNow;
    @BindView(R.id.btn_shop_cart)
    ImageView btnShopCart;
    @BindView(R.id.tv_shop_cart_num)
    TextView tvShopCartNum;
    @BindView(R.id.rating_bar)
    RatingBar ratingBar;
    @BindView(R.id.iv_portrait)
    CircleImageView ivPortrait;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_feedback)
    TextView tvFeedback;
    @BindView(R.id.ll_feedback)
    LinearLayout llFeedback;
    @BindView(R.id.ll_store)
    LinearLayout llStore;
    @BindView(R.id.btn_all_feedback)
    TextView btnAllFeedback;
    @BindView(R.id.ll_recommend_goods_list)
    LinearLayout llRecommendGoodsList;
    @BindView(R.id.recommend_recycler_view)
    RecyclerView recommendRecyclerView;
    @BindView(R.id.btn_back_home)
    ImageView btnBackHome;
    @BindView(R.id.tv_collection)
    TextView tvCollection;
    @BindView(R.id.iv_stort_collection)
    ImageView ivStortCollection;
    @BindView(R.id.cl_single_buy)
    ConstraintLayout clSingleBuy;
    @BindView(R.id.cl_group_buy)
    ConstraintLayout clGroupBuy;
    @BindView(R.id.tv_single_buy)
    TextView tvSingleBuy;
    @BindView(R.id.tv_group_money)
    TextView tvGroupMoney;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.iv_service)
    ImageView ivService;
    /**
     * tv_1 and tv_2 are shown in place of the group and single buy blocks when the item is not a
     * group-buy item; tv_1 adds to the cart and tv_2 buys alone.
     */
    @BindView(R.id.tv_1)
    TextView tv_1;
    @BindView(R.id.tv_2)
    TextView tv_2;
    @BindView(R.id.store_legalize_item1)
    TextView storeLegalizeItem1;
    @BindView(R.id.store_legalize_item2)
    TextView storeLegalizeItem2;
    @BindView(R.id.store_legalize_item3)
    TextView storeLegalizeItem3;
    @BindView(R.id.store_legalize_item4)
    TextView storeLegalizeItem4;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    /**
     * Starts as the intent extra, may be replaced by the link's id parameter, and is overwritten
     * by the id in the server response, which later cart, collection and share calls send.
     */
    private long goodsId;//商品ID
    /**
     * Never taken from the link; it stays the extra value until the detail response replaces it.
     */
    private long productId;//商品链接ID
    /**
     * Sent with the detail request and passed to order confirmation only when the user joins from
     * the group dialog.
     */
    private String groupCode ;//参团码
    /**
     * Set only when the link carried a non-empty group code; checked after the detail loads to
     * decide whether the group dialog opens.
     */
    private boolean isShowDialog ;//是否展示 参团 dialog
    /**
     * Built on the first open and reused, so its contact texts reflect goodsDetail as it was at
     * that first open.
     */
    private EasyPopup servicePopup;
    public ClipboardManager clipboardManager;
    /**
     * Null until the first successful detail response; changeCollectionStyle writes userHasCollect
     * back into it.
     */
    private GoodsDetail goodsDetail;

    /**
     * Both extras are read back in onCreate with 0 as the default when missing.
     */
    public static void startGoodsDetail(Context context, long goodsId, long productId) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("productId", productId);
        context.startActivity(intent);
    }


    /**
     * Several ids share a case, so tv_1 behaves like add-to-cart and tv_2 like single purchase.
     */
    @OnClick({
            R.id.btn_all_feedback, R.id.btn_service, R.id.btn_add_shop_cart, R.id.cl_group_buy,
            R.id.cl_single_buy, R.id.btn_collection, R.id.btn_shop_cart, R.id.btn_back_home,
            R.id.ll_store, R.id.btn_store, R.id.iv_share, R.id.tv_1, R.id.tv_2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_1:
            case R.id.btn_add_shop_cart:
                //加入购物车
                addCart();
                break;
            case R.id.tv_2:
            case R.id.cl_single_buy:
                //立即拼团购买(单独 下单)
                buyNow(1);
                break;

            case R.id.ll_store:
            case R.id.btn_store:
                //进到店铺
                GoodsDetail.Shop shop = goodsDetail.shop;
                // Without shop data the store list opens with the fixed fallback name and store id
                // 0, matching the fallback shown in the store section.
                if (shop ==null){
                    GoodsListActivity.startStoreList(this,  "长江蔬菜",0);
                } else {
                    GoodsListActivity.startStoreList(this,  shop.name, shop.id);
                }
                break;
            case R.id.cl_group_buy:
                // Clearing isJoin makes buyNow start a new group with an empty group code; the
                // dialog's join button sets it to true instead.
                isJoin = false;
                //立即拼团购买(拼团 下单)
                buyNow(2);
                break;
            case R.id.btn_shop_cart:
                //查看购物车
                launchByRightToLeftAnim(ShoppingCartActivity.class);
                break;
            case R.id.btn_back_home:
                onBackPressed();
                break;
            case R.id.btn_all_feedback://查看全部反馈
                //查看所有反馈
                GoodsAllFeedbackActivity.startGoodsFeedback(this, "" + goodsId);
                break;
            case R.id.btn_collection:
                //点击收藏
                addCollection();
                break;
            case R.id.btn_service:
                //打开联系客服弹窗
                showServicePopup();
                break;
            case R.id.iv_share:
                //分享
                showShareDialog();
                break;
        }
    }
    /**
     * Non-null only when the activity was opened from a link; onBackPressed then opens
     * MainActivity and finishes instead of the default back behaviour.
     */
    private Uri uri ;
    @Override
    public void onBackPressed() {
        if (uri !=null) {
            launchByHideToShowAnim(MainActivity.class);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_goods_detail;
    }
    private static final int CONFIRM_THEME = R.style.Base_AlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        goodsBanner.setImageLoader(new GlideImageLoader());
        goodsBanner.setBannerStyle(2);
        stateLayout.setRefreshListener(this);
        // Order matters here: the extras set goodsId and productId, getData may then replace
        // goodsId and set groupCode, and only after that does getGoodsDetail send the request with
        // those values.
        intent = getIntent();
        goodsId = intent.getLongExtra("goodsId", 0);
        productId = intent.getLongExtra("productId", 0);
        getData();
        getGoodsDetail();
    }
    /**
     * Reads the link parameters, if any. A missing or non-numeric "id" keeps the extra value.
     */
    private void getData() {
          uri = intent.getData();
        if (uri!=null){
            String id = uri.getQueryParameter("id");
            groupCode = uri.getQueryParameter("groupCode");
            // An empty or missing groupCode leaves isShowDialog false, so the group dialog stays
            // closed after loading.
            if (!StringUtils.isEmpty(groupCode)) {
                isShowDialog = true ;
                mGroupCode = groupCode;
            }
            if (id!=null) {
                // For example id=42 sets goodsId to 42 for the request that follows.
                try {
                    goodsId = Long.parseLong(id);
                } catch (NumberFormatException ignored) {
                }
            }
        }
    }
    private Intent intent;
    /**
     * At most one countdown exists at a time: countDownTime builds it only when null, onPause
     * cancels and clears it, and onResume rebuilds it from mGroupEndDate.
     */
    private CountDownTimer timer ;
    /**
     * End time in milliseconds taken from the first member; kept so onResume can restart the
     * countdown, and 0 while no countdown has been set up.
     */
    private long mGroupEndDate;
    private boolean isJoin;
    private String goodsName =""; //商品名称
    private String mGroupCode ="";//参团码
    /**
     * Kept as fields because the timer callbacks update these dialog views after
     * showFightGroupDialog has returned.
     */
    private TextView textView7;
    private TextView tv_participate_group;
    //拼团dialog
    private void showFightGroupDialog() {
        final AppCompatDialog dialogView = new AppCompatDialog(this, R.style.Base_AlertDialog);
        dialogView.setContentView(R.layout.dialog_fight_group);
        TextView tv_rule = (TextView) dialogView.findViewById(R.id.tv_rule);
        ImageView iv_close= (ImageView) dialogView.findViewById(R.id.iv_close);
        TextView textView2= (TextView) dialogView.findViewById(R.id.textView2);
        ImageView imageView4= (ImageView) dialogView.findViewById(R.id.imageView4);
         tv_participate_group = (TextView) dialogView.findViewById(R.id.tv_participate_group);
          textView7 = (TextView) dialogView.findViewById(R.id.textView7);
        // Reads goodsDetail, so it runs only after the detail response has been stored, which is
        // where getGoodsDetail calls it.
        String name = goodsDetail.name;
        List<String> goodsPicsList = goodsDetail.goodsPicsList;
        List<GoodsDetail.MemberOrder> memberOrders = goodsDetail.getMemberOrders();
        if (memberOrders!= null && memberOrders.size()>0){
            GoodsDetail.MemberOrder memberOrder = memberOrders.get(0);//取第一个成员 得到团长信息 （到期时间）
            int groupNum = memberOrder.getGroupNum();
            // For example a groupNum of 3 with 3 members disables the join button and hides the
            // countdown; with fewer members the countdown starts from the first member's end date.
            if (memberOrders.size() == groupNum) {//拼团人数 到达上线 显示拼团结束
                tv_participate_group.setEnabled(false);
                tv_participate_group.setText("拼团结束");
                tv_participate_group.setBackgroundColor(getResources().getColor( R.color.create_title_color));
                textView7.setVisibility(View.GONE);
            }else {
                //根据团长到达时间倒计时
                long groupEndDate = memberOrder.getGroupEndDate();
                mGroupEndDate = groupEndDate;
                countDownTime(groupEndDate);
            }
            //人数不足时补齐空位头像
            if (memberOrders.size() < groupNum ) {
                // For example groupNum 3 with 1 member adds 2 empty MemberOrder entries, so the
                // three-column grid shows three slots; entries go into the list the getter
                // returned.
                int sum = groupNum - memberOrders.size();
                for(int i = 0 ; i<sum; i++){
                    GoodsDetail.MemberOrder memberOrder1 = new GoodsDetail.MemberOrder();
                    memberOrders.add(memberOrder1);
                }
            }
        }
        if (goodsPicsList!=null && goodsPicsList.size()>0  ){
            String s = goodsPicsList.get(0);
            ImageLoaderUtils.display(this, imageView4, s);
        }
        if (textView2!=null) {
            textView2.setText(StringUtils.isEmpty(name) ? "" : name);
        }
        RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.recyclerView);
        // Checked after padding, so this branch ends the group only when the server sent a null or
        // empty member list.
        if (!CollectionUtils.isNullOrEmpty(memberOrders)){
            GroupParticipatePeopleAdapter groupBookingAdapter = new GroupParticipatePeopleAdapter(R.layout.group_booking_item_layout, memberOrders);
            if (recyclerView!=null) {
                recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
                recyclerView.setAdapter(groupBookingAdapter);
            }
        }else {
            //没有拼团成员 显示拼团结束
            tv_participate_group.setEnabled(false);
            tv_participate_group.setText("拼团结束");
            tv_participate_group.setBackgroundColor(getResources().getColor( R.color.create_title_color));
        }
        //关闭
        if (iv_close!=null){
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dialogView.isShowing()) {
                        dialogView.cancel();
                    }
                }
            });
        }

        if (tv_rule!=null) {
            tv_rule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GroupBuyingRulesActivity.start(GoodsDetailActivity.this);
                }
            });
        }

        if (tv_participate_group!=null) {
            tv_participate_group.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the dialog before buying so the progress dialog and the order screen
                    // are not shown behind it.
                    if (dialogView.isShowing()) {
                        dialogView.cancel();
                    }
                    // isJoin true makes buyNow pass groupCode to order confirmation, so the
                    // purchase joins the group from the link.
                    isJoin = true;
                    buyNow(2);
                }
            });
        }
        // The cancel callback is empty, so closing the dialog leaves the timer and isJoin as they
        // are.
        DialogFragmentHelper.showCustomDialog(getSupportFragmentManager(), dialogView, false, new CommonDialogFragment1.OnDialogCancelListener() {
            @Override
            public void onCancel() {
            }
        });
    }
    /**
     * Builds a timer only when the end time lies in the future and none exists; an end time now or
     * past shows zeros and ends the group at once. Whatever timer exists is then started at the
     * end.
     */
    private void countDownTime(long groupEndDate) {
        long nowMills = TimeUtils.getNowMills();
        long remainTime = groupEndDate - nowMills;
        if (remainTime >0){
            if (timer==null) {
                timer = new CountDownTimer(remainTime, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Splits the remaining milliseconds into parts; e.g. 3,725,000 ms gives 0
                        // days, 1 hour, 2 minutes and 5 seconds, shown as 01:02:05. The day count
                        // is subtracted before the hours but is not part of the text.
                        long day = millisUntilFinished / 3600 / 1000 / 24;//天
                        long hour = (millisUntilFinished - day * 1000 * 3600 * 24) / 3600 / 1000;//小时
                        long minute = (millisUntilFinished - day * 1000 * 3600 * 24 - hour * 3600 * 1000) / 60 / 1000;//分
                        long second = (millisUntilFinished - day * 1000 * 3600 * 24 - hour * 3600 * 1000 - minute * 60 * 1000) / 1000;//秒
                        textView7.setText("剩余："+ getTime(hour) + ":" + getTime(minute) + ":" + getTime(second));
                        Log.d("mylog", "onTick: "+remainTime);
                    }
                    @Override
                    public void onFinish() {
                        tv_participate_group.setEnabled(false);
                        tv_participate_group.setText("拼团结束");
                        tv_participate_group.setBackgroundColor(getResources().getColor( R.color.create_title_color));
                    }
                };
            }
        }else {
            textView7.setText("剩余：00:00:00");
            tv_participate_group.setEnabled(false);
            tv_participate_group.setText("拼团结束");
            tv_participate_group.setBackgroundColor(getResources().getColor( R.color.create_title_color));
        }
        if (timer!=null) {
            timer.start();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Cancelling and clearing here lets onResume build a new timer with the time left at that
        // moment, since a CountDownTimer's length is fixed when it is created.
        if (timer!=null) {
            timer.cancel();
            timer =null;
        }
    }

    /**
     * Pads single digits to two characters, e.g. 5 becomes 05 while 12 stays 12.
     */
    private String getTime(long time) {
        String s = String.valueOf(time);
        if (s.length()<2) {
            return "0"+time;
        }else {
            return ""+time;
        }
    }
    /**
     * Shows the loading view, then switches to content on success or to the error view with the
     * server message on failure; retry from that view calls this again through refreshClick. The
     * isFinishing checks skip view updates once the activity is closing.
     */
    private void getGoodsDetail() {
        stateLayout.showLoadingView();
        getApi().getGoodsDetail(getDBHelper().getToken(), goodsId, groupCode, new BaseCallback<GoodsDetail>() {
            @Override
            public void onSuccess(GoodsDetail data) {
                super.onSuccess(data);
                if (!isFinishing()) {
                    stateLayout.showContentView();
                    // Stored first because showFightGroupDialog, the store section below and later
                    // click handlers all read goodsDetail.
                    goodsDetail = data;
                    goodsId = data.id;
                    productId = data.productId;
                    goodsBanner.setImages(data.goodsPicsList);
                    goodsBanner.start();
                    goodsName = data.name;
                    tvGoodsName.setText(data.name);
                    tvGoodsPrice.setText("￥" + data.price + "/" + data.unit);
                    List<GoodsDetail.Product> productList = data.productlist;
                    // Collection state comes from the first product only; changeCollectionStyle
                    // also records it in goodsDetail for addCollection.
                    if (productList != null && productList.size() > 0) {
                        GoodsDetail.Product product = productList.get(0);
                        int userHasCollect = product.userHasCollect;
                        changeCollectionStyle(userHasCollect);
                    }
                    // An expressFee of exactly 0 shows free shipping; any other value is shown as
                    // the fee followed by the currency unit.
                    if (data.expressFee == 0) {
                        tvExpressPrice.setText("包邮");
                    } else {
                        tvExpressPrice.setText("快递：" +data.expressFee + "元");
                    }
                    tvShopAddress.setText(data.shopCity);
                    // goodsDesc is HTML and is rendered as rich text into the detail view.
                    RichText.fromHtml(data.goodsDesc)
                            .into(tvGoodsDetail);

                    // Opened here, after goodsDetail is set, because the dialog reads its name,
                    // pictures and members.
                    if (isShowDialog) {
                        showFightGroupDialog();
                    }
                    GoodsDetail.Shop shop = goodsDetail.shop;
                    // Without a shop the section shows the app icon, a fixed fallback name, the
                    // self-operated badge and an empty description.
                    if (shop != null) {
                        CommonUtil.setImg(ivStorePortrait, shop.logo);
                        tvStoreName.setText(shop.name);
                        tvSelfOperated.setVisibility(View.GONE);
                        tvStoreDesc.setText(shop.comment);
                    } else {
                        ivStorePortrait.setImageResource(R.drawable.ic_launcher);
                        tvStoreName.setText("长江蔬菜");
                        tvSelfOperated.setVisibility(View.VISIBLE);
                        tvStoreDesc.setText("");
                    }
                    tvFeedbackNum.setText("评论（" + data.totalCommentCount + "）");
                    // A zero total hides the sample comment and the all-comments button and shows
                    // the empty note; a non-zero total with an empty comment list does the same.
                    // Only the first comment is displayed.
                    if (data.totalCommentCount == 0) {//没有评论
                        btnAllFeedback.setVisibility(View.GONE);
                        llFeedback.setVisibility(View.GONE);
                        tvFeedback.setVisibility(View.VISIBLE);
                    } else {
                        List<GoodsDetail.Comment> commentList = data.commentList;
                        if (commentList != null && commentList.size() > 0) {
                            llFeedback.setVisibility(View.VISIBLE);
                            btnAllFeedback.setVisibility(View.VISIBLE);
                            tvFeedback.setVisibility(View.GONE);
                            GoodsDetail.Comment comment = commentList.get(0);
                            CommonUtil.setImg(ivPortrait, comment.avatar);
                            tvDate.setText(comment.createDate);
                            tvNickName.setText(comment.name);
                            tvFeedbackContent.setText(comment.content);
                            ratingBar.setRating(comment.goodsLevel);
                        } else {
                            llFeedback.setVisibility(View.GONE);
                            btnAllFeedback.setVisibility(View.GONE);
                            tvFeedback.setVisibility(View.VISIBLE);
                        }
                    }

                    List<RecommendGoods> recommendGoodsList = data.recommendGoodsList;
                    if (recommendGoodsList != null && recommendGoodsList.size() > 0) {
                        llRecommendGoodsList.setVisibility(View.VISIBLE);
                        final RecommendGoodsAdapter adapter = new RecommendGoodsAdapter(recommendGoodsList);
                        // Two columns per row.
                        recommendRecyclerView.setLayoutManager(new ItemGridLayoutManager(GoodsDetailActivity.this, 2, adapter, recommendRecyclerView, 0));
                        adapter.setOnItemClickListener(new CommonItemClickListener() {
                            @Override
                            public void onItemClick(View childView, int position) {
                                RecommendGoods recommendGoods = adapter.getItem(position);
                                // Opens the tapped item in a new instance of this screen and
                                // finishes the current one, so back does not return to it.
                                startGoodsDetail(GoodsDetailActivity.this, recommendGoods.getId(), recommendGoods.getProduct_id());
                                finish();
                            }
                        });
                        recommendRecyclerView.setAdapter(adapter);
                    } else {
                        llRecommendGoodsList.setVisibility(View.GONE);
                    }

                    GoodsDetail.GroupGoods groupGoods = data.getGroupGoods();// 团购信息
                    // 0 hides both the group and single buy blocks and shows tv_1 and tv_2 in
                    // their place; any other value leaves the layout's visibility as it was.
                    int isGroupBuying = groupGoods.getIsGroupBuying();//团购 0商品  0 显示立即购买
                    if (isGroupBuying == 0){
                        clGroupBuy.setVisibility(View.GONE);
                        clSingleBuy.setVisibility(View.GONE);
                        tv_1.setVisibility(View.VISIBLE);
                        tv_2.setVisibility(View.VISIBLE);
                    }
                    List<GoodsDetail.Product> productlists = data.productlist;
                    // Both price labels are filled even when their blocks are hidden; the single
                    // price comes from the first product's retail_price.
                    double groupPrice = groupGoods.getGroupPrice();
                    tvGroupMoney.setText("¥" + groupPrice);
                    if (productlists!=null && productlists.size()>0){
                        double retail_price = productlists.get(0).retail_price;
                        tvSingleBuy.setText("¥" + retail_price);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                if (!isFinishing()) {
                    stateLayout.showErrorView(msg);
                }
            }
        });
    }


    /**
     * Refreshes the cart badge each time the screen returns, and restarts the countdown that
     * onPause cancelled when a group end date is known.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getCartNum();
        if (mGroupEndDate > 0 && timer == null) {
            countDownTime(mGroupEndDate);
        }
    }

    /**
     * Creates the popup once and fills its contacts from goodsDetail; later opens only show the
     * same popup again next to btnService.
     */
    private void showServicePopup() {

        if (null == servicePopup) {
            servicePopup = EasyPopup.create()
                    .setContentView(this, R.layout.layout_goods_service_popup)
                    .setAnimationStyle(R.style.BottomPopAnim)
                    .setOnViewListener(new EasyPopup.OnViewListener() {
                        @Override
                        public void initViews(View view, EasyPopup basePopup) {
                            View arrowView = view.findViewById(R.id.iv_arrow);
                            // The arrow is a white triangle drawable of size 13 drawn behind the
                            // arrow view.
                            arrowView.setBackground(new TriangleDrawable(13, Color.WHITE));
                        }
                    })
                    //是否允许背景变暗
                    .setBackgroundDimEnable(true)
                    //变暗的透明度（0-1），0为完全透明
                    .setDimValue(0.2f)
                    .setDimColor(getResources().getColor(R.color.black_87))
                    //是否允许点击PopupWindow之外的地方消失
                    .setFocusAndOutsideEnable(true)
                    .apply();
            final GoodsDetail.Shop shop = goodsDetail.shop;
            View contentView = servicePopup.getContentView();
            LinearLayout llTotalService = contentView.findViewById(R.id.ll_total_service);
            LinearLayout llShopService = contentView.findViewById(R.id.ll_shop_service);
            TextView tvService = contentView.findViewById(R.id.tv_service);
            TextView tvStoreService = contentView.findViewById(R.id.tv_store_service);
            // The shop row appears only for a shop with a non-zero id; tapping either row copies
            // its contact text to the clipboard and shows a toast.
            if (shop != null && shop.id != 0) {
                llShopService.setVisibility(View.VISIBLE);
                tvStoreService.setText("QQ：" + shop.shopService);
                llShopService.setOnClickListener((v) -> {
                    clipboardManager.setPrimaryClip(ClipData.newPlainText(null, shop.shopService));
                    ToastUtil.showMessage("复制成功");

                });
            } else {
                llShopService.setVisibility(View.GONE);
            }
            llTotalService.setOnClickListener((v) -> {
                clipboardManager.setPrimaryClip(ClipData.newPlainText(null, goodsDetail.totalService));
                ToastUtil.showMessage("复制成功");
            });
            tvService.setText("QQ：" + goodsDetail.totalService);
        }
        // Positioned relative to btnService with a vertical offset of minus 4 dp converted to
        // pixels.
        servicePopup.showAtAnchorView(btnService, 1, 1, 200, -DensityUtil.dp2px(4));
    }

    /**
     * A count of 0 hides the badge; any other count is shown and also sent as a shopping_cart
     * analytics event carrying the goods name and the quantity.
     */
    private void getCartNum() {
        getApi().getCartCount(getDBHelper().getToken(), new BaseCallback<ShopCart>() {
            @Override
            public void onSuccess(ShopCart data) {
                super.onSuccess(data);
                if (!isFinishing()) {
                    int categroyGoodsCount = data.cartTotal.categroyGoodsCount;
                    if (categroyGoodsCount == 0) {
                        tvShopCartNum.setVisibility(View.GONE);
                    } else {
                        tvShopCartNum.setText(categroyGoodsCount + "");
                        tvShopCartNum.setVisibility(View.VISIBLE);
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("type", goodsName);
                        map.put("quantity", categroyGoodsCount);
                        MobclickAgent.onEventObject(GoodsDetailActivity.this, "shopping_cart", map);
                    }
                }
            }
        });
    }

    //加入购物车
    private void addCart() {
        // Adds one unit of the current goodsId and productId, then refreshes the badge; the
        // progress dialog is removed on both success and error.
        showProgressDialog("添加购物车中...");
        getApi().addCart(getDBHelper().getToken(), 1, goodsId, productId, new BaseCallback<ShopCart>() {
            @Override
            public void onSuccess(ShopCart data) {
                super.onSuccess(data);
                removeProgressDialog();
                ToastUtil.showMessage("添加购物车成功");
                getCartNum();
            }
            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                removeProgressDialog();
                ToastUtil.showMessage(msg);
            }
        });
    }

    /**
     * 1单独购买 2拼团购买
     */
    private void buyNow(final int type) {
        // Uses the add-to-cart call with quantity 1 because its response lists the cart lines, and
        // the line for this goods and product becomes the order item.
        showProgressDialog("确认信息中...");
        getApi().addCart(getDBHelper().getToken(), 1, goodsId, productId, new BaseCallback<ShopCart>() {
            @Override
            public void onSuccess(ShopCart data) {
                super.onSuccess(data);
                removeProgressDialog();
                List<ShopCart.CartListBean> cartListBeans = data.cartList;
                // A null or empty cart list and a list with no matching line both show the same
                // retry message.
                if (cartListBeans!=null && cartListBeans.size()>0){
                    boolean isTrue = false;
                    for (ShopCart.CartListBean cartListBean : cartListBeans){
                        // Only the first cart line whose goods_id and product_id match is used.
                        // The break after the switch stops the search.
                        if (cartListBean.goods_id != goodsId || cartListBean.product_id != productId) continue;
                        isTrue = true;
                        ArrayList<ShopCart.CartListBean> productList = new ArrayList<>();
                        // The line's number is set to 1 so the order covers one unit however many
                        // the cart held.
                        cartListBean.number = 1;
                        productList.add(cartListBean);
                        switch (type) {
                            case 1:
                                DecimalFormat df   = new DecimalFormat("0.00");
                                // Single purchase pays retail_price plus express_fee formatted to
                                // two decimals, e.g. 12.5 plus 6 gives 18.50.
                                String payMoney = df.format(cartListBean.retail_price + cartListBean.express_fee);
                                ConfirmOrderActivity.startConfirmOrder(GoodsDetailActivity.this, true, payMoney, cartListBean.express_fee, productList, type, "");
                                break;
                            case 2:
                                if (isJoin) {
                                    // 使用isJoin判断是否点击了dialog 中的拼团购买
                                    String payMoney1 = new DecimalFormat("0.00").format(cartListBean.group_price + cartListBean.express_fee);
                                    ConfirmOrderActivity.startConfirmOrder(GoodsDetailActivity.this, true, payMoney1, cartListBean.express_fee, productList, type, groupCode);
                                } else {
                                    String payMoney1 = new DecimalFormat("0.00").format(cartListBean.group_price + cartListBean.express_fee);
                                    ConfirmOrderActivity.startConfirmOrder(GoodsDetailActivity.this, true, payMoney1, cartListBean.express_fee, productList, type, "");
                                }
                                break;
                        }
                        break;
                    }
                    if (!isTrue){
                        ToastUtil.showMessage("确认信息失败，请重试");
                    }
                }else {
                    ToastUtil.showMessage("确认信息失败，请重试");
                }

            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                removeProgressDialog();
                ToastUtil.showMessage(msg);
            }
        });
    }


    private void addCollection() {
        showProgressDialog("收藏中...");
        // Sends true when the item is already collected, so the server removes it, and false
        // otherwise; on success the style flips and changeCollectionStyle stores the new state, so
        // the next tap sends the opposite flag.
        getApi().addGoodsCollect(getDBHelper().getToken(), goodsId + "", productId + "", goodsDetail.userHasCollect == 1, new BaseCallback() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                removeProgressDialog();
                // Any value other than 0 counts as collected and flips to 0.
                if (goodsDetail.userHasCollect == 0) {
                    changeCollectionStyle(1);
                } else {
                    changeCollectionStyle(0);
                }

            }
            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                removeProgressDialog();
                ToastUtil.showMessage(msg);
            }
        });
    }

    /**
     * 改变 用户收藏 style
     */
    public void changeCollectionStyle(int i) {
        // 0 shows the grey icon and plain label; any other value shows the orange collected style.
        if (i == 0) {
            ivStortCollection.setImageResource(R.drawable.ic_goods_collection_gray);
            tvCollection.setText("收藏");
            tvCollection.setTextColor(Color.parseColor("#858585"));
        } else {
            ivStortCollection.setImageResource(R.drawable.ic_goods_collection_orange_new);
            tvCollection.setText("已收藏");
            tvCollection.setTextColor(getResources().getColor(R.color.orange_A700));
        }
        // Stored here because addCollection reads this field to choose both the request flag and
        // the next style.
        goodsDetail.userHasCollect = i;
    }

    /**
     * 打开分享dialog
     */
    private void showShareDialog() {
        BottomShareDialog dialog = new BottomShareDialog(this);
        // Each option calls share with its own platform; a new dialog is built on every tap of the
        // share icon.
        dialog.setOnItemClickListener(new BottomShareDialog.OnItemClickListener() {
            @Override
            public void shareWechat() {
                //微信分享
                share(SHARE_MEDIA.WEIXIN);
            }

            @Override
            public void shareWechatCircle() {
                //微信朋友圈分享
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
            }

            @Override
            public void shareQQ() {
                //QQ分享
                share(SHARE_MEDIA.QQ);
            }
        });
        dialog.show();
    }
    private void share(final SHARE_MEDIA shareMedia) {
        int id = getDBHelper().getUser().getId();
        // The link is the server base URL plus the goods path with the user id as uId, e.g.
        // goodsId 42 and user 7 give the base followed by /share/cms/commodity/42.html?uId=7.
        // Title and description reuse the goods name currently shown.
        UMWeb web = new UMWeb(ServerApiUrl.getServerApiUrl() + "/share/cms/commodity/" + goodsId + ".html?uId="+id);
        //分享标题
        web.setTitle(tvGoodsName.getText().toString());
        //图片
        web.setThumb(new UMImage(this, R.drawable.ic_launcher_share));
        //内容
        web.setDescription("我在长江蔬菜APP发现了宝贝"+tvGoodsName.getText().toString()+"，你也来下载看看吧！");

        new ShareAction(this)
                .setPlatform(shareMedia)//传入平台
                .withMedia(web)
                .share();                           //执行分享
    }


    /**
     * A retry from the StateLayout error view reloads the detail.
     */
    @Override
    public void refreshClick() {
        getGoodsDetail();
    }

    /**
     * Required by the listener interface; this screen does nothing here.
     */
    @Override
    public void loginClick() {

    }
}
