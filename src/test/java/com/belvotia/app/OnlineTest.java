/*
 * Exercises the online exhibition screens: the records tab with its filter and search, a record's
 * detail with its growth-log cards, and the forms that publish a log entry or, for the mature
 * state, a further form. Tests reach screens either through the tab, where openOnlineTab keeps
 * MainActivity in main for later nextStarted checks, or by launching an activity with an onlineId
 * extra. A picked file goes through openPicker, a dialog option and returnPicked, which answers
 * the pending start-for-result, and then waitForUpload waits for progressDialog to clear. fillLog
 * chains these steps for the fields every log entry needs.
 */
package com.belvotia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belvotia.app.activity.MainActivity;
import com.belvotia.app.activity.ShowPicsActivity;
import com.belvotia.app.activity.ShowVideoActivity;
import com.belvotia.app.activity.online.CreateOnlineActivity;
import com.belvotia.app.activity.online.OnlineDetailActivity;
import com.belvotia.app.activity.online.OnlineMatureFormActivity;
import com.belvotia.app.activity.online.SearchOnlineActivity;
import com.belvotia.app.base.BaseActivity;
import com.belvotia.app.fragment.home.OnlineFragment;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The online exhibition screens against the backend replacement.
 */
public class OnlineTest extends AppTestBase {

    /**
     * Set by openOnlineTab. Tests that start from the tab read the Intent it started through this
     * activity.
     */
    private MainActivity main;

    /** The 网展 tab: MainActivity's tab 2, or, while MainActivity hosts no tabs yet, the fragment added as it adds its tabs. */
    private View openOnlineTab() {
        loginSeededUser();
        main = launch(MainActivity.class, new Intent(app(), MainActivity.class));
        if (main.getBottomBar().getChildCount() > 2) {
            main.getBottomBar().switchItem(2);
        } else {
            // commitNow adds the fragment synchronously, so the lookup below can already find it.
            main.getSupportFragmentManager().beginTransaction().add(R.id.fl_main_content, new OnlineFragment()).commitNow();
        }
        // Idles the main looper so the tab's view exists and its first loads are posted before the
        // view is returned.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof OnlineFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no OnlineFragment");
    }

    /**
     * Detail screens are keyed by the string extra onlineId. Record 701 lets this user add log
     * entries, while record 702 hides the record button.
     */
    private static Intent detailIntent(String onlineId) {
        return new Intent(app(), OnlineDetailActivity.class).putExtra("onlineId", onlineId);
    }

    private static void tapText(Activity activity, String text) {
        tap(viewWithText(activity.getWindow().getDecorView(), text));
    }

    /**
     * Creates or overwrites a file of the given length in the cache directory, such as 64 bytes
     * for a photo or 2048 for a clip, and returns it for a picker result.
     */
    private static File file(String name, int size) throws Exception {
        File f = new File(app().getCacheDir(), name);
        Files.write(f.toPath(), new byte[size]);
        return f;
    }

    /** Taps the view that opens PictureSelector; it ignores a second open within 800 ms, as a user is slower. */
    private static void openPicker(View opener) throws InterruptedException {
        // 850 ms is more than the 800 ms window, so back-to-back calls each open the picker again.
        // Each pick therefore costs the test at least that long.
        Thread.sleep(850);
        tap(opener);
    }

    /** Hands the file back the way PictureSelector returns a pick. */
    private static void returnPicked(Activity activity, File f) {
        // Takes the newest pending start-for-result so it is answered once. A null here means the
        // tap did not open the picker.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("PictureSelector not opened", started);
        LocalMedia media = new LocalMedia();
        media.setPath(f.getPath());
        List<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
    }

    private static void pickFromGallery(BaseActivity activity, int slot, File f) throws InterruptedException {
        openPicker(activity.findViewById(slot));
        // Choosing the gallery option is what starts the picker activity that returnPicked
        // answers.
        clickInDialog("从相册选择");
        returnPicked(activity, f);
    }

    private static void waitForUpload(BaseActivity activity) {
        waitFor("upload", () -> activity.progressDialog == null);
    }

    /** State, weather, temperature and one photo, as a user fills CreateOnlineActivity. */
    private static void fillLog(CreateOnlineActivity create, String state) throws Exception {
        // The fields are set in the order that publishing checks them: state, weather,
        // temperature, then at least one photo or video, as growthLogChecksAndFailedUpload walks
        // through.
        click(create, R.id.tv_veg_state);
        pick(state);
        type(create, R.id.et_weather, "小雨");
        type(create, R.id.et_tem, "18.5");
        pickFromGallery(create, R.id.ll_img_1, file("leaf.png", 64));
        waitForUpload(create);
    }

