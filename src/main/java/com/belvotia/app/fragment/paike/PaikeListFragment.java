/*
 * Shows a paged list of PaikeList entries for one type, as a two-column grid topped by three fixed
 * header cards that can be opened or voted on. onCreateView binds the views, wires the refresh and
 * state listeners and requests page 1. PageListCallBack receives every page, records the page
 * count, and on a refresh moves up to three leading items into no1, no2 and no3 before replacing
 * the grid list; other pages are appended. paddingNo1_3 redraws the header cards from those three
 * fields, and a successful vote raises the voted item's count locally and redraws them.
 */
package com.belvotia.app.fragment.paike;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.belvotia.app.R;
import com.belvotia.app.activity.paike.PaikeDetailActivity;
import com.belvotia.app.adapter.base.CommonItemClickListener;
import com.belvotia.app.adapter.base.SpaceItemDecoration;
import com.belvotia.app.adapter.paike.PaikeListAdapter;
import com.belvotia.app.base.BaseFragment;
import com.belvotia.app.callback.BaseCallback;
import com.belvotia.app.callback.PageCallback;
import com.belvotia.app.model.paike.PaikeList;
import com.belvotia.app.utils.CommonUtil;
import com.belvotia.app.utils.ToastUtil;
import com.pribevia.refreshlayout.RefreshLayout;
import com.pribevia.refreshlayout.api.BaseRefreshLayout;
import com.pribevia.refreshlayout.listener.OnRefreshLoadMoreListener;
import com.pribevia.refreshlayout.util.DensityUtil;
import com.pribevia.statelayout.StateLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for the state layout's retry button, the refresh layout's pull and
 * load-more gestures, and grid item clicks.
 */
