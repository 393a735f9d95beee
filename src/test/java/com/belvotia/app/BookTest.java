/*
 * Covers the journal screens against the stub backend: browsing issues by type and year, reading
 * an issue in picture and text mode, the paywall of a paid issue and the bookshelf. Each test logs
 * the seeded user in first, then opens a screen directly or through the home screen and polls the
 * main looper until the backend's data has been applied. Issue lists live in ReadBookListFragment
 * instances told apart by their type argument, and issues open in ReadBookDetailActivity with
 * string extras for id and name. One test reseeds the backend so that an issue has no cover pages.
 */
package com.belvotia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.belvotia.app.activity.MainActivity;
import com.belvotia.app.activity.goods.GoodsDetailActivity;
import com.belvotia.app.activity.home.book.MyBookListActivity;
import com.belvotia.app.activity.home.book.ReadBookActivity;
import com.belvotia.app.activity.home.book.ReadBookDetailActivity;
import com.belvotia.app.fragment.home.book.ReadBookListFragment;
import com.belvotia.app.model.book.ReadBookList;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Journal: browse by type and year, read an issue (free or behind its paywall), the bookshelf.
 */
public class BookTest extends AppTestBase {

    /**
     * Unlike the base class's click, this does not run the main looper afterwards, so callers
     * follow it with a step that does, such as pick or nextStarted; it fails with the screen's
     * name when no view shows exactly that text.
     */
    static void tapText(Activity activity, String text) {
        TextView view = viewWithText(activity.getWindow().getDecorView(), text);
        assertNotNull("no '" + text + "' on " + activity.getClass().getSimpleName(), view);
        view.performClick();
    }

    /**
     * Finds the list fragment whose "type" argument equals the given string, "1", "2" or "3" for
     * the three tabs, and fails if it has not been created.
     */
    private static ReadBookListFragment list(ReadBookActivity books, String type) {
        for (Fragment f : books.getSupportFragmentManager().getFragments()) {
            if (f instanceof ReadBookListFragment && type.equals(f.getArguments().getString("type"))) {
                return (ReadBookListFragment) f;
            }
        }
        throw new AssertionError("no list of type " + type);
    }

    /**
     * Both extras are strings, so callers pass the numeric issue id as text, such as "901".
     */
    private static Intent reader(String id, String name) {
        return new Intent(app(), ReadBookDetailActivity.class).putExtra("id", id).putExtra("name", name);
    }

    @Test
    public void browseJournalsByTypeAndYear() {
        loginSeededUser();
        MainActivity main = LotteryTest.openHome();
        click(main, R.id.btn_read_book);
        ReadBookActivity books = launch(ReadBookActivity.class, nextStarted(main, ReadBookActivity.class));
        // this year has no issues yet; the seeded ones are from 2024
        waitFor("lists of this year", () -> ((View) viewWithText(list(books, "1").stateLayout, "加载中...").getParent()).getVisibility() != View.VISIBLE);
        assertTrue(list(books, "1").getItems().isEmpty());
        tapText(books, "往期查找");
        pick("2024");
        // After picking 2024 all three lists reload, and the test waits until each holds exactly
        // its one seeded issue.
        waitFor("2024 issues", () -> list(books, "1").getItems().size() == 1 && list(books, "2").getItems().size() == 1
                && list(books, "3").getItems().size() == 1);
        assertEquals("《长江蔬菜》2024年第1期上半月刊", list(books, "1").getItems().get(0).name);
        assertEquals("《长江蔬菜》2024年第1期下半月刊", list(books, "2").getItems().get(0).name);
        tapText(books, "名企画册");
        ViewPager pager = books.findViewById(R.id.view_pager);
        // Tapping the third tab's title moves the pager to index 2, the zero-based position of
        // that tab.
        assertEquals(2, pager.getCurrentItem());
        ReadBookList brochure = list(books, "3").getItems().get(0);
        tapRow(list(books, "3").recyclerView, 0);
        Intent open = nextStarted(books, ReadBookDetailActivity.class);
        // The issue's numeric id is turned into a string with + "", because the reader reads its
        // id extra as a string.
        assertEquals(brochure.id + "", open.getStringExtra("id"));
        assertTrue(open.getBooleanExtra("enterprise", false));
    }

