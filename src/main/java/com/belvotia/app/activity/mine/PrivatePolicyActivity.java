/*
 * Shows the bundled asset layer.html in the base web screen and sets its toolbar title after the
 * base onCreate has run.
 */
package com.belvotia.app.activity.mine;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.belvotia.app.base.BaseWebToolBarActivity;

public class PrivatePolicyActivity extends BaseWebToolBarActivity {

    @Override
    public String getUrl() {
        return "file:///android_asset/layer.html";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultBar("示例蔬菜APP用户服务协议");
    }

}
