/*
 * Lists entries in tabs whose titles and fragments come from the server's category list. onCreate
 * links the tab strip and the ViewPager so that each follows the other, then initTabData requests
 * the categories and shows a loading view until the callback builds one PaikeListFragment per
 * category and installs the adapter. On failure the state layout shows the error message, and its
 * refresh click calls initTabData again. Tapping the search field opens SearchPaikeActivity.
 */
package com.belvotia.app.activity.paike;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvotia.app.R;
import com.belvotia.app.adapter.TabPagerAdapter;
import com.belvotia.app.base.BaseActivity;
import com.belvotia.app.base.BaseFragment;
import com.belvotia.app.callback.ArrayCallback;
import com.belvotia.app.fragment.paike.PaikeListFragment;
import com.belvotia.app.model.paike.PaikeCategory;
import com.belvotia.app.widget.tab.OnTabSelectListener;
import com.belvotia.app.widget.tab.SegmentTabLayout;
import com.pribevia.statelayout.StateLayout;

import java.util.ArrayList;
import java.util.List;

public class PaikeListActivity extends BaseActivity implements StateLayout.OnViewRefreshListener {
    /**
     * Replaced wholesale by the category names when the request succeeds; these three defaults are
     * never passed to the tab layout in this class.
     */
    private String[] mTitles = {"技术类", "品种类", "农业娱乐类"};

    @OnClick(R.id.btn_cancel)
    public void onViewClicked() {
        finish();
    }

    @BindView(R.id.btn_cancel)
    TextView btnCancel;
    @BindView(R.id.tab_layout)
    SegmentTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.tv_search_key)
    TextView tvSearchKey;
    /**
     * Holds one fragment per category at the same index as its title in mTitles.
     */
    private List<BaseFragment> mFragments = new ArrayList<>();


    @BindView(R.id.rl_action_bar)
    RelativeLayout rlActionBar;

    @OnClick(R.id.tv_search_key)
    public void search() {
        launchByRightToLeftAnim(SearchPaikeActivity.class);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_paike_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the first load, so that a failed request can be retried through
        // refreshClick.
        stateLayout.setRefreshListener(this);

        initTab();
        initTabData();
    }

    /**
     * 初始化顶部导航
     */
    private void initTab() {
        // Selecting a tab moves the pager, and onPageSelected below moves the tab, which keeps the
        // two in step whichever one the user touches.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // Keeps up to three pages on each side of the current one alive, so with three categories
        // none of the fragments is destroyed while swiping.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 获取顶部导航数据
     */
    private void initTabData() {
        stateLayout.showLoadingView();
        getApi().getPaikeCategoryList(getDBHelper().getToken(), new ArrayCallback<PaikeCategory>() {
            @Override
            public void onSuccess(List<PaikeCategory> data) {
                super.onSuccess(data);
                // Skips touching the views if the response arrives after the activity has started
                // finishing.
                if (isFinishing()) return;
                stateLayout.showContentView();
                // The title array is sized to the response: two categories give two tabs and two
                // fragments, and each fragment gets its category id as a string.
                mTitles = new String[data.size()];
                for (int i = 0; i < data.size(); i++) {
                    PaikeCategory paikeCategory = data.get(i);
                    mTitles[i] = paikeCategory.getName();
                    mFragments.add(PaikeListFragment.getInstance(paikeCategory.getCategoryId() + ""));
                }
                tabLayout.setTabData(mTitles);
                // The adapter is created only after both lists are filled, so titles and fragments
                // line up by position.
                viewPager.setAdapter(new TabPagerAdapter(mTitles, mFragments, getSupportFragmentManager()));
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                if (isFinishing()) return;
                stateLayout.showErrorView(msg);
            }
        });
    }

    @Override
    public void refreshClick() {
        initTabData();
    }

    @Override
    public void loginClick() {

    }
}
