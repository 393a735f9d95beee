/*
 * Robolectric tests for likes, collecting, sharing, comments and replies on consultation 301's
 * detail screen, and for the public comment list. Most tests log in the seeded user and open the
 * article through openArticle301, which goes through the online doctor list and waits until the
 * like count and the one seeded comment are on screen. Other steps launch detail or comment
 * screens straight from an intent that carries an articleId. The server keeps likes, collections
 * and comments, so a reopened screen starts from what earlier steps stored, and the steps inside
 * each test depend on running in this order. openArticle301 is package-visible so other tests can
 * start from the same screen.
 */
package com.belvotia.app;

import static com.belvotia.app.DoctorTest.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.belvotia.app.activity.comment.PublicCommentListActivity;
import com.belvotia.app.activity.doctor.DoctorArticleDetailActivity;
import com.belvotia.app.activity.doctor.DoctorDetailActivity1;
import com.belvotia.app.activity.doctor.OnlineDoctorActivity;
import com.belvotia.app.activity.support.SupportHomePageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Content interactions 74-79, on the consultation detail screen.
 */
public class InteractionTest extends AppTestBase {

    /** Consultation 301 (by the seeded user, one comment by the expert), opened from the online doctor list. */
    static DoctorArticleDetailActivity openArticle301() {
        // Calls agreeProtol(true) on the preference helper before the doctor list launches, so the
        // list opens with that preference already set.
        app().getPreferenceHelper().agreeProtol(true);
        OnlineDoctorActivity doctor = launch(OnlineDoctorActivity.class, new Intent(app(), OnlineDoctorActivity.class));
        // The seeded data gives the doctor list two consultations; the click below must wait for
        // both rows to exist.
        waitFor("consultations", () -> count(doctor, R.id.recycler_view) == 2);
        // The row at adapter position 1 is the one leading to 301 here; the click only queues the
        // start, hence the idle before the started intent is read.
        DoctorTest.laidOut(doctor, R.id.recycler_view).findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Launching the very intent that the list started builds the detail activity with the same
        // extras the app put on it.
        DoctorArticleDetailActivity detail = launch(DoctorArticleDetailActivity.class, nextStarted(doctor, DoctorArticleDetailActivity.class));
        // The screen counts as ready only when both the like count of 3 and one comment row are
        // present, so each test starts from the article and its comments together.
        waitFor("article and comments", () -> "3".equals(text(detail, R.id.tv_like_num)) && count(detail, R.id.comment_recycler_view) == 1);
        return detail;
    }

