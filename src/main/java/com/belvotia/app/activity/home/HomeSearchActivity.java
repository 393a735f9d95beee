/*
 * Hosts a search screen with one shared keyword box above seven swipeable result pages, one
 * SearchFragment per category title. Each page is configured with a model class name and a code
 * string, and reports back through the SearchListener interface. The selected page is tracked in
 * currentPosition, and the search button, the text watcher and selectKey all act on that page. An
 * empty keyword hides the page's result StateLayout and shows its history list, while a non-empty
 * keyword shows the loading view and calls search on it.
 */
package com.belvotia.app.activity.home;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvotia.app.R;
import com.belvotia.app.base.BaseActivity;
import com.belvotia.app.fragment.SearchFragment;
import com.belvotia.app.model.OnlineData;
import com.belvotia.app.model.TopicsItemBean;
import com.belvotia.app.model.VideoListBean;
import com.belvotia.app.model.doctor.OnlineDoctorArticle;
import com.belvotia.app.model.goods.GoodsListBean;
import com.belvotia.app.model.paike.PaikeList;
import com.belvotia.app.model.support.SupportInfoList;
import com.belvotia.app.widget.tab.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeSearchActivity extends BaseActivity implements SearchFragment.SearchListener {

    /**
     * Tab titles. Their order must match the order in which initView adds pages, since
     * getPageTitle indexes this array by position.
     */
    private String[] mTitles = {"资讯", "在线问诊", "视频", "网展", "商品", "新农拍客", "供求信息"};
    private List<SearchFragment> mFragments = new ArrayList<>();
    /**
     * Index of the visible page, updated by onPageSelected. It starts at 0, the first page.
     */
    private int currentPosition;

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.et_search_key)
    EditText etSearchKey;
    @BindView(R.id.btn_search)
    TextView btnSearch;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.btn_cancel)
    TextView btnCancel;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.rl_action_bar)
    RelativeLayout rlActionBar;

    @Override
    public int getContentView() {
        return R.layout.activity_home_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // Clearing the box returns the current page to its history list. Typing alone never starts
        // a search; that waits for the search button or selectKey.
        etSearchKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    SearchFragment parent = mFragments.get(currentPosition);
                    parent.getStateLayout().setVisibility(View.GONE);
                    parent.getLlHistory().setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initView() {
        // Each page is fetched through pageAt, so after the activity is recreated the fragments
        // the FragmentManager already restored are reused and configured rather than duplicated by
        // new instances.
        mFragments.add(pageAt(0).setSearchListener(TopicsItemBean.class.getSimpleName(), "1", this));
        mFragments.add(pageAt(1).setSearchListener(OnlineDoctorArticle.class.getSimpleName(), "2", this));
        mFragments.add(pageAt(2).setSearchListener(VideoListBean.class.getSimpleName(), "80", this));
        mFragments.add(pageAt(3).setSearchListener(OnlineData.ListBean.OnlineListBean.class.getSimpleName(), "1000", this));
        mFragments.add(pageAt(4).setSearchListener(GoodsListBean.class.getSimpleName(), "1001", this));
        mFragments.add(pageAt(5).setSearchListener(PaikeList.class.getSimpleName(), "1002", this));
        mFragments.add(pageAt(6).setSearchListener(SupportInfoList.class.getSimpleName(), "89", this));
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // High enough to keep all seven pages alive while swiping, so each page keeps its state
        // across tab changes.
        viewPager.setOffscreenPageLimit(7);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout.setViewPager(viewPager, mTitles);
    }

    @OnClick({R.id.btn_search, R.id.btn_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_search:
                //搜索
                SearchFragment parent = mFragments.get(currentPosition);
                // An empty field shows the page's history. Otherwise the result area is made
                // visible and switched to its loading view before search is called with the typed
                // text.
                if (etSearchKey.length() == 0) {
                    parent.getStateLayout().setVisibility(View.GONE);
                    parent.getLlHistory().setVisibility(View.VISIBLE);
                } else {
                    parent.getStateLayout().setVisibility(View.VISIBLE);
                    parent.getLlHistory().setVisibility(View.GONE);
                    parent.getStateLayout().showLoadingView();
                    parent.search(etSearchKey.getText().toString());
                }
                break;
            case R.id.btn_cancel:
                //取消
                finish();
                break;
        }
    }

    @Override
    public void selectKey(String key) {
        etSearchKey.setText(key);
        SearchFragment parent = mFragments.get(currentPosition);
        if (etSearchKey.length() == 0) {
            parent.getStateLayout().setVisibility(View.GONE);
            parent.getLlHistory().setVisibility(View.VISIBLE);
        } else {
            parent.getStateLayout().setVisibility(View.VISIBLE);
            parent.getLlHistory().setVisibility(View.GONE);
            parent.getStateLayout().showLoadingView();
            parent.search(etSearchKey.getText().toString());
        }
    }

    /**
     * The page that the fragment manager restored for this position after a recreation, or a new
     * one.
     */
    private SearchFragment pageAt(int position) {
        // FragmentPagerAdapter tags each page it adds as android:switcher:<container
        // id>:<position>, so this lookup finds the instance restored for that slot. When none
        // exists, or it is not a SearchFragment, a fresh page is created.
        Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
        return restored instanceof SearchFragment ? (SearchFragment) restored : new SearchFragment();
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The page count follows mFragments, which holds seven pages after initView;
            // getPageTitle assumes mTitles has at least as many entries.
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
