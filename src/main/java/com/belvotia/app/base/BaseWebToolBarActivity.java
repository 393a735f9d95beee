/*
 * Gives subclasses a toolbar screen that builds a WebView in code, fills ll_web with it and loads
 * the subclass's getUrl() once on creation.
 */
package com.belvotia.app.base;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.belvotia.app.R;

/**
 * A toolbar screen showing the page at getUrl() in a WebView inside ll_web.
 */
public abstract class BaseWebToolBarActivity extends ToolBarActivity {

    @BindView(R.id.ll_web)
    LinearLayout llWeb;

    protected WebView webView;

    public abstract String getUrl();

    @Override
    public int getContentView() {
        return R.layout.activity_base_web;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        // With a WebViewClient set, links open inside this WebView instead of being handed to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        llWeb.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        // getUrl is called only after the view has been set up, so it may read the intent's
        // extras.
        webView.loadUrl(getUrl());
    }
}
