/*
 * Robolectric tests for MainActivity and its five tabs: tab switching through the bottom bar, the
 * home feed's lists and shortcuts, refresh with no network and with a stopped server, the mine
 * tab's summary and rows, the daily sign-in, and QR scanning. Each test enters through openMain,
 * which logs in the seeded user and follows the intent the login screen starts. Fragments are
 * looked up by class among those the activity has added, and helpers idle the main looper after
 * each click. The scan tests point CameraManager.IMAGE_PROPERTY at a generated PNG, grant the
 * camera and call the preview surface's callbacks directly. noCamera clears that property after
 * every test.
 */
package com.belvotia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belvotia.app.activity.LoginByPwdActivity;
import com.belvotia.app.activity.MainActivity;
import com.belvotia.app.activity.doctor.OnlineDoctorActivity;
import com.belvotia.app.activity.goods.GoodsDetailActivity;
import com.belvotia.app.activity.home.HomeSearchActivity;
import com.belvotia.app.activity.home.book.MyBookListActivity;
import com.belvotia.app.activity.home.book.ReadBookActivity;
import com.belvotia.app.activity.home.lottery.MyPrizeActivity;
import com.belvotia.app.activity.home.topic.TopicListActivity;
import com.belvotia.app.activity.mine.ADActivity;
import com.belvotia.app.activity.mine.AboutActivity;
import com.belvotia.app.activity.mine.CouponActivity;
import com.belvotia.app.activity.mine.FeedbackActivity;
import com.belvotia.app.activity.mine.MyAddressActivity;
import com.belvotia.app.activity.mine.MyCollectionActivity;
import com.belvotia.app.activity.mine.MyFeedbackActivity;
import com.belvotia.app.activity.mine.MyHistoryActivity;
import com.belvotia.app.activity.mine.MyMsgActivity;
import com.belvotia.app.activity.mine.MyOrderActivity;
import com.belvotia.app.activity.mine.NoticeListActivity;
import com.belvotia.app.activity.mine.PersonProfileActivity;
import com.belvotia.app.activity.mine.RecommendActivity;
import com.belvotia.app.activity.mine.RegisterProtocolActivity;
import com.belvotia.app.activity.mine.SettingActivity;
import com.belvotia.app.activity.mine.SubmitArticleActivity;
import com.belvotia.app.activity.mine.WantPayActivity;
import com.belvotia.app.activity.support.SupportInfoActivity;
import com.belvotia.app.activity.topics.TopicDetailActivity;
import com.belvotia.app.activity.video.VideoDetailActivity;
import com.belvotia.app.event.GoHomeEvent;
import com.belvotia.app.fragment.home.HomeFragment;
import com.belvotia.app.fragment.home.MineFragment;
import com.belvotia.app.fragment.home.OnlineFragment;
import com.belvotia.app.fragment.home.VideoFragment;
import com.belvotia.app.fragment.shop.ShopFragment;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.activity.CaptureCodeActivity;
import com.google.zxing.camera.CameraManager;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pribevia.refreshlayout.RefreshLayout;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import de.greenrobot.event.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The main screen (tabs, back to home, IM), the home feed, the account summary,
 * scan-to-log-in and the daily sign-in.
 */
public class MainTest extends AppTestBase {

    @After
    public void noCamera() {
        // Clearing the property after each test keeps a QR image set by one test from reaching the
        // scanner in a later one.
        System.clearProperty(CameraManager.IMAGE_PROPERTY);
    }

    /** MainActivity as the login screen opens it for a cached user. */
    private MainActivity openMain() {
        // The user is logged in before the login screen launches, so that screen moves straight on
        // to MainActivity; launching the intent it started gives MainActivity the extras the app
        // would pass.
        loginSeededUser();
        LoginByPwdActivity login = launch(LoginByPwdActivity.class, new Intent(app(), LoginByPwdActivity.class));
        return launch(MainActivity.class, nextStarted(login, MainActivity.class));
    }

