/*
 * Shows one notice's title and HTML body, taken from the NoticeList passed in the launching
 * intent. startNoticeDetail stores the item under the "data" extra, and onCreate reads it back
 * under the same key before filling the views.
 */
package com.belvotia.app.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.belvotia.app.R;
import com.belvotia.app.base.BaseActivity;
import com.belvotia.app.base.ToolBarActivity;
import com.belvotia.app.model.NoticeList;
import com.pribevia.statelayout.StateLayout;
import com.gx.richtextlibrary.text.RichText;

/**
 * 消息提醒详情页
 */
public class NoticeDetailActivity extends ToolBarActivity implements StateLayout.OnViewRefreshListener {

    @BindView(R.id.tv_topic_title)
    TextView tvTopicTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;

    private NoticeList data;

    /**
     * Launches through the base activity's right-to-left animation helper. No title extra is set,
     * so the default toolbar title appears.
     */
    public static void startNoticeDetail(BaseActivity activity, NoticeList data) {
        Intent intent = new Intent(activity, NoticeDetailActivity.class);
        intent.putExtra("data", data);
        activity.launchByRightToLeftAnim(intent);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_notice_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            setDefaultBar(title);
        } else {
            setDefaultBar("通知详情");
        }

        data = getIntent().getParcelableExtra("data");
        tvTopicTitle.setText(data.getTitle());
        // The notice body is treated as HTML and rendered by RichText into the content view.
        RichText.fromHtml(data.getContext()).into(tvContent);


    }

    private void getData() {


    }

    @Override
    public void refreshClick() {
        getData();
    }

    @Override
    public void loginClick() {

    }
}