    private static String text(android.app.Activity activity, int id) {
        // Reads a TextView's current text by id; the waits below compare these strings against
        // expected counts and messages.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void send(DoctorArticleDetailActivity detail, String comment) {
        EditText box = detail.findViewById(R.id.et_feedback);
        box.setText(comment);
        // The comment is sent through the editor's send action, as a keyboard would send it,
        // rather than by a button; idling then runs whatever that action posted.
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void likeAndUnlike() {
        loginSeededUser();
        DoctorArticleDetailActivity detail = openArticle301();
        click(detail, R.id.ll_like);
        // A like moves the count from 3 to 4 and selects the like view; the unlike half uses a
        // freshly launched screen so it starts from the server's state.
        waitFor("liked", () -> "4".equals(text(detail, R.id.tv_like_num)));
        assertTrue(detail.findViewById(R.id.ll_like).isSelected());
        DoctorArticleDetailActivity again = openArticle301Liked();
        click(again, R.id.ll_like);
        waitFor("unliked", () -> "3".equals(text(again, R.id.tv_like_num)));
        assertTrue(!again.findViewById(R.id.ll_like).isSelected());
    }

    /** Reopens 301 after a like: the server keeps the like. */
    private DoctorArticleDetailActivity openArticle301Liked() {
        DoctorArticleDetailActivity detail = launch(DoctorArticleDetailActivity.class,
                new Intent(app(), DoctorArticleDetailActivity.class).putExtra("articleId", "301"));
        // Opens 301 straight by articleId; waiting for both 4 and the selected state confirms that
        // the like made earlier in the test was stored.
        waitFor("liked article", () -> "4".equals(text(detail, R.id.tv_like_num)) && detail.findViewById(R.id.ll_like).isSelected());
        return detail;
    }

    @Test
    public void collectAndUncollect() {
        loginSeededUser();
        DoctorArticleDetailActivity detail = openArticle301();
        click(detail, R.id.iv_collect);
        waitForToast("收藏成功");
        // reopened, the article comes collected from the server
        DoctorArticleDetailActivity again = launch(DoctorArticleDetailActivity.class,
                new Intent(app(), DoctorArticleDetailActivity.class).putExtra("articleId", "301"));
        // The reopened screen is ready once its like count reads 3; because it arrives collected,
        // the first tap un-collects and the second collects again, each with its own toast.
        waitFor("article", () -> text(again, R.id.tv_like_num).equals("3"));
        click(again, R.id.iv_collect);
        waitForToast("取消收藏");
        click(again, R.id.iv_collect);
        waitForToast("收藏成功");
    }

    @Test
    public void share() {
        int me = loginSeededUser().getId();
        DoctorArticleDetailActivity detail = openArticle301();
        click(detail, R.id.iv_share);
        // The log is cleared after the share panel opens and before a platform is picked, so
        // get(0) below is the ShareAction entry for that choice.
        ShadowLog.clear();
        clickInDialog("微信");
        String log = ShadowLog.getLogsForTag("ShareAction").get(0).msg;
        // The logged message holds the share link, with the logged-in user's id as uId, followed
        // by the article title; for an id of 7 the path would end in 301.html?uId=7.
        assertTrue(log, log.contains("/share/cms/article/301.html?uId=" + me + ", 黄瓜叶片发黄是什么原因？"));
        // The target app is not installed on the Robolectric device, so the logged attempt ends
        // with that outcome and no other app is opened.
        assertTrue(log, log.endsWith("to WEIXIN: app not installed"));
    }

    @Test
    public void writeAComment() {
        loginSeededUser();
        DoctorArticleDetailActivity detail = openArticle301();
        send(detail, "谢谢专家");
        waitForToast("评论成功");
        // The new comment joins the seeded one, making two rows, and must be at position 0; the
        // input box is emptied after a successful send.
        waitFor("the new comment on top", () -> count(detail, R.id.comment_recycler_view) == 2);
        assertEquals("", text(detail, R.id.et_feedback));
        View row = DoctorTest.laidOut(detail, R.id.comment_recycler_view).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("谢谢专家", ((TextView) row.findViewById(R.id.tv_comment)).getText().toString());
    }

    @Test
    public void commentChecksAndErrors() {
        loginSeededUser();
        DoctorArticleDetailActivity detail = openArticle301();
        // An empty comment is rejected at once, so the toast can be read right away without
        // waiting.
        send(detail, "");
        assertEquals("评论不能为空哦", ShadowToast.getTextOfLatestToast());
        // Text of spaces only passes the first check but is then refused with a different toast
        // after a wait, and the spaces are left in the box.
        send(detail, "   ");
        waitForToast("请输入评论内容");
        assertEquals("   ", text(detail, R.id.et_feedback));

        // Loading the comments of article 999 fails here, and the tip must then show the retry
        // text and be clickable.
        DoctorArticleDetailActivity gone = launch(DoctorArticleDetailActivity.class,
                new Intent(app(), DoctorArticleDetailActivity.class).putExtra("articleId", "999"));
        waitFor("comment error", () -> "获取评论失败，点击重试".equals(text(gone, R.id.tv_comment_tip)));
        assertTrue(gone.findViewById(R.id.tv_comment_tip).isClickable());
    }

    @Test
    public void readAllCommentsAndCommentThere() {
        loginSeededUser();
        DoctorArticleDetailActivity detail = openArticle301();
        click(detail, R.id.btn_more_comment);
        PublicCommentListActivity all = launch(PublicCommentListActivity.class, nextStarted(detail, PublicCommentListActivity.class));
        waitFor("all comments", () -> count(all, R.id.recycler_view) == 1);
        // Tapping the expert's portrait on the seeded comment opens the doctor screen with
        // doctorId 2.
        DoctorTest.laidOut(all, R.id.recycler_view).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_portrait).performClick();
        assertEquals(2, nextStarted(all, DoctorDetailActivity1.class).getIntExtra("doctorId", 0));

        // Send with an empty box is refused by toast and nothing is posted; the typed comment that
        // follows succeeds and is inserted at the top of the list.
        click(all, R.id.btn_send);
        assertEquals("评论不能为空哦", ShadowToast.getTextOfLatestToast());
        type(all, R.id.et_feedback, "已经喷了硫酸镁");
        click(all, R.id.btn_send);
        waitForToast("评论成功");
        assertEquals(2, count(all, R.id.recycler_view));
        View mine = DoctorTest.laidOut(all, R.id.recycler_view).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("已经喷了硫酸镁", ((TextView) mine.findViewById(R.id.tv_comment)).getText().toString());
        // The seeded user's own portrait opens no screen; only a toast appears, which the idle
        // lets show.
        mine.findViewById(R.id.iv_portrait).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("本用户不是专家和入驻商", DoctorTest.toastText());

        // the other detail screens' list: a merchant's comment on a supply post
        PublicCommentListActivity trade = launch(PublicCommentListActivity.class,
                new Intent(app(), PublicCommentListActivity.class).putExtra("articleId", "602"));
        waitFor("trade comments", () -> count(trade, R.id.recycler_view) == 1);
        DoctorTest.laidOut(trade, R.id.recycler_view).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_portrait).performClick();
        // On article 602's list the commenter's portrait opens the support home page with createBy
        // 3 instead of the doctor screen.
        assertEquals(3, nextStarted(trade, SupportHomePageActivity.class).getIntExtra("createBy", 0));
    }

    @Test
    public void commentSentJustBeforeTheListClosed() {
        loginSeededUser();
        ActivityController<PublicCommentListActivity> controller = Robolectric.buildActivity(PublicCommentListActivity.class,
                new Intent(app(), PublicCommentListActivity.class).putExtra("articleId", "602")).setup();
        PublicCommentListActivity trade = controller.get();
        waitFor("trade comments", () -> count(trade, R.id.recycler_view) == 1);
        type(trade, R.id.et_feedback, "还有货吗");
        trade.findViewById(R.id.btn_send).performClick();
        // The send is clicked and the activity torn down before any response can arrive; settle
        // then lets the pending work finish, and the test passes as long as nothing throws.
        controller.pause().stop().destroy();
        settle();
    }

    @Test
    public void replyToAComment() {
        loginSeededUser();
        DoctorArticleDetailActivity detail = openArticle301();
        View row = DoctorTest.laidOut(detail, R.id.comment_recycler_view).findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.btn_reply).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // shownDialog returns the dialog that the row's reply button opened; its own EditText is
        // filled directly further down.
        Dialog reply = shownDialog();
        clickInDialog("发送");
        // With the reply field empty, 发送 is refused by toast and the dialog stays open.
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) reply.findViewById(R.id.et_reply)).setText("好的，我试试");
        clickInDialog("发送");
        waitForToast("评论成功");
        // A successful reply closes the dialog, and its text must then appear in the child comment
        // area of the first comment row.
        assertTrue(!reply.isShowing());
        waitFor("the reply under the comment", () -> {
            View first = DoctorTest.laidOut(detail, R.id.comment_recycler_view).findViewHolderForAdapterPosition(0).itemView;
            return textOf(first.findViewById(R.id.ll_child_comment)).contains("好的，我试试");
        });
    }
}
