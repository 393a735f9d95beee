/*
 * Connects a PaikeListFragment to its inflated layout. The constructor looks up each required view
 * by id, casts it, and stores it in the fragment's fields. It also wires click listeners on three
 * video rows and three vote buttons to the fragment's gotoDetail and onViewClicked. The six
 * clicked views are also kept in this object so unbind can detach their listeners later. unbind is
 * meant to run once after the constructor; it nulls the fragment's view fields and the kept views,
 * and a second call throws because target is already cleared.
 */
package com.belvotia.app.fragment.paike;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

/**
 * Implements ButterKnife's Unbinder. The target field doubles as a flag: while it is non-null the
 * bindings are live, and once unbind sets it to null they count as released.
 */
public class PaikeListFragment_ViewBinding implements Unbinder {
    private PaikeListFragment target;

    /**
     * These are kept separately from the fragment's own fields because unbind nulls those first.
     * It still needs these six views afterwards to remove their click listeners.
     */
    private View rlVideo2View;
    private View btnVote2View;
    private View rlVideo1View;
    private View btnVote1View;
    private View rlVideo3View;
    private View btnVote3View;

    @UiThread
    public PaikeListFragment_ViewBinding(final PaikeListFragment target, View source) {
        this.target = target;

        // This local is reused for each clickable view. The view is found once as a plain View so
        // the same instance can be cast into the fragment field, saved for unbind and given a
        // listener.
        View view;
        target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
        target.ivVideo2 = Utils.findRequiredViewAsType(source, R.id.iv_video2, "field 'ivVideo2'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_video_2, "field 'rlVideo2' and method 'gotoDetail'");
        target.rlVideo2 = Utils.castView(view, R.id.rl_video_2, "field 'rlVideo2'", RelativeLayout.class);
        rlVideo2View = view;
        // The debouncing listener drops rapid repeated taps. All three video rows route to the
        // same gotoDetail method and pass the tapped view on unchanged.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoDetail(p0);
            }
        });
        target.tvVideoName2 = Utils.findRequiredViewAsType(source, R.id.tv_video_name2, "field 'tvVideoName2'", TextView.class);
        target.tvVideoAuthor2 = Utils.findRequiredViewAsType(source, R.id.tv_video_author2, "field 'tvVideoAuthor2'", TextView.class);
        target.tvVideoNo2 = Utils.findRequiredViewAsType(source, R.id.tv_video_no2, "field 'tvVideoNo2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_vote2, "field 'btnVote2' and method 'onViewClicked'");
        target.btnVote2 = Utils.castView(view, R.id.btn_vote2, "field 'btnVote2'", TextView.class);
        btnVote2View = view;
        // All three vote buttons share onViewClicked, each with its own debounced listener, and
        // pass the clicked view through.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivVideo1 = Utils.findRequiredViewAsType(source, R.id.iv_video1, "field 'ivVideo1'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_video_1, "field 'rlVideo1' and method 'gotoDetail'");
        target.rlVideo1 = Utils.castView(view, R.id.rl_video_1, "field 'rlVideo1'", RelativeLayout.class);
        rlVideo1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoDetail(p0);
            }
        });
        target.tvVideoName1 = Utils.findRequiredViewAsType(source, R.id.tv_video_name1, "field 'tvVideoName1'", TextView.class);
        target.tvVideoAuthor1 = Utils.findRequiredViewAsType(source, R.id.tv_video_author1, "field 'tvVideoAuthor1'", TextView.class);
        target.tvVideoNo1 = Utils.findRequiredViewAsType(source, R.id.tv_video_no1, "field 'tvVideoNo1'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_vote1, "field 'btnVote1' and method 'onViewClicked'");
        target.btnVote1 = Utils.castView(view, R.id.btn_vote1, "field 'btnVote1'", TextView.class);
        btnVote1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivVideo3 = Utils.findRequiredViewAsType(source, R.id.iv_video3, "field 'ivVideo3'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_video_3, "field 'rlVideo3' and method 'gotoDetail'");
        target.rlVideo3 = Utils.castView(view, R.id.rl_video_3, "field 'rlVideo3'", RelativeLayout.class);
        rlVideo3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoDetail(p0);
            }
        });
        target.tvVideoName3 = Utils.findRequiredViewAsType(source, R.id.tv_video_name3, "field 'tvVideoName3'", TextView.class);
        target.tvVideoAuthor3 = Utils.findRequiredViewAsType(source, R.id.tv_video_author3, "field 'tvVideoAuthor3'", TextView.class);
        target.tvVideoNo3 = Utils.findRequiredViewAsType(source, R.id.tv_video_no3, "field 'tvVideoNo3'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_vote3, "field 'btnVote3' and method 'onViewClicked'");
        target.btnVote3 = Utils.castView(view, R.id.btn_vote3, "field 'btnVote3'", TextView.class);
        btnVote3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The list and refresh views are bound last and carry no click handling here.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", RefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PaikeListFragment target = this.target;
        // The target field is cleared on the first call, so calling unbind a second time throws
        // instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared before any field is touched, so any later call hits the guard above.
        this.target = null;

        // Every bound field is nulled so the fragment no longer holds its views. Code that reads
        // these fields after unbind will get null.
        target.stateLayout = null;
        target.ivVideo2 = null;
        target.rlVideo2 = null;
        target.tvVideoName2 = null;
        target.tvVideoAuthor2 = null;
        target.tvVideoNo2 = null;
        target.btnVote2 = null;
        target.ivVideo1 = null;
        target.rlVideo1 = null;
        target.tvVideoName1 = null;
        target.tvVideoAuthor1 = null;
        target.tvVideoNo1 = null;
        target.btnVote1 = null;
        target.ivVideo3 = null;
        target.rlVideo3 = null;
        target.tvVideoName3 = null;
        target.tvVideoAuthor3 = null;
        target.tvVideoNo3 = null;
        target.btnVote3 = null;
        target.recyclerView = null;
        target.refreshLayout = null;

        // Listeners are removed through the saved views because the fragment fields were already
        // nulled above. Without this, the views would keep anonymous listeners that capture the
        // fragment.
        rlVideo2View.setOnClickListener(null);
        rlVideo2View = null;
        btnVote2View.setOnClickListener(null);
        btnVote2View = null;
        rlVideo1View.setOnClickListener(null);
        rlVideo1View = null;
        btnVote1View.setOnClickListener(null);
        btnVote1View = null;
        rlVideo3View.setOnClickListener(null);
        rlVideo3View = null;
        btnVote3View.setOnClickListener(null);
        btnVote3View = null;
    }
}