    private static void tab(MainActivity main, int position) {
        // Picks a tab by clicking the bottom bar's child at that index, 0 for home through 4 for
        // mine, then idles so the fragment switch has finished before the caller checks it.
        main.getBottomBar().getChildAt(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(MainActivity main, Class<T> cls) {
        // Returns the first added fragment of the class; the AssertionError gives a named failure
        // when the tab has not been added.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError(cls.getSimpleName() + " not added");
    }

    private static void clickIn(Fragment fragment, int id) {
        fragment.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    private static int items(Fragment fragment, int id) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) fragment.getView().findViewById(id)).getAdapter();
        // A list with no adapter yet counts as 0 items, so waits that poll this do not fail on a
        // null before the feed arrives.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private static void firstRow(Fragment fragment, int id) {
        RecyclerView rv = fragment.getView().findViewById(id);
        // Row 0 must already be laid out: findViewHolderForAdapterPosition returns null otherwise,
        // and the click would throw.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
    }

    private static MineFragment openMine(MainActivity main) {
        tab(main, 4);
        MineFragment mine = fragment(main, MineFragment.class);
        // The summary counts as loaded once the seeded user's name shows, so later reads of level
        // and score see loaded values.
        waitFor("account summary", () -> "菜农小李".equals(text(mine, R.id.tv_user_name)));
        return mine;
    }

    @Test
    public void mainHostsTheTabsGoesHomeAndConnectsIM() {
        // The one-element array lets the listener lambda store the latest connection status where
        // the wait below can read it.
        ConnectionStatus[] im = new ConnectionStatus[1];
        RongIM.setConnectionStatusListener(status -> im[0] = status);
        MainActivity main = openMain();
        waitFor("IM connected", () -> im[0] == ConnectionStatus.CONNECTED);
        Class<?>[] tabs = {HomeFragment.class, VideoFragment.class, OnlineFragment.class, ShopFragment.class, MineFragment.class};
        // Tabs are visited from mine back to home; each must be visible after its click, and the
        // bottom bar must report that tab's index as current.
        for (int i = tabs.length - 1; i >= 0; i--) {
            tab(main, i);
            Fragment shown = fragment(main, (Class<? extends Fragment>) tabs[i]);
            assertTrue(tabs[i].getSimpleName(), shown.isVisible());
            assertEquals(i, main.getBottomBar().getCurrentItem());
        }
        // 最新视频 leads to the video tab
        clickIn(fragment(main, HomeFragment.class), R.id.ll_home_new_video_list);
        assertTrue(fragment(main, VideoFragment.class).isVisible());
        // FeedbackActivity's 返回首页
        tab(main, 4);
        // FeedbackActivity is launched on top while mine is current; its back-home button must
        // switch MainActivity to tab 0.
        FeedbackActivity feedback = launch(FeedbackActivity.class, new Intent(app(), FeedbackActivity.class));
        click(feedback, R.id.btn_back_home);
        assertEquals(0, main.getBottomBar().getCurrentItem());
        assertTrue(fragment(main, HomeFragment.class).isVisible());
        // The GoHomeEvent must not remain as a sticky event, or a later MainActivity could pick it
        // up again.
        assertNull(EventBus.getDefault().getStickyEvent(GoHomeEvent.class));
    }