public class PaikeListFragment extends BaseFragment implements StateLayout.OnViewRefreshListener, OnRefreshLoadMoreListener,CommonItemClickListener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    RefreshLayout refreshLayout;

    /**
     * Views of the three header cards, numbered 1 to 3 to match no1, no2 and no3.
     */
    @BindView(R.id.iv_video1)
    ImageView ivVideo1;
    @BindView(R.id.tv_video_author1)
    TextView tvVideoAuthor1;
    @BindView(R.id.tv_video_name1)
    TextView tvVideoName1;
    @BindView(R.id.tv_video_no1)
    TextView tvVideoNo1;
    @BindView(R.id.btn_vote1)
    TextView btnVote1;
    @BindView(R.id.rl_video_1)
    RelativeLayout rlVideo1;
    @BindView(R.id.iv_video2)
    ImageView ivVideo2;
    @BindView(R.id.tv_video_author2)
    TextView tvVideoAuthor2;
    @BindView(R.id.tv_video_name2)
    TextView tvVideoName2;
    @BindView(R.id.tv_video_no2)
    TextView tvVideoNo2;
    @BindView(R.id.btn_vote2)
    TextView btnVote2;
    @BindView(R.id.rl_video_2)
    RelativeLayout rlVideo2;
    @BindView(R.id.iv_video3)
    ImageView ivVideo3;
    @BindView(R.id.tv_video_author3)
    TextView tvVideoAuthor3;
    @BindView(R.id.tv_video_name3)
    TextView tvVideoName3;
    @BindView(R.id.tv_video_no3)
    TextView tvVideoNo3;
    @BindView(R.id.btn_vote3)
    TextView btnVote3;
    @BindView(R.id.rl_video_3)
    RelativeLayout rlVideo3;

    private PaikeListAdapter adapter;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    /**
     * Last maxPage reported by a successful page; it stays 0 until the first success, so a
     * load-more gesture before then sends no request.
     */
    private int totalPage;
    /**
     * Page to request next: set to 1 on refresh or retry, raised by load-more, and overwritten
     * with the callback's page number on error.
     */
    public int indexPage = 1;
    public String type;
    /**
     * Backing list for the grid adapter; after a refresh it holds only the items left once the
     * header entries are taken out.
     */
    private List<PaikeList> mItems = new ArrayList<>();
    /**
     * One callback object serves every request, so getCurrentPage reports whatever indexPage is at
     * that moment.
     */
    public PageCallback pageCallback = new PageListCallBack();

    /**
     * onCreateView calls getArguments() without a null check, so the fragment has to be created
     * through this factory.
     */
    public static PaikeListFragment getInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        PaikeListFragment fragment = new PaikeListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @OnClick({R.id.rl_video_1,R.id.rl_video_2, R.id.rl_video_3 })
    public void gotoDetail(View view) {
        switch (view.getId()) {
            case R.id.rl_video_1://去详情页
                // A slot is null when the refreshed first page had fewer items than its position,
                // and the tap is ignored.
                if(no1==null)return;
                PaikeDetailActivity.startPaikeDetail(mActivity,no1);
                break;
            case R.id.rl_video_2://去详情页
                if(no2==null)return;
                PaikeDetailActivity.startPaikeDetail(mActivity,no2);
                break;
            case R.id.rl_video_3://去详情页
                if(no3==null)return;
                PaikeDetailActivity.startPaikeDetail(mActivity,no3);
                break;
        }
    }

    Unbinder unbinder;

    @OnClick({R.id.btn_vote1, R.id.btn_vote2, R.id.btn_vote3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_vote1:
                // paddingNo1_3 hides and disables a vote button whose slot is null, so these
                // clicks come only from filled slots.
                vote(no1);
                break;
            case R.id.btn_vote2:
                vote(no2);
                break;
            case R.id.btn_vote3:
                vote(no3);
                break;
        }
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_child_paike, null, false);
        // Binding must come before any bound view is used below; onDestroyView releases it.
        unbinder = ButterKnife.bind(this, view);
        this.type = getArguments().getString("type");
        refreshLayout.setOnRefreshLoadMoreListener(this);
        stateLayout.setRefreshListener(this);
        // The loading view stays until the first callback swaps in content, the empty view or the
        // error view.
        stateLayout.showLoadingView();
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dp2px(5), DensityUtil.dp2px(5)));
        // Two columns, with 5dp spacing from the decoration.
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
        adapter = new PaikeListAdapter(mActivity, mItems);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        requestData();
        return view;
    }

    private void requestData() {
        getApi().getPaikeList(getDBHelper().getToken(), type, indexPage, pageCallback);
    }

    @Override
    public void onBeginRefreshing(BaseRefreshLayout refreshLayout) {
        // Restarts from page 1 on a pull-down.
        indexPage = 1;
        requestData();
    }

    @Override
    public void onBeginLoadingMore(BaseRefreshLayout refreshLayout) {
        // With totalPage 3 and indexPage 3, the gesture ends with endLoadingMore(false) and no
        // request is sent; with indexPage 2 it asks for page 3.
        if (indexPage < totalPage) {
            indexPage++;
            requestData();
        } else {
            refreshLayout.endLoadingMore(false);
        }
    }

    @Override
    public void refreshClick() {
        // Retry from the state layout's error view shows loading again and restarts from page 1.
        indexPage = 1;
        stateLayout.showLoadingView();
        requestData();
    }

    @Override
    public void loginClick() {

    }

    @Override
    public void onItemClick(View itemView, int position) {
        // Positions index mItems, which excludes the header entries; after a refresh that filled
        // all three slots, position 0 is the fourth item of that page.
        PaikeList item = adapter.getItem(position);
        PaikeDetailActivity.startPaikeDetail(mActivity,item);
    }

    private class PageListCallBack extends PageCallback<PaikeList> {
        @Override
        public int getCurrentPage() {
            return indexPage;
        }

        @Override
        public void onSuccess(List<PaikeList> data, int currentPage, int maxPage, boolean isRefresh, boolean isEnd) {
            super.onSuccess(data, currentPage, maxPage, isRefresh, isEnd);
            // A response that arrives after the fragment is detached is dropped before any view is
            // touched.
            if (!isAdded()) return;
            totalPage = maxPage;
            // Content is shown first and then replaced by the empty view when a refresh returns
            // nothing.
            stateLayout.showContentView();
            final List<PaikeList> items = data;
            if (items.isEmpty() && isRefresh) {
                stateLayout.showEmptyView();
            }


            // The removals change data in place. Example: a refresh returning five items puts
            // items 0, 1 and 2 into no1 to no3 and leaves two for the grid; two items fill no1 and
            // no2 and clear no3; none clears all three. Load-more pages go to the grid whole.
            if (isRefresh) {
                if (items.size() >= 3) {
                    no1 = items.get(0);
                    items.remove(0);
                    no2 = items.get(0);
                    items.remove(0);
                    no3 = items.get(0);
                    items.remove(0);
                } else if (items.size() >= 2) {
                    no1 = items.get(0);
                    items.remove(0);
                    no2 = items.get(0);
                    items.remove(0);
                    no3 = null;
                } else if (items.size() >= 1) {
                    no1 = items.get(0);
                    items.remove(0);
                    no2 = null;
                    no3 = null;
                } else {
                    no1 = null;
                    no2 = null;
                    no3 = null;
                }
                // Redrawn on every refresh, so slots the new page does not fill are cleared as
                // well.
                paddingNo1_3();
                mItems.clear();
                mItems.addAll(items);
                adapter.notifyDataSetChanged();
                refreshLayout.endRefreshing();
            } else {
                mItems.addAll(items);
                adapter.notifyDataSetChanged();
                refreshLayout.endLoadingMore();
            }
            refreshLayout.setLoadMoreFinished(isEnd);
        }

        @Override
        public void onError(int currentPage, int code, String msg) {
            super.onError(currentPage, code, msg);
            if (!isAdded()) return;
            // Both the refresh and load-more animations are ended below, since the failed request
            // may have come from either gesture.
            indexPage = currentPage;
            refreshLayout.endRefreshing(false);
            refreshLayout.endLoadingMore();
            stateLayout.showErrorView(msg);
        }

    }

    /**
     * Header entries taken from the start of the latest refresh; each is null when that page had
     * too few items.
     */
    private PaikeList no1;
    private PaikeList no2;
    private PaikeList no3;

    /**
     * For each slot, a filled item shows its image, author or a placeholder when the author is
     * empty, number, title and an enabled vote button with its count; an empty slot gets an empty
     * image, placeholder texts and a hidden, disabled button.
     */
    private void paddingNo1_3() {
        if (no1 != null) {
            CommonUtil.setRound4Img(ivVideo1, no1.img);
            if (!TextUtils.isEmpty(no1.author)) {
                tvVideoAuthor1.setText("作者：" + no1.author);
            } else {
                tvVideoAuthor1.setText("作者：暂无");
            }
            tvVideoNo1.setText("编号：" + no1.number);
            tvVideoName1.setText(no1.title);
            btnVote1.setEnabled(true);
            btnVote1.setText(no1.voteTotal + " 投票");
            btnVote1.setVisibility(View.VISIBLE);
        } else {
            CommonUtil.setRound4Img(ivVideo1, "");
            tvVideoAuthor1.setText("暂无");
            tvVideoName1.setText("暂无");
            tvVideoNo1.setText("暂无");
            btnVote1.setEnabled(false);
            btnVote1.setVisibility(View.GONE);
        }

        if (no2 != null) {
            CommonUtil.setRound4Img(ivVideo2, no2.img);
            if (!TextUtils.isEmpty(no2.author)) {
                tvVideoAuthor2.setText("作者：" + no2.author);
            } else {
                tvVideoAuthor2.setText("作者：暂无");
            }
            tvVideoNo2.setText("编号：" + no2.number);
            tvVideoName2.setText(no2.title);
            btnVote2.setEnabled(true);
            btnVote2.setText(no2.voteTotal + " 投票");
            btnVote2.setVisibility(View.VISIBLE);
        } else {
            CommonUtil.setRound4Img(ivVideo2, "");
            tvVideoAuthor2.setText("暂无");
            tvVideoName2.setText("暂无");
            tvVideoNo2.setText("暂无");
            btnVote2.setEnabled(false);
            btnVote2.setVisibility(View.GONE);
        }
        if (no3 != null) {
            CommonUtil.setRound4Img(ivVideo3, no3.img);
            if (!TextUtils.isEmpty(no3.author)) {
                tvVideoAuthor3.setText("作者：" + no3.author);
            } else {
                tvVideoAuthor3.setText("作者：暂无");
            }
            tvVideoNo3.setText("编号：" + no3.number);
            tvVideoName3.setText(no3.title);
            btnVote3.setEnabled(true);
            btnVote3.setText(no3.voteTotal + " 投票");
            btnVote3.setVisibility(View.VISIBLE);
        } else {
            CommonUtil.setRound4Img(ivVideo3, "");
            tvVideoAuthor3.setText("暂无");
            tvVideoName3.setText("暂无");
            tvVideoNo3.setText("暂无");
            btnVote3.setEnabled(false);
            btnVote3.setVisibility(View.GONE);
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings; a vote result that arrives later checks getView()
        // before redrawing.
        unbinder.unbind();
    }
    public void vote(PaikeList item) {
        // The progress dialog covers the request and is removed on both success and error.
        showProgressDialog("投票中...");
        getApi().votePaike(getDBHelper().getToken(), item.vid+"", new BaseCallback() {
            @Override
            public void onSuccess(Object data) {//投票成功
                super.onSuccess(data);
                removeProgressDialog();
                // The count is raised locally rather than refetched; item is the object passed
                // from a header slot, so the redraw shows the new total while that slot still
                // holds it.
                item.voteTotal++;
                if (getView() != null) paddingNo1_3();
                ToastUtil.showMessage("投票成功");
            }
            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                removeProgressDialog();
                ToastUtil.showMessage(msg);
            }
        });

    }
}
