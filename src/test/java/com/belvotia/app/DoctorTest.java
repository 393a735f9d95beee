/*
 * Exercises the online doctor screens: the consent dialog that guards entry, the expert and
 * consultation lists with their filters and paging, search with history, writing a question in a
 * rich editor, article detail and expert profiles. Static helpers lay lists out at a fixed size so
 * rows exist, search view trees depth first, and find a dialog by the text it holds, since more
 * than one may be showing. Most tests store the agreement through openAgreed before launching, so
 * no dialog blocks the list. After clicks the main looper is idled so that posted work runs before
 * the next check.
 */
package com.belvotia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.belvotia.app.activity.MainActivity;
import com.belvotia.app.activity.doctor.CreateDoctorArticleActivity;
import com.belvotia.app.activity.doctor.DoctorArticleDetailActivity;
import com.belvotia.app.activity.doctor.DoctorDetailActivity;
import com.belvotia.app.activity.doctor.DoctorDetailActivity1;
import com.belvotia.app.activity.doctor.OnlineDoctorActivity;
import com.belvotia.app.activity.doctor.SearchOnlineDoctorActivity;
import com.belvotia.app.callback.BaseCallback;
import com.belvotia.app.fragment.home.HomeFragment;
import com.belvotia.app.model.doctor.OnlineArticleDetail;
import com.belvotia.app.utils.ServerApiUrl;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.function.Predicate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The online doctor screens against the backend replacement.
 */
public class DoctorTest extends AppTestBase {

