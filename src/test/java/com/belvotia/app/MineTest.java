/*
 * Covers the single-screen parts of the mine section: logout, profile, notices, submissions,
 * invitation, settings, feedback and the info pages. Each test but the info-page one logs in a
 * seeded user first. It then opens an activity through open and acts through clicks, typing and
 * dialogs. Results are checked in toasts, the stored User, ACache, the clipboard and the activity
 * started next. Where a change must reach the server, the test calls the server API directly with
 * the user's token and waits for the callback to fill a one-element array.
 */
package com.belvotia.app;

import static com.belvotia.app.MineListTest.row;
import static com.belvotia.app.MineListTest.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvotia.app.activity.LoginByPwdActivity;
import com.belvotia.app.activity.MainActivity;
import com.belvotia.app.activity.mine.ADActivity;
import com.belvotia.app.activity.mine.AboutActivity;
import com.belvotia.app.activity.mine.FeedbackActivity;
import com.belvotia.app.activity.mine.NoticeDetailActivity;
import com.belvotia.app.activity.mine.NoticeListActivity;
import com.belvotia.app.activity.mine.PersonProfileActivity;
import com.belvotia.app.activity.mine.PrivatePolicyActivity;
import com.belvotia.app.activity.mine.RecommendActivity;
import com.belvotia.app.activity.mine.RegisterProtocolActivity;
import com.belvotia.app.activity.mine.SettingActivity;
import com.belvotia.app.activity.mine.SubmitArticleActivity;
import com.belvotia.app.activity.mine.SubmitArticleDetailActivity;
import com.belvotia.app.callback.BaseCallback;
import com.belvotia.app.database.User;
import com.belvotia.app.utils.ACache;
import com.belvotia.app.utils.SPUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;

/**
 * Mine: log out, profile, notices, submissions, invitation, settings, feedback and
 * the info pages, each opened with the Intent its MineFragment row sends, against the backend replacement.
 */
public class MineTest extends AppTestBase {

    /**
     * The Intent carries only the target class and no extras. MineListTest imports this helper
     * too.
     */
    static <T extends Activity> T open(Class<T> cls) {
        return launch(cls, new Intent(app(), cls));
    }

