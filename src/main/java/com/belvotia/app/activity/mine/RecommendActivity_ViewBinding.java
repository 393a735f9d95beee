/*
 * Binds views from RecommendActivity's layout into its fields and clears them again. The
 * one-argument constructor searches the window's decor view. The two-argument one looks up each
 * view ID under the given root, and fails with the quoted field name if a view is missing or has
 * the wrong type. unbind nulls those same fields and works only once.
 */
package com.belvotia.app.activity.mine;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvotia.app.R;

public class RecommendActivity_ViewBinding implements Unbinder {
    private RecommendActivity target;

    @UiThread
    public RecommendActivity_ViewBinding(RecommendActivity target) {
        // The decor view is the root, so the activity's content must already be set when this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RecommendActivity_ViewBinding(RecommendActivity target, View source) {
        this.target = target;

        target.tvInvitationCode = Utils.findRequiredViewAsType(source, R.id.tv_invitation_code, "field 'tvInvitationCode'", TextView.class);
        target.tvInvitationNumber = Utils.findRequiredViewAsType(source, R.id.tv_invitation_number, "field 'tvInvitationNumber'", TextView.class);
        target.img_qr = Utils.findRequiredViewAsType(source, R.id.img_qr, "field 'img_qr'", ImageView.class);
        target.fl_qr = Utils.findRequiredViewAsType(source, R.id.fl_qr, "field 'fl_qr'", FrameLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        // The five prize TextViews go into one list in order from tv_prize1 to tv_prize5.
        // listFilteringNull would drop null entries, but each required lookup throws before it can
        // return null.
        target.tvPrizes = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.tv_prize1, "field 'tvPrizes'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_prize2, "field 'tvPrizes'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_prize3, "field 'tvPrizes'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_prize4, "field 'tvPrizes'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_prize5, "field 'tvPrizes'", TextView.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        RecommendActivity target = this.target;
        // Clearing target first means a second unbind throws instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvInvitationCode = null;
        target.tvInvitationNumber = null;
        target.img_qr = null;
        target.fl_qr = null;
        target.progressBar = null;
        target.tvPrizes = null;
    }
}
