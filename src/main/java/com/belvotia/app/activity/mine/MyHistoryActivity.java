/*
 * Shows the user's history as four swipeable tabs, each a MyHistoryFragment created with its own
 * type code. onCreate sets the toolbar title and then builds the tabs. The pager adapter pairs
 * each title with the fragment at the same index, and the sliding tab strip is bound to the pager
 * afterwards.
 */
package com.belvotia.app.activity.mine;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.belvotia.app.R;
import com.belvotia.app.adapter.TabPagerAdapter;
import com.belvotia.app.base.BaseFragment;
import com.belvotia.app.base.ToolBarActivity;
import com.belvotia.app.fragment.mine.MyHistoryFragment;
import com.belvotia.app.widget.tab.SlidingTabLayout;
import com.pribevia.statelayout.StateLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史记录
 */
public class MyHistoryActivity extends ToolBarActivity {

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
        setDefaultBar("历史记录");

        initTabData();

    }

    private void initTabData() {
        // Cleared first so that a repeated call still leaves exactly four pages instead of
        // appending four more.
        mFragments.clear();

        // The order must match mTitles, since page 0 pairs with the first title, page 1 with the
        // second, and so on.
        mFragments.add(MyHistoryFragment.getInstance("1"));
        mFragments.add(MyHistoryFragment.getInstance("80"));
        mFragments.add(MyHistoryFragment.getInstance("1001"));
        mFragments.add(MyHistoryFragment.getInstance("2"));

        viewPager.setAdapter(new TabPagerAdapter(mTitles, mFragments, getSupportFragmentManager()));
        viewPager.setOffscreenPageLimit(4);
        tabLayout.setViewPager(viewPager, mTitles);
    }

}
