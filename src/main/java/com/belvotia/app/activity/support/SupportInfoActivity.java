/*
 * Shows server-defined tabs of SupportInfoFragment lists in a ViewPager and lets the user filter
 * the visible tab by province and by variety through single-choice wheel pickers. onCreate wires
 * the retry listener, links tabs and pager both ways, loads the tab menu, and preloads the two
 * filter dictionaries ("1" for provinces, "2" for varieties). A pick updates the label, resolves
 * the dictionary id by name and pushes provinceId and varietyId to the current tab's fragment
 * through setAttr. Picker indices (cur*) and dictionary ids (provinceId, varietyId) are kept
 * separately, with -1 meaning no filter in both.
 */
package com.belvotia.app.activity.support;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.addapp.pickers.common.LineConfig;
import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.picker.SinglePicker;

import com.belvotia.app.R;
import com.belvotia.app.adapter.TabPagerAdapter;
import com.belvotia.app.base.BaseActivity;
import com.belvotia.app.base.BaseFragment;
import com.belvotia.app.callback.ArrayCallback;
import com.belvotia.app.callback.BaseCallback;
import com.belvotia.app.fragment.home.support.SupportInfoFragment;
import com.belvotia.app.model.MainMenu;
import com.belvotia.app.model.doctor.DictionaryBean;
import com.belvotia.app.utils.ScreenUtils;
import com.belvotia.app.widget.tab.OnTabSelectListener;
import com.belvotia.app.widget.tab.SegmentTabLayout;
import com.pribevia.statelayout.StateLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the StateLayout refresh listener so the error view's retry reloads the tab menu
 * through refreshClick.
 */
