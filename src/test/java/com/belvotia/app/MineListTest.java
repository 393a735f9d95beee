/*
 * Drives the tabbed list screens of the mine section through Robolectric. Each test logs in a
 * seeded user and opens a screen. It then finds the ViewPager page of a fragment class by its
 * menuId argument and waits until that page's RecyclerView adapter reports an exact row count.
 * After that it clicks or long-presses rows and checks the Intent started next, the toast and the
 * count left. Pages and data arrive asynchronously, so page and waitForRows poll through waitFor.
 * row forces a layout pass so that view holders exist before a click, and MineTest reuses these
 * helpers while this file takes open from it.
 */
package com.belvotia.app;

import static com.belvotia.app.MineTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belvotia.app.activity.doctor.DoctorArticleDetailActivity;
import com.belvotia.app.activity.mine.MyCollectionActivity;
import com.belvotia.app.activity.mine.MyFeedbackActivity;
import com.belvotia.app.activity.mine.MyHistoryActivity;
import com.belvotia.app.activity.mine.MyMsgActivity;
import com.belvotia.app.activity.support.SupportInfoArticleDetailActivity;
import com.belvotia.app.activity.topics.TopicDetailActivity;
import com.belvotia.app.activity.video.VideoDetailActivity;
import com.belvotia.app.callback.BaseCallback;
import com.belvotia.app.fragment.mine.MyCollectionFragment;
import com.belvotia.app.fragment.mine.MyFeedbackFragment;
import com.belvotia.app.fragment.mine.MyHistoryFragment;
import com.belvotia.app.fragment.mine.RemoteConsultationFragment;
import com.belvotia.app.fragment.mine.SupportMsgFragment;
import com.blankj.utilcode.util.SPUtils;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

import io.rong.imkit.fragment.ConversationListFragment;

/**
 * Mine: the tabbed lists (collections, history, my comments, messages).
 */
public class MineListTest extends AppTestBase {

