/*
 * Shows the user's comments, under the 我的评论 title, as four swipeable tabs. initTabData pairs each
 * title in mTitles, by position, with a MyFeedbackFragment created from a type string. It then
 * gives both lists to TabPagerAdapter and links the sliding tab strip to the pager so tabs and
 * pages stay in sync.
 */
package com.belvotia.app.activity.mine;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.belvotia.app.R;
import com.belvotia.app.adapter.TabPagerAdapter;
import com.belvotia.app.base.BaseFragment;
import com.belvotia.app.base.ToolBarActivity;
import com.belvotia.app.fragment.mine.MyFeedbackFragment;
import com.belvotia.app.widget.tab.SlidingTabLayout;
import com.pribevia.statelayout.StateLayout;

import java.util.ArrayList;
import java.util.List;

/**
 *我的评论页面
 *
 */

public class MyFeedbackActivity extends ToolBarActivity {
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    private String[] mTitles = {"资讯", "视频", "商品", "远程问诊"};
    private List<BaseFragment> mFragments = new ArrayList<>();

    @Override
    public int getContentView() {
        return R.layout.activity_tablayout_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultBar("我的评论");
        initTabData();
    }


    /**
     *初始化tab
     */
    private void initTabData() {
        // Clearing first leaves exactly four fragments after the adds, matching the four titles
        // index for index.
        mFragments.clear();
        // The strings are passed in the same order as mTitles, so the first string belongs to the
        // first tab.
        mFragments.add(MyFeedbackFragment.getInstance("1"));
        mFragments.add(MyFeedbackFragment.getInstance("80"));
        mFragments.add(MyFeedbackFragment.getInstance("1001"));
        mFragments.add(MyFeedbackFragment.getInstance("2"));

        viewPager.setAdapter(new TabPagerAdapter(mTitles, mFragments, getSupportFragmentManager()));
        // With four pages, a limit of 4 keeps every tab's fragment alive while the user swipes,
        // instead of recreating it.
        viewPager.setOffscreenPageLimit(4);
        tabLayout.setViewPager(viewPager, mTitles);
    }


}