    @Test
    public void browseAndFilterRecords() {
        View tab = openOnlineTab();
        RecyclerView list = tab.findViewById(R.id.recycler_view);
        // Two records are listed before any filter is applied.
        waitFor("records", () -> list.getAdapter().getItemCount() == 2);
        // confirmed before the filter options arrive: the list reloads unfiltered
        tap(tab.findViewById(R.id.btn_filter));
        tap(tab.findViewById(R.id.btn_confirm_filter));
        tap(tab.findViewById(R.id.btn_filter));
        RecyclerView filters = tab.findViewById(R.id.filter_recycler_view);
        // The filter options load after the panel opens. laidOut is then called on the option list
        // so the option's text can be found and tapped.
        waitFor("filter groups", () -> filters.getAdapter() != null);
        laidOut(filters);
        tap(viewWithText(filters, "番茄"));
        tap(tab.findViewById(R.id.btn_confirm_filter));
        // That option narrows the list to a single record, 702.
        waitFor("filtered records", () -> list.getAdapter().getItemCount() == 1);
        tapRow(list, 0);
        assertEquals("702", nextStarted(main, OnlineDetailActivity.class).getStringExtra("onlineId"));
    }

    @Test
    public void searchRecords() {
        View tab = openOnlineTab();
        tap(tab.findViewById(R.id.tv_search_key));
        Intent searchIntent = nextStarted(main, SearchOnlineActivity.class);
        // The same Intent is launched again below, so a fresh screen can show the keyword history.
        SearchOnlineActivity search = launch(SearchOnlineActivity.class, searchIntent);
        type(search, R.id.et_search_key, "番茄");
        click(search, R.id.btn_search);
        RecyclerView results = search.findViewById(R.id.rv_search);
        waitFor("results", () -> results.getAdapter().getItemCount() == 1);
        tapRow(results, 0);
        assertEquals("702", nextStarted(search, OnlineDetailActivity.class).getStringExtra("onlineId"));
        // the keyword is offered as history next time
        SearchOnlineActivity again = launch(SearchOnlineActivity.class, searchIntent);
        waitFor("history", () -> viewWithText(again.findViewById(R.id.fl_search_history), "番茄") != null);
    }

    @Test
    public void viewRecordAndGrowthLog() {
        loginSeededUser();
        OnlineDetailActivity detail = launch(OnlineDetailActivity.class, detailIntent("701"));
        LinearLayout cards = detail.findViewById(R.id.ll_veg_pic_video);
        // Record 701 shows three log cards before any state filter.
        waitFor("log cards", () -> cards.getChildCount() == 3);
        assertEquals("绿源蔬菜合作社", ((TextView) detail.findViewById(R.id.tv_company_name)).getText().toString());
        assertEquals("苗期", ((TextView) detail.findViewById(R.id.tv_current_state)).getText().toString());

        click(detail, R.id.ll_level);
        pick("苗期");
        // Picking this state in the level selector narrows the cards to two.
        assertEquals(2, cards.getChildCount());
        // newest first: the entry with two photos and a video
        ViewGroup grid = cards.getChildAt(0).findViewById(R.id.gird_view);
        assertTrue(textOf(cards.getChildAt(0)).contains("阴"));
        // Grid child 1 is the second photo, so the viewer opens at index 2/2. Child 2 is the
        // video.
        tap(grid.getChildAt(1));
        Intent pics = nextStarted(detail, ShowPicsActivity.class);
        // The pics extra lists both photos of the entry, joined by a comma, whatever host serves
        // them.
        assertTrue(pics.getStringExtra("pics"), pics.getStringExtra("pics").matches("http://[^,]*/expo-log-5.png,http://[^,]*/expo-log-6.png"));
        ShowPicsActivity viewer = launch(ShowPicsActivity.class, pics);
        assertEquals("2/2", ((TextView) viewer.findViewById(R.id.tv_index)).getText().toString());
        tap(grid.getChildAt(2));
        assertTrue(nextStarted(detail, ShowVideoActivity.class).getStringExtra("videoUrl").endsWith("/static/expo-log-7.mp4"));

        click(detail, R.id.ll_date);
        assertEquals("按播种日期", ((TextView) detail.findViewById(R.id.tv_search_date)).getText().toString());
        // Switching to sowing-date order reloads all three cards. With the same state filter
        // applied again, a different entry comes first.
        waitFor("reload", () -> cards.getChildCount() == 3);
        click(detail, R.id.ll_level);
        pick("苗期");
        assertTrue(textOf(cards.getChildAt(0)).contains("多云"));
    }

