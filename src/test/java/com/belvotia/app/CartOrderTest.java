/*
 * Drives the shopping cart, order confirmation, coupon picker, address editor and free-amount
 * payment screens under Robolectric, and checks both what the screens show and what the server API
 * reports afterwards. Most tests log in the seeded user, add goods through the API, and reach the
 * confirm screen through settleCart, which opens the cart, selects every line and captures the
 * intent that settling starts. Child-screen results are handed back to the calling activity by
 * hand with receiveResult. Validation tests press the submit button once for each missing field
 * and compare the latest toast.
 */
package com.belvotia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvotia.app.activity.ConfirmOrderActivity;
import com.belvotia.app.activity.ShoppingCartActivity;
import com.belvotia.app.activity.goods.CouponRulesActivity;
import com.belvotia.app.activity.goods.SelectCouponActivity;
import com.belvotia.app.activity.mine.CouponActivity;
import com.belvotia.app.activity.mine.MyAddressActivity;
import com.belvotia.app.activity.mine.WantPayActivity;
import com.belvotia.app.base.ToolBarActivity;
import com.belvotia.app.callback.BaseCallback;
import com.belvotia.app.database.User;
import com.belvotia.app.helper.PageRes;
import com.belvotia.app.model.CustomAddress;
import com.belvotia.app.model.LoginData;
import com.belvotia.app.model.ShopCart;
import com.belvotia.app.model.order.OrderList;
import com.belvotia.app.model.order.WantPayOrderList;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Cart, order confirmation and payment, coupons, shipping address and free-amount payment (jobs
 * 26-30, 39). The billing stand-in always answers unpaid.
 */
public class CartOrderTest extends AppTestBase {

    /**
     * Logs in with the shared PASSWORD, fetches the profile with the returned token and stores
     * that user locally, so screens that read the local user act as this account;
     * noAddressAndAddressChecks uses it for an account whose confirm screen shows the no-address
     * tip.
     */
    private void loginAs(String phone) {
        LoginData login = fetch(cb -> app().getServerApi().login(phone, PASSWORD, cb));
        User user = fetch(cb -> app().getServerApi().getUserInfo(login.getToken(), cb));
        // The token is set on the profile before inertUser so that the stored row carries the
        // token from this login.
        user.setToken(login.getToken());
        app().getDBHelper().inertUser(user);
    }

