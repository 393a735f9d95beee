/*
 * Drives the order screen under Robolectric against the seeded orders. Each test logs in, builds
 * MyOrderActivity through its full startup, and works on one tab's list at a time. tab switches
 * the ViewPager, takes the list fragment from the pager adapter and waits until it has items.
 * orderRow finds an order by id in those items and lays out the RecyclerView so that row's view
 * exists. Tests read status and button texts from rows, tap buttons and dialogs, then check
 * toasts, the clipboard, started intents or reloaded items.
 */
package com.belvotia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belvotia.app.activity.ExpressInfoActivity;
import com.belvotia.app.activity.goods.GroupBuyingRulesActivity;
import com.belvotia.app.activity.mine.MyOrderActivity;
import com.belvotia.app.activity.order.FeedbackOrderActivity;
import com.belvotia.app.activity.order.OrderDetailActivity;
import com.belvotia.app.adapter.TabPagerAdapter;
import com.belvotia.app.base.BaseListFragment;
import com.belvotia.app.callback.BaseCallback;
import com.belvotia.app.model.order.OrderList;
import com.belvotia.app.model.order.WantPayOrderList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Order: MyOrderActivity (as ShopFragment's "我的订单" starts it) against the seeded orders.
 */
public class OrderTest extends AppTestBase {

    /**
     * Kept as a field so teardown walks down the same activity instance that setup created; orders
     * is that instance.
     */
    private ActivityController<MyOrderActivity> controller;
    private MyOrderActivity orders;

    @Before
    public void openOrders() {
        // Login comes first so the activity is created with the seeded session already stored.
        loginSeededUser();
        // setup() runs the activity from create through resume, so the pager and its fragments
        // exist once this returns.
        controller = Robolectric.buildActivity(MyOrderActivity.class, new Intent(app(), MyOrderActivity.class)).setup();
        orders = controller.get();
    }

    @After
    public void closeOrders() {
        // the list fragments stay registered with EventBus until they stop
        controller.pause().stop().destroy();
    }

    /**
     * Returns a tab's list fragment only once it has a RecyclerView and at least one item, so this
     * cannot be used to check a tab that stays empty.
     */
    private BaseListFragment<?> tab(int position) {
        ViewPager pager = orders.findViewById(R.id.view_pager);
        pager.setCurrentItem(position);
        BaseListFragment<?> list = (BaseListFragment<?>) ((TabPagerAdapter) pager.getAdapter()).getItem(position);
        // recyclerView is checked first because it stays null until the fragment's view exists;
        // the item check then waits out the load.
        waitFor("tab " + position, () -> list.recyclerView != null && !list.getItems().isEmpty());
        return list;
    }

    /**
     * A RecyclerView only creates view holders during layout, so it is measured and laid out at
     * 1080 by 5000 first; a position outside that area has no holder and the chained itemView call
     * throws.
     */
    private static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 5000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row of this order in the list of this tab. */
    private View orderRow(int tab, int orderId) {
        BaseListFragment<?> list = tab(tab);
        // Linear scan by order id; each item is cast to OrderList, so this only serves tabs that
        // hold OrderList items.
        for (int i = 0; i < list.getItems().size(); i++) {
            if (((OrderList) list.getItems().get(i)).id == orderId) {
                return row(list.recyclerView, i);
            }
        }
        // fail throws, so the return below only satisfies the compiler.
        fail("order " + orderId + " not in tab " + tab);
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String clipboard() {
        // Reads the first item of the primary clip, so something must already have been copied;
        // with no clip the call chain throws.
        return ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void listsOrdersByStatus() {
        // Tab 0 holds all seven seeded orders, whatever their status.
        BaseListFragment<?> all = tab(0);
        assertEquals(7, all.getItems().size());
        View group = orderRow(0, 2);
        // The group order's status carries its member count, 2 of 3 here.
        assertEquals("待拼单2/3", text(group, R.id.tv_status));
        assertEquals("邀请好友拼单", text(group, R.id.btn_submit));
        View pending = orderRow(0, 1);
        assertEquals("待付款", text(pending, R.id.tv_status));
        assertTrue(textOf(pending).contains("有机小白菜"));
        // 待评价: received and not yet rated
        BaseListFragment<?> toRate = tab(4);
        assertEquals(1, toRate.getItems().size());
        assertEquals(4, ((OrderList) toRate.getItems().get(0)).id);
    }

    @Test
    public void cancelsAnOrderAfterConfirming() {
        View pending = orderRow(1, 1);
        // For a pending order the cancel action sits on btn_express, not on btn_submit.
        assertEquals("取消订单", text(pending, R.id.btn_express));
        tap(pending.findViewById(R.id.btn_express));
        assertTrue(textOf(shownDialog().getWindow().getDecorView()).contains("您确定要取消订单吗？"));
        // Dismissing with the negative button must leave the order untouched.
        clickInDialog("取消");
        // The row is looked up again instead of reusing pending, so the check reads whatever view
        // the list now binds for order 1.
        assertEquals("待付款", text(orderRow(1, 1), R.id.tv_status));
        tap(orderRow(1, 1).findViewById(R.id.btn_express));
        clickInDialog("确定");
        waitForToast("订单已取消");
        View cancelled = orderRow(1, 1);
        assertEquals("已取消", text(cancelled, R.id.tv_status));
        // Once cancelled, the row offers no main action.
        assertEquals(View.GONE, cancelled.findViewById(R.id.btn_submit).getVisibility());
    }

    // a paid order not yet shipped is cancelled from its other button
    @Test
    public void cancelsAPaidOrderNotYetShipped() {
        View paid = orderRow(2, 8);
        // Unlike a pending order, a paid one hides btn_express and puts cancel on btn_submit.
        assertEquals(View.GONE, paid.findViewById(R.id.btn_express).getVisibility());
        assertEquals("取消订单", text(paid, R.id.btn_submit));
        tap(paid.findViewById(R.id.btn_submit));
        clickInDialog("确定");
        waitForToast("订单已取消");
        assertEquals("已取消", text(orderRow(2, 8), R.id.tv_status));
    }

    // the billing stand-in never pays
    @Test
    public void paysAPendingOrderAndStaysUnpaid() {
        View pending = orderRow(1, 1);
        tap(pending.findViewById(R.id.btn_submit));
        clickInDialog("支付宝支付");
        waitForToast("支付失败");
        // The same row view is tapped again because neither failed payment changes the order.
        tap(pending.findViewById(R.id.btn_submit));
        clickInDialog("微信支付");
        waitForToast("未安装微信或微信版本不支持字符");
        // cancelled meanwhile (e.g. on another device): the server refuses the prepay
        String[] done = new String[1];
        // Cancels order 1 straight through the server API with the token from DBHelper, so the
        // list row still offers payment.
        app().getServerApi().cancelOrder(app().getDBHelper().getToken(), 1, new BaseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                done[0] = data;
            }
        });
        // Only onSuccess writes done[0]; a failed call or a null result leaves this wait unmet.
        waitFor("cancel", () -> done[0] != null);
        tap(pending.findViewById(R.id.btn_submit));
        clickInDialog("支付宝支付");
        waitForToast("该订单无需支付");
        // The refusal path must also leave the activity's progressDialog field null.
        assertEquals(null, orders.progressDialog);
    }

    @Test
    public void confirmsReceiptThenOffersRating() {
        View shipped = orderRow(3, 3);
        assertEquals("确认收货", text(shipped, R.id.btn_submit));
        tap(shipped.findViewById(R.id.btn_submit));
        assertTrue(textOf(shownDialog().getWindow().getDecorView()).contains("您确定要确认收货吗？"));
        clickInDialog("确定");
        waitForToast("确认收货成功");
        View received = orderRow(3, 3);
        // Confirming receipt completes the order and turns its main button into the rating entry.
        assertEquals("已完成", text(received, R.id.tv_status));
        assertEquals("评价", text(received, R.id.btn_submit));
    }

    @Test
    public void checksLogisticsAndCopiesTheNumber() {
        tap(orderRow(3, 3).findViewById(R.id.btn_express));
        // The intent the tap started is launched as a real activity.
        ExpressInfoActivity express = launch(ExpressInfoActivity.class, nextStarted(orders, ExpressInfoActivity.class));
        waitFor("express", () -> "SF1234567890".equals(text(express.getWindow().getDecorView(), R.id.tv_express_no)));
        assertEquals("顺丰速运", text(express.getWindow().getDecorView(), R.id.tv_express_type));
        click(express, R.id.btn_copy_express_no);
        waitForToast("复制成功");
        assertEquals("SF1234567890", clipboard());
    }

    @Test
    public void ratesTheGoodsOfAReceivedOrder() {
        // Captured before leaving the list so the same fragment instance can be watched after the
        // refresh.
        BaseListFragment<?> toRate = tab(4);
        tap(orderRow(4, 4).findViewById(R.id.btn_submit));
        FeedbackOrderActivity feedback = launch(FeedbackOrderActivity.class, nextStarted(orders, FeedbackOrderActivity.class));
        View publish = viewWithText(feedback.getWindow().getDecorView(), "发布");
        // Publishing with no rating set is refused with a toast naming the goods.
        tap(publish);
        waitForToast("请对商品番茄种子评分");
        ((RatingBar) feedback.findViewById(R.id.rating_bar)).setRating(4);
        type(feedback, R.id.et_feedback_content, "出苗整齐");
        tap(publish);
        waitForToast("评价成功");
        assertTrue(feedback.isFinishing());
        // OrderListRefreshEvent reloads the list: nothing is left to rate
        waitFor("refreshed list", () -> toRate.getItems().isEmpty());
    }

    @Test
    public void followsAGroupOrderAndInvitesFriends() {
        // The group order's main button opens the group dialog rather than a new screen.
        tap(orderRow(2, 2).findViewById(R.id.btn_submit));
        View dialog = shownDialog().getWindow().getDecorView();
        assertTrue(textOf(dialog).contains("洪山菜薹"));
        assertTrue(textOf(dialog).contains("剩余："));
        RecyclerView members = dialog.findViewById(R.id.mRecyclerView);
        assertEquals(3, members.getAdapter().getItemCount());
        // Tapping the icon at position 2 opens the share choices; picking one is recorded under
        // the ShareAction log tag.
        tap(row(members, 2).findViewById(R.id.iv_icon));
        clickInDialog("微信");
        // The first ShareAction entry must carry the goods' share path with this group's code.
        String shared = ShadowLog.getLogsForTag("ShareAction").get(0).msg;
        assertTrue(shared, shared.contains("/share/cms/commodity/2.html?groupCode=G2024A"));
        tap(dialog.findViewById(R.id.tv_rule));
        nextStarted(orders, GroupBuyingRulesActivity.class);
    }

    @Test
    public void viewsAnOrderAndCopiesItsNumbers() {
        // Tapping the whole row, not a button, opens the order detail.
        tap(orderRow(0, 3));
        Intent intent = nextStarted(orders, OrderDetailActivity.class);
        OrderDetailActivity detail = launch(OrderDetailActivity.class, intent);
        View root = detail.getWindow().getDecorView();
        waitFor("detail", () -> "BV2024000003".equals(text(root, R.id.tv_order_no)));
        String shown = textOf(root);
        assertTrue(shown, shown.contains("红心萝卜") && shown.contains("SF1234567890") && shown.contains("顺丰速运"));
        click(detail, R.id.btn_copy_order_no);
        waitForToast("复制成功");
        assertEquals("BV2024000003", clipboard());
        // No toast wait here: the clipboard is read right after the click, so the copy must happen
        // within it.
        click(detail, R.id.btn_copy_express_no);
        assertEquals("SF1234567890", clipboard());
        // someone else's order
        OrderDetailActivity other = launch(OrderDetailActivity.class, new Intent(intent).putExtra("orderId", "7"));
        waitFor("refusal", () -> textOf(other.getWindow().getDecorView()).contains("记录不存在"));
    }

    @Test
    public void listsWantPayments() {
        // Tab 5 holds WantPayOrderList items, which is why it is read through tab and row rather
        // than orderRow.
        BaseListFragment<?> payments = tab(5);
        assertEquals(1, payments.getItems().size());
        assertEquals("200.00", ((WantPayOrderList) payments.getItems().get(0)).payFee);
        assertTrue(text(row(payments.recyclerView, 0), R.id.tv_content).contains("购买种苗"));
    }
}
