/*
 * Hosts the video section: it loads the video menu list, builds one VideoChildFragment per menu
 * inside a ViewPager with sliding tabs, and builds a wheel picker listing the same menu names.
 * mTitles and mFragments are parallel lists shared by the pager adapter and the tab listener, and
 * the picker is built from the same list in the same order, so each index refers to the same menu
 * everywhere. A menu titled "随手拍" acts as a shortcut: selecting it, as a tab or in the picker,
 * starts video creation instead of showing a page. Video creation offers camera capture or picking
 * a file; the result is compressed into the public Downloads folder and handed to
 * CreateVideoActivity.
 */
package com.belvotia.app.fragment.home;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;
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
import com.belvotia.app.activity.video.CreateVideoActivity;
import com.belvotia.app.activity.video.SearchVideoActivity;
import com.belvotia.app.base.BaseFragment;
import com.belvotia.app.callback.ArrayCallback;
import com.belvotia.app.compressor.VideoCompress;
import com.belvotia.app.model.MainMenu;
import com.belvotia.app.utils.ScreenUtils;
import com.belvotia.app.utils.ToastUtil;
import com.belvotia.app.utils.Util;
import com.belvotia.app.widget.tab.OnTabSelectListener;
import com.belvotia.app.widget.tab.SlidingTabLayout;
import com.pribevia.statelayout.StateLayout;

import java.io.File;
import java.net.URISyntaxException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.drakeet.materialdialog.bottomlist.BottomListDialog;

