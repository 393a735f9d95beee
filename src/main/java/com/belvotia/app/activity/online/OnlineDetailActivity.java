/*
 * Shows the detail of one record, picked by the "onlineId" intent extra. On every resume, getData
 * asks the API for that record, passing the sowSort flag, and fills the header text views. It adds
 * one row per project field into llInfo; rows after the fourth are hidden and kept in infoViewList
 * so the expand toggle can show them. It then draws the log groups into llVegPicVideo through
 * initImgVideoData and builds a picker whose choice filters those groups again. onlineDetail keeps
 * the last successful response, and initImgVideoData reads it, so filtering only works after a
 * load has succeeded.
 */
package com.belvotia.app.activity.online;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.addapp.pickers.common.LineConfig;
import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.picker.SinglePicker;

import com.belvotia.app.R;
import com.belvotia.app.activity.ShowPicsActivity;
import com.belvotia.app.activity.ShowVideoActivity;
import com.belvotia.app.base.BaseActivity;
import com.belvotia.app.base.ToolBarActivity;
import com.belvotia.app.callback.BaseCallback;
import com.belvotia.app.model.online.OnlineDetail;
import com.belvotia.app.utils.CommonUtil;
import com.belvotia.app.utils.ScreenUtils;
import com.belvotia.app.widget.AutoFitGridLayout;
import com.pribevia.refreshlayout.util.DensityUtil;
import com.pribevia.statelayout.StateLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements StateLayout's refresh listener so that the retry action on the error view reloads the
 * data through refreshClick.
 */
