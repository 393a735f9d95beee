/*
 * Declares the Retrofit service contract the app uses to reach its backend. Each method maps one
 * HTTP verb and relative path under the yangtze_veg/ prefix to a typed Call, and Retrofit
 * generates the implementation when the interface is passed to a Retrofit instance's create
 * method. Nothing is sent until the caller runs execute or enqueue on the returned Call, and a
 * Call can be run only once unless it is cloned. Most methods take the access token per call as an
 * Authorization header value, so keeping and refreshing tokens is the callers' job. Responses are
 * decoded into BaseRes, BaseArrayRes or PageRes wrappers by the converter registered on that
 * Retrofit instance.
 */
package com.belvotia.app.helper;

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

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface OnlineApi {
    /**
     * Interface fields are implicitly static final, so this constant can be concatenated inside
     * annotation values, which must be compile-time constants. Without a leading slash, every path
     * built from it resolves against the base URL's own path instead of replacing it.
     */
    String API = "yangtze_veg/";

    @FormUrlEncoded
    @POST(API + "auth/login")
    Call<BaseRes<LoginData>> login(@FieldMap Map<String, String> map);

    /**
     * Uses the same form encoding and the same LoginData result type as login, so both responses
     * can be handled by one code path.
     */
    @FormUrlEncoded
    @POST(API + "auth/refresh")
    Call<BaseRes<LoginData>> refreshToken(@FieldMap Map<String, String> map);

    /**
     * The string passed in is sent verbatim as the Authorization header. Any scheme prefix must
     * already be part of it, and this holds for every header parameter in this interface.
     */
    @GET(API + "auth/ryToken")
    Call<BaseRes<LoginRYData>> ryToken(@Header("Authorization") String str);

    /**
     * Retrofit leaves a null mobile out of the URL instead of sending it as an empty parameter.
     */
    @GET(API + "auth/getUserInfo")
    Call<BaseRes<NickInfo>> getUserNick(@Header("Authorization") String authorization, @Query("mobile") String mobile);

    /**
     * Typing the payload as Void means no data field can be decoded from the response, so callers
     * can only read the envelope's status.
     */
    @FormUrlEncoded
    @POST(API + "register/register")
    Call<BaseRes<Void>> register(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(API + "register/getVerifycode")
    Call<BaseRes<Void>> getVerifyCodeByRegister(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(API + "register/getForgotPasswordVerifycode")
    Call<BaseRes<Void>> getVerifyCodeByForgetPwd(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(API + "register/forgotPassword2")
    Call<BaseRes<Void>> resetPassword(@FieldMap Map<String, String> map);

    /**
     * The path is spelled out instead of built from API. It resolves to the same prefix today, but
     * editing API would not move this endpoint. No token is sent, so it can run before login.
     */
    @GET("yangtze_veg/getFirstScreen")
    Call<BaseArrayRes<SplashImg>> getFirstScreen();

    @GET(API + "getShopData")
    Call<BaseRes<ShopData>> getShopData(@Header("Authorization") String str);

    @GET(API + "getMainData")
    Call<BaseRes<MainData>> getMainData(@Header("Authorization") String str);

    /**
     * Sends no Authorization header, so it works without a signed-in user.
     */
    @GET(API + "update/getUpdateInfo")
    Call<BaseRes<UpdateData>> getUpdateInfo();

    /**
     * Each map entry becomes one query parameter. The result is wrapped in PageRes, so paging
     * values travel in this map.
     */
    @GET(API + "getHistorySearchKeywords")
    Call<BaseRes<PageRes<SearchKey>>> getCommonHistorySearchKey(@Header("Authorization") String str, @QueryMap Map<String, String> map);

    /**
     * menuId replaces the {menuId} placeholder, and the id list is serialized by the converter as
     * the request body. A null menuId makes Retrofit throw when it builds the request.
     */
    @POST(API + "deleteHistorySearch/{menuId}")
    Call<BaseRes> deleteHistorySearch(@Header("Authorization") String authorization, @Path("menuId") String str, @Body List<Long> ids);

    /**
     * A POST with a form body, unlike the other address calls. The result is a list wrapper, not a
     * paged one.
     */
    @FormUrlEncoded
    @POST(API + "address/list")
    Call<BaseArrayRes<CustomAddress>> getAddressList(@Header("Authorization") String accessToken, @FieldMap Map<String, String> map);

    @GET(API + "address/default")
    Call<BaseRes<CustomAddress>> getDefaultAddress(@Header("Authorization") String str);

    /**
     * The whole CustomAddress object is serialized as the body. The server's version of the saved
     * address comes back in the same type.
     */
    @POST(API + "address/save")
    Call<BaseRes<CustomAddress>> updateAddress(@Header("Authorization") String accessToken, @Body CustomAddress customAddress);

    /**
     * Literal path with the same prefix as API, so it does not follow changes to that constant.
     */
    @GET("yangtze_veg/common/customerService")
    Call<BaseRes<String>> customerService(@Header("Authorization") String str);

    @GET(API + "catalog/index")
    Call<BaseRes<GoodsCategory>> getGoodsCategoryList(@Header("Authorization") String str);

    @GET(API + "brand/queryAll")
    Call<BaseArrayRes<GoodsBrand>> getGoodsBrandList(@Header("Authorization") String str);

    @GET(API + "goods/vendor/all")
    Call<BaseArrayRes<GoodsStore>> getGoodsStoreList(@Header("Authorization") String str);

    /**
     * The query map carries whatever identifies the item. Nothing in the path selects it.
     */
    @GET(API + "goods/detail")
    Call<BaseRes<GoodsDetail>> getGoodsDetail(@Header("Authorization") String accessToken, @QueryMap Map<String, String> queryMap);

    @GET(API + "goods/list")
    Call<BaseRes<PageRes<GoodsListBean>>> getGoodsList(@Header("Authorization") String authorization, @QueryMap Map<String, String> map);

    @GET(API + "goods/comments/list")
    Call<BaseRes<PageRes<GoodsFeedback>>> getGoodsCommentList(@Header("Authorization") String str, @QueryMap Map<String, String> map);

    @GET(API + "mycenter/getMyComment")
    Call<BaseRes<PageRes<Object>>> getMyCommentList(@Header("Authorization") String str, @QueryMap Map<String, String> map);

    /**
     * This DELETE declares no body, so the selection travels entirely in the query parameters. The
     * same holds for deleteHistory.
     */
    @DELETE(API + "mycenter/deleteCollection")
    Call<BaseRes> deleteCollection(@Header("Authorization") String str, @QueryMap Map<String, String> map);

    @DELETE(API + "mycenter/deleteHistory")
    Call<BaseRes> deleteHistory(@Header("Authorization") String str, @QueryMap Map<String, String> map);

    /**
     * Returns the database User type directly. That same type is sent back as the body by
     * updateUserInfo.
     */
    @GET(API + "mycenter/getUser")
    Call<BaseRes<User>> getUserInfo(@Header("Authorization") String str);

    @POST(API + "mycenter/userUpdate")
    Call<BaseRes<User>> updateUserInfo(@Header("Authorization") String authorization, @Body User user);

    /**
     * Shares dictionary/list with getFilterData, which takes the type as a String. Here the int is
     * converted to its decimal text, so both methods send the same request for the same type, for
     * example type 3 gives type=3.
     */
    @GET(API + "dictionary/list")
    Call<BaseRes<List<DictionaryBean>>> getCouponSwitch(@Header("Authorization") String authorization, @Query("type") int type);

    @GET(API + "coupon/list")
    Call<BaseRes<PageRes<Coupon>>> getCouponList(@Header("Authorization") String str, @QueryMap Map<String, String> map);

    /**
     * Literal path with the API prefix. The element type is Object, so entries are left to the
     * converter's generic representation. getHistoryList works the same way.
     */
    @GET("yangtze_veg/mycenter/getCollectionList")
    Call<BaseRes<PageRes<Object>>> getCollectionList(@Header("Authorization") String str, @QueryMap Map<String, String> map);

    @GET("yangtze_veg/mycenter/getHistoryList")
    Call<BaseRes<PageRes<Object>>> getHistoryList(@Header("Authorization") String str, @QueryMap Map<String, String> map);

    /**
     * The three getMenuList calls differ only in their path segment and all decode into MainMenu
     * lists.
     */
    @GET(API + "cms/getMenuList")
    Call<BaseArrayRes<MainMenu>> getMenuList(@Header("Authorization") String str);

    @GET(API + "video/getMenuList")
    Call<BaseArrayRes<MainMenu>> getVideoMenuList(@Header("Authorization") String str);

    @GET(API + "tradeInfo/getMenuList")
    Call<BaseArrayRes<MainMenu>> getSupportMenuList(@Header("Authorization") String str);

    /**
     * Unlike the other video lists, this one decodes into MainVideoData rather than a PageRes
     * page.
     */
    @GET(API + "video/getVideoList")
    Call<BaseRes<MainVideoData>> getVideoList(@Header("Authorization") String str, @QueryMap Map<String, String> map);

    @GET(API + "video/getNewVideoList")
    Call<BaseRes<PageRes<VideoListBean>>> getNewVideoList(@Header("Authorization") String authorization, @QueryMap Map<String, String> queryMap);

    @GET(API + "video/getHistorySearchKeywords")
    Call<BaseRes<PageRes<SearchKey>>> getVideoSearchKey(@Header("Authorization") String authorization, @QueryMap Map<String, String> map);

    @GET(API + "cms/getHistorySearchKeywords")
    Call<BaseRes<PageRes<SearchKey>>> getTopicSearchKey(@Header("Authorization") String authorization, @QueryMap Map<String, String> map);

    /**
     * Literal path, matching the API prefix that the sibling keyword calls use.
     */
    @GET("yangtze_veg/tradeInfo/getHistorySearchKeywords")
    Call<BaseRes<PageRes<SearchKey>>> getSupportInfoSearchKey(@Header("Authorization") String authorization, @QueryMap Map<String, String> map);

    @POST(API + "video/search")
    Call<BaseRes<PageRes<VideoListBean>>> searchVideoList(@Header("Authorization") String authorization, @QueryMap Map<String, String> map);

    @POST(API + "cms/search")
    Call<BaseRes<PageRes<TopicsItemBean>>> searchTopicList(@Header("Authorization") String authorization, @QueryMap Map<String, String> map);

    /**
     * Shares the bare search path with searchPaike. Only the element type each result is decoded
     * into differs, so the query map decides which kind of result the server returns.
     */
    @POST(API + "search")
    Call<BaseRes<PageRes<OnlineData.ListBean.OnlineListBean>>> searchOnlineList(@Header("Authorization") String authorization, @QueryMap Map<String, String> map);

    @GET(API + "expo/getOnlineData")
    Call<BaseRes<OnlineData>> getOnlineData(@Header("Authorization") String authorization, @QueryMap Map<String, String> map);

    /**
     * The map values are Objects. Retrofit turns each into query text with its string converter,
     * which is toString by default.
     */
    @GET(API + "remoteDiagnosis/getOnlineDoctorData")
    Call<BaseRes<OnlineDoctorData>> getOnlineDoctorData(@Header("Authorization") String authorization, @QueryMap Map<String, Object> map);

    @POST(API + "remoteDiagnosis/search")
    Call<BaseRes<PageRes<OnlineDoctorArticle>>> searchOnlineDoctor(@Header("Authorization") String str, @QueryMap Map<String, String> map);

    @GET(API + "remoteDiagnosis/getHistorySearchKeywords")
    Call<BaseRes<PageRes<SearchKey>>> getOnlineDoctorSearchKey(@Header("Authorization") String authorization, @QueryMap Map<String, String> map);

    /**
     * The trailing slash is part of the relative path. The map is serialized by the converter as
     * the body, not form-encoded.
     */
    @POST(API + "remoteDiagnosis/publish/")
    Call<BaseRes<Void>> createOnlineDoctor(@Header("Authorization") String authorization, @Body Map<String, String> map);

    /**
     * The id is URL-encoded before it replaces {videoId}. A null id makes Retrofit throw.
     */
    @GET(API + "video/info/{videoId}")
    Call<BaseRes<VideoDetail>> getVideoDetail(@Header("Authorization") String authorization, @Path("videoId") String videoId);

    /**
     * The raw BaseRes type leaves the payload untyped, so only the envelope is meaningful to
     * callers.
     */
    @POST(API + "video/saveVideo")
    Call<BaseRes> saveVideo(@Header("Authorization") String authorization, @Body SubmitVideo submitVideo);

    @GET(API + "cms/getTopicListByMenuId")
    Call<BaseRes<PageRes<TopicsItemBean>>> getTopicListByMenuId(@Header("Authorization") String authorization, @QueryMap Map<String, String> queryMap);

    @GET(API + "cms/info/{articleId}")
    Call<BaseRes<TopicDetail>> getArticleDetail(@Header("Authorization") String authorization, @Path("articleId") String articleId);

    @GET(API + "video/getHotVideoList")
    Call<BaseRes<PageRes<VideoListBean>>> getHotVideoList(@Header("Authorization") String authorization, @QueryMap Map<String, String> queryMap);

    @GET(API + "journal/index")
    Call<BaseArrayRes<ReadBookList>> getReadBookList(@Header("Authorization") String authorization, @QueryMap Map<String, String> queryMap);

    @GET(API + "journal/issue")
    Call<BaseRes<ReadBookDetail>> getReadBookDetail(@Header("Authorization") String authorization, @QueryMap Map<String, String> queryMap);

    /**
     * The page comes back as a single String payload, not as a structured model.
     */
    @GET(API + "journal/detail")
    Call<BaseRes<String>> getReadBookPage(@Header("Authorization") String authorization, @QueryMap Map<String, String> queryMap);

    @GET(API + "journal/bookrackList")
    Call<BaseArrayRes<MyReadBookList>> getMyBookList(@Header("Authorization") String authorization, @QueryMap Map<String, String> queryMap);

    /**
     * The goods ids go in the body as a map, even though the call only reads counts back.
     */
    @POST(API + "cart/goodscount")
    Call<BaseRes<ShopCart>> getCartCount(@Header("Authorization") String accessToken, @Body Map<String, String> goodsIds);

    /**
     * A POST whose item and quantity data travel in the query string. The updated cart comes back
     * as ShopCart.
     */
    @POST(API + "cart/add")
    Call<BaseRes<ShopCart>> addCart(@Header("Authorization") String authorization, @QueryMap Map<String, String> queryMap);

    @GET(API + "cart/getCart")
    Call<BaseRes<ShopCart>> getCart(@Header("Authorization") String authorization);

    /**
     * The list is serialized whole as the body, and its element type is not fixed by this
     * signature.
     */
    @POST(API + "cart/update")
    Call<BaseRes<Void>> updateCart(@Header("Authorization") String authorization, @Body List shopCos);

    /**
     * Posts the same SubmitOrder to the same path as confirmWxOrder. The only difference is that
     * the response is decoded into SubmitOrderResult, so choosing the method chooses how the reply
     * is read.
     */
    @POST(API + "order/submit")
    Call<BaseRes<SubmitOrderResult>> confirmAliOrder(@Header("Authorization") String authorization, @Body SubmitOrder submitOrder);

    /**
     * Same request as confirmAliOrder, with the response decoded into SubmitWxOrderResult instead.
     */
    @POST(API + "order/submit")
    Call<BaseRes<SubmitWxOrderResult>> confirmWxOrder(@Header("Authorization") String authorization, @Body SubmitOrder submitOrder);

    @GET(API + "order/list")
    Call<BaseRes<PageRes<OrderList>>> getOrderList(@Header("Authorization") String authorization, @QueryMap Map<String, String> queryMap);

    @GET(API + "order/detail")
    Call<BaseRes<OrderDetail>> getOrderDetail(@Header("Authorization") String authorization, @QueryMap Map<String, String> queryMap);

    /**
     * Cancelling uses GET, with the order selection in the query map. The server's reply is a
     * String payload, as it is for confirmOrder.
     */
    @GET(API + "order/cancelOrder")
    Call<BaseRes<String>> cancelOrder(@Header("Authorization") String authorization, @QueryMap Map<String, String> queryMap);

    @GET(API + "order/confirmOrder")
    Call<BaseRes<String>> confirmOrder(@Header("Authorization") String authorization, @QueryMap Map<String, String> queryMap);

    @POST(API + "order/comment")
    Call<BaseRes> commentOrder(@Header("Authorization") String authorization, @Body FeedbackOrder feedbackOrder);

    /**
     * A POST with query parameters that returns a String payload. The WeChat counterpart below is
     * a GET returning the nested Prepay type.
     */
    @POST(API + "pay/ali/prepay")
    Call<BaseRes<String>> prepayAliOrder(@Header("Authorization") String authorization, @QueryMap Map<String, String> queryMap);

    @GET(API + "pay/wechat/prepay")
    Call<BaseRes<SubmitWxOrderResult.Prepay>> prepayWechatOrder(@Header("Authorization") String authorization, @QueryMap Map<String, String> queryMap);

    @GET(API + "payment/list")
    Call<BaseRes<PageRes<WantPayOrderList>>> getWantPayList(@Header("Authorization") String authorization, @QueryMap Map<String, String> queryMap);

    /**
     * Same path and body as saveWxPayment. Only the type the response is decoded into differs.
     */
    @POST(API + "payment")
    Call<BaseRes<SubmitOrderResult>> saveAliPayment(@Header("Authorization") String authorization, @Body WantPayOrder wantPayOrder);

    @POST(API + "payment")
    Call<BaseRes<SubmitWxOrderResult>> saveWxPayment(@Header("Authorization") String authorization, @Body WantPayOrder wantPayOrder);

    /**
     * Literal path with the API prefix. The raw BaseRes leaves any payload untyped.
     */
    @GET("yangtze_veg/auth/qrLogin")
    Call<BaseRes> qrLogin(@Header("Authorization") String authorization, @QueryMap Map<String, String> queryMap);

    //tradeInfo--------
    @GET(API + "tradeInfo/getInfo")
    Call<BaseRes<SupportIntroBean>> getInfo(@Header("Authorization") String authorization, @Query("userId") int userId);

    /**
     * getProvideInfoList, getBuyInfoList and getSupportInfoList all GET tradeInfo/getList. The
     * query map is the only thing that changes the request, while each method decodes the page as
     * its own element type.
     */
    @GET(API + "tradeInfo/getList")
    Call<BaseRes<PageRes<SellListBean>>> getProvideInfoList(@Header("Authorization") String authorization, @QueryMap Map<String, Object> queryMap);

    @GET(API + "tradeInfo/getList")
    Call<BaseRes<PageRes<BuyListBean>>> getBuyInfoList(@Header("Authorization") String authorization, @QueryMap Map<String, Object> queryMap);

    @POST(API + "tradeInfo/search")
    Call<BaseRes<PageRes<SupportInfoList>>> searchSupportInfo(@Header("Authorization") String str, @QueryMap Map<String, String> queryMap);

    @GET(API + "tradeInfo/getList")
    Call<BaseRes<PageRes<SupportInfoList>>> getSupportInfoList(@Header("Authorization") String str, @QueryMap Map<String, Object> queryMap);

    /**
     * Literal path under public/getDetail, which getOnlineArticleDetail also reads. Each decodes
     * the reply into a different model.
     */
    @GET("yangtze_veg/public/getDetail/{articleId}")
    Call<BaseRes<SupportInfoDetail>> getSupportInfoDetail(@Header("Authorization") String str, @Path("articleId") String articleId);

    /**
     * Publishing returns a PageRes of SupportInfoList rather than an empty payload. menuId is
     * URL-encoded into the path.
     */
    @POST(API + "tradeInfo/publish/{menuId}")
    Call<BaseRes<PageRes<SupportInfoList>>> createSupportInfo(@Header("Authorization") String str, @Path("menuId") String menuId, @Body Map<String, String> map);

    /**
     * Reads the same endpoint as getSupportMsg. This method decodes the payload as a page of
     * SupportCommentBean1 entries, while getSupportMsg reads it as SupportMsg.
     */
    @GET(API + "tradeInfo/getForMeComment")
    Call<BaseRes<PageRes<SupportCommentBean1>>> getForMeComment(@Header("Authorization") String str, @QueryMap Map<String, Object> map);

    @GET(API + "tradeInfo/getComment")
    Call<BaseRes<PageRes<SupportCommentBean>>> getComment(@Header("Authorization") String str, @QueryMap Map<String, Object> map);

    @GET(API + "tradeInfo/getForMeComment")
    Call<BaseRes<SupportMsg>> getSupportMsg(@Header("Authorization") String str, @QueryMap Map<String, Object> map);

    /**
     * Literal path. It is shared with getRemoteMsg, which decodes the same endpoint into
     * RemoteMsg.
     */
    @GET("yangtze_veg/remoteDiagnosis/getForMeComment")
    Call<BaseRes<PageRes<SupportCommentBean1>>> getRemoteDiagnosisComment(@Header("Authorization") String str, @QueryMap Map<String, Object> map);

    @GET("yangtze_veg/remoteDiagnosis/getForMeComment")
    Call<BaseRes<RemoteMsg>> getRemoteMsg(@Header("Authorization") String str, @QueryMap Map<String, Object> map);

    //paike-------------------start
    @GET(API + "new_farmer/getList")
    Call<BaseRes<PageRes<PaikeList>>> getPaikeList(@Header("Authorization") String str, @QueryMap Map<String, String> map);

    /**
     * Voting is a GET with the target id in the path. A null vid makes Retrofit throw.
     */
    @GET(API + "new_farmer/vote/{vid}")
    Call<BaseRes> votePaike(@Header("Authorization") String str, @Path("vid") String vid);

    /**
     * Same bare search path as searchOnlineList, decoded here into PaikeList entries.
     */
    @POST(API + "search")
    Call<BaseRes<PageRes<PaikeList>>> searchPaike(@Header("Authorization") String str, @QueryMap Map<String, String> map);

    /**
     * Sends only the token. The Void payload means success is read from the envelope alone.
     */
    @GET(API + "mycenter/signIn")
    Call<BaseRes<Void>> signIn(@Header("Authorization") String authorization);

    @GET(API + "new_farmer/getCategory")
    Call<BaseArrayRes<PaikeCategory>> getPaikeCategoryList(@Header("Authorization") String str);
    //paike-------------------end

    @GET("yangtze_veg/notice/list")
    Call<BaseRes<PageRes<NoticeList>>> getNoticeList(@Header("Authorization") String str, @QueryMap Map<String, String> map);

    /**
     * The raw Map body is serialized by the converter as is, so the keys the caller puts in become
     * the field names.
     */
    @POST(API + "feedback/save")
    Call<BaseRes> saveFeedback(@Header("Authorization") String str, @Body Map body);

    @GET(API + "expo/queryExpoForms")
    Call<BaseArrayRes<OnlineMatureForm>> queryExpoForms(@Header(value = "Authorization") String authorization, @QueryMap Map<String, String> queryMap);

    //生长状态菜单
    @GET(API + "expo/growStatusMenu")
    Call<BaseArrayRes<StateBean>> growStatusMenu(@Header(value = "Authorization") String authorization, @QueryMap Map<String, String> queryMap);

    @GET(API + "expo/getQueryParams")
    Call<BaseRes<FilterOnlineParam>> getOnlineQueryParams(@Header(value = "Authorization") String authorization);

    /**
     * Saving returns the stored OnlineDetail, the same type that getOnlineDetail reads.
     */
    @POST(API + "expo/enterLog")
    Call<BaseRes<OnlineDetail>> saveOnline(@Header(value = "Authorization") String authorization, @Body SubmitOnline submitOnline);

    @GET(API + "expo/expoDetail")
    Call<BaseRes<OnlineDetail>> getOnlineDetail(@Header(value = "Authorization") String authorization, @QueryMap Map<String, String> map);

    @GET(API + "contribute/list")
    Call<BaseRes<PostAddress>> getPostAddressList(@Header("Authorization") String str);

    /**
     * A null id is left out of the query string by Retrofit.
     */
    @GET(API + "contribute")
    Call<BaseRes<PostAddressDetail>> getSubmitArticleDetail(@Header("Authorization") String authorization, @Query("id") String id);

    @Multipart
    @POST(API + "upload/upload")
    Call<BaseRes<String>> uploadFile(@Header("Authorization") String str, @Part MultipartBody.Part part);

    /**
     * Takes userId as a String here, while tradeInfo/getInfo takes it as an int query value.
     */
    @GET(API + "remoteDiagnosis/getInfo")
    Call<BaseRes<DoctorDetail1>> getDoctorInfo(@Header("Authorization") String authorization, @Query("userId") String userId);

    @GET(API + "remoteDiagnosis/getOnlineDoctorArticleList")
    Call<BaseRes<PageRes<OnlineDoctorArticle>>> getOnlineDoctorArticleList(@Header("Authorization") String authorization, @QueryMap Map<String, String> queryMap);

    @GET(API + "public/getDetail/{articleId}")
    Call<BaseRes<OnlineArticleDetail>> getOnlineArticleDetail(@Header("Authorization") String str, @Path("articleId") String articleId);

    /**
     * The article id goes in the path and the remaining parameters in the query map, so paging
     * values belong in the map.
     */
    @GET(API + "public/getComment/{articleId}")
    Call<BaseRes<PageRes<Comment>>> getCommentList(@Header("Authorization") String str, @Path("articleId") String articleId, @QueryMap Map<String, String> map);

    /**
     * The raw Map body becomes the comment fields. The created entry is decoded as the nested
     * Comment.CommentBean.
     */
    @POST(API + "public/saveComment/{articleId}")
    Call<BaseRes<Comment.CommentBean>> postComment(@Header("Authorization") String str, @Path("articleId") String articleId, @Body Map body);

    @POST(API + "public/addCollect")
    Call<BaseRes<Object>> addCollect(@Header("Authorization") String authorization, @QueryMap Map<String, String> queryMap);

    /**
     * Differs from addCollect only by the goods segment in the path. Both send their data as query
     * parameters on a POST with an empty body.
     */
    @POST(API + "public/goods/addCollect")
    Call<BaseRes<Object>> addGoodsCollect(@Header("Authorization") String authorization, @QueryMap Map<String, String> queryMap);

    /**
     * Toggling a like uses GET. The Void payload leaves only the envelope to check.
     */
    @GET(API + "public/like")
    Call<BaseRes<Void>> changeArticleLike(@Header("Authorization") String authorization, @QueryMap Map<String, String> queryMap);


    /**
     * Combines the Authorization header with a form-encoded body. Null keys or values in the map
     * make Retrofit throw.
     */
    @FormUrlEncoded
    @POST(API + "prize/list")
    Call<BaseRes<PageRes<MyPrize>>> getMyPrize(@Header("Authorization") String str, @FieldMap Map<String, String> map);

    /**
     * A GET returning a String payload. The same path used with POST in getInvitation returns
     * InvitationBean, so the HTTP method decides which reply comes back.
     */
    @GET(API + "invitation/getMyInvitation")
    Call<BaseRes<String>> getMyInvitation(@Header("Authorization") String str);

    @POST(API + "invitation/getMyInvitation")
    Call<BaseRes<InvitationBean>> getInvitation(@Header("Authorization") String str, @Body Map<String, String> map);

    @GET(API + "prize/getDrawPrizeCount")
    Call<BaseRes<LotteryNumBean>> getLotteryNum(@Header("Authorization") String str);

    /**
     * A POST that declares no body, so Retrofit sends an empty one. Only the token identifies the
     * user.
     */
    @POST(API + "prize/getDrawPrize")
    Call<BaseRes<LotteryPrize>> getLottery(@Header("Authorization") String str);

    /**
     * Decodes the payload as a plain List inside BaseRes rather than as a BaseArrayRes.
     */
    @POST(API + "prize/queryAll")
    Call<BaseRes<List<LotteryPrize>>> getLotteryPrize(@Header("Authorization") String str);

    @POST(API + "prize/saveSharePrize")
    Call<BaseRes<SharePrize>> getLotteryShare(@Header("Authorization") String str);

    //专家详情
    @GET(API + "public/getDetail/{doctorId}")
    Call<BaseRes<DoctorDetail>> getDoctorDetail(@Header("Authorization") String str, @Path("doctorId") String doctorId);

    //获取字典数据
    @GET(API + "dictionary/list")
    Call<BaseRes<List<DictionaryBean>>> getFilterData(@Header("Authorization") String authorization, @Query("type") String type);
}
