/*
 * Robolectric tests that log in a seeded user and drive the video screens end to end: the video
 * tab's category pages, the hot and new lists, search, the detail screen, a share link that
 * resolves to the detail activity, and publishing a video through CreateVideoActivity, including
 * its validation toasts and a failed upload. The static helpers find the tab fragment, a loaded
 * pager page, the dialog holding a given text and the rich editor's EditText, and each test builds
 * on them. Every assertion relies on fixed seeded data, such as two videos in the first category,
 * result id 502, share id 503 and menu 81.
 */
package com.belvotia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belvotia.app.activity.MainActivity;
import com.belvotia.app.activity.video.CreateVideoActivity;
import com.belvotia.app.activity.video.HotVideoActivity;
import com.belvotia.app.activity.video.NewVideoActivity;
import com.belvotia.app.activity.video.SearchVideoActivity;
import com.belvotia.app.activity.video.VideoDetailActivity;
import com.belvotia.app.adapter.video.VideoListAdapter;
import com.belvotia.app.fragment.home.VideoChildFragment;
import com.belvotia.app.fragment.home.VideoFragment;
import com.belvotia.app.model.VideoListBean;
import com.belvotia.app.utils.ServerApiUrl;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Video: the video tab, search, the detail screen and publishing a video.
 */
public class VideoTest extends AppTestBase {