    @Test
    public void homeFeedShowsItsSectionsAndShortcuts() {
        MainActivity main = openMain();
        HomeFragment home = fragment(main, HomeFragment.class);
        waitFor("home feed", () -> items(home, R.id.hot_topics_recycler_view) > 0);
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.banner).getVisibility());
        // Item counts match the seeded feed: 2 new goods, 4 discounted goods, 4 hot topics and 3
        // new videos.
        assertEquals(2, items(home, R.id.new_goods_recycler_view));
        assertEquals(4, items(home, R.id.discount_goods_recycler_view));
        assertEquals(4, items(home, R.id.hot_topics_recycler_view));
        assertEquals(3, items(home, R.id.new_video_recycler_view));
        // where the banner, the notice and the first row of each list lead
        ViewGroup pages = (ViewGroup) ((ViewGroup) home.getView().findViewById(R.id.banner)).getChildAt(0);
        pages.getChildAt(0).performClick();
        assertEquals("201", nextStarted(main, TopicDetailActivity.class).getStringExtra("articleId"));
        // The notice row has no id of its own to click, so it is found by its text and must open
        // topic 203.
        viewWithText(home.getView().findViewById(R.id.tv_notification), "3月武汉蔬菜批发价格走势").performClick();
        assertEquals("203", nextStarted(main, TopicDetailActivity.class).getStringExtra("articleId"));
        firstRow(home, R.id.new_goods_recycler_view);
        assertEquals(3, nextStarted(main, GoodsDetailActivity.class).getLongExtra("goodsId", 0));
        firstRow(home, R.id.hot_topics_recycler_view);
        assertEquals("203", nextStarted(main, TopicDetailActivity.class).getStringExtra("articleId"));
        firstRow(home, R.id.new_video_recycler_view);
        assertEquals(503, nextStarted(main, VideoDetailActivity.class).getLongExtra("videoId", 0));
        // The two arrays pair by index: each shortcut id must start the screen at the same
        // position, and both hot-topic entries open TopicListActivity.
        int[] ids = {R.id.btn_read_book, R.id.btn_support_info, R.id.btn_submit_article, R.id.btn_hot_topics,
                R.id.ll_hot_topics_list, R.id.btn_online_doctor, R.id.tv_search_key};
        Class<?>[] screens = {ReadBookActivity.class, SupportInfoActivity.class, SubmitArticleActivity.class,
                TopicListActivity.class, TopicListActivity.class, OnlineDoctorActivity.class, HomeSearchActivity.class};
        for (int i = 0; i < ids.length; i++) {
            clickIn(home, ids[i]);
            nextStarted(main, (Class<? extends Activity>) screens[i]);
        }
    }

    @Test
    public void homeFeedRefreshesAndShowsNoNetworkAndError() {
        MainActivity main = openMain();
        HomeFragment home = fragment(main, HomeFragment.class);
        waitFor("home feed", () -> items(home, R.id.hot_topics_recycler_view) > 0);
        RefreshLayout refresh = home.getView().findViewById(R.id.refresh_layout);
        // autoRefresh returns true when a refresh starts; after it ends the refresh layout must
        // still be shown.
        assertTrue(refresh.autoRefresh());
        waitFor("refreshed", () -> !refresh.isRefreshing());
        assertTrue(refresh.isShown());
        // offline: a pull shows the no-network view, whose tap reloads once online again
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With the active network set to null the app sees no connection; the saved NetworkInfo is
        // put back before the retry.
        shadowOf(cm).setActiveNetworkInfo(null);
        refresh.autoRefresh();
        TextView retry = viewWithText(home.getView(), "网络不可用，点击重试");
        // While offline the no-network view takes the place of the refresh layout; tapping it
        // after the network is restored reloads the feed and shows the layout again.
        assertTrue(retry.isShown() && !refresh.isShown());
        shadowOf(cm).setActiveNetworkInfo(network);
        retry.performClick();
        waitFor("reloaded", refresh::isShown);
        // the server unreachable: the pull fails with the error view
        server.stop();
        refresh.autoRefresh();
        waitFor("error view", () -> !refresh.isShown());
        assertFalse(retry.isShown());
    }

    @Test
    public void mineShowsTheAccountSummaryAndItsShortcuts() {
        MainActivity main = openMain();
        MineFragment mine = openMine(main);
        // The seeded account shows level 2 with 120 points, progress 20, no VIP badge and an empty
        // resident label.
        assertEquals("等级：Lv2", text(mine, R.id.tv_user_level));
        assertEquals("积分：120", text(mine, R.id.tv_user_score));
        assertEquals(20, ((ProgressBar) mine.getView().findViewById(R.id.level_progress_bar)).getProgress());
        assertEquals(View.GONE, mine.getView().findViewById(R.id.iv_vip).getVisibility());
        assertEquals("", text(mine, R.id.tv_resident));
        clickIn(mine, R.id.iv_portrait);
        nextStarted(main, PersonProfileActivity.class);
        // Shortcuts and screens pair by index, as in the home feed test.
        int[] ids = {R.id.ll_read_book, R.id.ll_submit_article, R.id.ll_pay, R.id.ll_my_order};
        Class<?>[] screens = {MyBookListActivity.class, SubmitArticleActivity.class, WantPayActivity.class, MyOrderActivity.class};
        for (int i = 0; i < ids.length; i++) {
            clickIn(mine, ids[i]);
            nextStarted(main, (Class<? extends Activity>) screens[i]);
        }
    }

    @Test
    public void mineRowsOpenTheirScreens() {
        MainActivity main = openMain();
        MineFragment mine = openMine(main);
        // Row labels and screens pair by index; rows are found by their visible text inside
        // setting_view.
        String[] rows = {"我的收藏", "浏览历史", "我的评论", "我的消息", "优惠券", "收货地址", "我的奖品", "系统公告",
                "邀请好友", "关于我们", "广告招募", "注册协议", "设置"};
        Class<?>[] screens = {MyCollectionActivity.class, MyHistoryActivity.class, MyFeedbackActivity.class,
                MyMsgActivity.class, CouponActivity.class, MyAddressActivity.class, MyPrizeActivity.class,
                NoticeListActivity.class, RecommendActivity.class, AboutActivity.class, ADActivity.class,
                RegisterProtocolActivity.class, SettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            View row = (View) viewWithText(mine.getView().findViewById(R.id.setting_view), rows[i]).getParent();
            // The click listener sits on a row container rather than on the label, so the walk
            // climbs parents until one has a listener.
            while (!row.hasOnClickListeners()) {
                row = (View) row.getParent();
            }
            row.performClick();
            nextStarted(main, (Class<? extends Activity>) screens[i]);
        }
    }

    @Test
    public void signInOncePerDay() {
        MainActivity main = openMain();
        MineFragment mine = openMine(main);
        clickIn(mine, R.id.btn_signing);
        waitForToast("签到成功");
        // The sign-in button's text changes once the score has been reloaded after the sign-in.
        waitFor("score after sign-in", () -> "已签到".equals(text(mine, R.id.btn_signing)));
        // The stored score rises above the seeded 120, and the label shows that same stored value.
        assertTrue(app().getDBHelper().getUser().getScore() > 120);
        assertEquals("积分：" + app().getDBHelper().getUser().getScore(), text(mine, R.id.tv_user_score));
        // A second sign-in on the same day is refused with a different toast.
        clickIn(mine, R.id.btn_signing);
        waitForToast("今天已经签到过了");
    }

    /** The scanner as the mine tab's scan button starts it, the camera permitted and its surface created. */
    private CaptureCodeActivity openScanner(MainActivity main, MineFragment mine, Intent[] started) {
        // Granting the camera lets the scanner start without a permission prompt.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        // a silent phone: no beep player (the host has no media for it)
        ((AudioManager) app().getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        clickIn(mine, R.id.btn_scan_code);
        // The intent is kept in started[0] so the test can later hand the scanner's result back to
        // MainActivity against it.
        started[0] = nextStarted(main, CaptureCodeActivity.class);
        CaptureCodeActivity scanner = Robolectric.buildActivity(CaptureCodeActivity.class, started[0]).setup().get();
        SurfaceView surface = scanner.findViewById(R.id.scanner_view);
        // Each callback registered on the fake holder is told directly that the surface was
        // created, using the view's holder, so the scanner's preview starts.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        return scanner;
    }

    @Test
    public void scanQrCodeToLogInElsewhere() throws Exception {
        File png = new File(Files.createTempDirectory("qr").toFile(), "qr.png");
        // A 300 by 300 QR code for uuid-4711 is drawn pixel by pixel, black where the matrix bit
        // is set and white elsewhere, then written to a temporary PNG.
        BitMatrix matrix = new QRCodeWriter().encode("uuid-4711", BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ImageIO.write(image, "png", png);
        // The scanner's camera reads this file through the property until noCamera clears it.
        System.setProperty(CameraManager.IMAGE_PROPERTY, png.getPath());
        MainActivity main = openMain();
        MineFragment mine = openMine(main);
        Intent[] started = new Intent[1];
        // the second scan of the same code: the server has it as used
        for (String toast : new String[]{"扫码登录成功", "二维码已使用"}) {
            CaptureCodeActivity scanner = openScanner(main, mine, started);
            // The scanner finishes once it decodes, with RESULT_OK and the decoded text under the
            // result extra.
            waitFor("decoded", scanner::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
            Intent result = shadowOf(scanner).getResultIntent();
            assertEquals("uuid-4711", result.getStringExtra("result"));
            // The scanner was built apart from MainActivity, so its result is handed back directly
            // with the intent that MainActivity started.
            shadowOf(main).receiveResult(started[0], Activity.RESULT_OK, result);
            waitForToast(toast);
        }
    }

    @Test
    public void scanWithoutACameraImageFindsNothing() {
        MainActivity main = openMain();
        MineFragment mine = openMine(main);
        Intent[] started = new Intent[1];
        CaptureCodeActivity scanner = openScanner(main, mine, started);
        // With no image property set nothing is decoded, so the scanner is still open after
        // idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(scanner.isFinishing());
        click(scanner, R.id.ib_back);
        // Back returns RESULT_CANCELED, and handing that back with no data must produce no toast
        // on the main screen.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scanner).getResultCode());
        shadowOf(main).receiveResult(started[0], Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