    /**
     * Measures and lays the list out at a fixed 1080 by 1920 size so its view holders are created;
     * before a layout pass, findViewHolderForAdapterPosition finds no holder and returns null.
     */
    private static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
    }

    /**
     * A position that does not fit in the laid-out area still has no holder, so reading itemView
     * would throw NullPointerException.
     */
    private static View row(RecyclerView rv, int position) {
        layout(rv);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Clearing the recorded toasts first means the assertion sees only a toast raised by this
     * click; if the click shows none, the latest text is null and the comparison fails.
     */
    private static void expectToast(Activity activity, int id, String toast) {
        ShadowToast.reset();
        click(activity, id);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /**
     * The toolbar's right-hand text is the screens' edit, done or save switch; callers then read
     * the label or toast it changed.
     */
    private static void tapRight(ToolBarActivity activity) {
        activity.getRightText().performClick();
        waitFor("idle", () -> true);
    }

    /** Opens the cart as the shop's cart icon does, selects all and returns what 结算 starts. */
    private static Intent settleCart() {
        ShoppingCartActivity cart = launch(ShoppingCartActivity.class, new Intent(app(), ShoppingCartActivity.class));
        RecyclerView rv = cart.findViewById(R.id.recycler_view);
        // Selecting all before the rows load would select nothing, and settling would only toast,
        // as manageCart shows.
        waitFor("cart", () -> rv.getAdapter().getItemCount() > 0);
        click(cart, R.id.iv_select_all);
        click(cart, R.id.btn_settle);
        // The returned intent carries the selected lines under "list" and the total under
        // "totalPrice", as manageCart checks.
        return nextStarted(cart, ConfirmOrderActivity.class);
    }

    private static ConfirmOrderActivity openConfirmOrder() {
        ConfirmOrderActivity confirm = launch(ConfirmOrderActivity.class, settleCart());
        // The default address loads asynchronously; waiting for receiver 李明 keeps a later pay tap
        // from hitting the no-address check seen in noAddressAndAddressChecks.
        waitFor("address", () -> "李明".equals(text(confirm, R.id.tv_address_receive_name)));
        return confirm;
    }

    @Test
    public void manageCart() {
        loginSeededUser();
        fetch(cb -> app().getServerApi().addCart(token(), 1, 1, 101, cb));
        ShoppingCartActivity cart = launch(ShoppingCartActivity.class, new Intent(app(), ShoppingCartActivity.class));
        RecyclerView rv = cart.findViewById(R.id.recycler_view);
        // The seeded cart line plus the one added above gives two rows.
        waitFor("cart", () -> rv.getAdapter().getItemCount() == 2);
        // With no line selected, settling only toasts and starts nothing.
        expectToast(cart, R.id.btn_settle, "你没有选择商品呢");

        // In edit mode the label turns to 完成 and the rows show their add and delete controls.
        tapRight(cart);
        assertEquals("完成", cart.getRightText().getText().toString());
        // Row 0 goes up by one unit and row 1 is deleted; the server cart is checked only after
        // edit mode is left and the label is back to 编辑.
        row(rv, 0).findViewById(R.id.tv_add).performClick();
        row(rv, 1).findViewById(R.id.tv_delete).performClick();
        tapRight(cart);
        waitFor("saved", () -> "编辑".equals(cart.getRightText().getText().toString()));
        ShopCart saved = fetch(cb -> app().getServerApi().getCart(token(), cb));
        // One line is left, holding 2 units.
        assertEquals(1, saved.cartList.size());
        assertEquals(2, saved.cartList.get(0).number);

        click(cart, R.id.iv_select_all);
        // The settle count is the number of selected lines, not units: one line of 2 units gives
        // 结算(1).
        assertEquals("结算(1)", text(cart, R.id.btn_settle));
        assertTrue(text(cart, R.id.tv_count_money).contains("56.00"));
        click(cart, R.id.btn_settle);
        Intent next = nextStarted(cart, ConfirmOrderActivity.class);
        // The confirm screen receives the one selected line and the same 56.00 total as a string.
        assertEquals(1, next.getParcelableArrayListExtra("list").size());
        assertEquals("56.00", next.getStringExtra("totalPrice"));
    }

    // the billing stand-in answers unpaid, so the order stays unpaid
    @Test
    public void confirmOrderAndPay() {
        loginSeededUser();
        // one vendor's 红心萝卜 (express 6) then 有机小白菜 (free): the app takes the last line's fee
        fetch(cb -> app().getServerApi().addCart(token(), 1, 1, 101, cb));
        // Both lines come from one vendor, so a single fee is shown, and it is the last line's 包邮.
        ConfirmOrderActivity confirm = openConfirmOrder();
        assertEquals("包邮", text(confirm, R.id.tv_express_fee));
        assertTrue(text(confirm, R.id.tv_count_money).contains("31.80"));
        // constraintLayout is the coupon row that pickCoupon taps to open the picker.
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.constraintLayout).getVisibility());
        click(confirm, R.id.btn_pay);
        // Payment fails with this toast, yet the screen finishes and the order already exists,
        // unpaid.
        waitForToast("支付失败，请前往我的订单->我的订单继续操作");
        assertTrue(confirm.isFinishing());
        OrderList order = newestOrder();
        // Status 0 and pay status 0 are the values a fresh unpaid order has here.
        assertEquals(0, order.order_status);
        assertEquals(0, order.pay_status);
        assertEquals(31.8, order.actual_price, 0.001);
        // Placing the order empties the server cart.
        assertEquals(0, fetch((BaseCallback<ShopCart> cb) -> app().getServerApi().getCart(token(), cb)).cartList.size());
    }

    @Test
    public void confirmOrderInvoiceChecks() {
        loginSeededUser();
        ConfirmOrderActivity confirm = openConfirmOrder();
        // Ticking the invoice box makes the invoice fields required; each expectToast reports the
        // first field still missing, in the screen's own check order.
        click(confirm, R.id.cb_need_billing);
        expectToast(confirm, R.id.btn_pay, "姓名不能为空");
        type(confirm, R.id.et_billing_name, "李明");
        expectToast(confirm, R.id.btn_pay, "身份证号不能为空");
        // Switching to 增值税普通发票 changes which name field is checked: the name error returns until
        // et_company_name is filled, and the tax number becomes required.
        click(confirm, R.id.tv_billing_type);
        clickInDialog("增值税普通发票");
        expectToast(confirm, R.id.btn_pay, "姓名不能为空");
        type(confirm, R.id.et_company_name, "绿源蔬菜合作社");
        expectToast(confirm, R.id.btn_pay, "税号不能为空");
        type(confirm, R.id.et_billing_number, "91420100MA4K");
        // 专用发票 keeps the name and tax number checks and adds address-phone and bank-account
        // checks.
        click(confirm, R.id.tv_billing_type);
        clickInDialog("专用发票");
        expectToast(confirm, R.id.btn_pay, "地址、电话不能为空");
        type(confirm, R.id.et_billing_address_phone, "武汉 027-88888888");
        expectToast(confirm, R.id.btn_pay, "开户行及帐号不能为空");
        // Every failed check leaves the screen open.
        assertFalse(confirm.isFinishing());
    }

    @Test
    public void pickCoupon() {
        loginSeededUser();
        ConfirmOrderActivity confirm = openConfirmOrder();
        click(confirm, R.id.constraintLayout);
        Intent pick = nextStarted(confirm, SelectCouponActivity.class);
        // The picker receives 31.0 as the amount that coupon minimums are compared against.
        assertEquals(31.0, pick.getDoubleExtra("totalPrice", 0), 0.001);

        // newest first: the 5-yuan coupon without minimum, then 满50减10, whose minimum 31 misses
        SelectCouponActivity below = launch(SelectCouponActivity.class, pick);
        waitFor("coupons", () -> below.getItems().size() == 2);
        // Row 1 is 满50减10; with 31.0 below its 50 minimum, confirming returns no userCouponId.
        row(below.recyclerView, 1).performClick();
        tapRight(below);
        assertFalse(shadowOf(below).getResultIntent().hasExtra("userCouponId"));

        // A fresh picker is launched from the same intent, so the rejected choice above does not
        // carry over.
        SelectCouponActivity select = launch(SelectCouponActivity.class, pick);
        waitFor("coupons", () -> select.getItems().size() == 2);
        row(select.recyclerView, 0).performClick();
        tapRight(select);
        assertTrue(select.isFinishing());
        // The picker's result goes back to the confirm screen under the same request intent that
        // started it.
        shadowOf(confirm).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        // The 5-yuan coupon shows as -¥5.0, and the total becomes 31.0 − 5.0 = 26.0.
        assertEquals("-¥5.0", text(confirm, R.id.tv_mitigate));
        assertTrue(text(confirm, R.id.tv_count_money).contains("26.0"));
        click(confirm, R.id.btn_pay);
        waitFor("order", confirm::isFinishing);
        OrderList order = newestOrder();
        // The saved order carries the discount in both its actual price and its order price.
        assertEquals(26.0, order.actual_price, 0.001);
        assertEquals(26.0, order.order_price, 0.001); // what 我的订单 shows as 合计
    }

    @Test
    public void couponMinimumCountsTheFreight() {
        loginSeededUser();
        // Adding 2 units of another item brings the payable total to 52.90.
        fetch(cb -> app().getServerApi().addCart(token(), 1, 2, 103, cb));
        ConfirmOrderActivity confirm = openConfirmOrder();
        assertTrue(text(confirm, R.id.tv_count_money).contains("52.90"));
        click(confirm, R.id.constraintLayout);
        Intent pick = nextStarted(confirm, SelectCouponActivity.class);
        SelectCouponActivity select = launch(SelectCouponActivity.class, pick);
        waitFor("coupons", () -> select.getItems().size() == 2);
        // Row 1 is again 满50减10; it is accepted this time because 52.90 meets the 50 minimum, even
        // though this total includes the freight.
        row(select.recyclerView, 1).performClick();
        tapRight(select);
        shadowOf(confirm).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertEquals("-¥10.0", text(confirm, R.id.tv_mitigate));
        // 52.90 − 10 = 42.9, which is also the price saved on the order.
        assertTrue(text(confirm, R.id.tv_count_money).contains("42.9"));
        click(confirm, R.id.btn_pay);
        waitFor("order", confirm::isFinishing);
        assertEquals(42.9, newestOrder().actual_price, 0.001);
    }

    @Test
    public void viewCoupons() {
        loginSeededUser();
        CouponActivity coupons = launch(CouponActivity.class, new Intent(app(), CouponActivity.class));
        waitFor("coupons", () -> coupons.getItems().size() == 2);
        // Row 1 is the 满50减10 coupon, and its rule text states the 50.0 minimum.
        assertTrue(textOf(row(coupons.recyclerView, 1)).contains("商品总金额不得低于50.0元"));
        click(coupons, R.id.tv_rule);
        // Tapping the rule link starts CouponRulesActivity, launched here from the captured
        // intent.
        CouponRulesActivity rules = launch(CouponRulesActivity.class, nextStarted(coupons, CouponRulesActivity.class));
        assertTrue(textOf(rules.getWindow().getDecorView()).contains("优惠券规则"));
    }

    @Test
    public void editAndSaveAddress() {
        loginSeededUser();
        MyAddressActivity address = launch(MyAddressActivity.class, new Intent(app(), MyAddressActivity.class));
        // Editing starts only after the seeded address is shown, so the save below changes a
        // loaded record.
        waitFor("address", () -> "李明".equals(text(address, R.id.tv_name)));
        tapRight(address);
        assertEquals("保存", address.getRightText().getText().toString());
        type(address, R.id.et_name, "王红");
        // Confirming the region picker at its default rows fills the field with province, city and
        // district on separate lines.
        click(address, R.id.tv_address);
        waitFor("region picker", () -> shownDialog() != null);
        clickInDialog("确定");
        assertEquals("湖北省\n武汉市\n江岸区", text(address, R.id.tv_address));
        tapRight(address);
        // Saving toasts success and switches the label back from 保存 to 编辑.
        waitForToast("修改成功");
        assertEquals("编辑", address.getRightText().getText().toString());
        // The server's default address now has the new name and the district picked above.
        CustomAddress saved = fetch(cb -> app().getServerApi().getDefaultAddress(token(), cb));
        assertEquals("王红", saved.getUserName());
        assertEquals("江岸区", saved.getCountyName());
    }

    @Test
    public void noAddressAndAddressChecks() {
        loginAs("13500000002");
        fetch(cb -> app().getServerApi().addCart(token(), 1, 1, 101, cb));
        ConfirmOrderActivity confirm = launch(ConfirmOrderActivity.class, settleCart());
        // This account has no address, so the confirm screen shows the tip, and paying is refused.
        waitFor("tip", () -> "你还没有添加地址，快去添加吧".equals(text(confirm, R.id.tv_address_tip)));
        expectToast(confirm, R.id.btn_pay, "请先添加地址信息");

        click(confirm, R.id.tv_address_tip);
        // The tip opens the address editor; its intent is kept so that the editor's result can be
        // delivered back below.
        Intent edit = nextStarted(confirm, MyAddressActivity.class);
        MyAddressActivity address = launch(MyAddressActivity.class, edit);
        // The toasts are reset once, and each save attempt then overwrites the latest toast, which
        // is why no expectToast is needed.
        ShadowToast.reset();
        tapRight(address);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        type(address, R.id.et_name, "王专家");
        // A seven-digit number is rejected as an invalid phone only after the name is present,
        // because the checks run in the order name, phone, region, detail.
        type(address, R.id.et_phone, "1350000");
        tapRight(address);
        assertEquals("请输入合法的手机号", ShadowToast.getTextOfLatestToast());
        type(address, R.id.et_phone, "13500000002");
        tapRight(address);
        assertEquals("请选择省市区", ShadowToast.getTextOfLatestToast());
        click(address, R.id.tv_address);
        waitFor("region picker", () -> shownDialog() != null);
        clickInDialog("确定");
        tapRight(address);
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
        type(address, R.id.et_address_info, "南湖大道1号");
        tapRight(address);
        // A successful save finishes the editor with a result; delivering it updates the confirm
        // screen's receiver to 王专家.
        waitFor("saved", address::isFinishing);
        shadowOf(confirm).receiveResult(edit, Activity.RESULT_OK, shadowOf(address).getResultIntent());
        assertEquals("王专家", text(confirm, R.id.tv_address_receive_name));
    }

    // the billing stand-in answers unpaid
    @Test
    public void makeFreeAmountPayment() {
        loginSeededUser();
        WantPayActivity pay = launch(WantPayActivity.class, new Intent(app(), WantPayActivity.class));
        type(pay, R.id.et_name, "李明");
        type(pay, R.id.et_phone, PHONE);
        type(pay, R.id.et_fee, "88.5");
        type(pay, R.id.et_remark, "购买种苗");
        // With every field filled, the first submit moves to a second step: the button becomes 付款
        // and the default address loads.
        click(pay, R.id.btn_submit);
        assertEquals("付款", text(pay, R.id.btn_submit));
        waitFor("address", () -> "李明".equals(text(pay, R.id.tv_address_receive_name)));
        // ll_wechat selects the payment channel used by the second submit.
        click(pay, R.id.ll_wechat);
        click(pay, R.id.btn_submit);
        // The second submit reports that no usable WeChat client is present and finishes the
        // screen, but the payment record has already been created.
        waitForToast("未安装微信或微信版本不支持支付");
        assertTrue(pay.isFinishing());
        PageRes<WantPayOrderList> payments = fetch(cb -> app().getServerApi().getWantPayList(token(), 1, cb));
        // The fee is stored with two decimals, so 88.5 becomes 88.50, and the record's payType is
        // 2 after ll_wechat was chosen.
        assertEquals("88.50", payments.getList().get(0).payFee);
        assertEquals(2, payments.getList().get(0).payType);
    }

    @Test
    public void freeAmountPaymentChecks() {
        loginSeededUser();
        WantPayActivity pay = launch(WantPayActivity.class, new Intent(app(), WantPayActivity.class));
        expectToast(pay, R.id.btn_submit, "付款人姓名不能为空");
        type(pay, R.id.et_name, "李明");
        expectToast(pay, R.id.btn_submit, "付款人手机号不能为空");
        type(pay, R.id.et_phone, PHONE);
        expectToast(pay, R.id.btn_submit, "付款金额不能为空");
        // An amount of 0 is refused with the same message as an empty field.
        type(pay, R.id.et_fee, "0");
        expectToast(pay, R.id.btn_submit, "付款金额不能为空");
        // 12.345 has three decimals, and the field does not keep it, so it stays empty.
        type(pay, R.id.et_fee, "12.345");
        assertEquals("", text(pay, R.id.et_fee));
        type(pay, R.id.et_fee, "12.5");
        expectToast(pay, R.id.btn_submit, "付款备注不能为空");
        type(pay, R.id.et_remark, "购买种苗");
        click(pay, R.id.btn_submit);
        waitFor("address", () -> "李明".equals(text(pay, R.id.tv_address_receive_name)));
        // Ticking the invoice box on the second step brings in the same name check as the confirm
        // screen, and the screen stays open.
        click(pay, R.id.cb_billing);
        expectToast(pay, R.id.btn_submit, "姓名不能为空");
        assertFalse(pay.isFinishing());
    }
}