public class OnlineDetailActivity extends ToolBarActivity implements StateLayout.OnViewRefreshListener {

    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.ll_top_info)
    LinearLayout llTopInfo;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_variety_name)
    TextView tvVarietyName;
    @BindView(R.id.tv_category_name)
    TextView tvCategoryName;
    @BindView(R.id.tv_sowing_date)
    TextView tvSowingDate;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_level_name)
    TextView tvLevelName;
    @BindView(R.id.ll_level)
    LinearLayout llLevel;
    @BindView(R.id.tv_search_date)
    TextView tvSearchDate;
    @BindView(R.id.ll_date)
    LinearLayout llDate;
    @BindView(R.id.tv_current_date)
    TextView tvCurrentDate;
    @BindView(R.id.tv_current_state)
    TextView tvCurrentState;
    @BindView(R.id.tv_current_tem)
    TextView tvCurrentTem;
    @BindView(R.id.tv_current_weather)
    TextView tvCurrentWeather;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;
    @BindView(R.id.ll_expand)
    LinearLayout llExpand;
    @BindView(R.id.btn_expand)
    TextView btnExpand;
    @BindView(R.id.iv_expand_arrow)
    ImageView ivExpandArrow;
    @BindView(R.id.ll_veg_pic_video)
    LinearLayout llVegPicVideo;
    @BindView(R.id.fab_record)
    ImageView fabRecord;

    /**
     * Set in onCreate; onResume runs after it, so it is ready before any row or card is inflated.
     */
    private LayoutInflater inflater;

    /**
     * Sent to the detail request and to the create screen; it is null if the activity starts
     * without the "onlineId" extra.
     */
    private String onlineId;
    /**
     * Stays null until the first successful load builds it; until then a tap on ll_level does
     * nothing.
     */
    private SinglePicker<String> statePickDialog;
    /**
     * Holds the last successful response; initImgVideoData reads logGroupList from it, including
     * when the picker calls it.
     */
    private OnlineDetail onlineDetail;
    private boolean expandFlag = false; // 是否是展开状态
    /**
     * Sent with every detail request; each tap on ll_date flips it and reloads.
     */
    private boolean sowSort = false; // 默认按照当前时间的排序
    /**
     * Holds only the rows from the fifth one on, the ones the expand toggle shows and hides; it is
     * cleared and filled again on each load.
     */
    private ArrayList<View> infoViewList = new ArrayList<>();

    /**
     * The extra key here must match the one onCreate reads.
     */
    public static void startOnlineDetail(BaseActivity activity, String onlineId) {
        Intent intent = new Intent(activity, OnlineDetailActivity.class);
        intent.putExtra("onlineId", onlineId);
        activity.launchByRightToLeftAnim(intent);
    }

    /**
     * Opens the create screen for the same record; onResume reloads on return, so a new entry
     * shows up without a manual refresh.
     */
    @OnClick(R.id.fab_record)
    void create() {
        CreateOnlineActivity.startCreateOnline(this, onlineId);
    }

    @OnClick({R.id.btn_cancel, R.id.ll_date, R.id.ll_expand, R.id.ll_level})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.ll_date:
                // Each tap flips the sort flag, changes the label and fetches again; getData shows
                // the loading view while the request runs.
                if (!sowSort) {
                    sowSort = true;
                    tvSearchDate.setText("按播种日期");
                    getData();
                } else {
                    sowSort = false;
                    tvSearchDate.setText("按当前日期");
                    getData();
                }

                break;
            case R.id.ll_expand:
                // Only views in infoViewList change, so the first four rows stay visible in both
                // states; the arrow turns 180 degrees while expanded.
                if (!expandFlag) {
                    expandFlag = true;

                    for (View infoView : infoViewList) {
                        infoView.setVisibility(View.VISIBLE);
                    }
                    btnExpand.setText("点击收起");
                    ivExpandArrow.setRotation(180);
                } else {
                    expandFlag = false;

                    for (View infoView : infoViewList) {
                        infoView.setVisibility(View.GONE);
                    }

                    btnExpand.setText("展开全部");
                    ivExpandArrow.setRotation(0);
                }
                break;
            case R.id.ll_level:
                // The picker exists only after a successful load, so this check stops a tap made
                // before the data arrives.
                if (statePickDialog != null) {
                    statePickDialog.show();
                }

                break;
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_online_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setDefaultBar("网展详情");

        onlineId = getIntent().getStringExtra("onlineId");
        inflater = LayoutInflater.from(this);

        // Lets the state layout's retry action call refreshClick, which calls getData.
        stateLayout.setRefreshListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads each time the screen comes to the front, including the first show after onCreate
        // and the return from the create screen.
        getData();
    }
    // 获取详情数据
    private void getData() {
        // The loading view stays until the callback swaps in the content view or the error view.
        stateLayout.showLoadingView();
        getApi().getOnlineDetail(getDBHelper().getToken(), onlineId, sowSort, new BaseCallback<OnlineDetail>() {

            @Override
            public void onSuccess(OnlineDetail data) {
                super.onSuccess(data);

                // The response may come back after the activity has started to close; the views
                // are not touched then.
                if (!isFinishing()) {
                    onlineDetail = data;
                    stateLayout.showContentView();
                    // The record button is hidden when the response marks the record as not
                    // editable.
                    if (!data.expo.isEdit) {
                        fabRecord.setVisibility(View.GONE);
                    }

                    tvCompanyName.setText(data.expo.createCompany);
                    tvVarietyName.setText("品种：" + data.expo.breed);
                    tvCategoryName.setText("分类：" + data.expo.category);
                    // sowTime is read as epoch milliseconds; the current-date line below uses the
                    // device clock instead.
                    tvSowingDate.setText("播种："+new SimpleDateFormat("yyyy年MM月dd日").format(new Date(data.expo.sowTime)));
                    tvArea.setText("地区：" + data.expo.area);
                    tvCurrentDate.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));

                    // growStatus is a 1-based number in a string: "3" gives index 2 of growList.
                    // If parsing fails, for example on null or non-digit text, state stays 0 and
                    // the first stage name is shown.
                    int state = 0;
                    try {
                        state = Integer.parseInt(data.expo.growStatus)-1;
                    } catch (Exception e) {
                    }
                    // 棚当前状态
                    tvCurrentState.setText(data.growList.get(state));

                    List<OnlineDetail.ExpoBean.ExpoProjectFormsBean> expoProjectForms = data.expo.expoProjectForms;
                    llInfo.removeAllViews(); //防止获取完数据重新添加 重复
                    // Clearing this with the rows means the expand toggle never touches views from
                    // an earlier load.
                    infoViewList.clear();
                    // When the field list is null or empty, the whole top info block is hidden.
                    if (expoProjectForms != null && expoProjectForms.size() > 0) {
                        llTopInfo.setVisibility(View.VISIBLE);
                        // The expand control appears only when there are more than four fields.
                        if (expoProjectForms.size() > 4) {
                            // The toggle is shown for five or more fields, which matches the i > 3
                            // hiding below.
                            llExpand.setVisibility(View.VISIBLE);
                        } else  {
                            llExpand.setVisibility(View.GONE);
                        }
                        for (int i = 0; i < expoProjectForms.size(); i++) {
                            OnlineDetail.ExpoBean.ExpoProjectFormsBean expoProjectForm = expoProjectForms.get(i);
                            // The row is inflated with no parent, so its attributes apply once
                            // llInfo adds it.
                            LinearLayout view = (LinearLayout) inflater.inflate(R.layout.layout_online_veg_info, null, false);
                            TextView tvKey = view.findViewById(R.id.tv_key);
                            TextView tvValue = view.findViewById(R.id.tv_value);
                            ImageView ivImg = view.findViewById(R.id.iv_img);
                            // A field of type "pic" is laid out vertically, with its value loaded
                            // as an image URL; any other type shows the value as text.
                            if ("pic".equals(expoProjectForm.fieldType)) {
                                // 设置垂直排布
                                view.setOrientation(LinearLayout.VERTICAL);

                                tvKey.setText(expoProjectForm.fieldName);
                                tvValue.setVisibility(View.GONE);
                                ivImg.setVisibility(View.VISIBLE);
                                CommonUtil.setImg(ivImg, expoProjectForm.fieldValue);
                            } else {
                                tvKey.setText(expoProjectForm.fieldName);
                                tvValue.setText(expoProjectForm.fieldValue);
                            }

                            // Indices 4 and up are hidden. With 6 fields, rows 0–3 show, and rows
                            // 4 and 5 are hidden and added to infoViewList.
                            if (i > 3) {
                                // 全部展开按钮功能
                                view.setVisibility(View.GONE);
                                infoViewList.add(view);
                            }

                            llInfo.addView(view);
                        }
                    } else {
                        llTopInfo.setVisibility(View.GONE);
                    }

                    // An empty state means all groups, so after each load the media list shows
                    // every group again.
                    initImgVideoData("");

                    // Rebuilt from this response's stage list on each successful load.
                    initStateDialog(data.growList);

                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                // The error view's retry action reaches refreshClick and loads again.
                if (!isFinishing())
                    stateLayout.showErrorView();
            }
        });
    }

    @Override
    public void refreshClick() {
        getData();
    }

    @Override
    public void loginClick() {

    }

    /**
     * 初始化状态条件选择器
     */
    public void initStateDialog(List<String> data) {
        //条件选择器
        data.add(0, "全生育期");
        // The picker gets the stage list with the all-stages entry inserted at index 0; the
        // insertion changes the passed list itself, which is the response's growList.
        statePickDialog = new SinglePicker<String>(this, data);
        statePickDialog.setCanLoop(false);
        // Each item is as wide as the screen.
        statePickDialog.setItemWidth(ScreenUtils.getScreenWidth(this));
        statePickDialog.setWheelModeEnable(false);
        statePickDialog.setWeightEnable(false);
        statePickDialog.setSelectedTextColor(getResources().getColor(R.color.black_87));
        statePickDialog.setUnSelectedTextColor(getResources().getColor(R.color.black_54));
        statePickDialog.setLineConfig(new LineConfig().setColor(getResources().getColor(R.color.black_12)).setThick(2f));
        statePickDialog.setBackgroundColor(getResources().getColor(R.color.white));//背景
        statePickDialog.setTopBackgroundColor(getResources().getColor(R.color.white));
        statePickDialog.setTopLineColor(getResources().getColor(R.color.black_12));
        statePickDialog.setTopLineHeight(0.5f);
        statePickDialog.setCancelTextColor(getResources().getColor(R.color.black_54));
        statePickDialog.setCancelTextSize(14);
        statePickDialog.setSubmitTextColor(getResources().getColor(R.color.colorPrimary));
        statePickDialog.setSubmitTextSize(14);
        // Index 0 is the all-stages entry and shows every group. Any other choice uses the item's
        // text as the key into logGroupList, so a stage name with no entry in the map leaves the
        // media list empty.
        statePickDialog.setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                tvLevelName.setText(item);

                if (index == 0) {
                    initImgVideoData("");
                } else {
                    initImgVideoData(item);
                }
            }
        });


    }

    /**
     * An empty state draws the cards of every group, in the map's key order; otherwise it draws
     * only the list stored under that key. It reads onlineDetail, so a successful load must come
     * first.
     */
    private void initImgVideoData(String state) {

        // Removes the old cards so switching filters replaces the list instead of adding to it.
        llVegPicVideo.removeAllViews();
        Map<String, List<OnlineDetail.LoginGroupBean>> listMap = onlineDetail.logGroupList;

        if (TextUtils.isEmpty(state)) {
            if (listMap != null) {
                Set<String> strings = listMap.keySet();
                if (strings != null && strings.size() > 0) {
                    for (String string : strings) {
                        List<OnlineDetail.LoginGroupBean> logBeans = listMap.get(string);
                        if (logBeans != null && listMap.size() > 0) {
                            for (OnlineDetail.LoginGroupBean logBean : logBeans) {
                                // One card per log entry: date, temperature, weather and a grid of
                                // its media.
                                View view = inflater.inflate(R.layout.layout_online_veg_pic_video, null, false);
                                ViewHolder holder = new ViewHolder(view);
                                // createTime is read as epoch milliseconds.
                                holder.mTvDate.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(logBean.createTime)));
                                holder.mTvTem.setText(logBean.temperature + "℃");
                                holder.mTvWeather.setText(logBean.weather);

                                // Five picture slots, then one video slot; addImgView skips empty
                                // URLs, so a grid holds between zero and six cells.
                                addImgView(holder.mGirdView, logBean, logBean.pic1, true);
                                addImgView(holder.mGirdView, logBean, logBean.pic2, true);
                                addImgView(holder.mGirdView, logBean, logBean.pic3, true);
                                addImgView(holder.mGirdView, logBean, logBean.pic4, true);
                                addImgView(holder.mGirdView, logBean, logBean.pic5, true);
                                addImgView(holder.mGirdView, logBean, logBean.video1, false);

                                llVegPicVideo.addView(view);
                            }
                        }
                    }
                }
            }
        } else {
            // A null map, or a key that is not in it, draws no cards.
            List<OnlineDetail.LoginGroupBean> logBeans = listMap != null ? listMap.get(state) : null;
            if (logBeans != null && listMap.size() > 0) {
                for (OnlineDetail.LoginGroupBean logBean : logBeans) {
                    View view = inflater.inflate(R.layout.layout_online_veg_pic_video, null, false);
                    ViewHolder holder = new ViewHolder(view);
                    holder.mTvDate.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(logBean.createTime)));
                    holder.mTvTem.setText(logBean.temperature + "℃");
                    holder.mTvWeather.setText(logBean.weather);

                    addImgView(holder.mGirdView, logBean, logBean.pic1, true);
                    addImgView(holder.mGirdView, logBean, logBean.pic2, true);
                    addImgView(holder.mGirdView, logBean, logBean.pic3, true);
                    addImgView(holder.mGirdView, logBean, logBean.pic4, true);
                    addImgView(holder.mGirdView, logBean, logBean.pic5, true);
                    addImgView(holder.mGirdView, logBean, logBean.video1, false);

                    llVegPicVideo.addView(view);
                }
            }
        }

    }

    // 添加网格图片
    private void addImgView(AutoFitGridLayout layout, OnlineDetail.LoginGroupBean logBean, String imgUrl, boolean img) {

        // Empty or null URLs add no cell.
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }

        // Inflated with no parent; fixed layout params are set below, before it is added.
        View view = inflater.inflate(R.layout.item_online_veg_pic_video, null, false);
        ImageView ivImg = view.findViewById(R.id.iv_img);
        ImageView ivVideo = view.findViewById(R.id.iv_video_play);

        // The video cell also loads its thumbnail from its own URL.
        CommonUtil.setImg(ivImg, imgUrl);
        // Picture cells hide the play icon; video cells keep it.
        if (img) {
            ivVideo.setVisibility(View.GONE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Joins the entry's non-empty pictures with commas and trims the trailing
                    // comma. For example, pic1="a" and pic3="c" give "a,c," and then "a,c". The
                    // viewer gets the tapped URL along with the whole list.
                    String pics = "";
                    if (!TextUtils.isEmpty(logBean.pic1)) pics += logBean.pic1 + ",";
                    if (!TextUtils.isEmpty(logBean.pic2)) pics += logBean.pic2 + ",";
                    if (!TextUtils.isEmpty(logBean.pic3)) pics += logBean.pic3 + ",";
                    if (!TextUtils.isEmpty(logBean.pic4)) pics += logBean.pic4 + ",";
                    if (!TextUtils.isEmpty(logBean.pic5)) pics += logBean.pic5 + ",";

                    if (!TextUtils.isEmpty(pics)) {
                        pics = pics.substring(0, pics.length()-1);
                    }
                    ShowPicsActivity.showPics(OnlineDetailActivity.this, imgUrl, pics);
                }
            });
        } else {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The video URL is passed as both arguments of the video screen.
                    ShowVideoActivity.startShowVideo(OnlineDetailActivity.this, imgUrl, imgUrl);
                }
            });
        }

        // Each cell fills the grid column width at a fixed height of 100dp.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(100)));
        layout.addView(view);
    }

    /**
     * Keeps the subviews of one log card so the loops can fill them without looking each one up
     * again; the root view is kept in view.
     */
    static class ViewHolder {
        TextView mTvDate;
        TextView mTvTem;
        TextView mTvWeather;
        AutoFitGridLayout mGirdView;
        View view;

        /**
         * All four subviews are looked up by id in the card's own layout.
         */
        ViewHolder(View view) {
            this.view = view;

            mTvDate = view.findViewById(R.id.tv_date);
            mTvTem = view.findViewById(R.id.tv_tem);
            mTvWeather = view.findViewById(R.id.tv_weather);
            mGirdView = view.findViewById(R.id.gird_view);
        }
    }
}
