/*
 * Full-screen launch screen that shows a local splash image with a skip button. SplashView calls
 * back when it is dismissed, and the activity then opens the password login screen and finishes
 * itself.
 */
package com.belvotia.app.activity;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.belvotia.app.R;
import com.belvotia.app.base.BaseActivity;
import com.belvotia.app.widget.SplashView;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.splash_view)
    SplashView splashView;
    @BindView(R.id.btn_skip)
    TextView btnSkip;

    @Override
    public int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both window calls come before super.onCreate, since requestWindowFeature has to run
        // before any content is added to the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        //图片暂不使用网络图片
        splashView.initSplashView(btnSkip, 5, R.drawable.img_default, new SplashView.OnSplashViewActionListener() {
            @Override
            public void onSplashImageClick(String imgUrl, String actionUrl) {
            }

            @Override
            public void onSplashViewDismiss(boolean initiativeDismiss) {
                //直接进入登录页面
                launchByHideToShowAnim(LoginByPwdActivity.class);
                // Finishing removes the splash from the back stack, so Back from login does not
                // return to it.
                finish();
            }
        });
    }
}
