/*
 * Shows a doctor's profile loaded by the doctorId intent extra, rendering the image and content as
 * HTML in a WebView and setting the toolbar title and subtitle from the result. The chat button
 * opens a private Rong IM conversation addressed by the doctor's mobile and titled with the
 * doctor's title. getData hides the button when there is no mobile or when the signed-in user's id
 * equals the profile's updateBy.
 */
package com.belvotia.app.activity.doctor;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.belvotia.app.R;
import com.belvotia.app.base.ToolBarActivity;
import com.belvotia.app.callback.BaseCallback;
import com.belvotia.app.model.doctor.DoctorDetail;
import com.belvotia.app.utils.LogUtil;
import com.pribevia.statelayout.StateLayout;

import io.rong.imkit.RongIM;

public class DoctorDetailActivity extends ToolBarActivity implements StateLayout.OnViewRefreshListener {
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.tv_sub_title)
    TextView tvSubTitle;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.tv_chat)
    TextView tv_chat;

    private String mobile;
    private long doctorId;
    DoctorDetail detail;

    @Override
    public int getContentView() {
        return R.layout.activity_doctor_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        stateLayout.setRefreshListener(this);
        // setMixedContentMode exists only from API 21, so older versions skip this step.
        if (Build.VERSION.SDK_INT >= 21) {
            // 让 Android 5.0 以上支持 http
            WebSettings webSettings = webView.getSettings();
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // A missing extra yields 0, which is still sent to the server as the id "0".
        doctorId = getIntent().getLongExtra("doctorId", 0);
        getData();

        tv_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads detail, which getData fills only after a successful load.
                LogUtil.d("test   " + detail.getId() + "   " + detail.getTitle());
                RongIM.getInstance().startPrivateChat(DoctorDetailActivity.this, mobile, detail.getTitle());
            }
        });

    }

    public void getData() {
        stateLayout.showLoadingView();
        getApi().getDoctorDetail(getDBHelper().getToken(), doctorId + "", new BaseCallback<DoctorDetail>() {
            @Override
            public void onSuccess(DoctorDetail data) {
                super.onSuccess(data);
                if (isFinishing()) {
                    return;
                }
                stateLayout.showContentView();
                // A null body still arrives through onSuccess, but it shows the empty view instead
                // of content.
                if (data != null) {
                    detail = data;
                    data.getId();
                    setDefaultBar(data.getTitle());
                    // Only the first category's description becomes the subtitle; with no
                    // categories the subtitle keeps its layout text.
                    if (data.getCategoryList() != null && data.getCategoryList().size() > 0) {
                        tvSubTitle.setText(data.getCategoryList().get(0).getDescription());
                    }
                    String html = formatHtml(data.getImage(),data.getContent());
                    // The base URL is null, so the image source has to be an absolute address to
                    // load.
                    webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                    mobile = data.getMobile();
                    if (!StringUtils.isEmpty(mobile)) {
                        int updateBy = data.getUpdateBy();
                        int uid = getDBHelper().getUser().getId();
                        if (uid == updateBy) {//用户不能向自己发起聊天
                            tv_chat.setVisibility(View.GONE);
                        } else {
                            tv_chat.setVisibility(View.VISIBLE);
                        }
                    } else {
                        tv_chat.setVisibility(View.GONE);
                    }
                } else {
                    stateLayout.showEmptyView();
                }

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

    /**
     * html text格式化
     **/
    private String formatHtml(String imageUrl, String content) {
        // Builds the page by string concatenation: the image floats right at 160px wide with auto
        // height, and the content follows in a 14px grey span, both inserted as they are.
        String html = "<html><body>"
                + "<div>"
                + "<div style=\"float:right; clear:both;\" align=\"center\"><img src=\"" + imageUrl + "\" align=\"right\" width=\"160px\" height=\"auto\" ></div>"
                + "<span style=\"font-size:14px;color:#939393\">" + content + "</span></div>"
                + "</body></html>";
        return html;
    }
}
