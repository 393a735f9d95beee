/*
 * Connects BaseAllFeedbackListActivity's annotated fields to views in its layout and routes taps
 * on the send button to feedback(). The constructor must run after the layout is set, because each
 * lookup fails when its id is absent. unbind reverses everything once, nulling the fields and
 * removing the click listener.
 */
package com.belvotia.app.base;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvotia.app.R;
import com.pribevia.refreshlayout.RefreshLayout;
import com.pribevia.statelayout.StateLayout;

public class BaseAllFeedbackListActivity_ViewBinding implements Unbinder {
  private BaseAllFeedbackListActivity target;

  private View viewBtnSend;

  @UiThread
  public BaseAllFeedbackListActivity_ViewBinding(BaseAllFeedbackListActivity target) {
    // Without an explicit root, views are searched under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseAllFeedbackListActivity_ViewBinding(final BaseAllFeedbackListActivity target,
      View source) {
    this.target = target;

    View view;
    target.etFeedback = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'etFeedback'", EditText.class);
    // The description string names the field and method in the error raised when the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'feedback'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", TextView.class);
    viewBtnSend = view;
    // The debouncing listener keeps taps that land almost together from triggering feedback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.feedback();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", RefreshLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseAllFeedbackListActivity target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etFeedback = null;
    target.btnSend = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.stateLayout = null;

    // The button view is held separately so its listener can still be removed after the target's
    // field is nulled.
    viewBtnSend.setOnClickListener(null);
    viewBtnSend = null;
  }
}
