/*
 * Collects free-text feedback and sends it with the user's token. Empty text shows a toast and
 * stops before any request. Otherwise a progress dialog covers the call; on success the edit panel
 * is hidden and the success panel is shown, and on error the server message is toasted. The
 * success panel's back-home button posts a sticky GoHomeEvent and then leaves the screen.
 */
package com.belvotia.app.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvotia.app.R;
import com.belvotia.app.base.ToolBarActivity;
import com.belvotia.app.callback.BaseCallback;
import com.belvotia.app.event.GoHomeEvent;
import com.belvotia.app.utils.ToastUtil;

import de.greenrobot.event.EventBus;

/**
 *意见反馈
 */
public class FeedbackActivity extends ToolBarActivity {

    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.ll_edit_feedback)
    LinearLayout llEditFeedback;
    @BindView(R.id.ll_feedback_success)
    LinearLayout llFeedbackSuccess;
    @BindView(R.id.btn_back_home)
    Button btnBackHome;

    @Override
    public int getContentView() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultBar("意见反馈");
    }

    @OnClick(R.id.btn_submit)
    public void btnSubmit(){
        submitFeedback();
    }

    @OnClick(R.id.btn_back_home)
    public void backHome(){
        // Because the event is sticky, a subscriber that registers after this screen closes still
        // receives it.
        EventBus.getDefault().postSticky(new GoHomeEvent());
        onBackPressed();
    }

    private void submitFeedback(){
        String content = etContent.getText().toString();
        // TextUtils.isEmpty treats null and zero length the same, so whitespace-only text still
        // passes and is submitted.
        if(TextUtils.isEmpty(content)){
            ToastUtil.showMessage("反馈内容不能为空");
            return;
        }
        showProgressDialog("提交反馈内容中...");
        getApi().saveFeedback(getDBHelper().getToken(), content, new BaseCallback() {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                // Each callback removes the dialog, so it closes whether the request succeeds or
                // fails.
                removeProgressDialog();
                llEditFeedback.setVisibility(View.GONE);
                llFeedbackSuccess.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(int errorNo, String strMsg) {
                super.onError(errorNo, strMsg);
                removeProgressDialog();
                ToastUtil.showMessage(strMsg);
            }
        });
    }
}
