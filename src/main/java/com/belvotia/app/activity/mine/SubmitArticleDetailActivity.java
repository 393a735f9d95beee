/*
 * Shows one submission. The header fields come from the PostAddress.Bean passed in the intent. The
 * feedback progress list is loaded from the server using that bean's id. startSubmitArticleDetail
 * is the entry point that packs the bean, and the StateLayout's retry reruns getData.
 */
package com.belvotia.app.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belvotia.app.R;
import com.belvotia.app.adapter.base.LinearDividerItemDecoration;
import com.belvotia.app.adapter.mine.SubmitArticleFeedbackListAdapter;
import com.belvotia.app.base.BaseActivity;
import com.belvotia.app.base.ToolBarActivity;
import com.belvotia.app.callback.BaseCallback;
import com.belvotia.app.model.PostAddress;
import com.belvotia.app.model.PostAddressDetail;
import com.pribevia.statelayout.StateLayout;

import java.util.List;

/**
 * @Description: 投稿详情
 */
public class SubmitArticleDetailActivity extends ToolBarActivity implements StateLayout.OnViewRefreshListener {

    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_my_title)
    TextView tvMyTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_post_code)
    TextView tvPostCode;
    @BindView(R.id.tv_state_name)
    TextView tvStateName;

    /**
     * Read from the intent in onCreate before getData runs, because getData needs its id.
     */
    private PostAddress.Bean data;
    private SubmitArticleFeedbackListAdapter adapter;

    /**
     * 跳转投稿详情页
     */
    public static void startSubmitArticleDetail(BaseActivity activity, PostAddress.Bean data) {
        Intent intent = new Intent(activity, SubmitArticleDetailActivity.class);
        // The bean travels as a Parcelable under the key "data", the same key onCreate reads.
        intent.putExtra("data", data);
        activity.launchByRightToLeftAnim(intent);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_submit_article_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultBar("投稿详情");
        // Every setter below and getData depend on this extra, which startSubmitArticleDetail
        // supplies.
        data = getIntent().getParcelableExtra("data");
        tvMyTitle.setText(data.contributeTitle);
        // The labels are joined by plain concatenation: name "张三" gives "姓名：张三", and a null field
        // prints as "null".
        tvName.setText("姓名：" + data.name);
        tvPhone.setText("手机号：" + data.phoneNumber);
        tvEmail.setText("邮箱：" + data.email);
        tvAddress.setText("地址：" + data.address);
        tvPostCode.setText("邮编：" + data.postCode);
        tvStateName.setText(data.statusName);

        stateLayout.setRefreshListener(this);
        // The layout manager and divider are set once here, and each load only swaps the adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new LinearDividerItemDecoration(this));

        getData();
    }

    public void getData() {
        stateLayout.showLoadingView();
        // Appending "" turns the id into a String, so 42 becomes "42". Inside the callback, the
        // parameter data hides the bean field.
        getApi().getSubmitArticleDetail(getDBHelper().getToken(), data.id + "", new BaseCallback<PostAddressDetail>() {
            @Override
            public void onSuccess(PostAddressDetail data) {
                super.onSuccess(data);
                if (isFinishing()) {
                    return;
                }
                List<PostAddressDetail.Feedback> feedbackList = data.feedbackList;
                // Content is shown only for a non-null, non-empty feedback list. Otherwise the
                // empty view reads "暂无投稿进度".
                if (feedbackList != null && !feedbackList.isEmpty()) {
                    stateLayout.showContentView();
                    adapter = new SubmitArticleFeedbackListAdapter(feedbackList);
                    recyclerView.setAdapter(adapter);
                } else
                    stateLayout.showEmptyView("暂无投稿进度");
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                if (isFinishing()) {
                    return;
                }
                stateLayout.showErrorView(msg);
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
}
