/*
 * Shows the coupon rules screen: a toolbar activity titled in onCreate, whose content comes from
 * the layout given by getContentView, opened by the static start helper with a plain intent that
 * carries no extras.
 */
package com.belvotia.app.activity.goods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belvotia.app.R;
import com.belvotia.app.base.ToolBarActivity;

/**
 * 优惠券规则
 */
public class CouponRulesActivity extends ToolBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultBar("优惠券规则");
    }

    @Override
    public int getContentView() {
        return R.layout.activity_group_buy_rule;
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, CouponRulesActivity.class);
        context.startActivity(starter);
    }
}