    @Test
    public void publishGrowthLogEntry() throws Exception {
        loginSeededUser();
        // Built through a controller rather than launch, so the detail screen can be paused,
        // stopped and later restarted around the create screen the way leaving and coming back
        // does.
        ActivityController<OnlineDetailActivity> detailController = Robolectric.buildActivity(OnlineDetailActivity.class, detailIntent("701")).setup();
        OnlineDetailActivity detail = detailController.get();
        LinearLayout cards = detail.findViewById(R.id.ll_veg_pic_video);
        waitFor("log cards", () -> cards.getChildCount() == 3);
        click(detail, R.id.fab_record);
        CreateOnlineActivity create = launch(CreateOnlineActivity.class, nextStarted(detail, CreateOnlineActivity.class));
        // Stopping the screen now means the restart and resume later go through the path that has
        // to bring in the new entry.
        detailController.pause().stop();

        fillLog(create, "生长期");
        // Slot 6 takes the 2048-byte clip. It counts as uploaded once the play icon turns visible.
        pickFromGallery(create, R.id.ll_img_6, file("clip.mp4", 2048));
        waitFor("video uploaded", () -> create.findViewById(R.id.iv_play_video).getVisibility() == View.VISIBLE);
        tapText(create, "发布");
        waitForToast("提交成功");
        assertTrue(create.isFinishing());

        detailController.restart().resume();
        // Back on the detail screen the log must reload, now as four cards, one of them the new
        // 18.5℃ entry.
        waitFor("new log card", () -> cards.getChildCount() == 4);
        assertTrue(textOf(cards).contains("18.5℃"));
    }

    @Test
    public void growthLogChecksAndFailedUpload() throws Exception {
        loginSeededUser();
        // only the record's editors get the button
        OnlineDetailActivity other = launch(OnlineDetailActivity.class, detailIntent("702"));
        waitFor("record", () -> ((TextView) other.findViewById(R.id.tv_company_name)).length() > 0);
        assertEquals(View.GONE, other.findViewById(R.id.fab_record).getVisibility());

        // Launched directly for 701 with nothing filled in. Each press of publish then reports the
        // first missing field: state, weather, temperature, then media.
        CreateOnlineActivity create = launch(CreateOnlineActivity.class,
                new Intent(app(), CreateOnlineActivity.class).putExtra("onlineId", "701"));
        tapText(create, "发布");
        assertEquals("请选择状态", ShadowToast.getTextOfLatestToast());
        click(create, R.id.tv_veg_state);
        pick("生长期");
        tapText(create, "发布");
        assertEquals("请输入天气情况", ShadowToast.getTextOfLatestToast());
        type(create, R.id.et_weather, "晴");
        tapText(create, "发布");
        assertEquals("请输入温度情况", ShadowToast.getTextOfLatestToast());
        type(create, R.id.et_tem, "25");
        tapText(create, "发布");
        assertEquals("最少选择一个照片或视频", ShadowToast.getTextOfLatestToast());

        // a photo that cannot be read fails to upload and leaves its slot empty
        pickFromGallery(create, R.id.ll_img_2, new File(app().getCacheDir(), "gone.png"));
        waitForUpload(create);
        // The failure toast names the file, which ties it to this pick.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("gone.png"));
        tapText(create, "发布");
        // The failed pick left its slot empty, so the media check still refuses to publish.
        assertEquals("最少选择一个照片或视频", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fillMatureForm() throws Exception {
        loginSeededUser();
        CreateOnlineActivity create = launch(CreateOnlineActivity.class,
                new Intent(app(), CreateOnlineActivity.class).putExtra("onlineId", "701"));
        fillLog(create, "成熟期");
        // The mature state turns the button into a next step that leads to an extra form.
        tapText(create, "下一步");
        OnlineMatureFormActivity form = launch(OnlineMatureFormActivity.class, nextStarted(create, OnlineMatureFormActivity.class));
        LinearLayout rows = form.findViewById(R.id.ll_form);
        // The form has three rows, checked in this order when publishing: yield, a ripe-crop photo
        // and a harvest date.
        waitFor("form rows", () -> rows.getChildCount() == 3);

        tapText(form, "发布");
        assertEquals("亩产(斤)内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) rows.getChildAt(0).findViewById(R.id.et_value)).setText("3200");
        tapText(form, "发布");
        assertEquals("成熟照片内容不能为空", ShadowToast.getTextOfLatestToast());
        // Here the photo row's image opens the picker with no choice dialog, so the result is
        // returned right after.
        openPicker(rows.getChildAt(1).findViewById(R.id.iv_img));
        returnPicked(form, file("ripe.png", 64));
        waitForUpload(form);
        tapText(form, "发布");
        assertEquals("采收日期内容不能为空", ShadowToast.getTextOfLatestToast());
        tap(rows.getChildAt(2).findViewById(R.id.tv_value));
        clickInDialog("确定");

        tapText(form, "发布");
        waitForToast("提交成功");
        assertTrue(form.isFinishing());
        // Publishing the mature form finishes both it and the create screen beneath it.
        assertTrue(create.isFinishing());
    }
}
