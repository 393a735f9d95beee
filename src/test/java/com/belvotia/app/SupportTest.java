/*
 * Exercises the supply/demand screens through their real activities against the backend's
 * replacement, starting most flows from a seeded login and the home tab's entry button.
 * openSupportInfo, tab and titleAt are the shared steps. They reach the screen, switch the pager
 * once its adapter exists and no progress dialog is showing, and force a layout so a row's holder
 * can be read. Screens are chained by taking each started intent with nextStarted and launching it
 * by hand. Many steps wait on a condition because list and detail data arrive after the call that
 * asks for them.
 */
package com.belvotia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belvotia.app.activity.MainActivity;
import com.belvotia.app.activity.support.CreateSupportInfoActivity;
import com.belvotia.app.activity.support.SearchSupportInfoActivity;
import com.belvotia.app.activity.support.SupportHomePageActivity;
import com.belvotia.app.activity.support.SupportInfoActivity;
import com.belvotia.app.activity.support.SupportInfoArticleDetailActivity;
import com.belvotia.app.base.BaseListFragment;
import com.belvotia.app.fragment.home.HomeFragment;
import com.belvotia.app.fragment.home.support.SupportInfoFragment;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Supply/demand: browse, search, publish, read a post and a supplier's home page.
 */
public class SupportTest extends AppTestBase {

    /**
     * Depth-first search for the first TextView whose hint equals the given text, returning null
     * when nothing matches. A null hint becomes the string "null" through String.valueOf, so it
     * matches only a request for that exact word.
     */
    private static View withHint(View root, String hint) {
        if (root instanceof TextView && hint.equals(String.valueOf(((TextView) root).getHint()))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withHint(((ViewGroup) root).getChildAt(i), hint);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The supply/demand screen as the home tab's btn_support_info opens it. */
    private SupportInfoActivity openSupportInfo() {
        loginSeededUser();
        MainActivity main = launch(MainActivity.class, new Intent(app(), MainActivity.class));
        HomeFragment home = null;
        // If several HomeFragments are attached, the last one listed wins.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                home = (HomeFragment) f;
            }
        }
        // When MainActivity has attached none, one is added to fl_main_content with commitNow, so
        // its view exists before the tap below.
        if (home == null) {
            home = new HomeFragment();
            main.getSupportFragmentManager().beginTransaction().add(R.id.fl_main_content, home).commitNow();
        }
        tap(home.getView().findViewById(R.id.btn_support_info));
        return launch(SupportInfoActivity.class, nextStarted(main, SupportInfoActivity.class));
    }

    private static SupportInfoFragment tab(SupportInfoActivity screen, int position) {
        ViewPager pager = screen.findViewById(R.id.view_pager);
        // Both conditions are waited for so the pager is not switched while tabs are still
        // loading. Then setCurrentItem without smooth scrolling, followed by an idle, attaches the
        // chosen page's fragment.
        waitFor("tabs", () -> pager.getAdapter() != null && screen.progressDialog == null);
        pager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Relies on the activity's fragment list being in tab order, so position 1 is the second
        // tab's fragment.
        return (SupportInfoFragment) screen.getSupportFragmentManager().getFragments().get(position);
    }

    private static String titleAt(RecyclerView rv, int position) {
        // A RecyclerView creates no view holders until it is measured and laid out. Without this
        // 1080 by 1920 pass, findViewHolderForAdapterPosition returns null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return textOf(rv.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void browseSellPostsFilteredByProvinceAndVariety() {
        SupportInfoActivity screen = openSupportInfo();
        SupportInfoFragment sell = tab(screen, 1);
        // Once the tabs have loaded, the DB helper's buy and sell ids have to be 90 and 91.
        assertEquals(90, app().getDBHelper().buyId);
        assertEquals(91, app().getDBHelper().sellId);
        RecyclerView rv = sell.recyclerView;
        // The sell tab starts with two posts; a province pick and then a variety pick narrow it to
        // one.
        waitFor("sell posts", () -> rv.getAdapter().getItemCount() == 2);
        click(screen, R.id.tv_province);
        pick("湖北");
        // the province's list reply comes before the next pick, so it can't land after the variety's
        settle();
        click(screen, R.id.tv_variety);
        pick("萝卜");
        // The variety label is checked before the list wait, so a failed pick shows up here
        // instead of as a timeout.
        assertEquals("萝卜", ((TextView) screen.findViewById(R.id.tv_variety)).getText().toString());
        waitFor("filtered posts", () -> rv.getAdapter().getItemCount() == 1);
        assertTrue(titleAt(rv, 0).contains("供应红心萝卜"));
        tapRow(rv, 0);
        // The tapped row's article id is passed on as the articleId extra.
        assertEquals("603", nextStarted(screen, SupportInfoArticleDetailActivity.class).getStringExtra("articleId"));
    }

