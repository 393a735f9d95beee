/*
 * Shows one goods item's detail page: it takes the goods and product ids from the launching intent
 * or an opening link, loads the detail from the server, and fills the banner, price, shipping,
 * store, first-comment and recommendation views from the response. The loaded GoodsDetail is
 * shared state that the store, service popup, collection and share actions read, so those actions
 * depend on a successful load having happened first. The cart badge is refreshed on every resume
 * and after each add to the cart. Add-to-cart and buy-now both send a quantity-one add-cart
 * request; buy-now then picks the matching cart line and opens order confirmation with it.
 */
package com.belvotia.app.activity.goods;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvotia.app.R;
import com.belvotia.app.activity.ConfirmOrderActivity;
import com.belvotia.app.activity.ShoppingCartActivity;
import com.belvotia.app.adapter.base.CommonItemClickListener;
import com.belvotia.app.adapter.base.ItemGridLayoutManager;
import com.belvotia.app.adapter.goods.RecommendGoodsAdapter;
import com.belvotia.app.base.BaseActivity;
import com.belvotia.app.callback.BaseCallback;
import com.belvotia.app.helper.GlideImageLoader;
import com.belvotia.app.model.ShopCart;
import com.belvotia.app.model.goods.GoodsDetail;
import com.belvotia.app.model.goods.RecommendGoods;
import com.belvotia.app.utils.CommonUtil;
import com.belvotia.app.utils.ServerApiUrl;
import com.belvotia.app.utils.ToastUtil;
import com.belvotia.app.widget.CircleImageView;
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
 * Implements the state layout's refresh listener so that the retry on the error view comes back
 * through refreshClick.
 */
