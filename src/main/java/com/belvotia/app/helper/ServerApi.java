/*
 * Wraps every server request the app makes behind one method per operation, so screens pass plain
 * values and a callback instead of building requests themselves. Each method packs its arguments
 * into a string map or a model object, gets a Retrofit Call from the shared OnlineApi, and hands
 * it to enqueue, so the network work runs asynchronously and the result arrives in the supplied
 * callback. The only exception is refreshToken, which gives the unsent Call back to its caller.
 * Paged lists share one page size field, and several methods translate booleans or -1 values into
 * the flag strings or missing keys the server expects.
 */
package com.belvotia.app.helper;

import com.blankj.utilcode.util.StringUtils;
import com.belvotia.app.database.User;
import com.belvotia.app.model.Coupon;
import com.belvotia.app.model.CustomAddress;
import com.belvotia.app.model.InvitationBean;
import com.belvotia.app.model.LoginData;
import com.belvotia.app.model.LoginRYData;
import com.belvotia.app.model.MainData;
import com.belvotia.app.model.MainMenu;
import com.belvotia.app.model.MainVideoData;
import com.belvotia.app.model.NickInfo;
import com.belvotia.app.model.NoticeList;
import com.belvotia.app.model.OnlineData;
import com.belvotia.app.model.PostAddress;
import com.belvotia.app.model.PostAddressDetail;
import com.belvotia.app.model.RemoteMsg;
import com.belvotia.app.model.SearchKey;
import com.belvotia.app.model.ShopCart;
import com.belvotia.app.model.ShopData;
import com.belvotia.app.model.SplashImg;
import com.belvotia.app.model.SubmitOrder;
import com.belvotia.app.model.SubmitOrderResult;
import com.belvotia.app.model.SubmitWxOrderResult;
import com.belvotia.app.model.SupportMsg;
import com.belvotia.app.model.TopicsItemBean;
import com.belvotia.app.model.UpdateData;
import com.belvotia.app.model.VideoListBean;
import com.belvotia.app.model.WantPayOrder;
import com.belvotia.app.model.book.MyReadBookList;
import com.belvotia.app.model.book.ReadBookDetail;
import com.belvotia.app.model.book.ReadBookList;
import com.belvotia.app.model.comment.Comment;
import com.belvotia.app.model.doctor.DictionaryBean;
import com.belvotia.app.model.doctor.DoctorDetail;
import com.belvotia.app.model.doctor.DoctorDetail1;
import com.belvotia.app.model.doctor.OnlineArticleDetail;
import com.belvotia.app.model.doctor.OnlineDoctorArticle;
import com.belvotia.app.model.doctor.OnlineDoctorData;
import com.belvotia.app.model.goods.GoodsBrand;
import com.belvotia.app.model.goods.GoodsCategory;
import com.belvotia.app.model.goods.GoodsDetail;
import com.belvotia.app.model.goods.GoodsFeedback;
import com.belvotia.app.model.goods.GoodsListBean;
import com.belvotia.app.model.goods.GoodsStore;
import com.belvotia.app.model.lottery.LotteryNumBean;
import com.belvotia.app.model.lottery.LotteryPrize;
import com.belvotia.app.model.lottery.MyPrize;
import com.belvotia.app.model.lottery.SharePrize;
import com.belvotia.app.model.online.FilterOnlineParam;
import com.belvotia.app.model.online.OnlineDetail;
import com.belvotia.app.model.online.OnlineMatureForm;
import com.belvotia.app.model.online.StateBean;
import com.belvotia.app.model.online.SubmitOnline;
import com.belvotia.app.model.order.FeedbackOrder;
import com.belvotia.app.model.order.OrderDetail;
import com.belvotia.app.model.order.OrderList;
import com.belvotia.app.model.order.WantPayOrderList;
import com.belvotia.app.model.paike.PaikeCategory;
import com.belvotia.app.model.paike.PaikeList;
import com.belvotia.app.model.support.BuyListBean;
import com.belvotia.app.model.support.SellListBean;
import com.belvotia.app.model.support.SupportCommentBean;
import com.belvotia.app.model.support.SupportCommentBean1;
import com.belvotia.app.model.support.SupportInfoDetail;
import com.belvotia.app.model.support.SupportInfoList;
import com.belvotia.app.model.support.SupportIntroBean;
import com.belvotia.app.model.topic.TopicDetail;
import com.belvotia.app.model.video.SubmitVideo;
import com.belvotia.app.model.video.VideoDetail;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * The callbacks are raw Callback types passed to typed Calls such as Call<BaseRes<LoginData>>,
 * which is an unchecked use; the caller's callback must expect the same response type as the Call
 * or the cast fails when the result is read.
 */
@SuppressWarnings("unchecked")
public class ServerApi {

    /**
     * Every request goes through this interface; it is set once in the constructor and never
     * replaced, so all methods share the same endpoint definitions and client setup.
     */
    private OnlineApi onlineApi;
    /**
     * Used as the "pageSize" (or "size") value by most paged methods, so changing it changes the
     * page length of every list that relies on it; for example, asking for indexPage 3 sends
     * "indexPage"="3" and "pageSize"="10".
     */
    private int defaultPageSize = 10;

    /**
     * The caller supplies a ready OnlineApi; nothing here checks it, so a null value only shows up
     * when the first request method is called.
     */
    public ServerApi(OnlineApi onlineApi) {
        this.onlineApi = onlineApi;
    }

    //获取验证码
    public void getVerifyCode(int type, String phone, Callback callback) {
        // The same "mobile" body is sent to either endpoint; only the endpoint changes with type.
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        Call<BaseRes<Void>> call = null;
        // Callers pass 0 to get the code through getVerifyCodeByRegister and 1 to get it through
        // getVerifyCodeByForgetPwd.
        if (type == 0) {
            call = onlineApi.getVerifyCodeByRegister(map);
        } else if (type == 1) {
            call = onlineApi.getVerifyCodeByForgetPwd(map);
        }
        // enqueue returns at once; the outcome reaches the callback's onResponse or onFailure on a
        // later turn.
        call.enqueue(callback);
    }

    //重置密码
    public void resetPassword(String phone, String password, String verifyCode, Callback callback) {
        // The phone number, new password and verification code are the three values the reset
        // endpoint receives, under the keys "mobile", "newpwd" and "verifycode".
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("newpwd", password);
        map.put("verifycode", verifyCode);
        Call<BaseRes<Void>> call = onlineApi.resetPassword(map);
        call.enqueue(callback);
    }

