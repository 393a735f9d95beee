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
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belvotia.app.activity.LoginByPwdActivity;
import com.belvotia.app.activity.MainActivity;
import com.belvotia.app.activity.doctor.OnlineDoctorActivity;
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
import com.belvotia.app.event.GoHomeEvent;
import com.belvotia.app.fragment.home.HomeFragment;
import com.belvotia.app.fragment.home.MineFragment;
import com.belvotia.app.fragment.home.OnlineFragment;
import com.belvotia.app.fragment.home.VideoFragment;
import com.belvotia.app.fragment.shop.ShopFragment;
import com.belvotia.app.widget.TextBannerView;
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
 * The main screen (tabs, back to home, IM), the home feed (job 13), the account summary (80),
 * scan-to-log-in (11) and the daily sign-in (12).
 */
public class MainTest extends AppTestBase {

    @After
    public void noCamera() {
        System.clearProperty(CameraManager.IMAGE_PROPERTY);
    }

    /** MainActivity as the login screen opens it for a cached user. */
    private MainActivity openMain() {
        loginSeededUser();
        LoginByPwdActivity login = launch(LoginByPwdActivity.class, new Intent(app(), LoginByPwdActivity.class));
        return launch(MainActivity.class, nextStarted(login, MainActivity.class));
    }

    private static void tab(MainActivity main, int position) {
        main.getBottomBar().getChildAt(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(MainActivity main, Class<T> cls) {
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
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private static MineFragment openMine(MainActivity main) {
        tab(main, 4);
        MineFragment mine = fragment(main, MineFragment.class);
        waitFor("account summary", () -> "菜农小李".equals(text(mine, R.id.tv_user_name)));
        return mine;
    }

    @Test
    public void mainHostsTheTabsGoesHomeAndConnectsIM() {
        ConnectionStatus[] im = new ConnectionStatus[1];
        RongIM.setConnectionStatusListener(status -> im[0] = status);
        MainActivity main = openMain();
        waitFor("IM connected", () -> im[0] == ConnectionStatus.CONNECTED);
        Class<?>[] tabs = {HomeFragment.class, VideoFragment.class, OnlineFragment.class, ShopFragment.class, MineFragment.class};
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
        FeedbackActivity feedback = launch(FeedbackActivity.class, new Intent(app(), FeedbackActivity.class));
        click(feedback, R.id.btn_back_home);
        assertEquals(0, main.getBottomBar().getCurrentItem());
        assertTrue(fragment(main, HomeFragment.class).isVisible());
        assertNull(EventBus.getDefault().getStickyEvent(GoHomeEvent.class));
    }

    // job 13
    @Test
    public void homeFeedShowsItsSectionsAndShortcuts() {
        MainActivity main = openMain();
        HomeFragment home = fragment(main, HomeFragment.class);
        waitFor("home feed", () -> items(home, R.id.hot_topics_recycler_view) > 0);
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.banner).getVisibility());
        assertEquals(2, items(home, R.id.new_goods_recycler_view));
        assertEquals(4, items(home, R.id.discount_goods_recycler_view));
        assertEquals(4, items(home, R.id.hot_topics_recycler_view));
        assertEquals(3, items(home, R.id.new_video_recycler_view));
        assertTrue(textOf(home.getView().findViewById(R.id.tv_notification)).contains("3月武汉蔬菜批发价格走势"));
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
        assertTrue(refresh.autoRefresh());
        waitFor("refreshed", () -> !refresh.isRefreshing());
        assertTrue(refresh.isShown());
        // offline: a pull shows the no-network view, whose tap reloads once online again
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        refresh.autoRefresh();
        TextView retry = viewWithText(home.getView(), "网络不可用，点击重试");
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
}
