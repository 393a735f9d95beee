/*
 * Shows the registration agreement under a toolbar titled "注册协议" by loading an HTML file bundled
 * with the app into a WebView.
 */
package com.belvotia.app.activity.mine;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;

import com.belvotia.app.R;
import com.belvotia.app.base.ToolBarActivity;

/**
 * @Description: 注册协议页
 */
public class RegisterProtocolActivity extends ToolBarActivity {

    @BindView(R.id.web_view)
    WebView webView;

    @Override
    public int getContentView() {
        return R.layout.activity_register_protocol;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultBar("注册协议");
        webView.loadUrl("file:///android_asset/layer.html");
    }
}
