/*
 * Drives the shop tab and the screens it opens, under Robolectric with the test server's seeded
 * goods. openShop logs in, launches MainActivity, brings up ShopFragment through the bottom bar or
 * by adding it directly, and stores the activity and the fragment's view in main and shop for the
 * row helpers and most tests; tests that start from a share link skip it and leave both null. Rows
 * are clicked after an explicit measure and layout, the main looper is idled so queued starts
 * happen, and nextStarted yields each started intent for its extras. appLink reads a share page
 * from the server and turns its href into the intent a browser would send, so resolve can check
 * which screen the manifest maps it to.
 */
package com.belvotia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belvotia.app.activity.ConfirmOrderActivity;
import com.belvotia.app.activity.MainActivity;
import com.belvotia.app.activity.ShoppingCartActivity;
import com.belvotia.app.activity.goods.GoodsAllFeedbackActivity;
import com.belvotia.app.activity.goods.GoodsDetailActivity;
import com.belvotia.app.activity.goods.GoodsListActivity;
import com.belvotia.app.activity.goods.GroupBuyingRulesActivity;
import com.belvotia.app.activity.goods.OriGoodsDetailActivity;
import com.belvotia.app.activity.goods.SearchGoodsListActivity;
import com.belvotia.app.activity.mine.MyOrderActivity;
import com.belvotia.app.callback.BaseCallback;
import com.belvotia.app.fragment.shop.ShopFragment;
import com.belvotia.app.model.ShopCart;
import com.belvotia.app.model.goods.GoodsListBean;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Shop: the shop tab, goods lists and search, the two goods detail screens and what they lead to.
 */
public class ShopTest extends AppTestBase {

    /**
     * Set by openShop and reused later in a test, as buyNowGoesToOrderConfirmation does after its
     * confirm screen finishes.
     */
    private MainActivity main;
    private View shop;

