/*
 * Shows the advertising-recruitment page by loading a bundled HTML asset into the shared web
 * toolbar screen, titled after the base onCreate.
 */
package com.belvotia.app.activity.mine;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.belvotia.app.base.BaseWebToolBarActivity;

/**
 *广告招商
 */
public class ADActivity extends BaseWebToolBarActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultBar("广告招商");
    }

    @Override
    public String getUrl() {
        return "file:///android_asset/ad.html";
    }
}
