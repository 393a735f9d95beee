/*
 * Shows the about-us screen by inflating activity_about, setting the toolbar title, and rendering
 * a string resource as HTML.
 */
package com.belvotia.app.activity.mine;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;

import com.belvotia.app.R;
import com.belvotia.app.base.ToolBarActivity;

/**
 *关于我们
 */
public class AboutActivity extends ToolBarActivity {

    @BindView(R.id.tv_about_us)
    TextView tvAboutUs;

    @Override
    public int getContentView() {
        return R.layout.activity_about;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultBar("关于我们");
        // The bound view is usable only after super.onCreate, and Html.fromHtml turns the
        // resource's markup into styled text.
        tvAboutUs.setText(Html.fromHtml(getString(R.string.label_about_us)));
    }
}
