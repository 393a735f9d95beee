/*
 * Presents three journal lists in a segmented tab bar over a ViewPager, all filtered by a year
 * that starts as the current one. The tab bar and pager are kept in step in both directions
 * through their listeners. A right-bar action opens a year picker. Picking a year stores it in
 * currentYear and asks every list fragment to refresh for that year.
 */
package com.belvotia.app.activity.home.book;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.addapp.pickers.common.LineConfig;
import cn.addapp.pickers.picker.DatePicker;
import cn.addapp.pickers.picker.DateTimePicker;

import com.belvotia.app.R;
import com.belvotia.app.adapter.TabPagerAdapter;
import com.belvotia.app.base.ToolBarActivity;
import com.belvotia.app.fragment.home.book.ReadBookListFragment;
import com.belvotia.app.widget.tab.OnTabSelectListener;
import com.belvotia.app.widget.tab.SegmentTabLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 我要读刊
 */
public class ReadBookActivity extends ToolBarActivity {
    @BindView(R.id.tab_layout)
    SegmentTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Titles for the three pages. Their order must match the fragments added in initTab, since
     * both are handed to TabPagerAdapter together.
     */
    private String[] mTitles = {"上半月刊", "下半月刊", "名企画册"};
    private List<ReadBookListFragment> mFragment = new ArrayList<>();
    private DatePicker datePicker;
    /**
     * The selected year as a string, such as the current calendar year at start; the picker's
     * choice replaces it.
     */
    public String currentYear;

    @Override
    public int getContentView() {
        return R.layout.activity_read_book;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setDefaultBar("我要读刊");
        currentYear = Calendar.getInstance().get(Calendar.YEAR) + "";
        setRightLayout("往期查找", -1, v -> {
            showDatePicker();
        });
        initTab();
    }

    private void initTab() {
        // Each fragment gets its own type code and the starting year. Later year changes reach it
        // through refreshList, not through these arguments.
        mFragment.add(ReadBookListFragment.getInstace("1", currentYear));//上半月刊
        mFragment.add(ReadBookListFragment.getInstace("2", currentYear));//下半月刊
        mFragment.add(ReadBookListFragment.getInstace("3", currentYear));//名企画册
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // A limit of 3 keeps all three pages in memory while switching between them.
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
        tabLayout.setTabData(mTitles);
        viewPager.setAdapter(new TabPagerAdapter(mTitles, mFragment, getSupportFragmentManager()));
    }

    private void showDatePicker() {
        // The picker is built once and reused, so later opens show the same instance rather than a
        // freshly configured one.
        if (datePicker != null) {
            datePicker.show();
            return;
        }
        Calendar calendar = Calendar.getInstance();
        datePicker = new DatePicker(this, 5);
        datePicker.setCanLoop(false);
        datePicker.setWheelModeEnable(false);
        datePicker.setLabel("", "", "");
        // The range runs from December of the current year to the fixed end year. The initial
        // selection adds one to the month because Calendar.MONTH counts from 0, e.g. March gives 2
        // + 1 = 3.
        datePicker.setRangeStart(calendar.get(Calendar.YEAR), 12, 1);
        datePicker.setRangeEnd(2015, 12, 1);
        datePicker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
        datePicker.setWeightEnable(true);
        datePicker.setSelectedTextColor(ReadBookActivity.this.getResources().getColor(R.color.black_87));
        datePicker.setUnSelectedTextColor(ReadBookActivity.this.getResources().getColor(R.color.black_54));
        datePicker.setLineConfig(new LineConfig().setColor(ReadBookActivity.this.getResources().getColor(R.color.black_12)).setThick(2F));
        datePicker.setBackgroundColor(ReadBookActivity.this.getResources().getColor(R.color.white));
        datePicker.setTopBackgroundColor(ReadBookActivity.this.getResources().getColor(R.color.white));
        datePicker.setTopLineColor(ReadBookActivity.this.getResources().getColor(R.color.black_12));
        datePicker.setTopLineHeight(0.5F);
        datePicker.setCancelTextColor(ReadBookActivity.this.getResources().getColor(R.color.black_54));
        datePicker.setCancelTextSize(14);
        datePicker.setSubmitTextColor(ReadBookActivity.this.getResources().getColor(R.color.colorPrimary));
        datePicker.setSubmitTextSize(14);
        // The listener receives only a year string. That year replaces currentYear and is pushed
        // to each of the three fragments through refreshList.
        datePicker.setOnDateTimePickListener(new DateTimePicker.OnYearTimePickListener() {
            @Override
            public void onDateTimePicked(String year) {
                //选中了年份,刷新列表
                currentYear = year;
                for (ReadBookListFragment f : mFragment) {
                    f.refreshList(currentYear);
                }
            }
        });
        datePicker.show();
    }

}
