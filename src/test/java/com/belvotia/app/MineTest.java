package com.belvotia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belvotia.app.activity.LoginByPwdActivity;
import com.belvotia.app.activity.mine.ADActivity;
import com.belvotia.app.activity.mine.AboutActivity;
import com.belvotia.app.activity.mine.FeedbackActivity;
import com.belvotia.app.activity.mine.PrivatePolicyActivity;
import com.belvotia.app.activity.mine.RegisterProtocolActivity;
import com.belvotia.app.activity.mine.SettingActivity;
import com.belvotia.app.event.GoHomeEvent;
import com.belvotia.app.utils.ACache;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * Mine jobs 9, 10 and 81-90: the screens MineFragment's rows open, against the backend replacement.
 */
public class MineTest extends AppTestBase {

    static <T extends Activity> T open(Class<T> cls) {
        return launch(cls, new Intent(app(), cls));
    }

    /** Clicks the SettingView row that reads this title. */
    static void clickRow(Activity activity, String title) {
        ViewGroup rows = activity.findViewById(R.id.setting_view);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (textOf(rows.getChildAt(i)).startsWith(title + "\n")) {
                rows.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** Lays out a list so that its rows exist, and returns the row at this position. */
    static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    // job 9
    @Test
    public void logOutAfterConfirming() {
        loginSeededUser();
        ACache.get(app()).put("cached", "x");
        RongIMClient.ConnectionStatusListener.ConnectionStatus[] im = new RongIMClient.ConnectionStatusListener.ConnectionStatus[1];
        RongIM.setConnectionStatusListener(status -> im[0] = status);
        SettingActivity setting = open(SettingActivity.class);
        click(setting, R.id.tv_logout);
        assertTrue(textOf(shownDialog().getWindow().getDecorView()).contains("确定要退出登录吗？"));
        clickInDialog("取消");
        assertNotNull(app().getDBHelper().getUser());
        click(setting, R.id.tv_logout);
        clickInDialog("确定");
        assertNull(app().getDBHelper().getUser());
        assertNull(ACache.get(app()).getAsObject("cached"));
        assertEquals(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED, im[0]);
        nextStarted(setting, LoginByPwdActivity.class);
    }

    // job 88
    @Test
    public void settingsRows() {
        loginSeededUser();
        SettingActivity setting = open(SettingActivity.class);
        waitFor("hotline", () -> textOf(setting.findViewById(R.id.setting_view)).contains("400-800-1234"));
        clickRow(setting, "客服热线");
        assertEquals("客服热线复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("400-800-1234", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        clickRow(setting, "内存清理");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        clickRow(setting, "版本更新");
        waitFor("update dialog", () -> shownDialog() != null && textOf(shownDialog().getWindow().getDecorView()).contains("最新版本："));
        clickInDialog("暂时忽略");
        clickRow(setting, "隐私策略");
        nextStarted(setting, PrivatePolicyActivity.class);
        clickRow(setting, "意见反馈");
        nextStarted(setting, FeedbackActivity.class);
    }

    // job 89
    @Test
    public void sendFeedbackThenGoHome() {
        loginSeededUser();
        FeedbackActivity feedback = open(FeedbackActivity.class);
        click(feedback, R.id.btn_submit);
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.et_content, "希望增加更多视频");
        click(feedback, R.id.btn_submit);
        waitFor("success panel", () -> feedback.findViewById(R.id.ll_feedback_success).getVisibility() == View.VISIBLE);
        EventBus.getDefault().removeStickyEvent(GoHomeEvent.class);
        click(feedback, R.id.btn_back_home);
        assertNotNull(EventBus.getDefault().getStickyEvent(GoHomeEvent.class));
        assertTrue(feedback.isFinishing());
    }

    // job 90
    @Test
    public void aboutAdAndProtocolPages() {
        AboutActivity about = open(AboutActivity.class);
        assertTrue(((TextView) about.findViewById(R.id.tv_about_us)).getText().length() > 0);
        ADActivity ad = open(ADActivity.class);
        WebView web = (WebView) ((LinearLayout) ad.findViewById(R.id.ll_web)).getChildAt(0);
        assertEquals("file:///android_asset/ad.html", shadowOf(web).getLastLoadedUrl());
        RegisterProtocolActivity protocol = open(RegisterProtocolActivity.class);
        assertNotNull(protocol.findViewById(R.id.web_view));
    }
}