    /** Clicks the SettingView row that reads this title. */
    static void clickRow(Activity activity, String title) {
        // A row matches when its text starts with the title followed by a newline. So a title that
        // is only the start of a longer title does not match, while a row showing a value on its
        // next line, such as the hotline number, still does.
        ViewGroup rows = activity.findViewById(R.id.setting_view);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (textOf(rows.getChildAt(i)).startsWith(title + "\n")) {
                rows.getChildAt(i).performClick();
                // Idling the main looper runs whatever the click posted, such as a toast or a
                // started activity, before the caller checks it.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void logOutAfterConfirming() {
        loginSeededUser();
        // This entry is written before logging out, and its absence afterwards shows that logout
        // cleared ACache.
        ACache.get(app()).put("cached", "x");
        ConnectionStatus[] im = new ConnectionStatus[1];
        // The listener keeps the last IM connection status, so the test can see logout report
        // DISCONNECTED.
        RongIM.setConnectionStatusListener(status -> im[0] = status);
        SettingActivity setting = open(SettingActivity.class);
        click(setting, R.id.tv_logout);
        assertTrue(textOf(shownDialog().getWindow().getDecorView()).contains("确定要退出登录吗？"));
        clickInDialog("取消");
        // Cancelling the dialog must leave the stored user in place. Only the second attempt,
        // which is confirmed, logs out.
        assertNotNull(app().getDBHelper().getUser());
        click(setting, R.id.tv_logout);
        clickInDialog("确定");
        assertNull(app().getDBHelper().getUser());
        assertNull(ACache.get(app()).getAsObject("cached"));
        assertEquals(ConnectionStatus.DISCONNECTED, im[0]);
        nextStarted(setting, LoginByPwdActivity.class);
    }
    @Test
    public void editProfileWithAvatarUpload() throws Exception {
        User before = loginSeededUser();
        // Granting these up front lets the avatar flow reach the picker without a permission
        // prompt.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PersonProfileActivity profile = open(PersonProfileActivity.class);
        assertEquals("菜农小李", ((TextView) profile.findViewById(R.id.et_name)).getText().toString());
        click(profile, R.id.et_name);
        // An emptied name must be refused with a toast when saving.
        type(profile, R.id.et_name, "");
        click(profile, R.id.tv_right);
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        type(profile, R.id.et_name, "李大明");
        click(profile, R.id.ll_gender);
        // This option is saved as gender 2, as the check after saving requires.
        clickInDialog("女");
        click(profile, R.id.rl_birthday);
        // The date picker is confirmed without changes, and the assertion below requires its date
        // to fall in the current year. The full text is later compared with the saved birthday.
        clickInDialog("确定");
        String birthday = ((TextView) profile.findViewById(R.id.tv_birthday)).getText().toString();
        assertTrue(birthday, birthday.startsWith(Calendar.getInstance().get(Calendar.YEAR) + "-"));

        click(profile, R.id.rl_portrait);
        clickInDialog("从相册选择照片");
        // the permission check runs on an AsyncTask
        waitFor("picker", () -> shadowOf(profile).peekNextStartedActivityForResult() != null);
        // The earlier peek only looked, while this call takes the pending start-for-result, so it
        // can be answered exactly once.
        ShadowActivity.IntentForResult picker = shadowOf(profile).getNextStartedActivityForResult();
        File photo = new File(app().getCacheDir(), "face.png");
        // Writes a small file with PNG-style leading bytes; this is the photo the picker hands
        // back.
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        // Answers the picker with RESULT_OK and the one LocalMedia packed the way PictureSelector
        // packs its result, which starts the avatar upload.
        shadowOf(profile).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // The wait ends once the activity's progressDialog field is null again, which the test
        // takes as the upload being done.
        waitFor("upload", () -> profile.progressDialog == null);
        click(profile, R.id.tv_right);
        waitForToast("修改成功");
        User saved = app().getDBHelper().getUser();
        assertEquals("李大明", saved.getNickname());
        assertEquals(2, saved.getGender());
        assertEquals(birthday, saved.getBirthday());
        User[] onServer = new User[1];
        // Reading the user back from the server with the original token shows the change reached
        // it, not only the local database.
        app().getServerApi().getUserInfo(before.getToken(), new BaseCallback<User>() {
            @Override
            public void onSuccess(User data) {
                onServer[0] = data;
            }
        });
        waitFor("user from the server", () -> onServer[0] != null);
        assertEquals("李大明", onServer[0].getNickname());
        // The avatar now points under /files/, so it refers to an uploaded file.
        assertTrue(onServer[0].getAvatar(), onServer[0].getAvatar().contains("/files/"));
    }
    @Test
    public void noticeListOpensTheNotice() {
        loginSeededUser();
        NoticeListActivity list = open(NoticeListActivity.class);
        // Three notices are expected, and row 0 shows its content after a label prefix.
        waitForRows(list.recyclerView, 3);
        assertTrue(textOf(row(list.recyclerView, 0)).contains("内容：新版本优化了首页加载速度。"));
        row(list.recyclerView, 0).performClick();
        // Robolectric only records the Intent an activity starts. So the detail screen is launched
        // by hand from the recorded Intent.
        NoticeDetailActivity detail = launch(NoticeDetailActivity.class, nextStarted(list, NoticeDetailActivity.class));
        assertEquals("新版本上线", ((TextView) detail.findViewById(R.id.tv_topic_title)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.tv_content)).getText().toString().contains("优化了首页加载速度"));
    }
    @Test
    public void submissionsAndTheirProgress() {
        loginSeededUser();
        SubmitArticleActivity list = open(SubmitArticleActivity.class);
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        waitForRows(rv, 2);
        // Row 1 is the submission that was already accepted, and row 0 is one with no progress
        // yet.
        row(rv, 1).performClick();
        SubmitArticleDetailActivity taken = launch(SubmitArticleDetailActivity.class, nextStarted(list, SubmitArticleDetailActivity.class));
        assertTrue(textOf(taken.getWindow().getDecorView()).contains("已采用"));
        // The accepted submission lists one progress entry, and its state layout shows the
        // accepted text.
        waitForRows(taken.findViewById(R.id.recycler_view), 1);
        assertTrue(textOf(taken.findViewById(R.id.state_layout)).contains("稿件已采用"));
        row(rv, 0).performClick();
        SubmitArticleDetailActivity pending = launch(SubmitArticleDetailActivity.class, nextStarted(list, SubmitArticleDetailActivity.class));
        // The pending submission's progress loads asynchronously, so the empty-progress text is
        // waited for instead of asserted at once.
        waitFor("no progress", () -> textOf(pending.findViewById(R.id.state_layout)).contains("暂无投稿进度"));
    }
    @Test
    public void inviteFriendsShowsCodeQrAndShares() {
        loginSeededUser();
        RecommendActivity invite = open(RecommendActivity.class);
        TextView code = invite.findViewById(R.id.tv_invitation_code);
        // The invitation code comes from the server, so the text is polled until it equals the
        // expected code.
        waitFor("code", () -> "BV8000".equals(code.getText().toString()));
        assertTrue(((TextView) invite.findViewById(R.id.tv_invitation_number)).getText().toString().contains("1"));
        assertNotNull(((ImageView) invite.findViewById(R.id.img_qr)).getDrawable());
        // The same code is also stored under InvitationCode through the app's own SPUtils class,
        // not the utilcode SPUtils used in MineListTest.
        assertEquals("BV8000", SPUtils.get("InvitationCode", ""));
        // A long press on the third prize opens a dialog that must mention 12. That dialog is
        // dismissed before the share button opens the next one.
        invite.findViewById(R.id.tv_prize3).performLongClick();
        assertTrue(textOf(shownDialog().getWindow().getDecorView()).contains("12"));
        shownDialog().dismiss();
        click(invite, R.id.ib_right);
        // Only checks that the share dialog has this option and accepts the click. Nothing after
        // it is asserted.
        clickInDialog("微信");
    }
    @Test
    public void settingsRows() {
        loginSeededUser();
        SettingActivity setting = open(SettingActivity.class);
        // The hotline number is filled in after loading, so it is waited for before its row is
        // clicked.
        waitFor("hotline", () -> textOf(setting.findViewById(R.id.setting_view)).contains("400-800-1234"));
        clickRow(setting, "客服热线");
        assertEquals("客服热线复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("400-800-1234", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        clickRow(setting, "内存清理");
        // The success toast for clearing memory comes from posted work. Advancing the main looper
        // by 5 seconds of simulated time lets that work run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        clickRow(setting, "版本更新");
        // The update check answers asynchronously, so the wait needs both a shown dialog and its
        // latest-version text.
        waitFor("update dialog", () -> shownDialog() != null && textOf(shownDialog().getWindow().getDecorView()).contains("最新版本："));
        clickInDialog("暂时忽略");
        clickRow(setting, "隐私策略");
        // Each of these rows must start the named activity as the next one.
        nextStarted(setting, PrivatePolicyActivity.class);
        clickRow(setting, "意见反馈");
        nextStarted(setting, FeedbackActivity.class);
    }
    @Test
    public void sendFeedbackThenGoHome() {
        loginSeededUser();
        FeedbackActivity feedback = open(FeedbackActivity.class);
        click(feedback, R.id.btn_submit);
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.et_content, "希望增加更多视频");
        click(feedback, R.id.btn_submit);
        waitFor("success panel", () -> feedback.findViewById(R.id.ll_feedback_success).getVisibility() == View.VISIBLE);
        // MainActivity is left on mine item 4 so the back-home button has to move it. The button
        // must finish the feedback screen and set the bottom bar to item 0.
        MainActivity main = launch(MainActivity.class, new Intent(app(), MainActivity.class));
        main.getBottomBar().switchItem(4);
        click(feedback, R.id.btn_back_home);
        assertTrue(feedback.isFinishing());
        assertEquals(0, main.getBottomBar().getCurrentItem());
    }
    @Test
    public void aboutAdAndProtocolPages() {
        // No login is needed here, because these pages show fixed text or bundled asset pages.
        AboutActivity about = open(AboutActivity.class);
        assertTrue(((TextView) about.findViewById(R.id.tv_about_us)).getText().length() > 0);
        ADActivity ad = open(ADActivity.class);
        // The advertisement WebView is reached as the first child of the ll_web container, not by
        // an id of its own.
        WebView web = (WebView) ((LinearLayout) ad.findViewById(R.id.ll_web)).getChildAt(0);
        assertEquals("file:///android_asset/ad.html", shadowOf(web).getLastLoadedUrl());
        RegisterProtocolActivity protocol = open(RegisterProtocolActivity.class);
        assertEquals("file:///android_asset/layer.html", shadowOf((WebView) protocol.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