public class OriGoodsDetailActivity extends BaseActivity implements StateLayout.OnViewRefreshListener {
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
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
    @BindView(R.id.tv_store_desc)
    TextView tvStoreDesc;
    @BindView(R.id.tv_store_name)
    TextView tvStoreName;
    @BindView(R.id.iv_service)
    ImageView ivService;
    @BindView(R.id.iv_store_portrait)
    MaterialCircularImageView ivStorePortrait;
    @BindView(R.id.ll_store)
    LinearLayout llStore;
    @BindView(R.id.btn_back_home)
    ImageView btnBackHome;
    @BindView(R.id.btn_shop_cart)
    ImageView btnShopCart;
    @BindView(R.id.tv_shop_cart_num)
    TextView tvShopCartNum;
    @BindView(R.id.btn_add_shop_cart)
    TextView btnAddShopCart;
    @BindView(R.id.btn_buy_now)
    TextView btnBuyNow;
    @BindView(R.id.tv_goods_detail)
    TextView tvGoodsDetail;
    @BindView(R.id.iv_portrait)
    CircleImageView ivPortrait;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.rating_bar)
    RatingBar ratingBar;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_feedback_content)
    TextView tvFeedbackContent;
    @BindView(R.id.ll_feedback)
    LinearLayout llFeedback;
    @BindView(R.id.recommend_recycler_view)
    RecyclerView recommendRecyclerView;
    @BindView(R.id.ll_recommend_goods_list)
    LinearLayout llRecommendGoodsList;
    @BindView(R.id.btn_all_feedback)
    TextView btnAllFeedback;
    @BindView(R.id.tv_collection)
    TextView tvCollection;
    @BindView(R.id.iv_stort_collection)
    ImageView ivStortCollection;
    @BindView(R.id.btn_store)
    LinearLayout btnStore;
    @BindView(R.id.btn_collection)
    LinearLayout btnCollection;
    @BindView(R.id.store_legalize_item1)
    TextView storeLegalizeItem1;
    @BindView(R.id.store_legalize_item2)
    TextView storeLegalizeItem2;
    @BindView(R.id.store_legalize_item3)
    TextView storeLegalizeItem3;
    @BindView(R.id.store_legalize_item4)
    TextView storeLegalizeItem4;
    @BindView(R.id.tv_self_operated)
    TextView tvSelfOperated;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.btn_service)
    LinearLayout btnService;
    @BindView(R.id.tv_feedback)
    TextView tvFeedback;
    @BindView(R.id.tv_feedback_num)
    TextView tvFeedbackNum;

    //商品id
    private long goodsId;
    //商品的product_id
    private long productId;
    /**
     * The extra keys must match the ones onCreate reads; a missing extra is read there as 0.
     */
    public static void startGoodsDetail(Context context, long goodsId, long productId) {
        Intent intent = new Intent(context, OriGoodsDetailActivity.class);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("productId", productId);
        context.startActivity(intent);
    }

    /**
     * Null until the first successful detail load; the store branch, the service popup,
     * addCollection and changeCollectionStyle all read or write it.
     */
    private GoodsDetail goodsDetail;
    @OnClick({R.id.btn_service, R.id.btn_add_shop_cart, R.id.btn_back_home, R.id.btn_shop_cart, R.id.btn_all_feedback, R.id.btn_buy_now, R.id.btn_collection, R.id.btn_store, R.id.ll_store, R.id.iv_share})
    public void onViewClicked(View view) {
        // One handler routes every bound button by view id.
        switch (view.getId()) {
            case R.id.btn_back_home:
                finish();
                break;
            case R.id.btn_shop_cart:
                launchByRightToLeftAnim(ShoppingCartActivity.class);
                break;
            case R.id.btn_add_shop_cart://添加购物车
                addCart();
                break;
            case R.id.btn_all_feedback:
                // The feedback screen takes the goods id as a string, so it is joined onto an
                // empty string.
                GoodsAllFeedbackActivity.startGoodsFeedback(this, "" + goodsId);
                break;
            case R.id.btn_buy_now://立即购买
                buyNow();
                break;
            case R.id.btn_collection:
                addCollection();
                break;
            case R.id.btn_store: case R.id.ll_store: {
                GoodsDetail.Shop shop = goodsDetail.shop;
                // A null shop marks self-operated goods: the store list opens under the fixed
                // self-operated name with store id 0, matching the fallback the detail view shows.
                if (shop == null) {//自营
                    GoodsListActivity.startStoreList(this, "青禾鲜品", 0);
                } else {
                    GoodsListActivity.startStoreList(OriGoodsDetailActivity.this, shop.name, shop.id);
                }
                break;
            }
            case R.id.iv_share:
                showShareDialog();
                break;
            case R.id.btn_service:
                showServicePopup();
                break;
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_ori_goods_detail;
    }

    /**
     * Set in onCreate and used only by the service popup's row click handlers to copy contact
     * text.
     */
    public ClipboardManager clipboardManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The bound views are used right after super.onCreate, so the layout must already be set
        // and its views bound by then.
        goodsBanner.setImageLoader(new GlideImageLoader());
        //设置banner样式
        goodsBanner.setBannerStyle(2);
        // Routes the state layout's retry action to refreshClick.
        stateLayout.setRefreshListener(this);
        Intent intent = this.getIntent();
        // Without the extra, goodsId stays 0 unless the opening link carries an id.
        goodsId = intent.getLongExtra("goodsId", 0L);//获取跳转过来的商品ID
        productId = intent.getLongExtra("productId", 0L);
         /*
          识别网页内容，点击跳转到APP。
          */
        Uri data = intent.getData();
        // The scheme is only logged and does not affect which goods is loaded.
        String scheme = intent.getScheme();
        // A numeric "id" query parameter on the opening link replaces the goodsId from the extras.
        // productId keeps its extra value, or 0 if there was none, until the server response
        // replaces both.
        if (data != null) {
            String goodsId = data.getQueryParameter("id");
            if (goodsId != null) {
                try {
                    this.goodsId = Long.parseLong(goodsId);
                } catch (NumberFormatException ignored) {
                }
            }
        }
        Log.d("mylog", "data: " + data);
        Log.d("mylog", "scheme: " + scheme);
        // productId may still be 0 here; the server response supplies the real one.
        getGoodsDetail();
    }

    /**
     * 获取商品详情
     */
    private void getGoodsDetail() {
        // Shows the loading view, then requests the detail for goodsId with an empty third
        // argument; success switches to the content view, error shows the server message with a
        // retry.
        stateLayout.showLoadingView();
        getApi().getGoodsDetail(getDBHelper().getToken(), goodsId, "", new BaseCallback<GoodsDetail>() {
            @Override
            public void onSuccess(GoodsDetail goodsDetailObject) {
                super.onSuccess(goodsDetailObject);
                // A response that arrives after the activity began finishing is ignored, so no
                // views are touched then.
                if (isFinishing()) return;
                stateLayout.showContentView();
                goodsDetail = goodsDetailObject;
                // The server's ids replace the intent values, so later cart, collection and share
                // calls use the ids of the goods actually shown.
                goodsId = goodsDetail.id;
                productId = goodsDetail.productId;
                goodsBanner.setImages(goodsDetail.goodsPicsList);
                goodsBanner.start();
                // Kept only as the analytics event type in getCartNum.
                goodsName = goodsDetail.name;
                tvGoodsName.setText(goodsDetailObject.name);
                // For example, price 12.5 with unit kg is shown as ￥12.5/kg.
                tvGoodsPrice.setText("￥" + goodsDetailObject.price + "/" + goodsDetailObject.unit);
                List<GoodsDetail.Product> productList = goodsDetailObject.productlist;
                if (productList != null && productList.size() > 0) {
                    // The collection state comes from the first product; with a null or empty list
                    // the icon keeps its layout state and userHasCollect keeps the value the
                    // server sent.
                    changeCollectionStyle(productList.get(0).userHasCollect);
                }
                // An expressFee of 0 shows the free-shipping label; a fee of 8 shows the courier
                // text with 8 yuan.
                if (goodsDetailObject.expressFee == 0) {
                    tvExpressPrice.setText("包邮");
                } else {
                    tvExpressPrice.setText("快递：" + goodsDetailObject.expressFee + "元");
                }
                tvShopAddress.setText(goodsDetailObject.shopCity);
                // goodsDesc is HTML and is rendered into the text view as rich text.
                RichText.fromHtml(goodsDetailObject.goodsDesc).into(tvGoodsDetail);

                GoodsDetail.Shop shop = goodsDetail.shop;
                // A non-null shop shows its logo, name and comment and hides the self-operated
                // tag; null falls back to the launcher icon and the fixed self-operated name.
                if (shop != null) {
                    /*门店头像*/
                    CommonUtil.setImg(ivStorePortrait, shop.logo);
                    tvStoreName.setText(shop.name);
                    tvSelfOperated.setVisibility(View.GONE);//非自营就隐藏掉
                    tvStoreDesc.setText(shop.comment);
                } else {//自营
                    ivStorePortrait.setImageResource(R.drawable.ic_launcher);
                    tvStoreName.setText("青禾鲜品");
                    tvSelfOperated.setVisibility(View.VISIBLE);
                    tvStoreDesc.setText("");
                }
                // For example, a totalCommentCount of 3 puts 3 inside the brackets of the comment
                // header.
                tvFeedbackNum.setText("评论（"+goodsDetailObject.totalCommentCount+"）");
                // With no comments, the placeholder text replaces both the preview row and the
                // all-feedback button.
                if (goodsDetailObject.totalCommentCount == 0) {
                    btnAllFeedback.setVisibility(View.GONE);
                    llFeedback.setVisibility(View.GONE);
                    tvFeedback.setVisibility(View.VISIBLE);
                } else {
                    List<GoodsDetail.Comment> commentList = goodsDetailObject.commentList;
                    if (commentList != null && commentList.size() > 0) {
                        llFeedback.setVisibility(View.VISIBLE);
                        btnAllFeedback.setVisibility(View.VISIBLE);
                        tvFeedback.setVisibility(View.GONE);
                        GoodsDetail.Comment comment = commentList.get(0);//首页展示一条默认评论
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
                //推荐商品
                List<RecommendGoods> recommendGoodsList = goodsDetailObject.recommendGoodsList;
                // The recommendation block is shown only when the list has items; otherwise the
                // whole block is hidden.
                if (recommendGoodsList != null && recommendGoodsList.size() > 0) {
                    llRecommendGoodsList.setVisibility(View.VISIBLE);
                    RecommendGoodsAdapter adapter = new RecommendGoodsAdapter(recommendGoodsList);
                    // Lays out the recommendations in two columns.
                    recommendRecyclerView.setLayoutManager(new ItemGridLayoutManager(OriGoodsDetailActivity.this, 2, adapter, recommendRecyclerView, 0));
                    adapter.setOnItemClickListener(new CommonItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            RecommendGoods goods = (RecommendGoods) adapter.getItem(position);
                            GoodsDetailActivity.startGoodsDetail(OriGoodsDetailActivity.this, goods.getId(), goods.getProduct_id());
                            // Opens the other detail screen for the tapped item and closes this
                            // one, so Back does not return to it.
                            finish();
                        }
                    });
                    recommendRecyclerView.setAdapter(adapter);
                } else {
                    llRecommendGoodsList.setVisibility(View.GONE);
                }
            }
            @Override
            public void onError(int errorCode, String msg) {
                super.onError(errorCode, msg);
                if (isFinishing()) return;
                // The error view shows the server's message, and its retry calls refreshClick.
                stateLayout.showErrorView(msg);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so coming back from the
        // cart screen refreshes the badge.
        getCartNum();// 获取购物车数字
    }

    /**
     * Built on first use and then reused; the contact texts come from goodsDetail at build time,
     * so a later reload does not change them.
     */
    private EasyPopup servicePopup;
    private void showServicePopup() {
        if (servicePopup == null) {
            servicePopup = EasyPopup.create().setContentView(this, R.layout.layout_goods_service_popup)
                    .setAnimationStyle(R.style.BottomPopAnim)
                    .setOnViewListener(new EasyPopup.OnViewListener() {
                        @Override
                        public void initViews(View view, EasyPopup basePopup) {
                            View view1 = view.findViewById(R.id.iv_arrow);
                            // 白色三角箭头
                            view1.setBackground(new TriangleDrawable(13, Color.WHITE));
                        }
                    })
                    //允许背景变暗
                    .setBackgroundDimEnable(true)
                    //变暗的透明度
                    .setDimValue(0.2f)
                    //变暗的背景颜色
                    .setDimColor(getResources().getColor(R.color.black_87))
                    //是否允许点击PopupWindow之外的地方消失
                    .setFocusAndOutsideEnable(true)
                    .apply();

            GoodsDetail.Shop shop = goodsDetail.shop;
            View contentView = servicePopup.getContentView();
            LinearLayout llTotalService = contentView.findViewById(R.id.ll_total_service);
            LinearLayout llShopService = contentView.findViewById(R.id.ll_shop_service);
            TextView tvService = contentView.findViewById(R.id.tv_service);
            TextView tvStoreService = contentView.findViewById(R.id.tv_store_service);
            // The store contact row is shown only for a non-null shop with a nonzero id; its label
            // and its copied text both use shop.shopService.
            if (shop != null && shop.id != 0) {
                llShopService.setVisibility(View.VISIBLE);
                tvStoreService.setText("QQ："+shop.shopService);
                llShopService.setOnClickListener(v -> {
                    clipboardManager.setPrimaryClip(ClipData.newPlainText(null, shop.shopService));
                    ToastUtil.showMessage("复制成功");
                });
            } else {
                llShopService.setVisibility(View.GONE);
            }
            // Tapping the platform-wide row copies totalService to the clipboard and confirms with
            // a toast.
            llTotalService.setOnClickListener(v -> {
                clipboardManager.setPrimaryClip(ClipData.newPlainText(null, goodsDetail.totalService));
                ToastUtil.showMessage("复制成功");
            });
            tvService.setText("QQ："+goodsDetail.totalService);
        }
        // Anchored to the service button and shifted up by 4 dp converted to pixels.
        servicePopup.showAtAnchorView(btnService, 1, 1, 200, -DensityUtil.dp2px(4));
    }

    /**
     * 获取购物车商品数量
     */
    private void getCartNum() {
        // Only success is handled here; on an error the badge keeps whatever it showed before.
        getApi().getCartCount(getDBHelper().getToken(), new BaseCallback<ShopCart>() {
            @Override
            public void onSuccess(ShopCart data) {
                super.onSuccess(data);
                if (isFinishing()) return;
                int categroyGoodsCount = data.cartTotal.categroyGoodsCount;
                // A count of 0 hides the badge; any other count shows it and logs a shopping_cart
                // analytics event with the goods name and the count.
                if (categroyGoodsCount == 0) {//说明没有添加任何商品
                    tvShopCartNum.setVisibility(View.GONE);
                } else {
                    tvShopCartNum.setText("" + categroyGoodsCount);
                    tvShopCartNum.setVisibility(View.VISIBLE);
                    HashMap<String, Object> map = new HashMap<>();
                    // goodsName is still empty until the detail loads, so an event sent before
                    // that records an empty type.
                    map.put("type", goodsName);
                    map.put("quantity", categroyGoodsCount);
                    MobclickAgent.onEventObject(OriGoodsDetailActivity.this, "shopping_cart", map);
                }
            }
        });
    }

    /**
     * 添加购物车
     */
    private void addCart() {
        showProgressDialog("添加购物车中...");
        // Adds one unit of goodsId and productId; success refreshes the badge through getCartNum,
        // error shows the server message.
        getApi().addCart(getDBHelper().getToken(), 1, goodsId, productId, new BaseCallback<ShopCart>() {
            @Override
            public void onSuccess(ShopCart data) {
                super.onSuccess(data);
                removeProgressDialog();
                ToastUtil.showMessage("添加购物车成功");
                getCartNum();
            }

            @Override
            public void onError(int errorCode, String msg) {
                super.onError(errorCode, msg);
                removeProgressDialog();
                ToastUtil.showMessage(msg);
            }
        });
    }

    /**
     * 立即购买
     */
    private void buyNow() {
        showProgressDialog("确认信息中...");
        // Uses the same add-cart request with quantity 1, then searches the returned cart for the
        // line of this goods and product.
        getApi().addCart(getDBHelper().getToken(), 1, goodsId, productId, new BaseCallback<ShopCart>() {
            @Override
            public void onSuccess(ShopCart data) {
                super.onSuccess(data);
                removeProgressDialog();
                List<ShopCart.CartListBean> cartList = data.cartList;
                if (cartList != null && cartList.size() > 0) {
                    boolean isExist = false;//判断添加的商品是否存在
                    for (ShopCart.CartListBean cart : cartList) {
                        // The line is matched on goods_id and product_id, so another product of
                        // this goods already in the cart is not used.
                        if (cart.goods_id == goodsId && cart.product_id == productId) {
                            isExist = true;
                            ArrayList<ShopCart.CartListBean> list = new ArrayList<>();
                            // The line's quantity is set to 1 before it goes to order
                            // confirmation, so a larger quantity already in the cart is not
                            // ordered.
                            cart.number = 1;
                            list.add(cart);
                            // The total is retail price plus express fee with two decimals, for
                            // example 12.5 + 8 gives 20.50.
                            ConfirmOrderActivity.startConfirmOrder(OriGoodsDetailActivity.this, true, new DecimalFormat("0.00").format(cart.retail_price + cart.express_fee), cart.express_fee, list);
                            break;
                        }
                    }
                    // Reached when no cart line matches both ids; a null or empty cart list shows
                    // the same retry message.
                    if (!isExist) {
                        ToastUtil.showMessage("确认信息失败，请重试");
                    }
                } else {
                    ToastUtil.showMessage("确认信息失败，请重试");
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                super.onError(errorCode, msg);
                removeProgressDialog();
                ToastUtil.showMessage(msg);
            }
        });
    }

    @Override
    public void loginClick() {
    }

    @Override
    public void refreshClick() {
        // A retry from the error view reloads the whole detail, including the loading view.
        getGoodsDetail();
    }

    /**
     * 收藏商品
     */
    private void addCollection() {
        showProgressDialog("收藏中...");
        // Sends the current state as a boolean (userHasCollect == 1) with the ids as strings, so
        // the server can toggle it.
        getApi().addGoodsCollect(getDBHelper().getToken(), goodsId + "", productId + "", goodsDetail.userHasCollect == 1, new BaseCallback() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                removeProgressDialog();
                // On success the local state flips: 0 becomes 1 and any other value becomes 0.
                if (goodsDetail.userHasCollect == 0) {//未收藏
                    changeCollectionStyle(1);//已收藏
                } else {//已收藏
                    changeCollectionStyle(0);//未收藏
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                super.onError(errorCode, msg);
                removeProgressDialog();
                ToastUtil.showMessage(msg);
            }
        });
    }

    /**
     * 以商品收藏为标准
     *
     * @param collection 0 未收藏，其他 已收藏
     */
    public void changeCollectionStyle(int collection) {
        // Only 0 counts as not collected; any other value shows the collected style.
        if (collection == 0) {//未收藏
            ivStortCollection.setImageResource(R.drawable.ic_goods_collection_gray);
            tvCollection.setText("收藏");
            tvCollection.setTextColor(Color.parseColor("#858585"));
        } else {//已收藏
            ivStortCollection.setImageResource(R.drawable.ic_goods_collection_orange_new);
            tvCollection.setText("已收藏");
            tvCollection.setTextColor(getResources().getColor(R.color.orange_A700));
        }
        // Writing the value back means the next addCollection sends the flipped state.
        goodsDetail.userHasCollect = collection;
    }

    private void showShareDialog() {
        BottomShareDialog bottomShareDialog = new BottomShareDialog(this);
        // Each of the three platform choices goes through share with its own platform constant.
        bottomShareDialog.setOnItemClickListener(new BottomShareDialog.OnItemClickListener() {
            @Override
            public void shareWechat() {
                share(SHARE_MEDIA.WEIXIN);
            }

            @Override
            public void shareWechatCircle() {
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
            }

            @Override
            public void shareQQ() {
                share(SHARE_MEDIA.QQ);
            }
        });
        bottomShareDialog.show();
    }

    private void share(SHARE_MEDIA share_media) {
        // The share link carries the id of the user stored by the DB helper as uId.
        int userId = getDBHelper().getUser().getId();
        // For example, goodsId 42 and user 7 give the server base plus
        // /share/cms/commodity/42.html?uId=7.
        UMWeb web = new UMWeb(ServerApiUrl.getServerApiUrl() + "/share/cms/commodity/" + goodsId + ".html?uId=" + userId);
        // The title and description reuse the goods name already shown in the view.
        web.setTitle(tvGoodsName.getText().toString());//标题
        web.setThumb(new UMImage(this, R.drawable.ic_launcher_share));//缩略图
        web.setDescription("我在青禾鲜品APP发现了宝贝" + tvGoodsName.getText().toString() + "，你也来下载看看吧！");//描述

        new ShareAction(this)
                .setPlatform(share_media)
                .withMedia(web)
                .share();
    }


    /**
     * Empty until the detail loads; it is used only as the analytics event type.
     */
    private String goodsName = "";
}