    /** Lays a list out so its rows exist, and returns it. */
    static RecyclerView laidOut(Activity activity, int id) {
        // Laying out at 1080 by 1920 creates view holders for the rows that fit, which is what
        // clickRow and the comment-portrait clicks rely on.
        RecyclerView rv = activity.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    static int count(Activity activity, int id) {
        RecyclerView rv = activity.findViewById(id);
        // Returning 0 while no adapter is set lets waitFor conditions poll before the screen has
        // attached its list.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    static void clickRow(Activity activity, int id, int position) {
        ((RecyclerView) activity.findViewById(id)).scrollToPosition(position);
        laidOut(activity, id).findViewHolderForAdapterPosition(position).itemView.performClick();
        // Idling runs the work posted by the click, such as starting the next activity, before the
        // caller checks nextStarted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Text of the last toast, also of those shown with a view of their own (utilcode's ToastUtils). */
    static String toastText() {
        // Returns null when no toast has been shown at all.
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // A toast built with its own view carries no plain text in ShadowToast, so its text is
        // collected from the view and trimmed.
        return toast.getView() != null ? textOf(toast.getView()).trim() : ShadowToast.getTextOfLatestToast();
    }

    /** The first view under root (depth first) of this type that passes the test. */
    static <V extends View> V find(View root, Class<V> type, Predicate<V> test) {
        // The root is tested before its children, and children are visited in index order, so the
        // first match in pre-order is returned.
        if (type.isInstance(root) && test.test(type.cast(root))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            // A null from one child subtree means no match there, and the search moves on to the
            // next sibling.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The showing dialog that holds this text (the home page may have popped up its own). */
    private static View dialogWith(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only dialogs still showing are considered, so a dismissed dialog that holds the same
            // text is skipped.
            if (dialog.isShowing() && viewWithText(dialog.getWindow().getDecorView(), text) != null) {
                return dialog.getWindow().getDecorView();
            }
        }
        // Failing with the sought text in the message shows which dialog never appeared.
        throw new AssertionError("no dialog with " + text);
    }

    private static void clickInDialogWith(String text) {
        viewWithText(dialogWith(text), text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Turns the showing picker to the given row and confirms. */
    private static void pick(int index) {
        // The wheel is the first NumberPicker in whichever showing dialog holds 确定.
        NumberPicker wheel = find(dialogWith("确定"), NumberPicker.class, w -> true);
        wheel.setValue(index);
        // NumberPicker.setValue does not notify the listener, so the listener is called by hand,
        // with an old value of 0, to let the screen record the chosen row.
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, 0, index);
        clickInDialogWith("确定");
    }

    /** The online doctor screen as the home page's button opens it, after the protocol was accepted once. */
    private OnlineDoctorActivity openAgreed() {
        // With the agreement stored, the screen skips its consent dialog and loads directly.
        app().getPreferenceHelper().agreeProtol(true);
        OnlineDoctorActivity doctor = launch(OnlineDoctorActivity.class, new Intent(app(), OnlineDoctorActivity.class));
        waitFor("consultations", () -> count(doctor, R.id.recycler_view) > 0);
        return doctor;
    }

    private Intent fromHome() {
        MainActivity main = launch(MainActivity.class, new Intent(app(), MainActivity.class));
        HomeFragment home = new HomeFragment();
        // The fragment is added into the main screen's content container with commitNow, so its
        // view exists before the button is clicked.
        main.getSupportFragmentManager().beginTransaction().add(R.id.fl_main_content, home).commitNow();
        home.getView().findViewById(R.id.btn_online_doctor).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return nextStarted(main, OnlineDoctorActivity.class);
    }

    @Test
    public void browseExpertsAndConsultations() {
        loginSeededUser();
        // The counter is held in a one-element array so that the anonymous callbacks can update
        // it; each successful create adds one.
        int[] asked = new int[1];
        for (int i = 1; i <= 9; i++) {
            app().getServerApi().createOnlineDoctor(app().getDBHelper().getToken(), "问题" + i, "<p>内容</p>", new BaseCallback<Void>() {
                @Override
                public void onSuccess(Void data) {
                    asked[0]++;
                }
            });
        }
        waitFor("nine more questions", () -> asked[0] == 9);
        OnlineDoctorActivity doctor = launch(OnlineDoctorActivity.class, fromHome());
        // The consent dialog appears on first entry; accepting it stores the agreement checked on
        // the next line.
        clickInDialogWith("我同意该条款");
        assertTrue(app().getPreferenceHelper().getAgreeProtol());
        // The first page shows 10 consultations next to the unfiltered experts.
        waitFor("experts and a first page", () -> count(doctor, R.id.recycler_view_doctor) == 2 && count(doctor, R.id.recycler_view) == 10);
        // The load-more hook is called directly with the refresh layout instead of scrolling to
        // the end, and the second page brings the total to 11.
        doctor.onBeginLoadingMore((com.pribevia.refreshlayout.RefreshLayout) doctor.findViewById(R.id.refresh_layout));
        waitFor("second page", () -> count(doctor, R.id.recycler_view) == 11);
        assertTrue(((TextView) doctor.findViewById(R.id.tv_notice)).getText().toString().startsWith("专家在线时间"));

        click(doctor, R.id.tv_province);
        // Row 1 of the province wheel is 湖北, and filtering by it leaves one expert.
        pick(1);
        assertEquals("湖北", ((TextView) doctor.findViewById(R.id.tv_province)).getText().toString());
        waitFor("experts of 湖北", () -> count(doctor, R.id.recycler_view_doctor) == 1);
        click(doctor, R.id.tv_variety);
        // Row 3 of the field wheel matches no expert in 湖北, so the expert list is hidden with GONE
        // rather than left empty.
        pick(3);
        waitFor("no 栽培管理 expert in 湖北", () -> doctor.findViewById(R.id.recycler_view_doctor).getVisibility() == View.GONE);
        click(doctor, R.id.tv_variety);
        // Row 0 puts back the 专业领域 placeholder and drops the field filter, so the expert list
        // shows again.
        pick(0);
        assertEquals("专业领域", ((TextView) doctor.findViewById(R.id.tv_variety)).getText().toString());
        waitFor("expert back", () -> doctor.findViewById(R.id.recycler_view_doctor).getVisibility() == View.VISIBLE);

        clickRow(doctor, R.id.recycler_view_doctor, 0);
        // An expert row passes its id as a long extra, 401 for the first one.
        assertEquals(401L, nextStarted(doctor, DoctorDetailActivity.class).getLongExtra("doctorId", 0));
        clickRow(doctor, R.id.recycler_view, 10);
        // Row 10, the one loaded by the second page, passes its article id as the string "301".
        assertEquals("301", nextStarted(doctor, DoctorArticleDetailActivity.class).getStringExtra("articleId"));
    }

    @Test
    public void declinedProtocolClosesAndAsksAgain() {
        loginSeededUser();
        OnlineDoctorActivity first = launch(OnlineDoctorActivity.class, new Intent(app(), OnlineDoctorActivity.class));
        // Declining finishes the screen and stores nothing, so the next launch asks again.
        clickInDialog("我不同意");
        assertTrue(first.isFinishing());
        assertFalse(app().getPreferenceHelper().getAgreeProtol());
        OnlineDoctorActivity second = launch(OnlineDoctorActivity.class, new Intent(app(), OnlineDoctorActivity.class));
        clickInDialog("我同意该条款");
        // Accepting keeps the screen open.
        assertFalse(second.isFinishing());
        // once agreed, the screen loads at once
        openAgreed();
    }

    @Test
    public void searchConsultations() {
        loginSeededUser();
        OnlineDoctorActivity doctor = openAgreed();
        click(doctor, R.id.tv_search_key);
        // The same intent is reused below to open search a second time.
        Intent intent = nextStarted(doctor, SearchOnlineDoctorActivity.class);
        SearchOnlineDoctorActivity search = launch(SearchOnlineDoctorActivity.class, intent);
        type(search, R.id.et_search_key, "黄瓜");
        click(search, R.id.btn_search);
        // Searching 黄瓜 gives one result, which opens article "301".
        waitFor("results", () -> count(search, R.id.rv_search) == 1);
        clickRow(search, R.id.rv_search, 0);
        assertEquals("301", nextStarted(search, DoctorArticleDetailActivity.class).getStringExtra("articleId"));

        SearchOnlineDoctorActivity again = launch(SearchOnlineDoctorActivity.class, intent);
        // The second search screen lists the earlier term in its history; tapping it runs the same
        // search again.
        waitFor("history", () -> viewWithText(again.findViewById(R.id.fl_search_history), "黄瓜") != null);
        viewWithText(again.findViewById(R.id.fl_search_history), "黄瓜").performClick();
        waitFor("results from history", () -> count(again, R.id.rv_search) == 1);
    }

    private CreateDoctorArticleActivity openCreate() {
        OnlineDoctorActivity doctor = openAgreed();
        // btn_create_video opens the question editor.
        click(doctor, R.id.btn_create_video);
        return launch(CreateDoctorArticleActivity.class, nextStarted(doctor, CreateDoctorArticleActivity.class));
    }

    private static EditText body(CreateDoctorArticleActivity create) {
        // The body editor lives inside a fragment, so its first EditText is searched for within
        // that fragment's view.
        View editor = create.getSupportFragmentManager().findFragmentById(R.id.rich_edit_fragment).getView();
        return find(editor, EditText.class, e -> true);
    }

    private static void publish(Activity create) {
        // The publish control is found by its 发布 text.
        viewWithText(create.getWindow().getDecorView(), "发布").performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void askAQuestionWithPhotoAndLink() throws Exception {
        loginSeededUser();
        CreateDoctorArticleActivity create = openCreate();
        type(create, R.id.et_title, "番茄裂果怎么办");
        EditText body = body(create);
        body.setText("果实开裂");
        // The cursor is placed at the end so that the link and the image are inserted after the
        // text, which the expected HTML below relies on.
        body.setSelection(body.length());

        viewWithText(create.getWindow().getDecorView(), "链接").performClick();
        View dialog = shownDialog().getWindow().getDecorView();
        // Both dialog fields are EditTexts, told apart by their hints.
        find(dialog, EditText.class, e -> "请输入链接描述".equals(String.valueOf(e.getHint()))).setText("防治要点");
        find(dialog, EditText.class, e -> "请输入链接地址".equals(String.valueOf(e.getHint()))).setText("http://example.org/a");
        clickInDialog("确定");

        viewWithText(create.getWindow().getDecorView(), "图片").performClick();
        // The image button starts a picker for a result; its intent is needed so receiveResult can
        // answer that same request.
        Intent picker = shadowOf(create).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("crack", ".jpg");
        // A temporary three-byte file stands in for the photo, and the editor marks the insert by
        // appending [图片] to the body.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        shadowOf(create).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        waitFor("photo in the body", () -> body.getText().toString().endsWith("[图片]"));

        publish(create);
        // Publishing confirms with 提交成功 and closes the editor.
        waitForToast("提交成功");
        assertTrue(create.isFinishing());
        OnlineDoctorActivity doctor = openAgreed();
        OnlineArticleDetail[] created = new OnlineArticleDetail[1];
        // The newest question is the first row, and its id is taken from the detail intent rather
        // than from the server response.
        clickRow(doctor, R.id.recycler_view, 0);
        String id = nextStarted(doctor, DoctorArticleDetailActivity.class).getStringExtra("articleId");
        app().getServerApi().getOnlineArticleDetail(app().getDBHelper().getToken(), id, new BaseCallback<OnlineArticleDetail>() {
            @Override
            public void onSuccess(OnlineArticleDetail data) {
                created[0] = data;
            }
        });
        waitFor("the new question", () -> created[0] != null);
        assertEquals("番茄裂果怎么办", created[0].getTitle());
        String html = created[0].getContent();
        // The body keeps its order: the text, then the anchor built from the dialog, then an image
        // whose src is an http URL rather than the local temp path.
        assertTrue(html, html.startsWith("果实开裂<a href=\"http://example.org/a\">防治要点</a><img src=\"http"));
        assertTrue(html, html.contains("/files/"));
    }

    @Test
    public void questionChecksAndRefusal() {
        loginSeededUser();
        CreateDoctorArticleActivity create = openCreate();
        publish(create);
        // With no title, publishing is refused at once, before the body is checked.
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        type(create, R.id.et_title, "黄瓜");
        publish(create);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        // A title of two spaces passes the empty check, and the refusal 请输入标题 arrives only later,
        // which is why waitForToast is used; the screen stays open.
        type(create, R.id.et_title, "  ");
        body(create).setText("叶片卷曲");
        publish(create);
        waitForToast("请输入标题");
        assertFalse(create.isFinishing());
    }

    @Test
    public void readAConsultation() {
        loginSeededUser();
        OnlineDoctorActivity doctor = openAgreed();
        clickRow(doctor, R.id.recycler_view, 0);
        DoctorArticleDetailActivity detail = launch(DoctorArticleDetailActivity.class, nextStarted(doctor, DoctorArticleDetailActivity.class));
        // The detail loads asynchronously, so its title is waited for before its other fields are
        // read.
        waitFor("article", () -> "辣椒苗期猝倒病如何防治".equals(((TextView) detail.findViewById(R.id.tv_topic_title)).getText().toString()));
        assertEquals("王专家", ((TextView) detail.findViewById(R.id.tv_author)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.tv_content)).getText().toString().contains("苗床土壤消毒"));
        click(detail, R.id.iv_portrait);
        // The author portrait opens DoctorDetailActivity1 with an int doctorId, unlike the long id
        // sent by the expert list.
        assertEquals(2, nextStarted(detail, DoctorDetailActivity1.class).getIntExtra("doctorId", 0));
    }

    @Test
    public void authorWhoIsNeitherExpertNorMerchant() {
        loginSeededUser();
        DoctorArticleDetailActivity detail = InteractionTest.openArticle301();
        click(detail, R.id.iv_portrait);
        // The refusal is shown as a toast with its own view, so toastText is needed, and no screen
        // is started.
        assertEquals("本用户不是专家和入驻商", toastText());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void commentsFailingAfterTheConsultationClosed() {
        loginSeededUser();
        // The activity is built through a controller so that the test can drive its lifecycle down
        // to destroy.
        ActivityController<DoctorArticleDetailActivity> article = Robolectric.buildActivity(DoctorArticleDetailActivity.class,
                new Intent(app(), DoctorArticleDetailActivity.class).putExtra("articleId", "301")).setup();
        waitFor("comments", () -> count(article.get(), R.id.comment_recycler_view) == 1);
        article.pause().stop().destroy();
        // a comment load still in flight when the screen closed, failing on the network
        System.setProperty(ServerApiUrl.SERVER_URL_PROPERTY, "http://127.0.0.1:1");
        app().initRest();
        // A comment load started on the destroyed screen fails. The test has no assertions, so it
        // passes as long as running the failure, in settle, raises nothing.
        article.get().getCommentList();
        settle();
    }

    @Test
    public void expertProfilesAndChat() {
        loginSeededUser();
        OnlineDoctorActivity doctor = openAgreed();
        waitFor("experts", () -> count(doctor, R.id.recycler_view_doctor) == 2);
        clickRow(doctor, R.id.recycler_view_doctor, 0);
        DoctorDetailActivity profile = launch(DoctorDetailActivity.class, nextStarted(doctor, DoctorDetailActivity.class));
        waitFor("profile", () -> profile.findViewById(R.id.tv_chat).getVisibility() == View.VISIBLE);
        assertEquals("茄果类病害", ((TextView) profile.findViewById(R.id.tv_sub_title)).getText().toString());
        // The log is cleared so that entry 0 under RongIM is the one written by this chat tap,
        // with the expert's target id and title.
        ShadowLog.clear();
        profile.findViewById(R.id.tv_chat).performClick();
        assertTrue(ShadowLog.getLogsForTag("RongIM").get(0).msg.contains("targetId=13500000002 title=王专家"));

        DoctorArticleDetailActivity detail = InteractionTest.openArticle301();
        // The portrait in the first comment opens DoctorDetailActivity1, the other profile screen,
        // whose chat button is checked the same way.
        laidOut(detail, R.id.comment_recycler_view).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_portrait).performClick();
        DoctorDetailActivity1 expert = launch(DoctorDetailActivity1.class, nextStarted(detail, DoctorDetailActivity1.class));
        waitFor("expert profile", () -> expert.findViewById(R.id.tv_chat).getVisibility() == View.VISIBLE);
        ShadowLog.clear();
        expert.findViewById(R.id.tv_chat).performClick();
        assertTrue(ShadowLog.getLogsForTag("RongIM").get(0).msg.contains("targetId=13500000002 title=王专家"));

        // an expert with no chat account
        clickRow(doctor, R.id.recycler_view_doctor, 1);
        DoctorDetailActivity other = launch(DoctorDetailActivity.class, nextStarted(doctor, DoctorDetailActivity.class));
        waitFor("profile without chat", () -> "设施栽培".equals(((TextView) other.findViewById(R.id.tv_sub_title)).getText().toString()));
        // The second expert has no chat account, so the chat button stays hidden.
        assertEquals(View.GONE, other.findViewById(R.id.tv_chat).getVisibility());
    }
}
