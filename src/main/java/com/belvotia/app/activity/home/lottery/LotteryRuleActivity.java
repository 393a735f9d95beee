/*
 * Shows the lottery rules help screen: the layout supplies the content, and onCreate only sets the
 * toolbar title; start is the entry point other screens use to open it.
 */
package com.belvotia.app.activity.home.lottery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belvotia.app.R;
import com.belvotia.app.base.ToolBarActivity;

/**
 * @describe 游戏规则帮助
 */
public class LotteryRuleActivity extends ToolBarActivity {

    @Override
    public int getContentView() {
        return R.layout.activity_lottery_rule;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come after super.onCreate, which is expected to have inflated the layout that holds
        // the toolbar.
        setDefaultBar("活动规则");
    }

    public static void start(Context context) {
        // No extras are passed, so the screen always shows the same static content.
        Intent starter = new Intent(context, LotteryRuleActivity.class);
        context.startActivity(starter);
    }
}
