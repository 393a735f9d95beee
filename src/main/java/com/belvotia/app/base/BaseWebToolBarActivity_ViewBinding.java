/*
 * Binds BaseWebToolBarActivity's llWeb container and clears it on unbind. The one-argument
 * constructor searches the window's decor view, the two-argument one searches any given root. A
 * second unbind throws, because the target is cleared on the first.
 */
package com.belvotia.app.base;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvotia.app.R;

public class BaseWebToolBarActivity_ViewBinding implements Unbinder {
    private BaseWebToolBarActivity target;

    @UiThread
    public BaseWebToolBarActivity_ViewBinding(BaseWebToolBarActivity target) {
        // The decor view is the root of the whole window, so llWeb is found wherever it sits in
        // the activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseWebToolBarActivity_ViewBinding(BaseWebToolBarActivity target, View source) {
        this.target = target;

        target.llWeb = Utils.findRequiredViewAsType(source, R.id.ll_web, "field 'llWeb'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseWebToolBarActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llWeb = null;
    }
}