    /** Lays out a list so that its rows exist, and returns the row at this position. */
    static View row(RecyclerView rv, int position) {
        // A RecyclerView that was never measured and laid out has no view holders to find. An
        // exact 1080 by 1920 pass gives the first rows used here a place on screen.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        // Only a position laid out within the 1920-pixel height has a holder. A position further
        // down yields null, and reading itemView then throws NullPointerException.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The page of a tab screen of this fragment class (and menuId argument, if given), once the ViewPager made it. */
    static <F extends Fragment> F page(FragmentActivity activity, Class<F> cls, String menuId) {
        // A one-element array lets the polling lambda, which can only capture effectively final
        // locals, hand the match back out.
        Fragment[] found = new Fragment[1];
        waitFor("page " + cls.getSimpleName() + " " + menuId, () -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // With menuId null, any instance of the class matches. Otherwise the fragment's
                // menuId argument must equal it, so "1" and "1001" pick two different
                // MyCollectionFragment pages. When several fragments match, the last one in the
                // manager's list is kept.
                if (cls.isInstance(f) && (menuId == null || menuId.equals(f.getArguments().getString("menuId")))) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        return cls.cast(found[0]);
    }

    /**
     * The count must match exactly, so waiting for 0 confirms that a page is empty once its
     * adapter is set. The message lambda reports the current count, or none, when the wait fails.
     */
    static void waitForRows(RecyclerView rv, int count) {
        waitFor(() -> "rows " + count + " (have " + (rv.getAdapter() == null ? "none" : rv.getAdapter().getItemCount()) + ")",
                () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == count);
    }

    /**
     * The long press on the first row should bring up a confirmation dialog. Idling the main
     * looper lets the dialog show before its text is checked for the question and the dialog is
     * confirmed.
     */
    static void longPressAndConfirm(RecyclerView rv, String question) {
        row(rv, 0).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(textOf(shownDialog().getWindow().getDecorView()).contains(question));
        clickInDialog("确定");
    }

    @Test
    public void collectionsOpenAndCancel() {
        // The token is kept so the server API can be called directly later, outside the screen.
        String token = loginSeededUser().getToken();
        MyCollectionActivity screen = open(MyCollectionActivity.class);
        RecyclerView topics = page(screen, MyCollectionFragment.class, "1").recyclerView;
        waitForRows(topics, 1);
        row(topics, 0).performClick();
        // The topic page's single row is expected to open TopicDetailActivity for article 202.
        assertEquals("202", nextStarted(screen, TopicDetailActivity.class).getStringExtra("articleId"));
        longPressAndConfirm(topics, "你确定要取消收藏吗？");
        waitForToast("删除成功");
        // After the success toast, the deleted row is gone from the adapter and the count is 0.
        assertEquals(0, topics.getAdapter().getItemCount());
        // a collection already gone on the server: its refusal shows and the row stays
        RecyclerView goods = page(screen, MyCollectionFragment.class, "1001").recyclerView;
        waitForRows(goods, 1);
        // Set from the callback. The collection is deleted on the server first, so the screen's
        // own delete of the same row is then refused.
        boolean[] gone = new boolean[1];
        app().getServerApi().deleteCollection(token, "1001", "4", new BaseCallback() {
            @Override
            public void onSuccess(Object data) {
                gone[0] = true;
            }
        });
        waitFor("deleted on the server", () -> gone[0]);
        longPressAndConfirm(goods, "你确定要取消收藏吗？");
        waitForToast("收藏不存在");
        // The refused delete leaves the adapter untouched, so the count stays at 1.
        assertEquals(1, goods.getAdapter().getItemCount());
    }
    @Test
    public void historyOpensAndDeletes() {
        loginSeededUser();
        MyHistoryActivity screen = open(MyHistoryActivity.class);
        RecyclerView videos = page(screen, MyHistoryFragment.class, "80").recyclerView;
        waitForRows(videos, 1);
        row(videos, 0).performClick();
        // getLongExtra falls back to 0, so a missing videoId extra fails the comparison with 501.
        assertEquals(501L, nextStarted(screen, VideoDetailActivity.class).getLongExtra("videoId", 0));
        longPressAndConfirm(videos, "你确定要删除这条历史记录吗？");
        waitForToast("删除成功");
        assertEquals(0, videos.getAdapter().getItemCount());
    }
    @Test
    public void myCommentsPerTab() {
        loginSeededUser();
        MyFeedbackActivity screen = open(MyFeedbackActivity.class);
        // Each menuId page loads its own list. Pages 80 and 1001 hold one comment each, and page 1
        // holds none, which the exact count of 0 confirms.
        RecyclerView videos = page(screen, MyFeedbackFragment.class, "80").recyclerView;
        waitForRows(videos, 1);
        waitForRows(page(screen, MyFeedbackFragment.class, "1001").recyclerView, 1);
        waitForRows(page(screen, MyFeedbackFragment.class, "1").recyclerView, 0);
        row(videos, 0).performClick();
        assertEquals(501L, nextStarted(screen, VideoDetailActivity.class).getLongExtra("videoId", 0));
    }
    @Test
    public void messagesTabsAndRedDots() {
        loginSeededUser();
        // the mine tab counts the comments that concern the user and marks the tabs that have new ones
        com.belvotia.app.activity.MainActivity main = open(com.belvotia.app.activity.MainActivity.class);
        // Item 4 of the bottom bar is the mine tab. The wait below requires both SPUtils flags to
        // turn true after switching to it, and those flags are what the message screen's red dots
        // reflect.
        main.getBottomBar().switchItem(4);
        waitFor("new messages", () -> SPUtils.getInstance().getBoolean("supportMsgVisible")
                && SPUtils.getInstance().getBoolean("remoteMsgVisible"));
        MyMsgActivity screen = open(MyMsgActivity.class);
        TabLayout tabs = screen.findViewById(R.id.tablayout);
        // Tab 1's dot follows supportMsgVisible, as the selection below shows. Tab 2's dot is
        // checked only for being visible.
        View dot = tabs.getTabAt(1).getCustomView().findViewById(R.id.iv_tab_red);
        assertEquals(View.VISIBLE, dot.getVisibility());
        assertEquals(View.VISIBLE, tabs.getTabAt(2).getCustomView().findViewById(R.id.iv_tab_red).getVisibility());
        // The conversation page is found with a null menuId because it is matched on its class
        // alone. It shows its empty-state text.
        assertTrue(textOf(page(screen, ConversationListFragment.class, null).getView()).contains("暂无会话"));
        RecyclerView support = page(screen, SupportMsgFragment.class, null).recyclerView;
        waitForRows(support, 1);
        // Selecting tab 1 must both hide its dot and set the supportMsgVisible flag back to false.
        tabs.getTabAt(1).select();
        assertEquals(View.GONE, dot.getVisibility());
        assertTrue(!SPUtils.getInstance().getBoolean("supportMsgVisible"));
        row(support, 0).performClick();
        assertEquals("602", nextStarted(screen, SupportInfoArticleDetailActivity.class).getStringExtra("articleId"));
        // The remote-consultation page's row opens a doctor article, 301, rather than a support
        // article.
        RecyclerView remote = page(screen, RemoteConsultationFragment.class, null).recyclerView;
        waitForRows(remote, 1);
        row(remote, 0).performClick();
        assertEquals("301", nextStarted(screen, DoctorArticleDetailActivity.class).getStringExtra("articleId"));
    }
}
