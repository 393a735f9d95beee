/*
 * Builds the online-doctor home screen, with a notice line, a horizontal strip of doctors that can
 * be filtered by two dictionary lists, and a paged article list below it. Nothing loads until the
 * user has accepted the protocol dialog, which is recorded in preferences; after that initData
 * fetches both filter lists, the doctor strip and page 1 of articles. The two pickers turn a
 * chosen row into a dictionary id (provinceId or varietyId) and then call getOnlineDoctorData
 * again. The article list uses indexPage and totalPage, shared with PageListCallBack, to refresh,
 * load more and roll back a failed page. The two StateLayouts work apart, so the doctor section
 * and the article list can each show their own error.
 */
package com.belvotia.app.activity.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.addapp.pickers.common.LineConfig;
import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.picker.SinglePicker;

import com.belvotia.app.R;
import com.belvotia.app.adapter.base.CommonItemClickListener;
import com.belvotia.app.adapter.doctor.OnlineDoctorAdapter;
import com.belvotia.app.adapter.doctor.OnlineDoctorArticleAdapter;
import com.belvotia.app.base.BaseActivity;
import com.belvotia.app.callback.BaseCallback;
import com.belvotia.app.callback.PageCallback;
import com.belvotia.app.model.doctor.DictionaryBean;
import com.belvotia.app.model.doctor.OnlineDoctorArticle;
import com.belvotia.app.model.doctor.OnlineDoctorData;
import com.belvotia.app.utils.ScreenUtils;
import com.pribevia.refreshlayout.RefreshLayout;
import com.pribevia.refreshlayout.api.BaseRefreshLayout;
import com.pribevia.refreshlayout.listener.OnRefreshLoadMoreListener;
import com.pribevia.statelayout.StateLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OnlineDoctorActivity extends BaseActivity implements StateLayout.OnViewRefreshListener, OnRefreshLoadMoreListener {


    @BindView(R.id.list_state_layout)
    StateLayout listStateLayout;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.refresh_layout)
    RefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_province)
    TextView tv_province;
    @BindView(R.id.tv_variety)
    TextView tv_variety;
    @BindView(R.id.recycler_view_doctor)
    RecyclerView recyclerViewDoctor;
    @BindView(R.id.rl_action_bar)
    RelativeLayout rlActionBar;
    @BindView(R.id.btn_cancel)
    TextView btnCancel;
    @BindView(R.id.tv_search_key)
    TextView tvSearchKey;
    @BindView(R.id.btn_create_video)
    ImageView btnCreateVideo;
    @BindView(R.id.tv_notice)
    TextView tvNotice;

    /**
     * Backed by mItems, so changes to that list show up only after notifyDataSetChanged.
     */
    private OnlineDoctorArticleAdapter adapter;

    /**
     * Filled by getFilterData; it stays null until a non-empty response arrives, and showPicker
     * uses that null to trigger a reload.
     */
    private List<DictionaryBean> provinceList;
    private List<DictionaryBean> varietyList;
    private SinglePicker<String> picker;

    /**
     * These hold the picker row index, not a dictionary id. -1 means no choice, and row 0 is the
     * "please choose" placeholder.
     */
    private int curProvinceId = -1;
    private int curVarietyId = -1;

    /**
     * Tell showPicker and its listener which filter list and which label a picker is handling.
     */
    private static final int PROVINCE = 1;
    private static final int VARIETY = 2;

    /**
     * Dictionary ids sent as query parameters; -1 leaves the parameter out of the request.
     */
    private int provinceId = -1;
    private int varietyId = -1;

    /**
     * indexPage is the 1-based page last requested, and totalPage is the page count taken from the
     * last successful page response.
     */
    public int totalPage;
    public int indexPage = 1;
    public List<OnlineDoctorArticle> mItems = new ArrayList<>();


    @Override
    public int getContentView() {
        return R.layout.activity_online_doctor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        stateLayout.setRefreshListener(this);
        listStateLayout.setRefreshListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OnlineDoctorArticleAdapter(mItems);
        adapter.setOnItemClickListener(new CommonItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                OnlineDoctorArticle d = adapter.getItem(position);
                DoctorArticleDetailActivity.startDoctorArticleDetail(OnlineDoctorActivity.this, d.getId() + "");
            }
        });
        recyclerView.setAdapter(adapter);

        // The top-level loading view stays up until getOnlineDoctorData succeeds or fails.
        stateLayout.showLoadingView();

        // Loading waits for consent; the consent flag is read from preferences on every launch.
        if (getPreferenceHelper().getAgreeProtol()) {
            initData();
        }else {
            showProtolDialog();
        }

    }


    /**
     * Accepting saves the flag and starts loading; declining closes the screen, so no request is
     * ever made without consent.
     */
    private void showProtolDialog() {
        String content = getString(R.string.online_doctor_protol);
        showOkCancelDialog("温馨提示", content,
                "我同意该条款",
                dialog -> {
                    dialog.dismiss();
                    getPreferenceHelper().agreeProtol(true);
                    initData();
                },"我不同意",
                dialog -> {
                    dialog.dismiss();
                    finish();
                });
    }

    /**
     * The four requests are started without waiting for each other. The doctor strip therefore
     * loads with whatever provinceId and varietyId hold at that moment, which is -1 on first
     * entry.
     */
    private void initData(){
        getFilterData("3");
        getFilterData("4");

        getOnlineDoctorData();

        requestListData();
    }

    /**
     * 获取地域或专业领域筛选数据
     */
    private void getFilterData(String type) {
        // Each call opens a progress dialog and both callbacks remove it. initData makes two
        // calls, which overlap.
        this.showProgressDialog("获取数据中...");
        getApi().getFilterData(getDBHelper().getToken(),type, new BaseCallback<List<DictionaryBean>>() {
            @Override
            public void onSuccess(List<DictionaryBean> data) {
                removeProgressDialog();
                // An empty or null list is ignored, so the field stays null and the next tap on
                // that filter asks for it again.
                if (data != null && data.size() > 0) {
                    switch (type) {
                        case "3":
                            provinceList = data;
                            break;
                        case "4":
                            varietyList = data;
                            break;
                        default:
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

    /**
     * Sends only the filters that are set. With provinceId 12 and varietyId -1, for example, the
     * map holds just province=12.
     */
    private void getOnlineDoctorData() {

        Map<String,Object> map = new HashMap<>();
        if (provinceId != -1){
            map.put("province",provinceId);
        }
        if (varietyId != -1){
            map.put("vegetableCategory",varietyId);
        }
        getApi().getOnlineDoctorData(getDBHelper().getToken(), map, new BaseCallback<OnlineDoctorData>() {
            @Override
            public void onSuccess(OnlineDoctorData data) {
                super.onSuccess(data);
                if(isFinishing()){
                    return;
                }
                stateLayout.showContentView();

                // The notice line is shown only when the response carries text.
                if (TextUtils.isEmpty(data.getNoticfaction())){
                    tvNotice.setVisibility(View.GONE);
                }else {
                    tvNotice.setVisibility(View.VISIBLE);
                    tvNotice.setText(data.getNoticfaction());
                }

                List<OnlineDoctorData.DoctorListBean> doctorList = data.getDoctorList();
                if (doctorList != null && doctorList.size() > 0){
                    recyclerViewDoctor.setVisibility(View.VISIBLE);

                    // A new horizontal manager and adapter are set on each successful load, which
                    // replaces the previous strip.
                    LinearLayoutManager l = new LinearLayoutManager(OnlineDoctorActivity.this);
                    l.setOrientation(LinearLayoutManager.HORIZONTAL);
                    recyclerViewDoctor.setLayoutManager(l);

                    OnlineDoctorAdapter doctorAdapter = new OnlineDoctorAdapter(doctorList);
                    recyclerViewDoctor.setAdapter(doctorAdapter);
                    doctorAdapter.setOnItemClickListener(new CommonItemClickListener() {
                        @Override
                        public void onItemClick(View itemView, int position) {
                            // The final doctorList from this response is captured, so a tap maps
                            // to the list that was on screen when the strip was built.
                            OnlineDoctorData.DoctorListBean data = doctorList.get(position);
                            Intent intent = new Intent(OnlineDoctorActivity.this,DoctorDetailActivity.class);
                            intent.putExtra("doctorId",data.getDoctorId());
                            launchByRightToLeftAnim(intent);
                        }
                    });
                }else {
                    recyclerViewDoctor.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                if(isFinishing()){
                    return;
                }
                stateLayout.showErrorView(msg);
            }
        });
    }

    @OnClick({R.id.btn_cancel,R.id.tv_search_key,R.id.tv_province,R.id.tv_variety,R.id.btn_create_video})
    public void onViewClicked(View view) {
        // Tapping a filter label opens its picker; the search and create buttons open their own
        // screens.
        switch (view.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_create_video:
                launchByRightToLeftAnim(CreateDoctorArticleActivity.class);
                break;
            case R.id.tv_search_key:
                launchByRightToLeftAnim(SearchOnlineDoctorActivity.class);
                break;
            case R.id.tv_province:
                showPicker(PROVINCE,provinceList);
                break;
            case R.id.tv_variety:
                showPicker(VARIETY,varietyList);
                break;
            default:
                break;
        }
    }


    /**
     * Only the token and indexPage are sent, and results are handled by a fresh PageListCallBack
     * each time.
     */
    private void requestListData() {
        listStateLayout.showLoadingView();
        getApi().getOnlineDoctorArticleList(getDBHelper().getToken(), indexPage, new PageListCallBack());
    }


    @Override
    public void onBeginRefreshing(BaseRefreshLayout refreshLayout) {
        // A pull-to-refresh always starts again from page 1, and PageListCallBack then replaces
        // mItems instead of appending.
        indexPage = 1;
        requestListData();
    }

    @Override
    public void onBeginLoadingMore(BaseRefreshLayout refreshLayout) {
        // With indexPage 3 and totalPage 3, no request is made and loading ends at once.
        if (indexPage < totalPage) {
            indexPage++;
            requestListData();
        } else {
            refreshLayout.endLoadingMore(false);
        }

    }


    @Override
    public void refreshClick() {
        // Runs the whole startup load again, including both filter lists, after an error.
        stateLayout.showLoadingView();
        initData();
    }

    @Override
    public void loginClick() {

    }

    /**
     * Row 0 is a placeholder, so data.get(i) appears at picker row i + 1. If the list has not
     * arrived yet, the picker does not open; a fetch is started and the user must tap again.
     */
    private void showPicker(int type, List<DictionaryBean> data) {
        List<String> list = new ArrayList<>();
        list.add("请选择");
        if (data == null) {
            switch (type) {
                case PROVINCE:
                    getFilterData("3");
                    break;
                case VARIETY:
                    getFilterData("4");
                    break;
                default:
                    break;
            }
            return;
        }
        // Row labels are the dictionary names in server order. The listener later maps a row back
        // to its id by matching names.
        for (DictionaryBean datum : data) {
            list.add(datum.getName());
        }
        configPicker(list);
        // Restores the saved row only when some filter has been chosen. A filter not yet chosen
        // falls back to row 0, since its stored value is -1.
        if (curProvinceId != -1 || curVarietyId != -1) {
            switch (type) {
                case PROVINCE:
                    picker.setSelectedIndex(curProvinceId < 0 ? 0 : curProvinceId);
                    break;
                case VARIETY:
                    picker.setSelectedIndex(curVarietyId < 0 ? 0 : curVarietyId);
                    break;
                default:
                    break;
            }

        }

        // A new picker and listener are made on each open, and the listener captures type from
        // this call.
        picker.setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                switch (type) {
                    case PROVINCE:
                        // Choosing the placeholder clears the filter and reloads, but only if a
                        // filter was set; picking it again when already clear does nothing.
                        if (index == 0) {
                            if (curProvinceId != -1) {
                                curProvinceId = -1;
                                tv_province.setTextColor(getResources().getColor(R.color.create_title_color));
                                tv_province.setText("地域");
                                provinceId = -1;
                                getOnlineDoctorData();
                            }
                            break;
                        }
                        // Choosing the row that is already selected changes nothing and makes no
                        // request.
                        if (curProvinceId != index) {
                            curProvinceId = index;
                            tv_province.setTextColor(getResources().getColor(R.color.colorPrimary));
                            tv_province.setText(item);

                            // Matches by name, and a later entry with the same name overwrites the
                            // id. With [A(11), B(12)] and row 2 picked as "B", curProvinceId
                            // becomes 2 and provinceId becomes 12.
                            for (DictionaryBean dictionaryBean : provinceList) {
                                String categoryName = dictionaryBean.getName();
                                if (categoryName.equals(item)) {
                                    provinceId = dictionaryBean.getId();
                                }
                            }

                            getOnlineDoctorData();
                        }

                        break;
                    case VARIETY:
                        // Works the same way as the province branch, but uses varietyList,
                        // varietyId and its own default label.
                        if (index == 0) {
                            if (curVarietyId != -1) {
                                curVarietyId = -1;
                                tv_variety.setTextColor(getResources().getColor(R.color.create_title_color));
                                tv_variety.setText("专业领域");
                                varietyId = -1;
                                getOnlineDoctorData();
                            }
                            break;
                        }
                        if (curVarietyId != index) {
                            curVarietyId = index;
                            tv_variety.setTextColor(getResources().getColor(R.color.colorPrimary));
                            tv_variety.setText(item);

                            for (DictionaryBean dictionaryBean : varietyList) {
                                String categoryName = dictionaryBean.getName();
                                if (categoryName.equals(item)) {
                                    varietyId = dictionaryBean.getId();
                                }
                            }

                            getOnlineDoctorData();

                        }
                        break;
                    default:
                        break;
                }
            }

        });
        picker.show();
    }

    /**
     * Builds a new SinglePicker over the given labels in a fixed style: no looping and full screen
     * width.
     */
    private void configPicker(List<String> list) {
        picker = new SinglePicker<>(this, list);
        picker.setCanLoop(false);//禁用循环
        picker.setWheelModeEnable(false);
        picker.setWeightEnable(false);//不设置中间选项加重
        picker.setItemWidth(ScreenUtils.getScreenWidth(this));
        picker.setSelectedTextColor(getResources().getColor(R.color.black_87));//选中项颜色
        picker.setUnSelectedTextColor(getResources().getColor(R.color.black_54));//其它不选中的颜色
        picker.setLineConfig(new LineConfig().setColor(getResources().getColor(R.color.black_12)).setThick(2));//线颜色和线粗细（12%的黑）
        picker.setBackgroundColor(getResources().getColor(R.color.white));//背景颜色白色


        picker.setTopBackgroundColor(getResources().getColor(R.color.white));//顶部背景颜色
        picker.setTopLineColor(getResources().getColor(R.color.black_12));//顶部线颜色
        picker.setTopLineHeight(0.5f);//顶部线高度（dp）

        picker.setCancelTextColor(getResources().getColor(R.color.black_54));//取消字体颜色
        picker.setCancelTextSize(14);//取消字体大小

        picker.setSubmitTextColor(getResources().getColor(R.color.colorPrimary));//确定字体颜色
        picker.setSubmitTextSize(14);//确定字体大小
    }

    /**
     * Inner class so it can read and update indexPage, totalPage, mItems and the views of the
     * activity.
     */
    private class PageListCallBack extends PageCallback<OnlineDoctorArticle> {

        @Override
        public int getCurrentPage() {
            return indexPage;
        }

        @Override
        public void onSuccess(List<OnlineDoctorArticle> data, int currentPage, int maxPage, boolean isRefresh, boolean isEnd) {
            super.onSuccess(data, currentPage, maxPage, isRefresh, isEnd);
            // Keeps the page count that onBeginLoadingMore checks.
            totalPage = maxPage;
            listStateLayout.showContentView();
            // A refresh replaces the list, while a later page is appended. An empty first page
            // shows the empty view instead of an empty list.
            if (isRefresh) {
                mItems.clear();
                mItems.addAll(data);
                refreshLayout.endRefreshing();
                if (mItems.size() == 0) {
                    listStateLayout.showEmptyView();
                }
            } else {
                mItems.addAll(data);
                refreshLayout.endLoadingMore();
            }
            adapter.notifyDataSetChanged();
            // Tells the refresh layout whether more pages can be loaded, based on the server's end
            // flag.
            refreshLayout.setLoadMoreFinished(isEnd);
        }

        @Override
        public void onError(int currentPage, int code, String msg) {
            super.onError(currentPage, code, msg);
            // A failed later page lowers indexPage so the next load-more asks for the same page
            // again, and the rows already shown stay visible.
            if (currentPage > 1) {
                indexPage--;
                refreshLayout.endLoadingMore();
                listStateLayout.showContentView();
                return;
            }
            // A failed first page ends the refresh as unsuccessful and replaces the list with the
            // error view.
            refreshLayout.endRefreshing(false);
            listStateLayout.showErrorView(msg);
        }
    }
}
