/*
 * Connects a MineFragment to its inflated layout. The constructor looks up each required view by
 * id, stores it in the fragment's fields and attaches click listeners that forward to the
 * fragment's handler methods; unbind later reverses both steps. Each view that has a click binding
 * is also kept in this object's own fields, so its listener can be removed even when the fragment
 * has no field for it, as with the scan-code button. The constructor must run on the UI thread
 * after the layout exists, and unbind may be called only once.
 */
package com.belvotia.app.fragment.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvotia.app.R;
import com.belvotia.app.widget.AnimateHorizontalProgressBar;
import com.belvotia.app.widget.MaterialCircularImageView;
import com.belvotia.app.widget.setting.SettingView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call and
   * throw.
   */
  private MineFragment target;

  /**
   * Each of these holds a view that received a click listener and is kept only so unbind can
   * detach that listener.
   */
  private View ivPortraitView;
  private View llReadBookView;
  private View btnSigningView;
  private View llSubmitArticleView;
  private View llPayView;
  private View llMyOrderView;
  private View btnScanCodeView;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the quoted field and method if the id
    // is absent from the layout, so a missing or renamed view fails at bind time instead of
    // surfacing later as a null field. castView on the next line fails the same way if the view is
    // not of the stated class.
    view = Utils.findRequiredView(source, R.id.iv_portrait, "field 'ivPortrait' and method 'goPersonProfile'");
    target.ivPortrait = Utils.castView(view, R.id.iv_portrait, "field 'ivPortrait'", MaterialCircularImageView.class);
    ivPortraitView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // opens the profile once. The listener captures the constructor's target parameter, not this
    // object's field, which is why unbind must remove the listener itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goPersonProfile();
      }
    });
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserLevel = Utils.findRequiredViewAsType(source, R.id.tv_user_level, "field 'tvUserLevel'", TextView.class);
    target.tvUserScore = Utils.findRequiredViewAsType(source, R.id.tv_user_score, "field 'tvUserScore'", TextView.class);
    target.ivReadBookBadge = Utils.findRequiredViewAsType(source, R.id.iv_read_book_badge, "field 'ivReadBookBadge'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_read_book, "field 'llReadBook' and method 'onViewClicked'");
    target.llReadBook = Utils.castView(view, R.id.ll_read_book, "field 'llReadBook'", LinearLayout.class);
    llReadBookView = view;
    // All four row layouts route to onViewClicked and pass the clicked view, so the fragment has
    // to tell them apart by that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_signing, "field 'btnSigning' and method 'btnSigning'");
    target.btnSigning = Utils.castView(view, R.id.btn_signing, "field 'btnSigning'", TextView.class);
    btnSigningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSigning();
      }
    });
    target.tv_resident = Utils.findRequiredViewAsType(source, R.id.tv_resident, "field 'tv_resident'", TextView.class);
    target.ivSubmitArticleBadge = Utils.findRequiredViewAsType(source, R.id.iv_submit_article_badge, "field 'ivSubmitArticleBadge'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_submit_article, "field 'llSubmitArticle' and method 'onViewClicked'");
    target.llSubmitArticle = Utils.castView(view, R.id.ll_submit_article, "field 'llSubmitArticle'", LinearLayout.class);
    llSubmitArticleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivPayBadge = Utils.findRequiredViewAsType(source, R.id.iv_pay_badge, "field 'ivPayBadge'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_pay, "field 'llPay' and method 'onViewClicked'");
    target.llPay = Utils.castView(view, R.id.ll_pay, "field 'llPay'", LinearLayout.class);
    llPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivMyOrderBadge = Utils.findRequiredViewAsType(source, R.id.iv_my_order_badge, "field 'ivMyOrderBadge'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_my_order, "field 'llMyOrder' and method 'onViewClicked'");
    target.llMyOrder = Utils.castView(view, R.id.ll_my_order, "field 'llMyOrder'", LinearLayout.class);
    llMyOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.settingView = Utils.findRequiredViewAsType(source, R.id.setting_view, "field 'settingView'", SettingView.class);
    target.levelProgressBar = Utils.findRequiredViewAsType(source, R.id.level_progress_bar, "field 'levelProgressBar'", AnimateHorizontalProgressBar.class);
    // Only the click method is bound here and no fragment field is set, so this reference is the
    // sole handle unbind has on the button.
    view = Utils.findRequiredView(source, R.id.btn_scan_code, "method 'scanCode'");
    btnScanCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanCode();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind throws instead of silently doing nothing, because the first call set target
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the view tree be collected while the fragment
    // instance lives on.
    target.ivPortrait = null;
    target.ivVip = null;
    target.tvUserName = null;
    target.tvUserLevel = null;
    target.tvUserScore = null;
    target.ivReadBookBadge = null;
    target.llReadBook = null;
    target.btnSigning = null;
    target.tv_resident = null;
    target.ivSubmitArticleBadge = null;
    target.llSubmitArticle = null;
    target.ivPayBadge = null;
    target.llPay = null;
    target.ivMyOrderBadge = null;
    target.llMyOrder = null;
    target.settingView = null;
    target.levelProgressBar = null;

    // Removing each listener drops the views' references to the anonymous listeners and, through
    // them, to the fragment.
    ivPortraitView.setOnClickListener(null);
    ivPortraitView = null;
    llReadBookView.setOnClickListener(null);
    llReadBookView = null;
    btnSigningView.setOnClickListener(null);
    btnSigningView = null;
    llSubmitArticleView.setOnClickListener(null);
    llSubmitArticleView = null;
    llPayView.setOnClickListener(null);
    llPayView = null;
    llMyOrderView.setOnClickListener(null);
    llMyOrderView = null;
    btnScanCodeView.setOnClickListener(null);
    btnScanCodeView = null;
  }
}