    //注册
    public void register(String phone, String password, String verifyCode, String invitationcode, String locality, String imei, String ip, Callback callback) {
        // All seven values are put in the map as given, so a null argument is stored as a null map
        // value rather than being left out.
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("password", password);
        map.put("verifycode", verifyCode);
        map.put("city", locality);
        map.put("imei", imei);
        map.put("invitationcode", invitationcode);
        map.put("ip", ip);
        Call<BaseRes<Void>> call = onlineApi.register(map);
        call.enqueue(callback);
    }

    //扫码登录
    public void qrLogin(String token, String uuid, Callback callback) {
        // The user's token goes to the endpoint separately, while the scanned uuid travels in the
        // map.
        Map<String, String> map = new HashMap<>();
        map.put("uuid", uuid);
        Call<BaseRes> call = onlineApi.qrLogin(token, map);
        call.enqueue(callback);
    }

    //账户密码登录
    public void login(String phone, String password, Callback callback) {
        // No token is sent here because login is what produces one; the response body is read as
        // LoginData.
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("password", password);
        Call<BaseRes<LoginData>> call = onlineApi.login(map);
        call.enqueue(callback);
    }

    //刷新token
    public Call<BaseRes<LoginData>> refreshToken(String refreshToken) {
        // The refresh token is sent under the key "refreshToken" in the map.
        Map<String, String> map = new HashMap<>();
        map.put("refreshToken", refreshToken);

        // Unlike every other method this one returns the Call without sending it, so the caller
        // decides whether to run it with execute or enqueue; a Call can be run only once, so a
        // retry needs a fresh call to this method.
        return onlineApi.refreshToken(map);
    }

    //获取主界面信息
    public void getMainData(String token, Callback callback) {
        // Takes only the token and no parameters; the result is read as MainData.
        Call<BaseRes<MainData>> call = onlineApi.getMainData(token);
        call.enqueue(callback);
    }

    //获取商城信息
    public void getShopData(String token, Callback callback) {
        Call<BaseRes<ShopData>> call = onlineApi.getShopData(token);
        call.enqueue(callback);
    }

    //获取收货地址
    public void getCustomAddress(String token, String isDefault, Callback callback) {
        // isDefault is passed through as a string, so the caller chooses the exact value the
        // server filters on.
        Map<String, String> map = new HashMap<>();
        map.put("isDefault", isDefault);
        // The result is a BaseArrayRes, an array response, instead of the single-object BaseRes
        // used by most methods.
        Call<BaseArrayRes<CustomAddress>> call = onlineApi.getAddressList(token, map);
        call.enqueue(callback);
    }

    //签到
    public void signIn(String token, Callback callback) {
        Call<BaseRes<Void>> call = onlineApi.signIn(token);
        call.enqueue(callback);
    }

    // 获取用户信息
    public void getUserInfo(String token, Callback callback) {
        // The response body is read into the same User type that updateUserInfo sends.
        Call<BaseRes<User>> call = onlineApi.getUserInfo(token);
        call.enqueue(callback);
    }

    // 获取融云token
    public void getRYToken(String token, Callback callback) {
        Call<BaseRes<LoginRYData>> call = onlineApi.ryToken(token);
        call.enqueue(callback);
    }

    // 获取主界面菜单列表
    public void getMenuList(String token, Callback callback) {
        // The three menu methods that follow differ only in endpoint; each returns a list of
        // MainMenu.
        Call<BaseArrayRes<MainMenu>> call = onlineApi.getMenuList(token);
        call.enqueue(callback);
    }


    // 获取主界面视频菜单列表
    public void getVideoMenuList(String token, Callback callback) {
        Call<BaseArrayRes<MainMenu>> call = onlineApi.getVideoMenuList(token);
        call.enqueue(callback);
    }

    // 获取服务界面菜单列表
    public void getSupportMenuList(String token, Callback callback) {
        Call<BaseArrayRes<MainMenu>> call = onlineApi.getSupportMenuList(token);
        call.enqueue(callback);
    }

    // 获取主题模块-主题集
    public void getTopicListByMenuId(String token, String menuId, String key, int indexPage, Callback callback) {
        // indexPage is converted with String.valueOf, and the page size comes from
        // defaultPageSize, so each page of topics holds at most that many items.
        Map<String, String> map = new HashMap<>();
        map.put("menuId", menuId);
        map.put("key", key);
        map.put("indexPage", String.valueOf(indexPage));
        map.put("pageSize", String.valueOf(defaultPageSize));
        Call<BaseRes<PageRes<TopicsItemBean>>> call = onlineApi.getTopicListByMenuId(token, map);
        call.enqueue(callback);
    }

    // 修改用户信息
    public void updateUserInfo(String token, User user, Callback callback) {
        // The whole User object is sent as the request body, and the server's version of the user
        // comes back in the response.
        Call<BaseRes<User>> call = onlineApi.updateUserInfo(token, user);
        call.enqueue(callback);
    }

    //添加到购物车
    public void addCart(String token, int number, long goodsId, long productId, Callback callback) {
        // The numeric ids and quantity are turned into strings so they fit the string map; adding
        // 2 units of goods 15 with product 7 sends goodsId "15", number "2", productId "7".
        Map<String, String> map = new HashMap<>();
        map.put("goodsId", String.valueOf(goodsId));
        map.put("number", String.valueOf(number));
        map.put("productId", String.valueOf(productId));
        Call<BaseRes<ShopCart>> call = onlineApi.addCart(token, map);
        call.enqueue(callback);
    }

    //获取购物车总数
    public void getCartCount(String token, Callback callback) {
        // An empty map is still passed because the endpoint takes one; no filters are applied.
        Map<String, String> map = new HashMap<>();
        Call<BaseRes<ShopCart>> call = onlineApi.getCartCount(token, map);
        call.enqueue(callback);
    }

    //获取购物车商品
    public void getCart(String token, Callback callback) {
        Call<BaseRes<ShopCart>> call = onlineApi.getCart(token);
        call.enqueue(callback);
    }

    //更新购物车
    public void updateCart(String token, List data, Callback callback) {
        // The raw List is sent as the request body without any check on what it holds; its items
        // must match what the cart endpoint reads.
        Call<BaseRes<Void>> call = onlineApi.updateCart(token, data);
        call.enqueue(callback);
    }