public class VideoFragment extends BaseHomeFragment implements StateLayout.OnViewRefreshListener {
    /**
     * Used for both camera capture and file picking; onActivityResult handles the two sources
     * identically.
     */
    private static final int REQUEST_FOR_VIDEO_FILE = 1000;
    /**
     * Resolved once, when the fragment is instantiated; compressed videos are written here.
     */
    private String outputDir = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.rl_action_bar)
    RelativeLayout   rlActionBar;
    @BindView(R.id.tv_search_key)
    TextView         tvSearchKey;
    @BindView(R.id.btn_create_video)
    ImageView        btnCreateVideo;
    @BindView(R.id.view_pager)
    ViewPager        viewPager;
    @BindView(R.id.state_layout)
    StateLayout      stateLayout;

    /**
     * Parallel lists: the title at index i belongs to the child fragment at index i, and both are
     * rebuilt together on each successful load.
     */
    private List<String>       mTitles    = new ArrayList<>();
    private List<BaseFragment> mFragments = new ArrayList<>();
    private SinglePicker menuPickDialog;

    @OnClick(R.id.tv_search_key)
    void search() {
        mActivity.launchByRightToLeftAnim(SearchVideoActivity.class);
    }

    @OnClick(R.id.btn_create_video)
    void createVideo() {
        // Label order matters: showVideoDialog treats index 0 as camera capture and any other
        // index as the file picker.
        showVideoDialog("拍摄", "从相册选择");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video;
    }

    /**
     * Shows the picker built by initMenuDialog from the most recently loaded menu list.
     */
    @OnClick(2131296787)
    void showMenu() {
        menuPickDialog.show();
    }

    @Override
    public void initFragment() {
        initView();
    }

    @Override
    public void fragmentShow() {
    }

    @Override
    public void fragmentHide() {
    }

    private void initView() {
        stateLayout.setRefreshListener(this);
        // Tabs are filled asynchronously; the listener below reads mTitles at selection time, so
        // it sees the latest list.
        initTabData();
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Example: with titles [A, B, 随手拍], selecting index 2 opens the create dialog and
                // moves the selection back to index 1 (B); if the shortcut is at index 0, the
                // selection stays there.
                if ("随手拍".equals(mTitles.get(position))) {
                    btnCreateVideo.performClick();
                    if (position > 0) {
                        tabLayout.setCurrentTab(position - 1);
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    private void initTabData() {
        stateLayout.showLoadingView();
        getApi().getVideoMenuList(getDBHelper().getToken(), new ArrayCallback<MainMenu>() {
            @Override
            public void onSuccess(List<MainMenu> list) {
                super.onSuccess(list);
                if (isAdded()) {
                    // The picker is rebuilt on every successful load from the same list order, so
                    // a picker index matches the tab index.
                    initMenuDialog(list);
                    stateLayout.showContentView();
                    // Clearing first keeps a retry from appending a second set of tabs and pages.
                    mTitles.clear();
                    mFragments.clear();
                    for (MainMenu videoMenu: list) {
                        mTitles.add(videoMenu.getMenuName());
                        mFragments.add(VideoChildFragment.getInstance(videoMenu.getMenuId()));
                    }
                    // Uses the child fragment manager because the pages are nested inside this
                    // fragment; a new adapter is set on each load.
                    viewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
                    tabLayout.setViewPager(viewPager, mTitles);
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                if (isAdded()) {
                    // Unlike VideoChildFragment, no message is passed here; refreshClick retries
                    // the request.
                    stateLayout.showErrorView();
                }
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

    private void showVideoDialog(String... item) {
        // Copies the varargs array so the dialog does not share the caller's array.
        final String[] items = item.clone();
        BottomListDialog dialog = new BottomListDialog(mActivity);
        dialog.setItems(items);
        dialog.setOnItemClickListener(new BottomListDialog.OnItemClickListener() {
            @Override
            public void onItemClick(BottomListDialog dialog, int index) {
                dialog.dismiss();
                if (index == 0) {
                    Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    // Only starts capture when some app can handle ACTION_VIDEO_CAPTURE; otherwise
                    // the tap does nothing.
                    if (takeVideoIntent.resolveActivity(mActivity.getPackageManager()) != null) {
                        startActivityForResult(takeVideoIntent, REQUEST_FOR_VIDEO_FILE);
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setType("video/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(intent, REQUEST_FOR_VIDEO_FILE);
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks return a code other than RESULT_OK and are ignored.
        if (requestCode == REQUEST_FOR_VIDEO_FILE && resultCode == Activity.RESULT_OK) {
            String sourcePath = "";
            try {
                // Turns the returned content URI into a file path for the compressor; on
                // URISyntaxException it shows a toast and stops.
                sourcePath = Util.getFilePath(getContext(), data.getData());
            } catch (URISyntaxException e) {
                e.printStackTrace();
                ToastUtil.showMessage("无法读取视频文件");
                return;
            }
            // The name is VID_ plus the current time as yyyyMMdd_HHmmss, formatted with the device
            // locale from getLocale, plus .mp4, inside outputDir.
            final String destPath = outputDir + File.separator + "VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss", getLocale()).format(new Date()) + ".mp4";
            VideoCompress.compressVideoLow(sourcePath, destPath, new VideoCompress.CompressListener() {
                @Override
                public void onStart() {
                    // Shown through runOnUiThread so the dialog is created on the main thread
                    // whichever thread the compressor calls from.
                    mActivity.runOnUiThread(() -> showProgressDialog("开始压缩视频"));
                }

                @Override
                public void onSuccess() {
                    removeProgressDialog();
                    // Hands the compressed file, not the source, to the creation screen.
                    CreateVideoActivity.startCreateVideo(mActivity, destPath);
                }

                @Override
                public void onFail() {
                    removeProgressDialog();
                    ToastUtil.showMessage("压缩失败");
                }

                @Override
                public void onProgress(float percent) {
                    mActivity.runOnUiThread(() -> {
                        if (mActivity.progressDialog != null) {
                            // percent is formatted to two decimals without scaling, so a callback
                            // value of 37.5 displays as "压缩中37.50%".
                            mActivity.progressDialog.setDetail("压缩中" + new DecimalFormat("0.00").format(percent) + "%");
                        }
                    });
                }
            });
        }
    }

    /**
     * Reads mFragments and mTitles live, so its count and titles follow whatever lists were last
     * filled in initTabData.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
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

    /**
     * Returns the first preferred locale on Android N and later, and the single legacy
     * Configuration.locale on older versions.
     */
    private Locale getLocale() {
        Configuration config = getResources().getConfiguration();
        Locale sysLocale = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sysLocale = getSystemLocale(config);
        } else {
            sysLocale = getSystemLocaleLegacy(config);
        }

        return sysLocale;
    }

    @SuppressWarnings("deprecation")
    public static Locale getSystemLocaleLegacy(Configuration config){
        return config.locale;
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static Locale getSystemLocale(Configuration config){
        return config.getLocales().get(0);
    }

    /**
     * Builds the picker's labels in the same order as the tabs, so the index passed to
     * onItemPicked can be used as a tab index directly.
     */
    public void initMenuDialog(List<MainMenu> data) {
        List<String> list = new ArrayList<>();
        for (MainMenu datum : data) {
            list.add(datum.getMenuName());
        }
        menuPickDialog = new SinglePicker<>(mActivity, list);
        // Turns off looping and the wheel/weight modes and spans the full screen width, with a
        // 2-thickness divider line between items.
        menuPickDialog.setCanLoop(false);//禁用循环
        menuPickDialog.setItemWidth(ScreenUtils.getScreenWidth(mActivity));
        menuPickDialog.setWheelModeEnable(false);
        menuPickDialog.setWeightEnable(false);
        menuPickDialog.setSelectedTextColor(getResources().getColor(R.color.black_87));
        menuPickDialog.setUnSelectedTextColor(getResources().getColor(R.color.black_54));
        menuPickDialog.setLineConfig(new LineConfig().setColor(getResources().getColor(R.color.black_12)).setThick(2));//线颜色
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
                // Example: picking index 1 "B" switches to tab 1; picking "随手拍" opens the create
                // dialog instead of switching tabs.
                if (!"随手拍".equals(item)) {
                    tabLayout.setCurrentTab(index);
                } else {
                    btnCreateVideo.performClick();
                }
            }
        });
    }
}