    @Test
    public void searchPostsByKeyword() {
        SupportInfoActivity screen = openSupportInfo();
        click(screen, R.id.tv_search_key);
        SearchSupportInfoActivity search = launch(SearchSupportInfoActivity.class, nextStarted(screen, SearchSupportInfoActivity.class));
        type(search, R.id.et_search_key, "番茄");
        click(search, R.id.btn_search);
        RecyclerView rv = search.getRecyclerView();
        waitFor("results", () -> rv.getAdapter().getItemCount() == 1);
        tapRow(rv, 0);
        assertEquals("602", nextStarted(search, SupportInfoArticleDetailActivity.class).getStringExtra("articleId"));

        // A fresh search screen must list the earlier keyword in fl_search_history, so the history
        // outlives the first activity. Tapping that keyword runs the search again.
        SearchSupportInfoActivity again = launch(SearchSupportInfoActivity.class, new Intent(app(), SearchSupportInfoActivity.class));
        View history = again.findViewById(R.id.fl_search_history);
        waitFor("history", () -> viewWithText(history, "番茄") != null);
        tap(viewWithText(history, "番茄"));
        waitFor("results again", () -> again.getRecyclerView().getAdapter().getItemCount() == 1);
    }

    private CreateSupportInfoActivity openCreate() {
        SupportInfoActivity screen = openSupportInfo();
        click(screen, R.id.btn_create_video);
        return launch(CreateSupportInfoActivity.class, nextStarted(screen, CreateSupportInfoActivity.class));
    }

    private static void publish(Activity create) {
        // The publish control is found by its visible text, not by an id.
        tap(viewWithText(create.getWindow().getDecorView(), "发布"));
    }

