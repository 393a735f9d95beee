/*
 * Shows one doctor's profile, selected by the "doctorId" intent extra, and lets the viewer open a
 * RongIM private chat with that doctor. onCreate wires up the state layout and WebView and then
 * calls getData, which moves the StateLayout through loading, content, empty or error views. A
 * successful response fills the title, the subtitle and an HTML body built by formatHtml. It also
 * stores the response in detail and the mobile number in mobile, which the chat button's click
 * handler reads later. The retry action in the state layout calls getData again.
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
import com.belvotia.app.model.doctor.DoctorDetail1;
import com.belvotia.app.utils.LogUtil;
import com.pribevia.statelayout.StateLayout;

import io.rong.imkit.RongIM;

public class DoctorDetailActivity1 extends ToolBarActivity implements StateLayout.OnViewRefreshListener {

    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.tv_sub_title)
    TextView tvSubTitle;
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.tv_chat)
    TextView tv_chat;

    /**
     * Set from the loaded record and used as the RongIM target id when a private chat starts; it
     * stays null until getData succeeds.
     */
    private String mobile;
    private int doctorId;
    /**
     * Holds the last successful response so the chat click handler can read its id and title.
     */
    DoctorDetail1 detail;

    @Override
    public int getContentView() {
        return R.layout.activity_doctor_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        stateLayout.setRefreshListener(this);

        // Mixed-content mode exists only from API 21, so older devices skip this call and keep the
        // WebView default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // A missing extra yields 0, which is still sent to the server as the id "0".
        doctorId = getIntent().getIntExtra("doctorId",0);

        getData();

        tv_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chat button is only made visible inside onSuccess after detail has been
                // assigned, so by the time it can be clicked detail is normally set.
                LogUtil.d("test   "+detail.getId()+"   "+detail.getTitle());
                RongIM.getInstance().startPrivateChat(DoctorDetailActivity1.this, mobile,detail.getTitle());
            }
        });
    }


    public void getData(){
        stateLayout.showLoadingView();
        getApi().getDoctorInfo(getDBHelper().getToken(),"" + doctorId, new BaseCallback<DoctorDetail1>() {
            @Override
            public void onSuccess(DoctorDetail1 data) {
                super.onSuccess(data);
                // The response arrives asynchronously, so views are only touched while the
                // activity is not finishing.
                if(isFinishing()){
                    return;
                }

                stateLayout.showContentView();

                // A null body counts as "no such doctor" and shows the empty view instead of the
                // content.
                if (data != null) {

                    detail = data;

                    setDefaultBar(data.getTitle());

                    // Only the first category's description is used as the subtitle; with no
                    // categories the subtitle keeps its layout text.
                    if (data.getCategoryList() != null && data.getCategoryList().size() > 0) {
                        tvSubTitle.setText(data.getCategoryList().get(0).getDescription());
                    }


                    String content = formatHtml(data.getImage(), data.getContent());
                    // A null base URL means only absolute image URLs in the content can load.
                    webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);

                    mobile = data.getMobile();
                    // The chat button is hidden when there is no mobile number, because that
                    // number is the chat target.
                    if (!StringUtils.isEmpty(mobile)){
                        int userId = data.getUpdateBy();
                        // When the logged-in user's id equals the record's updateBy value, the
                        // button is hidden, so a user cannot open a chat with their own entry.
                        if (getDBHelper().getUser().getId() == userId) {
                            tv_chat.setVisibility(View.GONE);
                        }else {
                            tv_chat.setVisibility(View.VISIBLE);
                        }
                    }else {
                        tv_chat.setVisibility(View.GONE);
                    }
                } else {
                    stateLayout.showEmptyView();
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

    @Override
    public void refreshClick() {
        getData();
    }

    @Override
    public void loginClick() {

    }

    /**
     * Wraps the body text in a page with the image floated right at 160px wide and auto height,
     * and the text in 14px grey. Both arguments are appended as given, without escaping.
     */
    private String formatHtml(String imgUrl, String body) {
        StringBuilder html = new StringBuilder();
        html.append("<html><body>");

        html.append("<div>");
        html.append("<div style=\"float:right; clear:both;\" align=\"center\"><img src=\"").append(imgUrl).append("\" align=\"right\" width=\"160px\" height=\"auto\" ></div>");
        html.append("<span style=\"font-size:14px;color:#939393\">").append(body).append("</span>");
        html.append("</div>");
        html.append("</body></html>");
        return html.toString();
    }


}
