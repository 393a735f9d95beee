/*
 * Shows subject topics as tabs, with one child list page per menu entry fetched from the server.
 * initData shows a loading state, fetches the menus, and builds three parallel structures in the
 * same order: tab titles, child fragments and a wheel picker. Because they share that order, an
 * index from the pager, the tab strip or the picker refers to the same menu. currentPosition
 * follows the selected page, and the search button and page changes use it to refresh that page's
 * list. A failed fetch shows an error view, and its refresh action runs initData again.
 */
package com.belvotia.app.activity.home.topic;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.addapp.pickers.common.LineConfig;
import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.picker.SinglePicker;

import com.belvotia.app.R;
import com.belvotia.app.activity.topics.SearchTopicActivity;
import com.belvotia.app.base.BaseActivity;
import com.belvotia.app.callback.ArrayCallback;
import com.belvotia.app.fragment.topics.TopicsChildFragment;
import com.belvotia.app.model.MainMenu;
import com.belvotia.app.utils.ScreenUtils;
import com.belvotia.app.widget.tab.SlidingTabLayout;
import com.pribevia.statelayout.StateLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题列表
 */
public class TopicListActivity extends BaseActivity implements StateLayout.OnViewRefreshListener {
    @BindView(R.id.btn_cancel)
    TextView btnCancel;
    @BindView(R.id.rl_action_bar)
    RelativeLayout rlActionBar;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.tv_search_key)
    TextView tvSearchKey;
    private SinglePicker menuPickDialog;
    /**
     * Index of the selected page. It stays 0 until a page change happens, so before any menu loads
     * it can be past the end of mFragments.
     */
    private int currentPosition;
    /**
     * Parallel to mFragments: entry i is the title of the page at position i.
     */
    private List<String> mTitles = new ArrayList<>();
    private List<TopicsChildFragment> mFragments = new ArrayList<>();

    @OnClick(R.id.tv_search_key)
    void search() {
        launchByHideToShowAnim(SearchTopicActivity.class);
    }

    @OnClick(R.id.btn_search)
    void btnSearch() {
        // 菜单尚未加载完成时没有子页面
        if (currentPosition >= mFragments.size()) {
            return;
        }
        TopicsChildFragment childFragment = mFragments.get(currentPosition);
        // isAdded avoids refreshing a fragment the pager has not yet attached.
        if (childFragment != null && childFragment.isAdded()) {
            childFragment.refreshList();
        }
    }

    @OnClick(R.id.btn_cancel)
    void cancel() {
        finish();
        // Called right after finish so the closing screen slides out to the right, reversing the
        // animation used to open it.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @OnClick(R.id.btn_show_menu)
    void showMenu() {
        // The picker is created only after the menu request succeeds, so a tap before that does
        // nothing.
        if (menuPickDialog != null) {
            menuPickDialog.show();
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_topic_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Links the state layout's retry action to refreshClick, which repeats the whole menu
        // fetch.
        stateLayout.setRefreshListener(this);
        initData();
    }

    private void initData() {
        stateLayout.showLoadingView();
        getApi().getMenuList(getDBHelper().getToken(), new ArrayCallback<MainMenu>() {
            @Override
            public void onSuccess(List<MainMenu> data) {
                super.onSuccess(data);
                // The response can arrive after the user has left the screen; touching views then
                // is skipped.
                if (!isFinishing()) {
                    stateLayout.showContentView();
                    //初始化菜单
                    initMenuDialog(data);
                    //初始化viewpage
                    mTitles.clear();
                    // Both lists are cleared before refilling, so a retry rebuilds the pages
                    // instead of appending duplicates.
                    mFragments.clear();
                    for (MainMenu videoMenu : data) {
                        mTitles.add(videoMenu.getMenuName());
                        // The menu id is passed to the fragment as a string, and each page loads
                        // the topics for its own menu.
                        mFragments.add(TopicsChildFragment.getInstance(String.valueOf(videoMenu.getMenuId())));
                    }
                    // A new adapter is set each time, and it reads the two lists as they are at
                    // that point.
                    viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
                    // A limit equal to the page count keeps every page alive; with 4 menus, all 4
                    // fragments stay in memory while the user swipes.
                    viewPager.setOffscreenPageLimit(data.size());
                    // change event
                    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        }

                        @Override
                        public void onPageSelected(int position) {
                            currentPosition = position;
                            // Switching pages also reloads the new page's list, using the same
                            // guard as the search button.
                            btnSearch();
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                        }
                    });
                    // Tabs take their titles from mTitles, so tab i and page i stay in step.
                    tabLayout.setViewPager(viewPager, mTitles);
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                if (!isFinishing()) {
                    // The server's message is shown in the error view, which also offers the retry
                    // hooked to refreshClick.
                    stateLayout.showErrorView(msg);
                }
            }
        });
    }


    /**
     * Pages map directly onto the prepared fragment list, so getItem returns an instance built in
     * initData rather than creating one.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Reads the live list size; an empty menu response gives a pager with no pages.
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

    }

    @Override
    public void refreshClick() {
        initData();
    }

    @Override
    public void loginClick() {
    }


    public void initMenuDialog(List<MainMenu> data) {
        List<String> list = new ArrayList<>();
        for (MainMenu datum : data) {
            list.add(datum.getMenuName());
        }
        // 将Bottom View的长度改为和屏幕宽度一致
        menuPickDialog = new SinglePicker<String>(TopicListActivity.this, list);
        menuPickDialog.setCanLoop(false);//禁用循环
        // Makes each wheel item span the full screen width.
        menuPickDialog.setItemWidth(ScreenUtils.getScreenWidth(this));
        menuPickDialog.setWheelModeEnable(false);
        menuPickDialog.setWeightEnable(false);
        menuPickDialog.setSelectedTextColor(getResources().getColor(R.color.black_87));
        menuPickDialog.setUnSelectedTextColor(getResources().getColor(R.color.black_54));
        menuPickDialog.setLineConfig(new LineConfig().setColor(getResources().getColor(R.color.black_12)).setThick(2.0f));
        menuPickDialog.setBackgroundColor(getResources().getColor(R.color.white));
        menuPickDialog.setTopBackgroundColor(getResources().getColor(R.color.white));
        menuPickDialog.setTopLineColor(getResources().getColor(R.color.black_12));
        menuPickDialog.setTopLineHeight(0.5f);
        menuPickDialog.setCancelTextColor(getResources().getColor(R.color.black_54));
        menuPickDialog.setCancelTextSize(14);
        menuPickDialog.setSubmitTextColor(getResources().getColor(R.color.colorPrimary));
        menuPickDialog.setSubmitTextSize(14);
        menuPickDialog.setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                // Selecting the tab also moves the pager, which fires onPageSelected and refreshes
                // that page.
                tabLayout.setCurrentTab(index);

            }
        });
    }
}