    /** MainActivity's video tab (bottom bar item 1); where the tab list is not joined yet it is hosted as MainActivity hosts its tabs. */
    static VideoFragment videoTab(MainActivity main) {
        // Idling the main looper runs the transaction queued by the tab switch, so the fragment
        // list scanned below already holds the tab.
        main.getBottomBar().switchItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof VideoFragment) {
                return (VideoFragment) f;
            }
        }
        // Fallback: commitNow attaches the new tab at once, so its view exists when callers call
        // getView() on it.
        VideoFragment tab = new VideoFragment();
        main.getSupportFragmentManager().beginTransaction().add(R.id.fl_main_content, tab).commitNow();
        return tab;
    }

    /** The loaded page of the given tab position. */
    static VideoChildFragment page(VideoFragment tab, int position) {
        // getView() must be non-null here, so the tab has to be created already, which videoTab
        // ensures.
        ViewPager pager = tab.getView().findViewById(R.id.view_pager);
        // Waits until the adapter has more than position pages; position 1, for example, needs a
        // count of at least 2.
        waitFor("video tabs", () -> pager.getAdapter() != null && pager.getAdapter().getCount() > position);
        // false switches pages without smooth scrolling, so no animation has to finish first.
        pager.setCurrentItem(position, false);
        // A one-element array lets the lambda below hand the fragment back, since a lambda can
        // only capture effectively final locals.
        VideoChildFragment[] page = new VideoChildFragment[1];
        waitFor("video page " + position, () -> {
            // instantiateItem returns the fragment the adapter holds for this position; the cast
            // throws if it is not a VideoChildFragment.
            Object item = pager.getAdapter().instantiateItem(pager, position);
            page[0] = (VideoChildFragment) item;
            // The page counts as loaded once its view holds the state layout and either the hot
            // list has an adapter or the no-data text is visible.
            return page[0].getView() != null && page[0].getView().findViewById(R.id.state_layout) != null
                    && (((RecyclerView) page[0].getView().findViewById(R.id.hot_recommend_recycler_view)).getAdapter() != null
                    || page[0].getView().findViewById(R.id.tv_recommend_no_date).getVisibility() == View.VISIBLE);
        });
        return page[0];
    }

    /** The showing dialog, latest first, that holds this text (MainActivity's other tabs may show their own). */
    static Dialog dialogWith(String text) {
        // The scan runs from the end so that, when several showing dialogs hold the text, the most
        // recently shown one wins.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            // The isShowing check drops entries that are no longer on screen.
            if (shown.get(i).isShowing() && viewWithText(shown.get(i).getWindow().getDecorView(), text) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    /**
     * Waits for the dialog, then looks it up again, because the lambda does not keep its result,
     * and taps the view with that text.
     */
    static void tapInDialog(String text) {
        waitFor("dialog with " + text, () -> dialogWith(text) != null);
        tap(viewWithText(dialogWith(text).getWindow().getDecorView(), text));
    }

    private MainActivity openMain() {
        // Login comes before launch so that MainActivity starts with a signed-in user.
        loginSeededUser();
        return launch(MainActivity.class, new Intent(app(), MainActivity.class));
    }

    @Test
    public void browseVideosByCategory() {
        MainActivity main = openMain();
        VideoFragment tab = videoTab(main);
        VideoChildFragment first = page(tab, 0);
        RecyclerView hot = first.getView().findViewById(R.id.hot_recommend_recycler_view);
        // The first item is kept so its id can be compared with the extra on the detail intent.
        VideoListBean top = ((VideoListAdapter) hot.getAdapter()).getItem(0);
        assertEquals(2, hot.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, first.getView().findViewById(R.id.banner).getVisibility());
        tapRow(hot, 0);
        // getLongExtra falls back to 0, so a missing videoId extra fails this check unless the id
        // itself is 0.
        assertEquals(top.getVideoId(), nextStarted(main, VideoDetailActivity.class).getLongExtra("videoId", 0));

        tap(first.getView().findViewById(R.id.ll_hot_recommend_list));
        // Launching from the captured intent builds the activity that the tap asked for, with the
        // same extras.
        HotVideoActivity hotList = launch(HotVideoActivity.class, nextStarted(main, HotVideoActivity.class));
        waitFor("hot videos", () -> hotList.getItems().size() == 2);
        tap(first.getView().findViewById(R.id.ll_new_video_list));
        NewVideoActivity newList = launch(NewVideoActivity.class, nextStarted(main, NewVideoActivity.class));
        waitFor("new videos", () -> newList.getItems().size() == 2);

        // the menu picker switches to the second category
        tap(tab.getView().findViewById(R.id.iv_show_menu));
        // The category wheel sits in the dialog whose confirm button reads "确定".
        NumberPicker wheel = wheelIn(dialogWith("确定").getWindow().getDecorView());
        wheel.setValue(1);
        // NumberPicker.setValue does not notify its listener, so the change from 0 to 1 is sent to
        // the listener by hand.
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, 0, 1);
        tapInDialog("确定");
        ViewPager pager = tab.getView().findViewById(R.id.view_pager);
        // Confirming moves the pager to the chosen category, index 1.
        assertEquals(1, pager.getCurrentItem());
        RecyclerView hot2 = page(tab, 1).getView().findViewById(R.id.hot_recommend_recycler_view);
        assertEquals("蚜虫绿色防控", ((VideoListAdapter) hot2.getAdapter()).getItem(0).getTitle());
    }

    @Test
    public void searchVideos() {
        MainActivity main = openMain();
        tap(videoTab(main).getView().findViewById(R.id.tv_search_key));
        SearchVideoActivity search = launch(SearchVideoActivity.class, nextStarted(main, SearchVideoActivity.class));
        type(search, R.id.et_search_key, "番茄");
        click(search, R.id.btn_search);
        // The query "番茄" is expected to match exactly one seeded video.
        waitFor("search results", () -> search.getItem().size() == 1);
        tapRow(search.getRecyclerView(), 0);
        assertEquals(502L, nextStarted(search, VideoDetailActivity.class).getLongExtra("videoId", 0));
    }

    @Test
    public void watchVideo() {
        MainActivity main = openMain();
        VideoChildFragment first = page(videoTab(main), 0);
        // Opens the first row of the new-video list rather than the hot list.
        tapRow(first.getView().findViewById(R.id.new_video_recycler_view), 0);
        VideoDetailActivity detail = launch(VideoDetailActivity.class, nextStarted(main, VideoDetailActivity.class));
        TextView title = detail.findViewById(R.id.tv_video_title);
        // The title is filled only after the detail request returns, so a non-empty title marks
        // the screen as loaded.
        waitFor("video detail", () -> title.getText().length() > 0);
        // The id this screen shows, read from its own intent, is compared below with the id of the
        // related video.
        long shown = detail.getIntent().getLongExtra("videoId", 0);
        // The watch count is digits followed by a newline, for example "128\n".
        assertTrue(textOf(detail.findViewById(R.id.tv_watch_num)).matches("\\d+\\n"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.banner).getVisibility());
        RecyclerView related = detail.findViewById(R.id.recycler_view);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_recommend_video_list).getVisibility());
        tapRow(related, 0);
        long next = nextStarted(detail, VideoDetailActivity.class).getLongExtra("videoId", 0);
        // A related video must carry a real id (not the 0 fallback) that differs from the current
        // one.
        assertTrue(next != 0 && next != shown);
        // The detail screen finishes itself when it opens the next detail.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void videoShareLinkOpensTheDetail() {
        loginSeededUser();
        // A browsable VIEW intent for the share URL on the configured API server, with id 503 in
        // both the path and the query.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(ServerApiUrl.getServerApiUrl() + "/share/cms/video/503.html?id=503"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        List<ResolveInfo> found = app().getPackageManager().queryIntentActivities(view, 0);
        // Exactly one activity in the manifest may claim the link, so the system never has to ask
        // which app opens it.
        assertEquals(1, found.size());
        assertEquals(VideoDetailActivity.class.getName(), found.get(0).activityInfo.name);
        // setClassName makes the intent explicit for launch while keeping its data Uri and
        // category.
        VideoDetailActivity detail = launch(VideoDetailActivity.class, view.setClassName(app(), found.get(0).activityInfo.name));
        TextView title = detail.findViewById(R.id.tv_video_title);
        waitFor("video detail", () -> title.getText().length() > 0);
        assertEquals("蚜虫绿色防控", title.getText().toString());
        // Backing out of a detail opened from a link starts MainActivity.
        detail.onBackPressed();
        nextStarted(detail, MainActivity.class);
    }

    @Test
    public void shootOrPickVideo() throws Exception {
        MainActivity main = openMain();
        VideoFragment tab = videoTab(main);
        tap(tab.getView().findViewById(R.id.btn_create_video));
        tapInDialog("从相册选择");
        // Picking from the album starts an activity for result with ACTION_GET_CONTENT.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File clip = new File(main.getCacheDir(), "clip.mp4");
        // 2048 zero bytes under an .mp4 name act as the picked clip.
        Files.write(clip.toPath(), new byte[2048]);
        // Delivers the file Uri as the picker's result, which starts compression.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        // The next started activity appears only after compression ends, so this waits on it.
        waitFor("compressed", () -> shadowOf(main).peekNextStartedActivity() != null);
        CreateVideoActivity create = launch(CreateVideoActivity.class, nextStarted(main, CreateVideoActivity.class));
        // The upload's progress dialog is cleared to null when the upload finishes; publishing
        // before then is not tested.
        waitFor("video upload", () -> create.progressDialog == null);

        click(create, R.id.fl_category);
        // Confirming without turning the wheel takes the default category, which reads "种植技术".
        tapInDialog("确定");
        assertEquals("种植技术", textOf(create.findViewById(R.id.tv_category_name)).trim());
        type(create, R.id.et_title, "我的菜薹");
        // The body goes into the EditText inside the rich edit fragment, found by editor().
        editor(create).setText("今年长得好");
        tap(viewWithText(create.getWindow().getDecorView(), "发布"));
        waitForToast("提交成功");
        assertTrue(create.isFinishing());

        // Menu 81 is the category picked above; its new list grows from 2 to 3, newest first.
        NewVideoActivity fresh = launch(NewVideoActivity.class, new Intent(app(), NewVideoActivity.class).putExtra("menuId", 81L));
        waitFor("new videos", () -> fresh.getItems().size() == 3);
        assertEquals("我的菜薹", fresh.getItems().get(0).getTitle());
        // The cover of the new item is the cover URL that came back in the upload reply.
        assertTrue(fresh.getItems().get(0).getVideoFirstFrameUrl().contains("/static/cover-"));
    }

    static EditText editor(Activity activity) {
        EditText[] found = new EditText[1];
        // A depth-first search: the first EditText under rich_edit_fragment wins, and the
        // assertion fails when there is none.
        find(activity.findViewById(R.id.rich_edit_fragment), found);
        assertNotNull(found[0]);
        return found[0];
    }

    private static void find(View root, EditText[] found) {
        // found[0] is both the result and the stop flag: once it is set, the loops stop, and views
        // that are neither EditText nor ViewGroup are skipped.
        if (root instanceof EditText) {
            found[0] = (EditText) root;
        } else if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount() && found[0] == null; i++) {
                find(((android.view.ViewGroup) root).getChildAt(i), found);
            }
        }
    }

    @Test
    public void createVideoChecksAndFailedUpload() throws Exception {
        loginSeededUser();
        File clip = new File(app().getCacheDir(), "clip.mp4");
        Files.write(clip.toPath(), new byte[2048]);
        // Starts the screen directly with a videoPath extra, skipping the picker and compression.
        CreateVideoActivity create = launch(CreateVideoActivity.class, new Intent(app(), CreateVideoActivity.class).putExtra("videoPath", clip.getPath()));
        waitFor("video upload", () -> create.progressDialog == null);
        View publish = viewWithText(create.getWindow().getDecorView(), "发布");
        // Checks run in a fixed order, category, then title, then content, and each tap shows only
        // the first failing message.
        tap(publish);
        waitForToast("请选择分类");
        click(create, R.id.fl_category);
        tapInDialog("确定");
        tap(publish);
        waitForToast("标题不能为空");
        type(create, R.id.et_title, "我的菜薹");
        tap(publish);
        waitForToast("内容不能为空");
        // Failed checks keep the screen open.
        assertTrue(!create.isFinishing());

        // the upload reply carries no video: the screen closes
        File notVideo = new File(app().getCacheDir(), "note.txt");
        Files.write(notVideo.toPath(), "x".getBytes());
        CreateVideoActivity failed = launch(CreateVideoActivity.class, new Intent(app(), CreateVideoActivity.class).putExtra("videoPath", notVideo.getPath()));
        waitForToast("视频上传失败，请重新选择");
        // After the failure toast, the screen finishes by itself.
        assertTrue(failed.isFinishing());
    }
}
