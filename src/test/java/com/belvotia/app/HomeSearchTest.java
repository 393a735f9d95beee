/*
 * Robolectric tests for the home search screen, each starting with the seeded user logged in.
 * Every test first waits until the pager has added all seven fragments. The two search tests type
 * a keyword, tap search and wait for a result list to fill; one taps into a detail screen, the
 * other rebuilds the activity before searching. The history test edits the first page's keyword
 * history. Pages are taken by their index in the fragment manager, with index 0 used for article
 * results and index 4 for goods results.
 */
package com.belvotia.app;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belvotia.app.activity.goods.GoodsDetailActivity;
import com.belvotia.app.activity.home.HomeSearchActivity;
import com.belvotia.app.activity.topics.TopicDetailActivity;
import com.belvotia.app.fragment.SearchFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Search all content from the home screen, per tab, and delete keyword history.
 */
public class HomeSearchTest extends AppTestBase {

    /**
     * Casts the fragment at this index of the manager's list, which matches pager order only once
     * every page is added; that is why each test first waits for exactly seven fragments.
     */
    private static SearchFragment page(HomeSearchActivity search, int position) {
        return (SearchFragment) search.getSupportFragmentManager().getFragments().get(position);
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, so work posted by a click has happened before
        // the next assertion reads the screen.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void searchArticlesThenGoods() {
        loginSeededUser();
        HomeSearchActivity search = launch(HomeSearchActivity.class, new Intent(app(), HomeSearchActivity.class));
        waitFor("pages", () -> search.getSupportFragmentManager().getFragments().size() == 7);
        // The keyword goes into the shared search box above the pager, and the search button then
        // searches the page that is currently selected.
        type(search, R.id.et_search_key, "菜");
        click(search, R.id.btn_search);
        RecyclerView articles = page(search, 0).getRvSearch();
        waitFor("article results", () -> articles.getAdapter().getItemCount() > 0);
        tapRow(articles, 0);
        nextStarted(search, TopicDetailActivity.class);

        ((ViewPager) search.findViewById(R.id.view_pager)).setCurrentItem(4);
        // The keyword typed earlier is still in the box, so tapping search after moving the pager
        // to item 4 runs the same query for the goods page.
        click(search, R.id.btn_search);
        RecyclerView goods = page(search, 4).getRvSearch();
        waitFor("goods results", () -> goods.getAdapter().getItemCount() > 0);
        tapRow(goods, 0);
        nextStarted(search, GoodsDetailActivity.class);
    }

    @Test
    public void searchAfterTheScreenIsRecreated() {
        loginSeededUser();
        ActivityController<HomeSearchActivity> controller = Robolectric.buildActivity(HomeSearchActivity.class,
                new Intent(app(), HomeSearchActivity.class)).setup();
        // recreate() destroys and rebuilds the activity, so the search below runs on the new
        // instance returned by controller.get(), not on the one set up first.
        controller.recreate();
        HomeSearchActivity search = controller.get();
        waitFor("pages", () -> search.getSupportFragmentManager().getFragments().size() == 7);
        type(search, R.id.et_search_key, "菜");
        click(search, R.id.btn_search);
        RecyclerView articles = page(search, 0).getRvSearch();
        waitFor("article results", () -> articles.getAdapter().getItemCount() > 0);
    }

    @Test
    public void deleteAKeywordFromHistory() {
        loginSeededUser();
        HomeSearchActivity search = launch(HomeSearchActivity.class, new Intent(app(), HomeSearchActivity.class));
        waitFor("pages", () -> search.getSupportFragmentManager().getFragments().size() == 7);
        ViewGroup tags = page(search, 0).getView().findViewById(R.id.fl_search_history);
        // The seeded history holds one keyword, so the tag layout must have exactly one child
        // before its text is compared.
        waitFor("history", () -> tags.getChildCount() == 1);
        assertEquals("番茄", textOf(tags).trim());
        TextView delete = page(search, 0).getView().findViewById(R.id.btn_delete);
        delete.performClick();
        // The first click on the delete button switches the history into edit mode; idling lets
        // that run so the button's label has changed when it is read.
        idle();
        assertEquals("完成", delete.getText().toString());
        // In edit mode a tap on the tag removes it, and the second click ends editing; with the
        // history empty the button is hidden, which is what the wait checks.
        tags.getChildAt(0).performClick();
        delete.performClick();
        waitFor("deleted", () -> delete.getVisibility() != android.view.View.VISIBLE);

        // A fresh launch loads the history again, so the visible no-data view shows the deletion
        // was stored and not only dropped from the old screen.
        HomeSearchActivity again = launch(HomeSearchActivity.class, new Intent(app(), HomeSearchActivity.class));
        waitFor("pages", () -> again.getSupportFragmentManager().getFragments().size() == 7);
        TextView none = page(again, 0).getView().findViewById(R.id.tv_no_search_data);
        waitFor("empty history", () -> none.getVisibility() == android.view.View.VISIBLE);
    }
}