    /** Logs in and shows the shop tab (tab 3) the way MainActivity hosts its tab fragments. */
    private void openShop() {
        loginSeededUser();
        main = launch(MainActivity.class, new Intent(app(), MainActivity.class));
        // Switches to bottom-bar item 3 when the bar has that many items; otherwise ShopFragment
        // is added to the content frame by hand and committed at once.
        if (main.getBottomBar().getChildCount() > 3) {
            main.getBottomBar().switchItem(3);
        } else {
            main.getSupportFragmentManager().beginTransaction().add(R.id.fl_main_content, new ShopFragment()).commitNow();
        }
        // Runs work queued on the main looper so the fragment's view is in place before it is
        // looked for.
        shadowOf(Looper.getMainLooper()).idle();
        // shop ends up as the view of the last ShopFragment found; with none it stays null and the
        // next line throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShopFragment) {
                shop = f.getView();
            }
        }
        RecyclerView shops = shop.findViewById(R.id.shop_recycler_view);
        // A set adapter on the store list is taken as the sign the shop data has arrived.
        waitFor("shop data", () -> shops.getAdapter() != null);
    }

    /**
     * Lays out at 1080 by 1920 so view holders exist; rows below that height get none.
     */
    private static RecyclerView laidOut(View root, int id) {
        RecyclerView rv = root.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    private static void clickRow(View root, int id, int position) {
        laidOut(root, id).findViewHolderForAdapterPosition(position).itemView.performClick();
        // Idling afterwards lets anything the click posted run before the caller checks started
        // activities.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a detail screen by tapping a row of one of the shop's goods lists. */
    private <T extends Activity> T detailFromShop(int listId, int position, Class<T> screen) {
        openShop();
        clickRow(shop, listId, position);
        T detail = launch(screen, nextStarted(main, screen));
        // A non-empty goods name marks the detail data as bound.
        waitFor("goods detail", () -> ((TextView) detail.findViewById(R.id.tv_goods_name)).length() > 0);
        return detail;
    }

    /**
     * Keeps item order, so the comparisons in waitForList also check sorting.
     */
    private static List<String> names(List<GoodsListBean> items) {
        List<String> out = new ArrayList<>();
        for (GoodsListBean g : items) {
            out.add(g.name);
        }
        return out;
    }

    private static void waitForList(GoodsListActivity list, String... expected) {
        // The message is built lazily so a failure shows the names on screen at that moment; the
        // condition also needs no dialog showing, so a picker left open cannot pass.
        waitFor(() -> "goods " + Arrays.toString(expected) + " (shown " + names(list.mItems) + ")",
                () -> shownDialog() == null && names(list.mItems).equals(Arrays.asList(expected)));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void shopHomeShowsItsSectionsAndLeadsOn() {
        openShop();
        // Seeded shop home: two stores, three goods and one group-buy item.
        assertEquals(2, laidOut(shop, R.id.shop_recycler_view).getAdapter().getItemCount());
        assertEquals(3, laidOut(shop, R.id.goods_recycler_view).getAdapter().getItemCount());
        assertEquals(1, laidOut(shop, R.id.hot_group_buy_recycler_view).getAdapter().getItemCount());
        TextView badge = shop.findViewById(R.id.tv_shop_cart_num);
        waitFor("cart badge", () -> badge.getVisibility() == View.VISIBLE);
        // The seeded cart holds one line, so the badge reads 1.
        assertEquals("1", badge.getText().toString());

        clickRow(shop, R.id.shop_recycler_view, 1);
        Intent store = nextStarted(main, GoodsListActivity.class);
        // -1 as default tells a missing extra apart from a real id; store row 1 carries store 2.
        assertEquals(2L, store.getLongExtra("storeId", -1));
        clickRow(shop, R.id.goods_recycler_view, 0);
        // Plain goods open OriGoodsDetailActivity, group-buy goods open GoodsDetailActivity.
        assertEquals(1L, nextStarted(main, OriGoodsDetailActivity.class).getLongExtra("goodsId", 0));
        clickRow(shop, R.id.hot_group_buy_recycler_view, 0);
        assertEquals(2L, nextStarted(main, GoodsDetailActivity.class).getLongExtra("goodsId", 0));
        click(main, R.id.btn_seed);
        assertEquals(1036007L, nextStarted(main, GoodsListActivity.class).getLongExtra("categoryId", -1));
        click(main, R.id.ll_hot);
        assertTrue(nextStarted(main, GoodsListActivity.class).getBooleanExtra("isHot", false));
        // The search box is clicked on the fragment's view, so the looper is idled by hand
        // afterwards.
        shop.findViewById(R.id.tv_search_key).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        nextStarted(main, SearchGoodsListActivity.class);
        click(main, R.id.btn_shop_cart);
        nextStarted(main, ShoppingCartActivity.class);
        click(main, R.id.btn_my_order);
        nextStarted(main, MyOrderActivity.class);
    }

    @Test
    public void goodsListFiltersAndSorts() {
        openShop();
        click(main, R.id.btn_shop);
        GoodsListActivity list = launch(GoodsListActivity.class, nextStarted(main, GoodsListActivity.class));
        // Unfiltered, the list holds all eight goods.
        waitFor("all goods", () -> list.mItems.size() == 8);
        pick("绿源蔬菜合作社");
        waitForList(list, "洪山菜薹", "有机小白菜", "红心萝卜");
        click(list, R.id.btn_complex_sort);
        pick("价格升序");
        // Price ascending swaps the first two of the store's three goods.
        waitForList(list, "有机小白菜", "洪山菜薹", "红心萝卜");
        click(list, R.id.tv_category_name);
        pick("叶菜类");
        waitForList(list, "有机小白菜", "洪山菜薹");
        // btn_no_express toggles a filter: the first click leaves one item, the second restores
        // both.
        click(list, R.id.btn_no_express);
        waitForList(list, "有机小白菜");
        click(list, R.id.btn_no_express);
        waitForList(list, "有机小白菜", "洪山菜薹");
        click(list, R.id.tv_category_name);
        // Picking the placeholder entry clears the filter and restores the default label.
        pick("请选择");
        assertEquals("分类", text(list, R.id.tv_category_name));
        waitForList(list, "有机小白菜", "洪山菜薹", "红心萝卜");
        click(list, R.id.tv_shop_name);
        pick("请选择");
        assertEquals("店铺", text(list, R.id.tv_shop_name));
        // Written out instead of waitForList because only the count of eight is checked, not
        // names.
        waitFor("all goods", () -> shownDialog() == null && list.mItems.size() == 8);

        clickRow(list.getWindow().getDecorView(), R.id.recycler_view, 0);
        Intent detail = nextStarted(list, GoodsDetailActivity.class);
        // The detail intent carries the id of whichever item is first once the filters are
        // cleared.
        assertEquals(list.mItems.get(0).id, detail.getLongExtra("goodsId", 0));
    }

    @Test
    public void goodsListBrandFilterAndStoreLink() {
        openShop();
        click(main, R.id.btn_magazine);
        GoodsListActivity list = launch(GoodsListActivity.class, nextStarted(main, GoodsListActivity.class));
        // The magazine button opens the list already filtered to that category, shown in the
        // category label.
        assertEquals("杂志", text(list, R.id.tv_category_name));
        waitForList(list, "《长江蔬菜》2024年第1期下半月刊 电子版");
        click(list, R.id.tv_category_name);
        pick("请选择");
        waitFor("all goods", () -> shownDialog() == null && list.mItems.size() == 8);
        click(list, R.id.btn_brand_name);
        pick("长江");
        waitFor("brand goods", () -> shownDialog() == null && list.mItems.size() == 4);
        // The row is found by name since the brand-filtered order is not asserted.
        int row = names(list.mItems).indexOf("洪山菜薹");
        // Tapping a row's store address sets the store filter to that row's store, leaving one
        // item under both filters.
        laidOut(list.getWindow().getDecorView(), R.id.recycler_view).findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_shop_address).performClick();
        assertEquals("绿源蔬菜合作社", text(list, R.id.tv_shop_name));
        waitForList(list, "洪山菜薹");
        click(list, R.id.btn_brand_name);
        pick("请选择");
        assertEquals("品牌", text(list, R.id.tv_brand_name));
        // Clearing the brand keeps the store filter, so the store's three goods return.
        waitForList(list, "洪山菜薹", "有机小白菜", "红心萝卜");
    }

    @Test
    public void searchGoodsByKeyword() {
        openShop();
        shop.findViewById(R.id.tv_search_key).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SearchGoodsListActivity search = launch(SearchGoodsListActivity.class, nextStarted(main, SearchGoodsListActivity.class));
        View root = search.getWindow().getDecorView();
        waitFor("history", () -> viewWithText(root, "白菜") != null);
        click(search, R.id.btn_search);
        // Searching with an empty box keeps the history shown and the result state hidden.
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_history).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.state_layout).getVisibility());

        type(search, R.id.et_search_key, "菜薹");
        click(search, R.id.btn_search);
        // The keyword matches one item; its row opens goods 2 and its store address opens store 1.
        waitFor("results", () -> search.getItem().size() == 1);
        clickRow(root, R.id.rv_search, 0);
        assertEquals(2L, nextStarted(search, GoodsDetailActivity.class).getLongExtra("goodsId", 0));
        laidOut(root, R.id.rv_search).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_shop_address).performClick();
        assertEquals(1L, nextStarted(search, GoodsListActivity.class).getLongExtra("storeId", -1));

        type(search, R.id.et_search_key, "没有这种菜");
        click(search, R.id.btn_search);
        // A keyword matching nothing leaves the result list empty.
        waitFor("no results", () -> search.getItem().isEmpty());
    }

    @Test
    public void viewGoodsDetail() {
        GoodsDetailActivity detail = detailFromShop(R.id.hot_group_buy_recycler_view, 0, GoodsDetailActivity.class);
        assertEquals("洪山菜薹", text(detail, R.id.tv_goods_name));
        assertEquals("￥19.9/箱", text(detail, R.id.tv_goods_price));
        assertEquals("快递：8元", text(detail, R.id.tv_express_price));
        assertEquals("绿源蔬菜合作社", text(detail, R.id.tv_store_name));
        assertEquals("菜薹很嫩，物流也快", text(detail, R.id.tv_feedback_content));
        assertTrue(text(detail, R.id.tv_goods_detail).contains("洪山红菜薹"));
        assertEquals("¥15.9", text(detail, R.id.tv_group_money));
        click(detail, R.id.btn_store);
        assertEquals(1L, nextStarted(detail, GoodsListActivity.class).getLongExtra("storeId", -1));
        clickRow(detail.getWindow().getDecorView(), R.id.recommend_recycler_view, 0);
        // Opening a recommended item starts a new detail screen and finishes this one.
        nextStarted(detail, GoodsDetailActivity.class);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void oriDetailOfAFreeShippingItem() {
        OriGoodsDetailActivity detail = detailFromShop(R.id.hot_goods_recycler_view, 0, OriGoodsDetailActivity.class);
        assertEquals("有机小白菜", text(detail, R.id.tv_goods_name));
        // This item ships free, so the express label shows the free-shipping text instead of a
        // fee.
        assertEquals("包邮", text(detail, R.id.tv_express_price));
        assertEquals("评论（1）", text(detail, R.id.tv_feedback_num));
        click(detail, R.id.btn_store);
        assertEquals(1L, nextStarted(detail, GoodsListActivity.class).getLongExtra("storeId", -1));
    }

    // the share page's link opens the detail screens
    @Test
    public void shareLinksOpenTheDetailScreens() throws Exception {
        loginSeededUser();
        Intent plain = appLink("/share/cms/commodity/3.html?uId=1");
        // A plain link with a uId resolves to OriGoodsDetailActivity; one with a group code
        // resolves to GoodsDetailActivity.
        assertEquals(OriGoodsDetailActivity.class.getName(), resolve(plain));
        OriGoodsDetailActivity ori = launch(OriGoodsDetailActivity.class, plain);
        waitFor("linked goods", () -> "红心萝卜".equals(text(ori, R.id.tv_goods_name)));

        Intent group = appLink("/share/cms/commodity/2.html?groupCode=G2024A");
        assertEquals(GoodsDetailActivity.class.getName(), resolve(group));
        GoodsDetailActivity detail = launch(GoodsDetailActivity.class, group);
        waitFor("linked goods", () -> "洪山菜薹".equals(text(detail, R.id.tv_goods_name)));
        // Backing out of a detail opened from a link starts MainActivity and finishes the detail.
        detail.onBackPressed();
        nextStarted(detail, MainActivity.class);
        assertTrue(detail.isFinishing());
    }

    private Intent appLink(String sharePath) throws Exception {
        // Fetches the share page from the local test server; the pattern takes the first href in
        // it, and assertTrue fails when there is none.
        try (InputStream in = new URL("http://127.0.0.1:" + server.port() + sharePath).openStream()) {
            Matcher m = Pattern.compile("href=\"([^\"]+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            assertTrue(m.find());
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(m.group(1)));
            // BROWSABLE is added as a browser would, so only activities that accept web links can
            // resolve it.
            view.addCategory(Intent.CATEGORY_BROWSABLE);
            return view;
        }
    }

    private static String resolve(Intent intent) {
        // Name of the activity the package manager picks for the intent; if nothing handles it,
        // the call chain throws.
        return app().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }

    @Test
    public void collectAndUncollect() {
        OriGoodsDetailActivity detail = detailFromShop(R.id.hot_goods_recycler_view, 0, OriGoodsDetailActivity.class);
        assertEquals("收藏", text(detail, R.id.tv_collection));
        click(detail, R.id.btn_collection);
        waitFor("collected", () -> "已收藏".equals(text(detail, R.id.tv_collection)));
        // A fresh launch with the same intent loads the state again, so it shows whether the
        // collect was stored on the server.
        OriGoodsDetailActivity again = launch(OriGoodsDetailActivity.class, detail.getIntent());
        waitFor("collected on the server", () -> "已收藏".equals(text(again, R.id.tv_collection)));
        click(again, R.id.btn_collection);
        waitFor("uncollected", () -> "收藏".equals(text(again, R.id.tv_collection)));
        OriGoodsDetailActivity third = launch(OriGoodsDetailActivity.class, detail.getIntent());
        // This wait checks the goods name instead of the label, since the label is expected to end
        // at the uncollected text.
        waitFor("detail", () -> third.findViewById(R.id.tv_goods_name) != null && text(third, R.id.tv_goods_name).length() > 0);
        assertEquals("收藏", text(third, R.id.tv_collection));
    }

    @Test
    public void copyCustomerServiceContact() {
        GoodsDetailActivity detail = detailFromShop(R.id.hot_group_buy_recycler_view, 0, GoodsDetailActivity.class);
        click(detail, R.id.btn_service);
        // Customer service opens a PopupWindow, taken from the application shadow as the latest
        // one shown.
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        assertEquals("QQ：48小时发货", ((TextView) content.findViewById(R.id.tv_store_service)).getText().toString());
        content.findViewById(R.id.ll_total_service).performClick();
        // The toast is read right after the click with no wait, so the copy and its toast happen
        // within it.
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("正品保障 · 48小时发货 · 售后无忧", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The total row copied the combined service line; the shop row copies only its own text.
        content.findViewById(R.id.ll_shop_service).performClick();
        assertEquals("48小时发货", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void shareGoodsLink() {
        OriGoodsDetailActivity detail = detailFromShop(R.id.hot_goods_recycler_view, 0, OriGoodsDetailActivity.class);
        // Clearing the log first makes get(0) below the entry from this share.
        ShadowLog.clear();
        click(detail, R.id.iv_share);
        clickInDialog("朋友圈");
        assertNull(shownDialog());
        String shared = ShadowLog.getLogsForTag("ShareAction").get(0).msg;
        // The expected link holds the logged-in user's id, read from DBHelper rather than fixed.
        int userId = app().getDBHelper().getUser().getId();
        assertTrue(shared, shared.contains("/share/cms/commodity/1.html?uId=" + userId + ", 有机小白菜"));
        assertTrue(shared.endsWith("WEIXIN_CIRCLE: app not installed"));
    }

    @Test
    public void readAllReviews() {
        GoodsDetailActivity detail = detailFromShop(R.id.hot_group_buy_recycler_view, 0, GoodsDetailActivity.class);
        click(detail, R.id.btn_all_feedback);
        GoodsAllFeedbackActivity all = launch(GoodsAllFeedbackActivity.class, nextStarted(detail, GoodsAllFeedbackActivity.class));
        RecyclerView rows = all.findViewById(R.id.recycler_view);
        // Waits for one review, then lays the list out so its row is bound before its text is
        // read.
        waitFor("reviews", () -> rows.getAdapter().getItemCount() == 1);
        laidOut(all.getWindow().getDecorView(), R.id.recycler_view);
        assertTrue(textOf(rows).contains("菜薹很嫩，物流也快"));
    }

    @Test
    public void addToCart() {
        OriGoodsDetailActivity detail = detailFromShop(R.id.hot_goods_recycler_view, 0, OriGoodsDetailActivity.class);
        TextView badge = detail.findViewById(R.id.tv_shop_cart_num);
        waitFor("badge", () -> "1".equals(badge.getText().toString()));
        click(detail, R.id.btn_add_shop_cart);
        waitForToast("添加购物车成功");
        // Adding to the cart raises the badge from 1 to 2.
        waitFor("badge 2", () -> "2".equals(badge.getText().toString()));
    }

    @Test
    public void buyNowGoesToOrderConfirmation() {
        OriGoodsDetailActivity ori = detailFromShop(R.id.goods_recycler_view, 1, OriGoodsDetailActivity.class);
        click(ori, R.id.btn_buy_now);
        // The confirm screen is only started after the cart request returns, hence the wait.
        waitFor("confirm order", () -> shadowOf(ori).peekNextStartedActivity() != null);
        Intent order = nextStarted(ori, ConfirmOrderActivity.class);
        assertTrue(order.getBooleanExtra("buyNow", false));
        // Goods row 1 is goods 3, bought alone: one line, quantity 1, total 31.00.
        assertEquals("31.00", order.getStringExtra("totalPrice"));
        ArrayList<ShopCart.CartListBean> lines = order.getParcelableArrayListExtra("list");
        assertEquals(1, lines.size());
        assertEquals(3L, lines.get(0).goods_id);
        assertEquals(1, lines.get(0).number);
        ConfirmOrderActivity confirm = launch(ConfirmOrderActivity.class, order);
        waitFor("address", () -> text(confirm, R.id.tv_address_receive_name).length() > 0);
        assertTrue(text(confirm, R.id.tv_count_money).contains("31.00"));
        click(confirm, R.id.btn_pay);
        waitFor("order", confirm::isFinishing);
        // The newest order's actual price must match that total within 0.001.
        assertEquals(31.0, newestOrder().actual_price, 0.001);

        // shop still holds the shop tab view from openShop.
        clickRow(shop, R.id.hot_group_buy_recycler_view, 0);
        GoodsDetailActivity detail = launch(GoodsDetailActivity.class, nextStarted(main, GoodsDetailActivity.class));
        waitFor("detail", () -> text(detail, R.id.tv_goods_name).length() > 0);
        click(detail, R.id.cl_single_buy);
        waitFor("confirm order", () -> shadowOf(detail).peekNextStartedActivity() != null);
        order = nextStarted(detail, ConfirmOrderActivity.class);
        assertEquals(1, order.getIntExtra("type", 0));
        // 27.90 equals the single price 19.9 plus the 8 express fee that viewGoodsDetail reads on
        // this same detail screen.
        assertEquals("27.90", order.getStringExtra("totalPrice"));
    }

    // the cart already holds the goods' other product (2.5kg, 29.9)
    @Test
    public void buyNowUsesTheCartLineOfThisProduct() {
        OriGoodsDetailActivity ori = detailFromShop(R.id.goods_recycler_view, 0, OriGoodsDetailActivity.class);
        fetch((BaseCallback<ShopCart> cb) -> app().getServerApi().addCart(token(), 1, 1, 102, cb));
        click(ori, R.id.btn_buy_now);
        waitFor("confirm order", () -> shadowOf(ori).peekNextStartedActivity() != null);
        ArrayList<ShopCart.CartListBean> lines = nextStarted(ori, ConfirmOrderActivity.class).getParcelableArrayListExtra("list");
        // The confirm line must carry this product's 6.8 price, not the 29.9 of the cart line
        // added above.
        assertEquals(6.8, lines.get(0).retail_price, 0.001);
    }

    @Test
    public void buyNowWhenTheCartRefuses() {
        OriGoodsDetailActivity ori = detailFromShop(R.id.goods_recycler_view, 1, OriGoodsDetailActivity.class);
        // Stopping the server makes the buy-now request fail.
        server.stop();
        click(ori, R.id.btn_buy_now);
        // The failure path must clear the progress dialog, show a toast and start nothing.
        waitFor("failure", () -> ori.progressDialog == null && ShadowToast.getTextOfLatestToast() != null);
        assertNull(shadowOf(ori).getNextStartedActivity());
    }

    @Test
    public void startAGroupBuy() {
        GoodsDetailActivity detail = detailFromShop(R.id.hot_group_buy_recycler_view, 0, GoodsDetailActivity.class);
        click(detail, R.id.cl_group_buy);
        waitFor("confirm order", () -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent order = nextStarted(detail, ConfirmOrderActivity.class);
        assertEquals(2, order.getIntExtra("type", 0));
        // Starting a new group sends type 2 with an empty group code.
        assertEquals("", order.getStringExtra("groupCode"));
        // 23.90 equals the 15.9 group price plus the 8 express fee.
        assertEquals("23.90", order.getStringExtra("totalPrice"));
    }

    @Test
    public void joinAGroupFromItsLink() throws Exception {
        loginSeededUser();
        GoodsDetailActivity detail = launch(GoodsDetailActivity.class, appLink("/share/cms/commodity/2.html?groupCode=G2024A"));
        // A detail opened from a group link shows the join dialog by itself; the rules link text
        // marks it as ready.
        waitFor("join dialog", () -> shownDialog() != null && viewWithText(shownDialog().getWindow().getDecorView(), "查看拼团规则") != null);
        View dialog = shownDialog().getWindow().getDecorView();
        RecyclerView members = dialog.findViewById(R.id.recyclerView);
        assertEquals(3, members.getAdapter().getItemCount());
        // For an open group with three members listed, joining is enabled.
        assertTrue(dialog.findViewById(R.id.tv_participate_group).isEnabled());
        clickInDialog("查看拼团规则");
        nextStarted(detail, GroupBuyingRulesActivity.class);
        dialog.findViewById(R.id.tv_participate_group).performClick();
        waitFor("confirm order", () -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent order = nextStarted(detail, ConfirmOrderActivity.class);
        assertEquals(2, order.getIntExtra("type", 0));
        // Joining passes the link's group code on to the confirm screen.
        assertEquals("G2024A", order.getStringExtra("groupCode"));

        // A link with another group code shows the ended dialog: joining disabled and the
        // countdown at zero.
        launch(GoodsDetailActivity.class, appLink("/share/cms/commodity/2.html?groupCode=G2024X"));
        waitFor("expired group", () -> shownDialog() != null && viewWithText(shownDialog().getWindow().getDecorView(), "拼团结束") != null);
        assertFalse(shownDialog().findViewById(R.id.tv_participate_group).isEnabled());
        assertEquals("剩余：00:00:00", ((TextView) shownDialog().findViewById(R.id.textView7)).getText().toString());
    }
}
