/*
 * Covers the topic screens: a menu-tabbed list whose first tab's rows open TopicDetailActivity, a
 * custom-scheme link that resolves to the same detail screen, and keyword search. Each test logs
 * in the seeded user first. Tests wait on view state because menus, lists and articles load after
 * launch.
 */
package com.belvotia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belvotia.app.activity.home.topic.TopicListActivity;
import com.belvotia.app.activity.topics.SearchTopicActivity;
import com.belvotia.app.activity.topics.TopicDetailActivity;
import com.belvotia.app.fragment.topics.TopicsChildFragment;

import org.junit.Test;

/**
 * Topics: browse by menu (56), search (57), read an article (58).
 */
public class TopicTest extends AppTestBase {

    @Test
    public void browseTopicsByMenuAndReadOne() {
        loginSeededUser();
        TopicListActivity list = launch(TopicListActivity.class, new Intent(app(), TopicListActivity.class));
        // Tabs appear only after the menu loads, so the first fragment is read once the manager
        // holds any.
        waitFor("menu tabs", () -> !list.getSupportFragmentManager().getFragments().isEmpty());
        Fragment first = list.getSupportFragmentManager().getFragments().get(0);
        RecyclerView rv = ((TopicsChildFragment) first).recyclerView;
        waitFor("topics", () -> rv.getAdapter().getItemCount() > 0);
        tapRow(rv, 0);
        Intent detail = nextStarted(list, TopicDetailActivity.class);

        TopicDetailActivity topic = launch(TopicDetailActivity.class, detail);
        TextView title = topic.findViewById(R.id.tv_topic_title);
        waitFor("article", () -> title.length() > 0);
        // Only the prefix of the word-count line is checked, since the rest depends on the
        // article.
        assertTrue(((TextView) topic.findViewById(R.id.tv_word_num_time)).getText().toString().startsWith("字数："));
    }

    @Test
    public void linkOpensTheArticleAndBackGoesHome() {
        loginSeededUser();
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("belvotia://topic?id=201"));
        link.setPackage(app().getPackageName());
        // Resolving through the package manager checks that the app's manifest routes this link to
        // TopicDetailActivity. The resolved class is then set on the intent, so launch builds that
        // activity with the link's data.
        android.content.pm.ResolveInfo target = app().getPackageManager().resolveActivity(link, 0);
        assertEquals(TopicDetailActivity.class.getName(), target.activityInfo.name);
        link.setClassName(app(), target.activityInfo.name);
        TopicDetailActivity topic = launch(TopicDetailActivity.class, link);
        TextView title = topic.findViewById(R.id.tv_topic_title);
        waitFor("article", () -> title.length() > 0);
        // Pressing back on a link-opened article starts MainActivity as well as finishing the
        // detail screen.
        topic.onBackPressed();
        nextStarted(topic, com.belvotia.app.activity.MainActivity.class);
        assertTrue(topic.isFinishing());
    }

    @Test
    public void searchTopicsByKeyword() {
        loginSeededUser();
        SearchTopicActivity search = launch(SearchTopicActivity.class, new Intent(app(), SearchTopicActivity.class));
        // A search with no keyword leaves the history panel visible.
        click(search, R.id.btn_search);
        assertEquals(View.VISIBLE, search.getLlHistory().getVisibility());
        type(search, R.id.et_search_key, "菜");
        click(search, R.id.btn_search);
        RecyclerView rv = search.getRecyclerView();
        waitFor("results", () -> rv.getAdapter().getItemCount() > 0);
        tapRow(rv, 0);
        // Only the start of a detail screen is checked here, not its content.
        nextStarted(search, TopicDetailActivity.class);
    }
}