public class SupportInfoActivity extends BaseActivity implements StateLayout.OnViewRefreshListener {

    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.rl_action_bar)
    RelativeLayout rlActionBar;
    @BindView(R.id.tv_province)
    TextView tv_province;
    @BindView(R.id.tv_variety)
    TextView tv_variety;
    @BindView(R.id.tv_search_key)
    TextView tvSearchKey;
    @BindView(R.id.btn_create_video)
    ImageView btnCreateVideo;
    @BindView(R.id.btn_cancel)
    TextView btnCancel;

    @BindView(R.id.tab_layout)
    SegmentTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Both stay null until the matching dictionary request returns a non-empty list; a null list
     * makes showPicker fetch instead of opening.
     */
    private List<DictionaryBean> provinceList;
    private List<DictionaryBean> varietyList;

    /**
     * Indices into the picker list, which has a placeholder at 0, so the dictionary entry at
     * position 2 is picker index 3.
     */
    private int curProvinceId = -1;
    private int curVarietyId = -1;

    /**
     * Dictionary ids sent to the fragment; -1 is passed through unchanged when no filter is
     * chosen.
     */
    private int provinceId = -1;
    private int varietyId = -1;

    /**
     * Recreated by configPicker on every showPicker call, so each opening uses a fresh list and
     * listener.
     */
    private SinglePicker<String> picker;

    private static final int PROVINCE = 1;
    private static final int VARIETY = 2;
    /**
     * Replaced by the menu names once getTabData succeeds.
     */
    private String[] mTitles = { "我要买", "我要卖" };
    private List<BaseFragment> mFragments = new ArrayList<>();
    private TabPagerAdapter tabPagerAdapter;
    private List<MainMenu> data;

    @OnClick({R.id.btn_cancel, R.id.tv_variety, R.id.tv_search_key, R.id.btn_create_video, R.id.tv_province })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_province:
                showPicker(PROVINCE, provinceList);
                break;
            case R.id.tv_variety:
                showPicker(VARIETY, varietyList);
                break;

            case R.id.tv_search_key:
                launchByRightToLeftAnim(SearchSupportInfoActivity.class);
                break;

            case R.id.btn_create_video:
                launchByRightToLeftAnim(CreateSupportInfoActivity.class);
                break;

            case R.id.btn_cancel:
                finish();
                break;
        }
    }

    /**
     * Builds the picker list as a placeholder followed by each dictionary name in order, opens the
     * picker and applies the pick; with no dictionary loaded it only starts the fetch, so the user
     * has to tap again afterwards.
     */
    private void showPicker(final int type, List<DictionaryBean> data) {
        final List<String> list = new ArrayList<>();
        list.add("请选择");
        if(data != null) {
            for (DictionaryBean datum : data) {
                list.add(datum.getName());
            }
            configPicker(list);
            if(type == PROVINCE) {
                // Reopening preselects the last pick, e.g. curProvinceId 3 selects the same row
                // again; -1 falls back to the placeholder.
                picker.setSelectedIndex(curProvinceId < 0 ? 0 : curProvinceId);
            } else if(type == VARIETY) {
                picker.setSelectedIndex(curVarietyId < 0 ? 0 : curVarietyId);
            }

            picker.setOnItemPickListener(new OnItemPickListener<String>() {
                @Override
                public void onItemPicked(int index, String item) {
                    switch (type) {
                        case PROVINCE:
                            // Choosing the placeholder clears the filter only if one was set, so
                            // no refresh happens when nothing changes.
                            if(index == 0) {
                                if(curProvinceId != -1) {
                                    curProvinceId = -1;
                                    tv_province.setTextColor(getResources().getColor(R.color.create_title_color));
                                    tv_province.setText("省份");
                                    provinceId = -1;
                                    getFilterData();
                                }
                            } else {
                                // Picking the row already chosen does nothing, which avoids
                                // reloading the same filter.
                                if(curProvinceId != index) {
                                    curProvinceId = index;
                                    tv_province.setTextColor(getResources().getColor(R.color.colorPrimary));
                                    tv_province.setText(item);

                                    // The id is matched by name, not by index; with duplicate
                                    // names the last match wins, and with no match provinceId
                                    // keeps its previous value.
                                    for (DictionaryBean dictionaryBean : provinceList) {
                                        String name = dictionaryBean.getName();
                                        if(name.equals(item)) {
                                            provinceId = dictionaryBean.getId();
                                        }
                                    }

                                    getFilterData();
                                }
                            }

                            break;

                        case VARIETY:
                            if(index == 0) {
                                if(curVarietyId != -1) {
                                    curVarietyId = -1;
                                    tv_variety.setTextColor(getResources().getColor(R.color.create_title_color));
                                    tv_variety.setText("品种");
                                    varietyId = -1;
                                    getFilterData();
                                }
                            } else {
                                if(curVarietyId != index) {
                                    curVarietyId = index;
                                    tv_variety.setTextColor(getResources().getColor(R.color.colorPrimary));
                                    tv_variety.setText(item);
                                    // Same name lookup as for provinces, so varietyId follows the
                                    // same duplicate and no-match rules.
                                    for (DictionaryBean dictionaryBean : varietyList) {
                                        String name = dictionaryBean.getName();
                                        if(name.equals(item)) {
                                            varietyId = dictionaryBean.getId();
                                        }
                                    }

                                    getFilterData();
                                }
                            }

                            break;
                    }
                }
            });
            picker.show();
        } else {
            // Only reached when the list was never loaded; the numeric codes select the dictionary
            // type that getFilterData(String) stores.
            switch (type) {
                case PROVINCE:
                    getFilterData("1");
                    break;
                case VARIETY:
                    getFilterData("2");
                    break;
            }
        }
    }

    /**
     * Takes the fragment manager's fragment at the pager's current position as that tab's
     * fragment, so the filter reaches only the visible tab; it returns early when there are not
     * enough fragments yet.
     */
    private void getFilterData() {
        if (getSupportFragmentManager().getFragments().size() <= viewPager.getCurrentItem()) {
            return;
        }
        SupportInfoFragment fragment = (SupportInfoFragment) getSupportFragmentManager().getFragments().get(viewPager.getCurrentItem());
        fragment.setAttr(provinceId, varietyId);
    }

    private void configPicker(final List<String> list) {
        // Items span the full screen width; no looping and no wheel mode keep the list a plain
        // scroll from the placeholder down.
        picker = new SinglePicker<>(this, list);
        picker.setCanLoop(false);
        picker.setWheelModeEnable(false);
        picker.setWeightEnable(false);
        picker.setItemWidth(ScreenUtils.getScreenWidth(this));
        picker.setSelectedTextColor(getResources().getColor(R.color.black_87));
        picker.setUnSelectedTextColor(getResources().getColor(R.color.black_54));
        //设置分割线
        picker.setLineConfig(new LineConfig().setColor(getResources().getColor(R.color.black_12)).setThick(2));
        //整体背景色
        picker.setBackgroundColor(getResources().getColor(R.color.white));
        //标题背景色
        picker.setTopBackgroundColor(getResources().getColor(R.color.white));
        //标题线颜色
        picker.setTopLineColor(getResources().getColor(R.color.black_12));
        // Thin divider under the title bar.
        picker.setTopLineHeight(0.5f);
        //取消键
        picker.setCancelTextColor(getResources().getColor(R.color.black_54));
        picker.setCancelTextSize(14);
        //确定键
        picker.setSubmitTextColor(getResources().getColor(R.color.colorPrimary));
        picker.setSubmitTextSize(14);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_support_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bound views are used right after this call, so they must be ready once the base
        // onCreate returns.
        super.onCreate(savedInstanceState);
        stateLayout.setRefreshListener(this);
        initTab();
        getTabData();
        initData();
    }

    private void initData() {
        // Both dictionaries load at startup so the pickers usually open on the first tap.
        getFilterData("1");
        getFilterData("2");
    }

    /**
     * A null or empty result leaves the stored list unchanged, so the picker keeps fetching on
     * each tap until data arrives.
     */
    private void getFilterData(String type) {
        showProgressDialog("获取数据中...");
        // The request carries the stored token, and the type string decides which list the result
        // fills.
        getApi().getFilterData(getDBHelper().getToken(), type, new BaseCallback<List<DictionaryBean>>() {
            @Override
            public void onSuccess(List<DictionaryBean> data) {
                // The dialog is removed on both success and error, so it does not stay on screen.
                removeProgressDialog();
                if(data != null && data.size() > 0) {
                    switch (type) {
                        case "1":
                            provinceList = data;
                            break;
                        case "2":
                            varietyList = data;
                            break;
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                removeProgressDialog();
                super.onError(code, msg);
            }
        });
    }

    private void initTab() {
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab taps move the pager; onPageSelected below moves the tab on swipes, keeping
                // them in step.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // Keeps pages within three of the current one attached, so switching tabs does not
        // recreate their fragments.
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
     * Shows the loading view, then builds one title and one SupportInfoFragment per menu entry in
     * server order; the menu ids of the entries named like the two default titles are saved in the
     * DB helper as buyId and sellId.
     */
    public void getTabData() {
        stateLayout.showLoadingView();

        getApi().getSupportMenuList(getDBHelper().getToken(), new ArrayCallback<MainMenu>() {
            @Override
            public void onSuccess(List<MainMenu> data) {
                // Stores the menu list before super.onSuccess runs.
                SupportInfoActivity.this.data = data;
                super.onSuccess(data);
                stateLayout.showContentView();
                // Titles are rebuilt from scratch, but mFragments is appended to, not cleared.
                mTitles = new String[data.size()];
                for (int i = 0; i < data.size(); i++) {
                    MainMenu mainMenu = data.get(i);
                    String menuName = mainMenu.getMenuName();
                    long menuId = mainMenu.getMenuId();
                    mTitles[i] = menuName;

                    // Each fragment gets its menu id as a string, e.g. menu id 12 becomes "12".
                    SupportInfoFragment instance = SupportInfoFragment.getInstance(menuId + "");
                    mFragments.add(instance);

                    switch (menuName) {
                        case "我要买":
                            getDBHelper().buyId = menuId;
                            break;
                        case "我要卖":
                            getDBHelper().sellId = menuId;
                            break;
                    }
                }

                tabLayout.setTabData(mTitles);
                // The adapter is created only after titles and fragments are complete, so both
                // lists line up by index.
                tabPagerAdapter = new TabPagerAdapter(mTitles, mFragments, getSupportFragmentManager());
                viewPager.setAdapter(tabPagerAdapter);
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                // Shows the server message in the error view, whose retry calls refreshClick.
                stateLayout.showErrorView(msg);
            }
        });

    }

    @Override
    public void refreshClick() {
        // Retrying repeats the whole tab load, loading view included.
        getTabData();
    }

    @Override
    public void loginClick() {

    }
}
