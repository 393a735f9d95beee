/*
 * Tests the contest screens reached from the video tab's banner. Each test logs in, opens
 * MainActivity, takes the first video page through VideoTest's helpers and taps the banner's
 * second page to start PaikeListActivity. firstPage then searches that activity's fragments for
 * the type "1" list fragment whose first slot already shows a number. Tests read the three top
 * slots and the grid below them, vote, open the detail screen, refresh, share and search, checking
 * started intents through their parcelable "paike" extra.
 */
package com.belvotia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belvotia.app.activity.MainActivity;
import com.belvotia.app.activity.paike.PaikeDetailActivity;
import com.belvotia.app.activity.paike.PaikeListActivity;
import com.belvotia.app.activity.paike.SearchPaikeActivity;
import com.belvotia.app.fragment.home.VideoChildFragment;
import com.belvotia.app.fragment.paike.PaikeListFragment;
import com.belvotia.app.model.paike.PaikeList;
import com.pribevia.refreshlayout.RefreshLayout;

import org.junit.Test;

/**
 * Contest (新农拍客): the list reached from the video tab's banner, votes, the entry and search.
 */
public class PaikeTest extends AppTestBase {

    /** The contest list as the video tab's "paike" banner opens it. */
    private PaikeListActivity openList() {
        loginSeededUser();
        MainActivity main = launch(MainActivity.class, new Intent(app(), MainActivity.class));
        VideoChildFragment page = VideoTest.page(VideoTest.videoTab(main), 0);
        // The banner view holds its ViewPager as first child; the pager's pages are only created
        // and placed once it is measured and laid out, so that happens before the tap.
        ViewPager banner = (ViewPager) ((ViewGroup) page.getView().findViewById(R.id.banner)).getChildAt(0);
        banner.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        banner.layout(0, 0, 1080, 400);
        // Child 1 is the banner page that leads to the contest list.
        tap(banner.getChildAt(1));
        return launch(PaikeListActivity.class, nextStarted(main, PaikeListActivity.class));
    }

    /** The first category's page once its entries are in. */
    private static View firstPage(PaikeListActivity list) {
        // One-element array so the lambda can report the view it found.
        View[] root = new View[1];
        waitFor("contest entries", () -> {
            for (Fragment f : list.getSupportFragmentManager().getFragments()) {
                // A fragment only counts once its view exists and the first slot's number has the
                // expected prefix, meaning entries are bound; if several match, the last one wins.
                if (f instanceof PaikeListFragment && "1".equals(((PaikeListFragment) f).type) && f.getView() != null
                        && text(f.getView(), R.id.tv_video_no1).startsWith("编号：")) {
                    root[0] = f.getView();
                }
            }
            return root[0] != null;
        });
        return root[0];
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void browseContestEntries() {
        PaikeListActivity list = openList();
        View page = firstPage(list);
        assertEquals("菜薹田间管理日记", text(page, R.id.tv_video_name1));
        assertEquals("作者：种菜达人", text(page, R.id.tv_video_author2));
        assertEquals("编号：3", text(page, R.id.tv_video_no3));
        // The three top slots hold the first entries; the grid holds the rest, one here.
        RecyclerView grid = page.findViewById(R.id.recycler_view);
        assertEquals(1, grid.getAdapter().getItemCount());
        tap(page.findViewById(R.id.rl_video_1));
        PaikeList first = nextStarted(list, PaikeDetailActivity.class).getParcelableExtra("paike");
        assertEquals("802", first.vid);
        // Grid row 0 is the fourth-ranked entry, vid 805, while slot 1 carried vid 802.
        tapRow(grid, 0);
        PaikeList fourth = nextStarted(list, PaikeDetailActivity.class).getParcelableExtra("paike");
        assertEquals("805", fourth.vid);
        assertEquals(4, fourth.ranking);
    }

    @Test
    public void voteOnceForAnEntry() {
        PaikeListActivity list = openList();
        View page = firstPage(list);
        tap(page.findViewById(R.id.btn_vote1));
        waitForToast("投票成功");
        // The first vote raises slot 1's count to 41; a second vote is refused and leaves it
        // there.
        assertEquals("41 投票", text(page, R.id.btn_vote1));
        tap(page.findViewById(R.id.btn_vote1));
        waitForToast("您已经投过票了");
        assertEquals("41 投票", text(page, R.id.btn_vote1));
        // a vote from the grid
        RecyclerView grid = laidOut(page.findViewById(R.id.recycler_view));
        tap(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_vote));
        waitForToast("投票成功");
        // Laid out again and the holder looked up anew so the rebound count of 6 is read.
        laidOut(grid);
        assertEquals("6 投票", text(grid.findViewHolderForAdapterPosition(0).itemView, R.id.btn_vote));
    }

    @Test
    public void watchAndShareAnEntry() {
        PaikeListActivity list = openList();
        View page = firstPage(list);
        tap(page.findViewById(R.id.rl_video_1));
        PaikeDetailActivity detail = launch(PaikeDetailActivity.class, nextStarted(list, PaikeDetailActivity.class));
        // Slot 1 opens the entry numbered 2, ranked first.
        assertEquals("编号：2", text(detail.getWindow().getDecorView(), R.id.tv_no));
        assertEquals("作者：菜农小李", text(detail.getWindow().getDecorView(), R.id.tv_author));
        assertEquals("排名：1", text(detail.getWindow().getDecorView(), R.id.tv_rank));
        click(detail, R.id.btn_vote);
        waitForToast("投票成功");
        assertEquals("票数：41", text(detail.getWindow().getDecorView(), R.id.tv_vote_num));
        // pulling the list down brings the new count
        ((RefreshLayout) page.findViewById(R.id.refresh_layout)).autoRefresh();
        // The list page keeps its old count until the refresh reloads it, so the vote cast in the
        // detail shows only then.
        waitFor("refreshed list", () -> "41 投票".equals(text(page, R.id.btn_vote1)));
        click(detail, R.id.iv_share);
        VideoTest.tapInDialog("微信");
        // Picking a share target must close the share dialog.
        assertNull(VideoTest.dialogWith("微信"));
    }

    @Test
    public void searchContestEntries() {
        PaikeListActivity list = openList();
        click(list, R.id.tv_search_key);
        SearchPaikeActivity search = launch(SearchPaikeActivity.class, nextStarted(list, SearchPaikeActivity.class));
        type(search, R.id.et_search_key, "番茄");
        click(search, R.id.btn_search);
        // One entry matches the keyword; its row opens vid 803.
        waitFor("search results", () -> search.getItem().size() == 1);
        tapRow(search.getRecyclerView(), 0);
        assertEquals("803", ((PaikeList) nextStarted(search, PaikeDetailActivity.class).getParcelableExtra("paike")).vid);
    }
}