    @Test
    public void publishASellPostWithAPhoto() throws Exception {
        CreateSupportInfoActivity create = openCreate();
        click(create, R.id.tv_support_info_type);
        pick("我要卖");
        click(create, R.id.tv_province);
        // The first click starts the province load; once its progress dialog is gone, the second
        // click opens the picker. The variety field below follows the same two-click pattern.
        waitFor("provinces", () -> create.progressDialog == null);
        click(create, R.id.tv_province);
        pick("山东");
        click(create, R.id.tv_vegetableCategory);
        waitFor("varieties", () -> create.progressDialog == null);
        click(create, R.id.tv_vegetableCategory);
        pick("番茄");
        type(create, R.id.et_name, "王老板");
        type(create, R.id.et_phone, "13912345678");
        type(create, R.id.et_title, "出售番茄3吨");
        // Real wall-clock time passes here; Thread.sleep does not advance Robolectric's looper
        // clock.
        Thread.sleep(850);
        tap(viewWithText(create.getWindow().getDecorView(), "图片"));
        // A 64-byte file in the app's cache serves as the picked photo; the test never reads its
        // content.
        File photo = new File(app().getCacheDir(), "tomato.png");
        Files.write(photo.toPath(), new byte[64]);
        // The image tap started a picker for a result. The result is sent back as
        // PictureSelector's result extras holding one LocalMedia that points at the file, and that
        // starts the upload.
        ShadowActivity.IntentForResult started = shadowOf(create).getNextStartedActivityForResult();
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        List<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        shadowOf(create).receiveResult(started.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        // The upload is over once the progress dialog clears.
        waitFor("upload", () -> create.progressDialog == null);
        // The link dialog's two fields have no ids used here, so they are found by hint in the
        // dialog's window. Their description is later expected inside the post's content.
        tap(viewWithText(create.getWindow().getDecorView(), "链接"));
        ((TextView) withHint(shownDialog().getWindow().getDecorView(), "请输入链接描述")).setText("基地地址");
        ((TextView) withHint(shownDialog().getWindow().getDecorView(), "请输入链接地址")).setText("http://example.com/base");
        clickInDialog("确定");
        publish(create);
        // The success toast comes first, then the create screen must be finishing.
        waitForToast("提交成功");
        assertTrue(create.isFinishing());

        // A new SupportInfoActivity reloads the sell tab, which now holds three posts with the new
        // one at row 0.
        SupportInfoActivity screen = launch(SupportInfoActivity.class, new Intent(app(), SupportInfoActivity.class));
        RecyclerView rv = tab(screen, 1).recyclerView;
        waitFor("new post", () -> rv.getAdapter().getItemCount() == 3);
        assertTrue(titleAt(rv, 0).contains("出售番茄3吨"));
        tapRow(rv, 0);
        SupportInfoArticleDetailActivity detail = launch(SupportInfoArticleDetailActivity.class,
                nextStarted(screen, SupportInfoArticleDetailActivity.class));
        TextView contact = detail.findViewById(R.id.tv_name_phone);
        waitFor("post", () -> contact.length() > 0);
        // The contact line joins the typed name and phone with three spaces and a label.
        assertEquals("王老板   联系方式：13912345678", contact.getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.tv_content)).getText().toString().contains("基地地址"));
    }

    @Test
    public void publishChecks() {
        // Publishes after each field is filled, walking the checks in the order they fire:
        // province, variety, name, phone, phone format, title, post type and content. Each failure
        // is read from the latest toast.
        CreateSupportInfoActivity create = openCreate();
        publish(create);
        assertEquals("省份不能为空", ShadowToast.getTextOfLatestToast());
        click(create, R.id.tv_province);
        waitFor("provinces", () -> create.progressDialog == null);
        click(create, R.id.tv_province);
        pick("湖北");
        publish(create);
        assertEquals("品种不能为空", ShadowToast.getTextOfLatestToast());
        // the province is unpicked again, then picked
        click(create, R.id.tv_province);
        // Picking the placeholder entry clears the province, so the province check fires again
        // ahead of the variety check.
        pick("请选择");
        publish(create);
        assertEquals("省份不能为空", ShadowToast.getTextOfLatestToast());
        click(create, R.id.tv_province);
        pick("湖北");
        click(create, R.id.tv_vegetableCategory);
        waitFor("varieties", () -> create.progressDialog == null);
        click(create, R.id.tv_vegetableCategory);
        pick("菜薹");
        publish(create);
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        type(create, R.id.et_name, "王老板");
        publish(create);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        // Five digits pass the empty check but fail the phone format check.
        type(create, R.id.et_phone, "12345");
        publish(create);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(create, R.id.et_phone, "13912345678");
        publish(create);
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        type(create, R.id.et_title, "出售菜薹");
        publish(create);
        assertEquals("请选择类别", ShadowToast.getTextOfLatestToast());
        click(create, R.id.tv_support_info_type);
        pick("我要卖");
        publish(create);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        // After every rejected publish, the screen stays open.
        assertTrue(!create.isFinishing());
    }

    @Test
    public void readAPostAndUseItsInteractions() {
        SupportInfoActivity screen = openSupportInfo();
        RecyclerView rv = tab(screen, 1).recyclerView;
        waitFor("sell posts", () -> rv.getAdapter().getItemCount() == 2);
        tapRow(rv, 0);
        SupportInfoArticleDetailActivity detail = launch(SupportInfoArticleDetailActivity.class,
                nextStarted(screen, SupportInfoArticleDetailActivity.class));
        TextView contact = detail.findViewById(R.id.tv_name_phone);
        waitFor("post", () -> contact.length() > 0);
        // Row 0 of the sell tab is the post whose contact is shown here.
        assertEquals("张经理   联系方式：13500000003", contact.getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.tv_content)).getText().toString().contains("红心萝卜大量上市"));
        TextView tip = detail.findViewById(R.id.tv_comment_tip);
        // With no comments, the tip shows the empty-state text.
        waitFor("no comments", () -> "还没有人评论".equals(tip.getText().toString()));
        tap(detail.findViewById(R.id.ll_like));
        // The like shows a progress dialog; once it clears, the count must read 1.
        waitFor("like", () -> detail.progressDialog == null);
        assertEquals("1", ((TextView) detail.findViewById(R.id.tv_like_num)).getText().toString());
        tap(detail.findViewById(R.id.iv_collect));
        waitForToast("收藏成功");
        tap(detail.findViewById(R.id.iv_share));
        // Share only opens a dialog, which is dismissed before the comment is typed.
        assertTrue(shownDialog() != null);
        shownDialog().dismiss();
        TextView box = detail.findViewById(R.id.et_feedback);
        box.setText("多少钱一斤？");
        // The comment is sent through the keyboard's send action, not a button.
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitForToast("评论成功");
        RecyclerView comments = detail.findViewById(R.id.comment_recycler_view);
        // By the time the success toast shows, the comment list already holds the new comment.
        assertEquals(1, comments.getAdapter().getItemCount());
    }

    @Test
    public void missingPostShowsTheError() {
        loginSeededUser();
        Intent intent = new Intent(app(), SupportInfoArticleDetailActivity.class).putExtra("articleId", "999");
        SupportInfoArticleDetailActivity detail = launch(SupportInfoArticleDetailActivity.class, intent);
        // An unknown articleId leads to the error text shown inside state_layout.
        waitFor("error", () -> textOf(detail.findViewById(R.id.state_layout)).contains("内容不存在或已删除"));
    }

    @Test
    public void visitSupplierHomePageAndChat() {
        SupportInfoActivity screen = openSupportInfo();
        RecyclerView rv = tab(screen, 1).recyclerView;
        waitFor("sell posts", () -> rv.getAdapter().getItemCount() == 2);
        tapRow(rv, 1);
        SupportInfoArticleDetailActivity detail = launch(SupportInfoArticleDetailActivity.class,
                nextStarted(screen, SupportInfoArticleDetailActivity.class));
        waitFor("post", () -> ((TextView) detail.findViewById(R.id.tv_name_phone)).length() > 0);
        tap(detail.findViewById(R.id.iv_portrait));
        // Tapping the post author's portrait opens that supplier's home page.
        SupportHomePageActivity home = launch(SupportHomePageActivity.class, nextStarted(detail, SupportHomePageActivity.class));
        TextView name = home.findViewById(R.id.tv_name);
        waitFor("company", () -> name.length() > 0);
        assertEquals("绿源蔬菜合作社", name.getText().toString());
        // Fragments 1, 2 and 3 in the manager are taken as the provide, buying and review lists;
        // index 0 is not read.
        List<Fragment> tabs = home.getSupportFragmentManager().getFragments();
        RecyclerView provide = ((BaseListFragment<?>) tabs.get(1)).recyclerView;
        RecyclerView buying = ((BaseListFragment<?>) tabs.get(2)).recyclerView;
        RecyclerView reviews = ((BaseListFragment<?>) tabs.get(3)).recyclerView;
        // Provide and reviews are waited on together; buying is checked afterwards and must stay
        // empty.
        waitFor("lists", () -> provide.getAdapter().getItemCount() == 2 && reviews.getAdapter().getItemCount() == 1);
        assertEquals(0, buying.getAdapter().getItemCount());
        tapRow(reviews, 0);
        assertEquals("601", nextStarted(home, SupportInfoArticleDetailActivity.class).getStringExtra("articleId"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_chat).getVisibility());
        // Logs are cleared so that get(0) is the RongIM line written by this chat click, carrying
        // the target id and title.
        ShadowLog.clear();
        click(home, R.id.iv_chat);
        assertTrue(ShadowLog.getLogsForTag("RongIM").get(0).msg.contains("targetId=13500000003 title=绿源蔬菜合作社"));
    }
}
