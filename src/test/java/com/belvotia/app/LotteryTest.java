/*
 * Robolectric tests for the lottery wheel dialog on the home tab, the share that adds a draw, the
 * prize list with its address claim, and the rules screen. Tests reseed the server data with JSON
 * edits, for example onlyPrize to fix which prize a draw returns, then log in and open the home
 * tab. firstRun sets RiverVegetableApplication.isFirst before each test, so the wheel dialog opens
 * by itself. spin taps the action button and advances time until a result dialog replaces the
 * wheel. count asks the server for draw counts directly, so checks do not rest on the dialog text
 * alone. openHome is package-visible so other tests can use it.
 */
package com.belvotia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belvotia.app.activity.MainActivity;
import com.belvotia.app.activity.home.lottery.LotteryRuleActivity;
import com.belvotia.app.activity.home.lottery.MyPrizeActivity;
import com.belvotia.app.activity.mine.MyAddressActivity;
import com.belvotia.app.callback.BaseCallback;
import com.belvotia.app.fragment.home.HomeFragment;
import com.belvotia.app.model.lottery.LotteryNumBean;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Lottery: the wheel on the home screen, sharing for extra draws, my prizes, the rules.
 */
public class LotteryTest extends AppTestBase {

    /** MainActivity with its home tab (hosted here when the activity has no tabs of its own). */
    static MainActivity openHome() {
        // Launches MainActivity from a plain intent; the loop below then checks which fragments it
        // has added.
        MainActivity main = launch(MainActivity.class, new Intent(app(), MainActivity.class));
        boolean hosted = false;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            hosted |= f instanceof HomeFragment;
        }
        // HomeFragment is added to fl_main_content only when MainActivity has not added one, so
        // the home tab is present exactly once either way; commitNow attaches it before the idle.
        if (!hosted) {
            main.getSupportFragmentManager().beginTransaction().add(R.id.fl_main_content, new HomeFragment()).commitNow();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Before
    public void firstRun() {
        // Set before each test so the home tab takes this run as the first one and opens the wheel
        // on its own.
        RiverVegetableApplication.isFirst = true;
    }

    /** Only the prize with this id can be drawn. */
    private static Consumer<JsonObject> onlyPrize(int id) {
        // Gives weight 1 to the prize whose id matches and 0 to every other; with onlyPrize(4),
        // prize 4 is the one prize with a nonzero weight, so every draw lands on it.
        return seed -> {
            for (JsonElement p : seed.getAsJsonArray("prizes")) {
                p.getAsJsonObject().addProperty("prizeWeight", p.getAsJsonObject().get("id").getAsInt() == id ? 1 : 0);
            }
        };
    }

    /** The lottery dialog, opened by itself on the first run. */
    private static Dialog wheel() {
        // A dialog counts as the wheel only if it contains lucky_panel, which tells it apart from
        // result or share dialogs.
        waitFor("the wheel", () -> shownDialog() != null && shownDialog().findViewById(R.id.lucky_panel) != null);
        return shownDialog();
    }

    private static String chances(Dialog wheel) {
        return ((TextView) wheel.findViewById(R.id.tv_title_chance)).getText().toString();
    }

    /** Spins and waits for the wheel to stop on the slot the server drew. */
    private static Dialog spin(Dialog wheel) {
        wheel.findViewById(R.id.btn_action).performClick();
        // The draw first gets more than a second of real time to come back from the server, then
        // five seconds of main-looper time let the wheel run to its stop.
        long started = System.currentTimeMillis();
        waitFor("the draw", () -> System.currentTimeMillis() - started > 1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The result is a different dialog from the wheel, so the wait ends only when something
        // other than the wheel is showing.
        waitFor("the result", () -> shownDialog() != wheel && shownDialog() != null);
        return shownDialog();
    }

    private LotteryNumBean count() {
        // Reads the draw counts through the app's own server API with the logged-in token.
        return fetch((BaseCallback<LotteryNumBean> cb) -> app().getServerApi().getLotteryNum(token(), cb));
    }

    @Test
    public void spinTheWheelAndWin() throws Exception {
        reseed(onlyPrize(4));
        loginSeededUser();
        MainActivity main = openHome();
        Dialog wheel = wheel();
        // 0/3 means no draws used out of the three the seeded data allows for the week.
        assertEquals("本周抽奖次数：0/3", chances(wheel));
        // the second tap comes while the wheel spins, and draws nothing more
        wheel.findViewById(R.id.btn_action).performClick();
        Dialog won = spin(wheel);
        assertEquals("蔬菜种子套装", ((TextView) won.findViewById(R.id.tv_prize_name)).getText().toString());
        // After one draw the dialog reads 1/3, and the server's usedCount agrees.
        waitFor("count refresh", () -> chances(wheel).equals("本周抽奖次数：1/3"));
        assertEquals(1, count().usedCount);
        // Receiving the prize opens MyPrizeActivity; once the wheel is closed, the floating fab
        // must be visible again.
        won.findViewById(R.id.bt_receive_prize).performClick();
        nextStarted(main, MyPrizeActivity.class);
        wheel.findViewById(R.id.iv_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.fab).getVisibility());
    }

    @Test
    public void theWheelTurnsWithTheScreen() throws Exception {
        reseed(onlyPrize(4));
        loginSeededUser();
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, new Intent(app(), MainActivity.class)).setup();
        // The wheel opened before recreate must come back on the rebuilt screen with the same
        // count, and a spin there must still reach its result.
        wheel();
        screen.recreate();
        Dialog wheel = wheel();
        assertEquals("本周抽奖次数：0/3", chances(wheel));
        Dialog won = spin(wheel);
        assertEquals("蔬菜种子套装", ((TextView) won.findViewById(R.id.tv_prize_name)).getText().toString());
        wheel.findViewById(R.id.iv_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(wheel.isShowing());
    }

    @Test
    public void noWinThenNoDrawsLeft() throws Exception {
        // Only prize 3 can be drawn, giving the result dialog with btn_confirm_to, and dailyCount
        // becomes 1, so one spin uses the only draw and the next tap gets the used-up toast.
        reseed(onlyPrize(3).andThen(seed -> seed.getAsJsonObject("lottery").addProperty("dailyCount", 1)));
        loginSeededUser();
        openHome();
        Dialog wheel = wheel();
        Dialog lost = spin(wheel);
        assertNotNull(lost.findViewById(R.id.btn_confirm_to));
        lost.findViewById(R.id.btn_confirm_to).performClick();
        waitFor("count refresh", () -> chances(wheel).equals("本周抽奖次数：1/1"));
        wheel.findViewById(R.id.btn_action).performClick();
        assertEquals("本周抽奖次数已经用完", ShadowToast.getTextOfLatestToast());
    }

    private static void waitAWhile() {
        // A one-second real-time pause, used where a test checks that something does not happen.
        long from = System.currentTimeMillis();
        waitFor("a while", () -> System.currentTimeMillis() - from > 1000);
    }

    @Test
    public void switchOffOrFewerThanEightPrizesKeepTheWheelShut() throws Exception {
        // With the name of this dictionary entry set to "0", the home tab keeps the fab gone and
        // opens no wheel.
        reseed(seed -> seed.getAsJsonObject("dictionary").getAsJsonArray("5").get(0).getAsJsonObject().addProperty("name", "0"));
        loginSeededUser();
        MainActivity off = openHome();
        waitAWhile();
        assertEquals(View.GONE, off.findViewById(R.id.fab).getVisibility());
        assertNull(shownDialog());

        // Removing the prize at index 7 leaves fewer than eight prizes: the fab still shows, yet
        // the wheel never opens and isFirst is left true.
        reseed(seed -> seed.getAsJsonArray("prizes").remove(7));
        loginSeededUser();
        MainActivity main = openHome();
        waitFor("lottery switch", () -> main.findViewById(R.id.fab).getVisibility() == View.VISIBLE);
        waitAWhile();
        assertNull(shownDialog());
        assertTrue(RiverVegetableApplication.isFirst);
    }

    // the share starts (then the share stand-in finds the app missing), which adds a draw
    @Test
    public void shareAddsADraw() {
        loginSeededUser();
        openHome();
        Dialog wheel = wheel();
        wheel.findViewById(R.id.tv_share_friend).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        clickInDialog("微信");
        // The week's total rises from 3 to 4 while used stays 0, and the server's totalCount
        // agrees.
        waitFor("count refresh", () -> chances(wheel).equals("本周抽奖次数：0/4"));
        assertEquals(4, count().totalCount);
    }

    // the wheel is closed before the count that the share changed comes back
    @Test
    public void closeTheWheelWhileAShareIsCounted() {
        loginSeededUser();
        MainActivity main = openHome();
        Dialog wheel = wheel();
        wheel.findViewById(R.id.tv_share_friend).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        clickInDialog("微信");
        // The wheel closes right after the share choice; waiting for the server count of 4 and
        // then a further second shows that the late count leaves the fab visible.
        wheel.findViewById(R.id.iv_close).performClick();
        waitFor("the share counted", () -> count().totalCount == 4);
        waitAWhile();
        assertEquals(View.VISIBLE, main.findViewById(R.id.fab).getVisibility());
    }

    @Test
    public void claimAPrizeWithTheDeliveryAddress() {
        loginSeededUser();
        MyPrizeActivity prizes = launch(MyPrizeActivity.class, new Intent(app(), MyPrizeActivity.class));
        waitFor("prizes", () -> prizes.getItems().size() == 2);
        // Of the two seeded prizes, the one with an empty courier number has not been sent; its
        // index is 0 or 1 depending on the order of the list.
        int unsent = prizes.getItems().get(0).getCourierNumber().isEmpty() ? 0 : 1;
        assertEquals(1, prizes.getItems().get(unsent).getPrizeLevel());
        tapRow(prizes.recyclerView, unsent);
        // The claim starts MyAddressActivity for a result with request code 1002; the test
        // launches that intent itself.
        ShadowActivity.IntentForResult claim = shadowOf(prizes).getNextStartedActivityForResult();
        assertEquals(1002, claim.requestCode);
        assertEquals(MyAddressActivity.class.getName(), claim.intent.getComponent().getClassName());
        MyAddressActivity address = launch(MyAddressActivity.class, claim.intent);
        // The stored delivery address is loaded into the form before the test edits its detail
        // line.
        waitFor("delivery address", () -> "李明".equals(((TextView) address.findViewById(R.id.et_name)).getText().toString()));
        type(address, R.id.et_address_info, "光谷大道1号");
        BookTest.tapText(address, "保存");
        waitFor("saved", address::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(address).getResultCode());
        // After the address screen finishes with RESULT_OK, the prize list reloads with two prizes
        // and the unsent one shows the edited address.
        waitFor("list refreshed", () -> prizes.getItems().size() == 2
                && prizes.getItems().get(unsent).getSendAddress().contains("光谷大道1号"));
    }

    @Test
    public void readTheRules() {
        loginSeededUser();
        MainActivity main = openHome();
        wheel().findViewById(R.id.tv_rule).performClick();
        LotteryRuleActivity rules = launch(LotteryRuleActivity.class, nextStarted(main, LotteryRuleActivity.class));
        // Both checks read all text in the rules window, so they hold wherever in the layout the
        // text sits.
        assertTrue(textOf(rules.getWindow().getDecorView()).contains("活动规则"));
        assertTrue(textOf(rules.getWindow().getDecorView()).contains("分享给好友可增加机会"));
    }
}