    // 确认订单
    public void confirmOrder(String token, SubmitOrder data, Callback callback) {
        // payType 1 picks the Alipay endpoint and any other value, not only a particular Wechat
        // code, picks the Wechat endpoint; the two return different result types, so the callback
        // must match the payType it was paired with.
        if (data.payType == 1) {
            Call<BaseRes<SubmitOrderResult>> call = onlineApi.confirmAliOrder(token, data);
            call.enqueue(callback);
        } else {
            Call<BaseRes<SubmitWxOrderResult>> call = onlineApi.confirmWxOrder(token, data);
            call.enqueue(callback);
        }
    }

    //获取订单列表
    public void getOrderList(String token, int orderStatus, int commentCount, int indexPage, Callback callback) {
        // Both filters use -1 to mean "not set", and an unset filter adds no key to the request.
        Map<String, String> map = new HashMap<>();
        if (orderStatus != -1) {
            map.put("order_status", orderStatus + "");
        }
        // Asking by comment count also adds shipping_status "2"; for example orderStatus -1,
        // commentCount 0, page 1 sends shipping_status "2", comment_count "0", page "1", size "10"
        // and no order_status.
        if (commentCount != -1) {
            map.put("shipping_status", "2");
            map.put("comment_count", commentCount + "");
        }
        // This endpoint takes "page" and "size" instead of the "indexPage" and "pageSize" keys
        // most other paged methods use.
        map.put("page", indexPage + "");
        map.put("size", defaultPageSize + "");
        Call<BaseRes<PageRes<OrderList>>> call = onlineApi.getOrderList(token, map);
        call.enqueue(callback);
    }

    //获取提交订单列表
    public void getWantPayList(String token, int indexPage, Callback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("indexPage", "" + indexPage);
        map.put("pageSize", "" + defaultPageSize);
        Call<BaseRes<PageRes<WantPayOrderList>>> call = onlineApi.getWantPayList(token, map);
        call.enqueue(callback);
    }

    //获取订单详情
    public void getOrderDetail(String token, String orderId, Callback callback) {
        // orderId is taken as a String here while cancelOrder and the receipt method below take a
        // long.
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        Call<BaseRes<OrderDetail>> call = onlineApi.getOrderDetail(token, map);
        call.enqueue(callback);
    }