    @Test
    public void readAFreeIssuePageByPage() {
        loginSeededUser();
        ReadBookDetailActivity reader = launch(ReadBookDetailActivity.class, reader("901", "《长江蔬菜》2024年第1期上半月刊"));
        ViewPager pages = reader.findViewById(R.id.view_pager);
        // The adapter is set only after the issue's pages arrive, so a null adapter means they are
        // still loading.
        waitFor("pages", () -> pages.getAdapter() != null);
        assertEquals("切换文字模式", ((TextView) reader.findViewById(R.id.tv_switch_read_type)).getText().toString());
        laidOut(pages);
        // cover pages, then one page per catalog entry
        assertEquals(3, pages.getAdapter().getCount());
        click(reader, R.id.tv_prev);
        // On the first page, previous does not move and shows the first-page toast instead.
        assertEquals("当前已经是第一页", ShadowToast.getTextOfLatestToast());

        tapText(reader, "目录");
        pick("春季育苗技术");
        // Picking the only catalog entry jumps to index 2, after the cover pages.
        assertEquals(2, pages.getCurrentItem());
        laidOut(pages);
        // Toasts are cleared so that the null check below proves the next click changed pictures
        // inside the article without reaching the end.
        ShadowToast.reset();
        click(reader, R.id.tv_next); // the article's second picture
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        click(reader, R.id.tv_next);
        // The second next click passes the article's last picture, so the last-page toast appears.
        assertEquals("当前已经是最后一页", ShadowToast.getTextOfLatestToast());

        click(reader, R.id.tv_switch_read_type);
        assertEquals("切换图片模式", ((TextView) reader.findViewById(R.id.tv_switch_read_type)).getText().toString());
        // Text mode has two pages in this issue against three in picture mode; switching back must
        // restore three.
        assertEquals(2, pages.getAdapter().getCount());
        laidOut(pages);
        // The article's text is filled in after layout and possibly a reply, so the test waits for
        // it to appear.
        waitFor("article text", () -> textOf(pages).contains("育苗要点"));
        click(reader, R.id.tv_switch_read_type);
        assertEquals(3, pages.getAdapter().getCount());
    }

    @Test
    public void issueWithoutCoverPagesKeepsEveryChapter() throws Exception {
        // The reseed empties the pages array of journal 901 only, so the issue keeps its catalog
        // but has no cover pages.
        reseed(seed -> {
            for (JsonElement journal : seed.getAsJsonArray("journals")) {
                if (journal.getAsJsonObject().get("id").getAsLong() == 901) {
                    journal.getAsJsonObject().add("pages", new JsonArray());
                }
            }
        });
        loginSeededUser();
        ReadBookDetailActivity reader = launch(ReadBookDetailActivity.class, reader("901", "《长江蔬菜》2024年第1期上半月刊"));
        ViewPager pages = reader.findViewById(R.id.view_pager);
        waitFor("pages", () -> pages.getAdapter() != null);
        laidOut(pages);
        assertEquals(2, pages.getAdapter().getCount());
        tapText(reader, "目录");
        pick("春季育苗技术");
        // Without cover pages the chapter sits at index 1 instead of 2, and switching to text mode
        // keeps both the page count of 2 and that position.
        assertEquals(1, pages.getCurrentItem());
        click(reader, R.id.tv_switch_read_type);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());
    }

    @Test
    public void paidIssueStaysBehindItsPaywall() {
        loginSeededUser();
        // the brochure tab opens its issues in the enterprise reader, without the text mode
        ReadBookDetailActivity reader = launch(ReadBookDetailActivity.class, reader("903", "名企画册2024").putExtra("enterprise", true));
        // Enterprise issues hide the mode switch, so only picture mode is offered.
        assertEquals(View.GONE, reader.findViewById(R.id.tv_switch_read_type).getVisibility());
        waitFor("paywall", () -> shownDialog() != null);
        assertTrue(textOf(shownDialog().getWindow().getDecorView()).contains("此读刊需要付费后才能观看"));
        // While the paywall shows, no pages are loaded: the pager still has no adapter.
        assertEquals(null, ((ViewPager) reader.findViewById(R.id.view_pager)).getAdapter());
        clickInDialog("前往购买");
        Intent goods = nextStarted(reader, GoodsDetailActivity.class);
        // The buy button opens the goods detail page for goods id 6 and closes the reader.
        assertEquals(6L, goods.getLongExtra("goodsId", 0));
        assertTrue(reader.isFinishing());
    }

    @Test
    public void bookshelfOpensReadableBooksAndOffersTheRest() {
        loginSeededUser();
        MyBookListActivity shelf = launch(MyBookListActivity.class, new Intent(app(), MyBookListActivity.class));
        // The shelf is ready once it holds four entries; the fourth has needAdd set and is the
        // entry for adding more books.
        waitFor("books", () -> shelf.getItems().size() == 4);
        assertTrue(shelf.getItems().get(3).needAdd);
        tapRow(shelf.recyclerView, 0);
        assertEquals("901", nextStarted(shelf, ReadBookDetailActivity.class).getStringExtra("id"));
        tapRow(shelf.recyclerView, 1);
        // The second entry is a paid issue, so tapping it shows the same paywall dialog as the
        // reader instead of opening it.
        assertTrue(textOf(shownDialog().getWindow().getDecorView()).contains("此读刊需要付费后才能观看"));
        clickInDialog("前往购买");
        assertEquals(6L, nextStarted(shelf, GoodsDetailActivity.class).getLongExtra("goodsId", 0));
        assertTrue(shelf.isFinishing());

        // The first shelf finished when the goods page opened, so a fresh one is launched to test
        // the add entry.
        MyBookListActivity again = launch(MyBookListActivity.class, new Intent(app(), MyBookListActivity.class));
        waitFor("books", () -> again.getItems().size() == 4);
        // Tapping the add entry at position 3 opens the journal list and finishes the shelf.
        tapRow(again.recyclerView, 3);
        nextStarted(again, ReadBookActivity.class);
        assertTrue(again.isFinishing());
    }
}