    //取消订单
    public void cancelOrder(String token, long orderId, Callback callback) {
        // The long id is turned into a string by concatenation; the reply body is read as a
        // String.
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId + "");
        Call<BaseRes<String>> call = onlineApi.cancelOrder(token, map);
        call.enqueue(callback);
    }

    //确认收货
    public void confirmOrder(String token, long orderId, Callback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId + "");
        Call<BaseRes<String>> call = onlineApi.confirmOrder(token, map);
        call.enqueue(callback);
    }

    //获取经管表事件列表
    public void getOnlineData(String token, Map<String, String> filterMap, int indexPage, Callback callback) {
        // The paging keys go in first, so a filterMap that also holds "indexPage" or "pageSize"
        // overwrites them through putAll.
        Map<String, String> map = new HashMap<>();
        map.put("indexPage", "" + indexPage);
        map.put("pageSize", "" + defaultPageSize);
        // A null filter map is allowed and simply means no extra filters.
        if (filterMap != null) {
            map.putAll(filterMap);
        }
        Call<BaseRes<OnlineData>> call = onlineApi.getOnlineData(token, map);
        call.enqueue(callback);
    }

    //生产流程状态获取
    public void growStatusMenu(String token, String onlineId, Callback callback) {
        Map<String, String> map = new HashMap<>();
        // The caller's onlineId is sent under the key "expoProjectId".
        map.put("expoProjectId", onlineId);
        Call<BaseArrayRes<StateBean>> call = onlineApi.growStatusMenu(token, map);
        call.enqueue(callback);
    }

    //获取经管表事件详情
    public void getOnlineDetail(String token, String id, boolean sowFlag, Callback callback) {
        Map<String, String> map = new HashMap<>();
        // Concatenating with "" leaves a null id as the text "null", since id is already a String.
        map.put("id", "" + id);
        // sowFlag chooses the createTime value: false sends "-1", true sends "1".
        if (!sowFlag) {
            map.put("createTime", "-1");
        } else {
            map.put("createTime", "1");
        }
        Call<BaseRes<OnlineDetail>> call = onlineApi.getOnlineDetail(token, map);
        call.enqueue(callback);
    }

    // 提交经管表
    public void saveOnline(String token, SubmitOnline online, Callback callback) {
        // The SubmitOnline object is sent whole as the request body and the saved record comes
        // back as OnlineDetail.
        Call<BaseRes<OnlineDetail>> call = onlineApi.saveOnline(token, online);
        call.enqueue(callback);
    }

    //查询某一经管事件经管表列表
    public void queryExpoForms(String token, String id, Callback callback) {
        Map<String, String> map = new HashMap<>();
        // Uses the same "expoProjectId" key as growStatusMenu, filled here from the id argument.
        map.put("expoProjectId", "" + id);
        Call<BaseArrayRes<OnlineMatureForm>> call = onlineApi.queryExpoForms(token, map);
        call.enqueue(callback);
    }

    //获取经管表记录查询参数
    public void getOnlineQueryParams(String token, Callback callback) {
        // No paging or filter values are sent; the result holds the filter choices used by the
        // list queries.
        Call<BaseRes<FilterOnlineParam>> call = onlineApi.getOnlineQueryParams(token);
        call.enqueue(callback);
    }

    //获取在线医生列表
    public void getOnlineDoctorArticleList(String token, int indexPage, Callback callback) {
        // Paging only, with no search text; searchOnlineDoctor below uses the same result type and
        // adds the "q" key.
        Map<String, String> map = new HashMap<>();
        map.put("indexPage", "" + indexPage);
        map.put("pageSize", "" + defaultPageSize);
        Call<BaseRes<PageRes<OnlineDoctorArticle>>> call = onlineApi.getOnlineDoctorArticleList(token, map);
        call.enqueue(callback);
    }

    //获取在线医生搜索历史
    public void getOnlineDoctorSearchKey(String token, int indexPage, Callback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("indexPage", "" + indexPage);
        map.put("pageSize", "" + defaultPageSize);
        Call<BaseRes<PageRes<SearchKey>>> call = onlineApi.getOnlineDoctorSearchKey(token, map);
        call.enqueue(callback);
    }

    //搜索在线医生
    public void searchOnlineDoctor(String token, String key, int indexPage, Callback callback) {
        // The search text travels as "q", the same key the topic, support, planting-rank, record
        // and video searches use.
        Map<String, String> map = new HashMap<>();
        map.put("q", key);
        map.put("indexPage", "" + indexPage);
        map.put("pageSize", "" + defaultPageSize);
        Call<BaseRes<PageRes<OnlineDoctorArticle>>> call = onlineApi.searchOnlineDoctor(token, map);
        call.enqueue(callback);
    }

    //获取主题模块-搜索历史
    public void getTopicSearchKey(String token, int indexPage, Callback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("indexPage", "" + indexPage);
        map.put("pageSize", "" + defaultPageSize);
        Call<BaseRes<PageRes<SearchKey>>> call = onlineApi.getTopicSearchKey(token, map);
        call.enqueue(callback);
    }

    //搜索主题模块
    public void searchTopicList(String token, String key, int indexPage, Callback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("q", key);
        map.put("indexPage", "" + indexPage);
        map.put("pageSize", "" + defaultPageSize);
        Call<BaseRes<PageRes<TopicsItemBean>>> call = onlineApi.searchTopicList(token, map);
        call.enqueue(callback);
    }

    //获取供求历史
    public void getSupportInfoSearchKey(String token, int indexPage, Callback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("indexPage", "" + indexPage);
        map.put("pageSize", "" + defaultPageSize);
        Call<BaseRes<PageRes<SearchKey>>> call = onlineApi.getSupportInfoSearchKey(token, map);
        call.enqueue(callback);
    }

    //获取历史(通用)
    public void getCommonSearchKey(String token, String menuId, int indexPage, Callback callback) {
        // Unlike the fixed search-key methods, this one takes menuId so one endpoint can return
        // the history for any section.
        Map<String, String> map = new HashMap<>();
        map.put("menuId", menuId);
        map.put("indexPage", "" + indexPage);
        map.put("pageSize", "" + defaultPageSize);
        Call<BaseRes<PageRes<SearchKey>>> call = onlineApi.getCommonHistorySearchKey(token, map);
        call.enqueue(callback);
    }

    //搜索供求信息
    public void searchSupportInfo(String token, String key, int indexPage, Callback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("q", key);
        map.put("indexPage", "" + indexPage);
        map.put("pageSize", "" + defaultPageSize);
        Call<BaseRes<PageRes<SupportInfoList>>> call = onlineApi.searchSupportInfo(token, map);
        call.enqueue(callback);
    }

    //搜索种植排行
    public void searchPaike(String token, String menuId, String key, int indexPage, Callback callback) {
        // Combines a menu id with the search text, so results are limited to that section.
        Map<String, String> map = new HashMap<>();
        map.put("menuId", menuId);
        map.put("q", key);
        map.put("indexPage", "" + indexPage);
        map.put("pageSize", "" + defaultPageSize);
        Call<BaseRes<PageRes<PaikeList>>> call = onlineApi.searchPaike(token, map);
        call.enqueue(callback);
    }

    //搜索经管表
    public void searchOnlineList(String token, String menuId, String key, int indexPage, Callback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("menuId", menuId);
        map.put("q", key);
        map.put("indexPage", "" + indexPage);
        map.put("pageSize", "" + defaultPageSize);
        Call<BaseRes<PageRes<OnlineData.ListBean.OnlineListBean>>> call = onlineApi.searchOnlineList(token, map);
        call.enqueue(callback);
    }

    //拉起第三方支付
    public void savePayment(String token, WantPayOrder data, Callback callback) {
        // Same split as the order-submitting confirmOrder: payType 1 goes to the Alipay endpoint
        // and any other value goes to the Wechat endpoint, each with its own result type.
        if (data.payType == 1) {
            Call<BaseRes<SubmitOrderResult>> call = onlineApi.saveAliPayment(token, data);
            call.enqueue(callback);
        } else {
            Call<BaseRes<SubmitWxOrderResult>> call = onlineApi.saveWxPayment(token, data);
            call.enqueue(callback);
        }
    }

    //订单评价
    public void commentOrder(String token, FeedbackOrder data, Callback callback) {
        // The FeedbackOrder object is the whole request body; the reply is an untyped BaseRes.
        Call<BaseRes> call = onlineApi.commentOrder(token, data);
        call.enqueue(callback);
    }

    //获取视频搜索关键词
    public void getVideoSearchKey(String token, int indexPage, Callback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("indexPage", "" + indexPage);
        map.put("pageSize", "" + defaultPageSize);
        Call<BaseRes<PageRes<SearchKey>>> call = onlineApi.getVideoSearchKey(token, map);
        call.enqueue(callback);
    }

    //获取书库书籍列表
    public void getReadBookList(String token, String type, String year, Callback callback) {
        // Both type and year are sent as given; a null value is stored in the map as null.
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("year", year);
        Call<BaseArrayRes<ReadBookList>> call = onlineApi.getReadBookList(token, map);
        call.enqueue(callback);
    }


    //获取书籍详情
    public void getReadBookDetail(String token, String id, Callback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        Call<BaseRes<ReadBookDetail>> call = onlineApi.getReadBookDetail(token, map);
        call.enqueue(callback);
    }

    //获取书籍某一页内容
    public void getReadBookPage(String token, String id, String imgId, Callback callback) {
        // The page is picked by imgId within the book given by id, and its content comes back as a
        // String.
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("imgId", imgId);
        Call<BaseRes<String>> call = onlineApi.getReadBookPage(token, map);
        call.enqueue(callback);
    }

    //我的书籍列表
    public void getMyBookList(String token, Callback callback) {
        // Sends an empty map; the user is known from the token alone.
        Map<String, String> map = new HashMap<>();
        Call<BaseArrayRes<MyReadBookList>> call = onlineApi.getMyBookList(token, map);
        call.enqueue(callback);
    }

    //查询邀请
    public void getInvitation(String token, Callback callback) {
        Map<String, String> map = new HashMap<>();
        Call<BaseRes<InvitationBean>> call = onlineApi.getInvitation(token, map);
        call.enqueue(callback);
    }

    //获取消息列表
    public void getNoticeList(String token, int indexPage, Callback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("indexPage", "" + indexPage);
        map.put("pageSize", "" + defaultPageSize);
        Call<BaseRes<PageRes<NoticeList>>> call = onlineApi.getNoticeList(token, map);
        call.enqueue(callback);
    }

    //获取消息列表（带pageSize)
    public void getNoticeList(String token, int indexPage, int pageSize, Callback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("indexPage", "" + indexPage);
        map.put("pageSize", "" + pageSize);
        Call<BaseRes<PageRes<NoticeList>>> call = onlineApi.getNoticeList(token, map);
        call.enqueue(callback);
    }

    //优惠券列表获取
    public void getCouponList(String token, int indexPage, Callback callback) {
        Map<String, String> map = new HashMap<>();
        // This endpoint takes "page" for the page index together with "pageSize", a mix not used
        // by the other paged methods.
        map.put("page", "" + indexPage);
        map.put("pageSize", "" + defaultPageSize);
        Call<BaseRes<PageRes<Coupon>>> call = onlineApi.getCouponList(token, map);
        call.enqueue(callback);
    }

    //搜索视频
    public void searchVideoList(String token, String key, int indexPage, Callback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("q", key);
        map.put("indexPage", "" + indexPage);
        map.put("pageSize", "" + defaultPageSize);
        Call<BaseRes<PageRes<VideoListBean>>> call = onlineApi.searchVideoList(token, map);
        call.enqueue(callback);
    }

    //搜索商品
    public void searchGoodsList(String token, String key, int indexPage, Callback callback) {
        // Reuses the full product-list endpoint but sends only the keyword and paging, so no
        // category, brand, vendor, flag or sort keys are included.
        Map<String, String> map = new HashMap<>();
        map.put("keyword", key);
        map.put("indexPage", "" + indexPage);
        map.put("pageSize", "" + defaultPageSize);
        Call<BaseRes<PageRes<GoodsListBean>>> call = onlineApi.getGoodsList(token, map);
        call.enqueue(callback);
    }

    //提交视频
    public void saveVideo(String token, SubmitVideo data, Callback callback) {
        // The SubmitVideo object is sent as the body and the reply is an untyped BaseRes.
        Call<BaseRes> call = onlineApi.saveVideo(token, data);
        call.enqueue(callback);
    }

    //获取在线医生详情
    public void getDoctorDetail(String token, String doctorId, Callback callback) {
        // This and getDoctorInfo take the same doctorId but call different endpoints and read the
        // reply as DoctorDetail and DoctorDetail1 respectively.
        Call<BaseRes<DoctorDetail>> call = onlineApi.getDoctorDetail(token, doctorId);
        call.enqueue(callback);
    }

    //获取在线医生详情
    public void getDoctorInfo(String token, String doctorId, Callback callback) {
        Call<BaseRes<DoctorDetail1>> call = onlineApi.getDoctorInfo(token, doctorId);
        call.enqueue(callback);
    }

    //获取在线医生文章详情
    public void getOnlineArticleDetail(String token, String articleId, Callback callback) {
        Call<BaseRes<OnlineArticleDetail>> call = onlineApi.getOnlineArticleDetail(token, articleId);
        call.enqueue(callback);
    }

    //获取供求信息详情
    public void getSupportInfoDetail(String token, String articleId, Callback callback) {
        Call<BaseRes<SupportInfoDetail>> call = onlineApi.getSupportInfoDetail(token, articleId);
        call.enqueue(callback);
    }

    //提交评论
    public void postComment(String token, String articleId, String comment, Callback callback) {
        // A raw Map is used here, so its contents are not type-checked; only "content" is sent,
        // which makes this a top-level comment.
        Map map = new HashMap();
        map.put("content", comment);
        Call<BaseRes<Comment.CommentBean>> call = onlineApi.postComment(token, articleId, map);
        call.enqueue(callback);
    }

    //提交回复
    public void postComment(String token, String articleId, String comment, String pid, Callback callback) {
        // The reply overload adds "pid", the parent comment id, to the same endpoint and article.
        Map map = new HashMap();
        map.put("content", comment);
        map.put("pid", pid);
        Call<BaseRes<Comment.CommentBean>> call = onlineApi.postComment(token, articleId, map);
        call.enqueue(callback);
    }

    //获取评论列表
    public void getCommentList(String token, String articleId, int indexPage, Callback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("indexPage", "" + indexPage);
        map.put("pageSize", "" + defaultPageSize);
        Call<BaseRes<PageRes<Comment>>> call = onlineApi.getCommentList(token, articleId, map);
        call.enqueue(callback);
    }

    //添加收藏
    public void addCollect(String token, String articleId, boolean status, Callback callback) {
        // status is the current collected state: true sends "-1" and false sends "1", so the same
        // call is used to add and to remove a favourite.
        Map<String, String> map = new HashMap<>();
        map.put("articleId", "" + articleId);
        if (status) {
            map.put("status", "-1");
        } else {
            map.put("status", "1");
        }
        Call<BaseRes<Object>> call = onlineApi.addCollect(token, map);
        call.enqueue(callback);
    }


    //添加商品收藏
    public void addGoodsCollect(String token, String goodsId, String productId, boolean status, Callback callback) {
        // Follows the same status rule as addCollect, with both goodsId and productId identifying
        // the item.
        Map<String, String> map = new HashMap<>();
        map.put("goodsId", "" + goodsId);
        map.put("productId", "" + productId);
        if (status) {
            map.put("status", "-1");
        } else {
            map.put("status", "1");
        }
        Call<BaseRes<Object>> call = onlineApi.addGoodsCollect(token, map);
        call.enqueue(callback);
    }

    //获取评论列表(指定分页条数)
    public void getCommentList(String token, String articleId, int indexPage, int pageSize, Callback callback) {
        // Same request as the three-argument getCommentList except that the caller sets the page
        // length.
        Map<String, String> map = new HashMap<>();
        map.put("indexPage", "" + indexPage);
        map.put("pageSize", "" + pageSize);
        Call<BaseRes<PageRes<Comment>>> call = onlineApi.getCommentList(token, articleId, map);
        call.enqueue(callback);
    }


    //保存在线医生提问
    public void createOnlineDoctor(String token, String title, String content, Callback callback) {
        // Only a title and content are sent; the reply carries no data.
        Map<String, String> map = new HashMap<>();
        map.put("title", title);
        map.put("content", content);
        Call<BaseRes<Void>> call = onlineApi.createOnlineDoctor(token, map);
        call.enqueue(callback);
    }


    //获取文章详情
    public void getArticleDetail(String token, String articleId, Callback callback) {
        Call<BaseRes<TopicDetail>> call = onlineApi.getArticleDetail(token, articleId);
        call.enqueue(callback);
    }

    //文章点赞
    public void changeArticleLike(String token, String articleId, boolean likeStatus, Callback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("articleId", articleId);
        // likeStatus true sends "-1" and false sends "1", the same toggle rule used by the collect
        // methods.
        if (likeStatus) {
            map.put("status", "-1");
        } else {
            map.put("status", "1");
        }
        Call<BaseRes<Void>> call = onlineApi.changeArticleLike(token, map);
        call.enqueue(callback);
    }

    //获取在线医生识病结构数据
    public void getOnlineDoctorData(String token, Map<String, Object> map, Callback callback) {
        // The caller builds the whole parameter map, so any paging or filter keys must already be
        // in it.
        Call<BaseRes<OnlineDoctorData>> call = onlineApi.getOnlineDoctorData(token, map);
        call.enqueue(callback);
    }

    //获取视频管理列表
    public void getVideoList(String token, String menuId, Callback callback) {
        // One menu id is the only parameter; the reply is the grouped MainVideoData, not a paged
        // list.
        Map<String, String> map = new HashMap<>();
        map.put("menuId", menuId);
        Call<BaseRes<MainVideoData>> call = onlineApi.getVideoList(token, map);
        call.enqueue(callback);
    }

    //获取热门视频列表
    public void getHotVideoList(String token, String menuId, String key, int indexPage, Callback callback) {
        // The hot and new video lists send identical parameters and differ only in endpoint.
        Map<String, String> map = new HashMap<>();
        map.put("menuId", menuId);
        map.put("key", key);
        map.put("indexPage", "" + indexPage);
        map.put("pageSize", "" + defaultPageSize);
        Call<BaseRes<PageRes<VideoListBean>>> call = onlineApi.getHotVideoList(token, map);
        call.enqueue(callback);
    }

    //获取最新视频列表
    public void getNewVideoList(String token, String menuId, String key, int indexPage, Callback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("menuId", menuId);
        map.put("key", key);
        map.put("indexPage", "" + indexPage);
        map.put("pageSize", "" + defaultPageSize);
        Call<BaseRes<PageRes<VideoListBean>>> call = onlineApi.getNewVideoList(token, map);
        call.enqueue(callback);
    }

    //获取视频详情
    public void getVideoDetail(String token, String videoId, Callback callback) {
        Call<BaseRes<VideoDetail>> call = onlineApi.getVideoDetail(token, videoId);
        call.enqueue(callback);
    }


    //获取商品列表
    public void getGoodsList(String token, String keyword, int indexPage, long categoryId, boolean isHot, boolean isNew, boolean isPostage, int sort, String sortName, long vendorId, long brandId, Callback callback) {
        // keyword and sortName are always put in the map, even when null or empty, while the
        // optional filters below are added only when set.
        Map<String, String> map = new HashMap<>();
        map.put("keyword", keyword);
        // The three flags are sent only as "1" when true; a false flag leaves the key out instead
        // of sending "0".
        if (isHot) {
            map.put("isHot", "1");
        }
        if (isNew) {
            map.put("isNew", "1");
        }
        if (isPostage) {
            map.put("isPostage", "1");
        }
        // -1 for categoryId, vendorId or brandId means no filter; for example categoryId 12,
        // vendorId -1, brandId 3 sends "categoryId"="12" and "brandId"="3" but no "vendorId".
        if (categoryId != -1) {
            map.put("categoryId", "" + categoryId);
        }
        if (vendorId != -1) {
            map.put("vendorId", "" + vendorId);
        }
        if (brandId != -1) {
            map.put("brandId", "" + brandId);
        }
        // sort is always sent, so the caller must pass a value the server accepts even when no
        // sorting is wanted.
        map.put("sort", "" + sort);
        map.put("sortName", sortName);
        map.put("indexPage", "" + indexPage);
        map.put("pageSize", "" + defaultPageSize);
        Call<BaseRes<PageRes<GoodsListBean>>> call = onlineApi.getGoodsList(token, map);
        call.enqueue(callback);
    }

    //获取商品详情
    public void getGoodsDetail(String token, long goodsId, String groupCode, Callback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("id", "" + goodsId);
        // StringUtils.isEmpty treats null and the empty string alike, so groupCode is sent only
        // when it has at least one character.
        if (!StringUtils.isEmpty(groupCode)) {
            map.put("groupCode", groupCode);
        }

        Call<BaseRes<GoodsDetail>> call = onlineApi.getGoodsDetail(token, map);
        call.enqueue(callback);
    }

    //获取商品评价列表
    public void getGoodsCommentList(String token, String goodsId, int indexPage, Callback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("goodsId", goodsId);
        map.put("indexPage", "" + indexPage);
        map.put("pageSize", "" + defaultPageSize);
        Call<BaseRes<PageRes<GoodsFeedback>>> call = onlineApi.getGoodsCommentList(token, map);
        call.enqueue(callback);
    }

    //获取供求信息列表
    public void getSupportInfoList(String token, Map<String, Object> map, Callback callback) {
        // The map is passed through untouched; the caller adds paging itself, since
        // defaultPageSize is not used here.
        Call<BaseRes<PageRes<SupportInfoList>>> call = onlineApi.getSupportInfoList(token, map);
        call.enqueue(callback);
    }

    //获取我的收藏列表
    public void getCollectionList(String token, String type, int indexPage, Callback callback) {
        // The type argument is sent under the key "menuId", so the caller picks which kind of
        // favourite is listed.
        Map<String, String> map = new HashMap<>();
        map.put("menuId", type);
        map.put("indexPage", "" + indexPage);
        map.put("pageSize", "" + defaultPageSize);
        // The page items are typed as Object because the content differs by menuId; the callback
        // must handle the actual shape.
        Call<BaseRes<PageRes<Object>>> call = onlineApi.getCollectionList(token, map);
        call.enqueue(callback);
    }

    //删除我的收藏
    public void deleteCollection(String token, String menuId, String id, Callback callback) {
        // Both the item id and its menuId are needed to remove one favourite.
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("menuId", menuId);
        Call<BaseRes> call = onlineApi.deleteCollection(token, map);
        call.enqueue(callback);
    }

    //获取浏览记录列表
    public void getHistoryList(String token, String type, int indexPage, Callback callback) {
        // Same shape as getCollectionList: type goes out as "menuId" with the usual paging keys.
        Map<String, String> map = new HashMap<>();
        map.put("menuId", type);
        map.put("indexPage", "" + indexPage);
        map.put("pageSize", "" + defaultPageSize);
        Call<BaseRes<PageRes<Object>>> call = onlineApi.getHistoryList(token, map);
        call.enqueue(callback);
    }

    //删除浏览记录
    public void deleteHistory(String token, String menuId, String id, Callback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("menuId", menuId);
        Call<BaseRes> call = onlineApi.deleteHistory(token, map);
        call.enqueue(callback);
    }


    //获取我发表的评论列表
    public void getMyCommentList(String token, String type, int indexPage, Callback callback) {
        // type is sent as "menuId", as in the favourites and history lists, and the items come
        // back as Object.
        Map<String, String> map = new HashMap<>();
        map.put("menuId", type);
        map.put("indexPage", "" + indexPage);
        map.put("pageSize", "" + defaultPageSize);
        Call<BaseRes<PageRes<Object>>> call = onlineApi.getMyCommentList(token, map);
        call.enqueue(callback);
    }


    //获取种植排行种类列表
    public void getPaikeCategoryList(String token, Callback callback) {
        // No parameters besides the token; the categories returned supply the categoryId used by
        // getPaikeList.
        Call<BaseArrayRes<PaikeCategory>> call = onlineApi.getPaikeCategoryList(token);
        call.enqueue(callback);
    }

    //获取种植排行列表
    public void getPaikeList(String token, String categoryId, int indexPage, Callback callback) {
        Map<String, String> map = new HashMap<>();
        // categoryId stays a String here, unlike the long categoryId of getGoodsList.
        map.put("categoryId", categoryId);
        map.put("indexPage", "" + indexPage);
        map.put("pageSize", "" + defaultPageSize);
        Call<BaseRes<PageRes<PaikeList>>> call = onlineApi.getPaikeList(token, map);
        call.enqueue(callback);
    }

    //种植排行投票
    public void votePaike(String token, String id, Callback callback) {
        // The id is handed to the endpoint on its own, not in a map.
        Call<BaseRes> call = onlineApi.votePaike(token, id);
        call.enqueue(callback);
    }

    //获取商品分类列表
    public void getGoodsCategoryList(String token, Callback callback) {
        // The reply is one GoodsCategory object, not an array, unlike the brand and store lists
        // below.
        Call<BaseRes<GoodsCategory>> call = onlineApi.getGoodsCategoryList(token);
        call.enqueue(callback);
    }

    //获取商品品牌列表
    public void getGoodsBrandList(String token, Callback callback) {
        Call<BaseArrayRes<GoodsBrand>> call = onlineApi.getGoodsBrandList(token);
        call.enqueue(callback);
    }

    //获取物流公司列表
    public void getPostAddressList(String token, Callback callback) {
        // Returns a single PostAddress object from the token alone.
        Call<BaseRes<PostAddress>> call = onlineApi.getPostAddressList(token);
        call.enqueue(callback);
    }

    //获取商品店铺列表
    public void getGoodsStoreList(String token, Callback callback) {
        Call<BaseArrayRes<GoodsStore>> call = onlineApi.getGoodsStoreList(token);
        call.enqueue(callback);
    }

    //调用微信拉起支付
    public void prepayWechatOrder(String token, String orderId, Callback callback) {
        // The order id produces a Wechat prepay object for the payment SDK, while prepayAliOrder
        // below returns a plain String for the same order id.
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        Call<BaseRes<SubmitWxOrderResult.Prepay>> call = onlineApi.prepayWechatOrder(token, map);
        call.enqueue(callback);
    }

    //调用支付宝拉起支付
    public void prepayAliOrder(String token, String orderId, Callback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        Call<BaseRes<String>> call = onlineApi.prepayAliOrder(token, map);
        call.enqueue(callback);
    }

    //删除搜索历史
    public void deleteHistorySearch(String token, String menuId, List<Long> data, Callback callback) {
        // The list of ids to delete is sent as the body and the section is picked by menuId.
        Call<BaseRes> call = onlineApi.deleteHistorySearch(token, menuId, data);
        call.enqueue(callback);
    }

    //客服手机号
    public void customerService(String token, Callback callback) {
        Call<BaseRes<String>> call = onlineApi.customerService(token);
        call.enqueue(callback);
    }

    //发布供求信息
    public void createSupportInfo(String token, String menuId, String title, String content, String name, String phone, String province, String category, Callback callback) {
        Map<String, String> map = new HashMap<>();
        // Only six values are put in the map; menuId goes to the endpoint separately.
        map.put("title", title);
        map.put("content", content);
        // The name argument is stored under "sourceUrl" and the phone argument under "source", so
        // these are the keys the server reads for them.
        map.put("sourceUrl", name);
        map.put("source", phone);
        map.put("province", province);
        map.put("vegetableCategory", category);
        Call<BaseRes<PageRes<SupportInfoList>>> call = onlineApi.createSupportInfo(token, menuId, map);
        call.enqueue(callback);
    }

    //意见反馈
    public void saveFeedback(String token, String content, Callback callback) {
        // Sends the feedback text as "content" and reads an untyped BaseRes.
        Map<String, String> map = new HashMap<>();
        map.put("content", content);
        Call<BaseRes> call = onlineApi.saveFeedback(token, map);
        call.enqueue(callback);
    }

    //修改收货地址
    public void updateCustomAddress(String token, CustomAddress address, Callback callback) {
        // The CustomAddress object is sent whole, and the server's stored version is returned as
        // CustomAddress.
        Call<BaseRes<CustomAddress>> call = onlineApi.updateAddress(token, address);
        call.enqueue(callback);
    }

    //获取默认收货地址
    public void getDefaultAddress(String token, Callback callback) {
        Call<BaseRes<CustomAddress>> call = onlineApi.getDefaultAddress(token);
        call.enqueue(callback);
    }

    //获取优惠券开关
    public void getCouponSwitch(String token, int type, Callback callback) {
        // The int type is handed straight to the endpoint; the reply is a list of DictionaryBean
        // entries.
        Call<BaseRes<List<DictionaryBean>>> call = onlineApi.getCouponSwitch(token, type);
        call.enqueue(callback);
    }

    //检查app更新
    public void validVersion(Callback callback) {
        // No token is sent, so this can run before the user has logged in.
        Call<BaseRes<UpdateData>> call = onlineApi.getUpdateInfo();
        call.enqueue(callback);
    }

    //上传文件
    public void uploadFile(String token, String path, Callback callback) {
        // The File only wraps the path; nothing is read or checked for existence at this point.
        File file = new File(path);
        //创建RequestBody
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        //创建MultipartBody.Part
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        // Only the multipart part is sent with the token; the server's reply is read as a String.
        Call<BaseRes<String>> call = onlineApi.uploadFile(token, body);
        call.enqueue(callback);
    }

    // 闪屏图片和超链接
    public void getFirstScreen(Callback callback) {
        // No token is needed, so the splash images can load before login.
        Call<BaseArrayRes<SplashImg>> call = onlineApi.getFirstScreen();
        call.enqueue(callback);
    }

    // 单个投稿信息
    public void getSubmitArticleDetail(String token, String id, Callback callback) {
        // The id is handed straight to the endpoint; the detail comes back as PostAddressDetail.
        Call<BaseRes<PostAddressDetail>> call = onlineApi.getSubmitArticleDetail(token, id);
        call.enqueue(callback);
    }

    // 我的邀请
    public void getMyInvitation(String token, Callback callback) {
        // Differs from getInvitation above in endpoint and result type: this one returns a String
        // and sends no map.
        Call<BaseRes<String>> call = onlineApi.getMyInvitation(token);
        call.enqueue(callback);
    }

    // 抽奖
    public void getLottery(String token, Callback callback) {
        // Each call asks the server for one draw; the prize comes back as LotteryPrize.
        Call<BaseRes<LotteryPrize>> call = onlineApi.getLottery(token);
        call.enqueue(callback);
    }

    // 抽奖次数
    public void getLotteryNum(String token, Callback callback) {
        Call<BaseRes<LotteryNumBean>> call = onlineApi.getLotteryNum(token);
        call.enqueue(callback);
    }

    // 个人中心获取我的奖品
    public void getMyPrize(String token, HashMap<String, String> map, Callback callback) {
        // Takes a HashMap rather than a Map; the caller fills in all paging keys.
        Call<BaseRes<PageRes<MyPrize>>> call = onlineApi.getMyPrize(token, map);
        call.enqueue(callback);
    }

    // 增加分享次数
    public void getLotteryShare(String token, Callback callback) {
        // Calls the share endpoint with the token only and reads a SharePrize result.
        Call<BaseRes<SharePrize>> call = onlineApi.getLotteryShare(token);
        call.enqueue(callback);
    }

    // 获取抽奖配置
    public void getLotteryPrize(String token, Callback callback) {
        // Returns the full prize list, typed as a List of LotteryPrize, the same element type a
        // single draw returns.
        Call<BaseRes<List<LotteryPrize>>> call = onlineApi.getLotteryPrize(token);
        call.enqueue(callback);
    }

    //获取经管表筛选参数
    public void getFilterData(String token, String type, Callback callback) {
        // The string type is passed to the endpoint as is and the options come back as
        // DictionaryBean entries.
        Call<BaseRes<List<DictionaryBean>>> call = onlineApi.getFilterData(token, type);
        call.enqueue(callback);
    }

    //获取在线医生头部
    public void getInfo(String token, int userId, Callback callback) {
        // userId is the only int id passed to an endpoint in this class; it goes out unchanged
        // with the token.
        Call<BaseRes<SupportIntroBean>> call = onlineApi.getInfo(token, userId);
        call.enqueue(callback);
    }

    //获取与我相关
    public void getForMeComment(String token, Map<String, Object> map, Callback callback) {
        // Like the other Map<String, Object> methods below, the caller builds every parameter,
        // including paging.
        Call<BaseRes<PageRes<SupportCommentBean1>>> call = onlineApi.getForMeComment(token, map);
        call.enqueue(callback);
    }

    //获取在线医生习惯
    public void getSupportMsg(String token, Map<String, Object> map, Callback callback) {
        Call<BaseRes<SupportMsg>> call = onlineApi.getSupportMsg(token, map);
        call.enqueue(callback);
    }


    //获取其他医生的评论
    public void getComment(String token, Map<String, Object> map, Callback callback) {
        // Reads pages of SupportCommentBean, while getRemoteDiagnosisComment below reads pages of
        // SupportCommentBean1 from another endpoint.
        Call<BaseRes<PageRes<SupportCommentBean>>> call = onlineApi.getComment(token, map);
        call.enqueue(callback);
    }

    //获取其他医生的评论(供求里边)
    public void getRemoteDiagnosisComment(String token, Map<String, Object> map, Callback callback) {
        Call<BaseRes<PageRes<SupportCommentBean1>>> call = onlineApi.getRemoteDiagnosisComment(token, map);
        call.enqueue(callback);
    }

    //获取远程诊断
    public void getRemoteMsg(String token, Map<String, Object> map, Callback callback) {
        Call<BaseRes<RemoteMsg>> call = onlineApi.getRemoteMsg(token, map);
        call.enqueue(callback);
    }

    //供应信息获取
    public void getProvideInfoList(String token, Map<String, Object> map, Callback callback) {
        // The sell and buy list methods take the same kind of caller-built map and differ in
        // endpoint and item type.
        Call<BaseRes<PageRes<SellListBean>>> call = onlineApi.getProvideInfoList(token, map);
        call.enqueue(callback);
    }

    //购买获取
    public void getBuyInfoList(String token, Map<String, Object> map, Callback callback) {
        Call<BaseRes<PageRes<BuyListBean>>> call = onlineApi.getBuyInfoList(token, map);
        call.enqueue(callback);
    }

    //获取手机昵称
    public void getUserNick(String token, String mobile, Callback callback) {
        // The mobile number is passed to the endpoint directly and the reply is read as NickInfo.
        Call<BaseRes<NickInfo>> call = onlineApi.getUserNick(token, mobile);
        call.enqueue(callback);
    }

}
