/*
 * Wraps a PopupWindow that is built lazily: the setters only store options, apply inflates the
 * layout if no view is held yet and creates the window, and showAtAnchorView calls apply itself
 * when it has not run. Animation and focus options are read only in apply, while the dim options
 * are read on each show. Showing measures the content at its natural size, turns the gravity pair
 * into offsets from the anchor's bottom-left corner and, when dimming is on, adds a colored
 * drawable to the root view's overlay. onDismiss, registered on the window, removes that drawable
 * again.
 */
package com.belvotia.app.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.core.widget.PopupWindowCompat;

/**
 * PopupWindow built with a fluent chain (create() … apply()) and shown next to an anchor view,
 * placed by YGravity / XGravity plus an offset. The window behind can be dimmed while it shows.
 */
public class EasyPopup implements PopupWindow.OnDismissListener {

    public interface OnViewListener {
        void initViews(View view, EasyPopup popup);
    }

    private PopupWindow mPopupWindow;
    private Context mContext;
    private int mLayoutId;
    private View mContentView;
    private int mAnimationStyle;
    private OnViewListener mOnViewListener;
    private boolean mBackgroundDimEnable;
    /**
     * Default dim strength: 0.7 of full opacity, which becomes alpha 178 after scaling by 255 and
     * truncating.
     */
    private float mDimValue = 0.7f;
    private int mDimColor = Color.BLACK;
    private boolean mFocusAndOutsideEnable = true;
    private ViewGroup mDimParent;
    private ColorDrawable mDimDrawable;

    public static EasyPopup create() {
        return new EasyPopup();
    }

    public EasyPopup setContentView(Context context, int layoutId) {
        this.mContext = context;
        this.mLayoutId = layoutId;
        // Drops any previously inflated view so the next apply inflates this layout.
        this.mContentView = null;
        return this;
    }

    public EasyPopup setAnimationStyle(int animationStyle) {
        this.mAnimationStyle = animationStyle;
        return this;
    }

    public EasyPopup setOnViewListener(OnViewListener listener) {
        this.mOnViewListener = listener;
        return this;
    }

    /**
     * 是否允许背景变暗
     */
    public EasyPopup setBackgroundDimEnable(boolean enable) {
        this.mBackgroundDimEnable = enable;
        return this;
    }

    /**
     * 变暗的透明度 (0–1, 0 = no dimming)
     */
    public EasyPopup setDimValue(float dimValue) {
        this.mDimValue = dimValue;
        return this;
    }

    public EasyPopup setDimColor(int color) {
        this.mDimColor = color;
        return this;
    }

    /**
     * True: the popup takes focus and a touch outside it closes it.
     */
    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        this.mFocusAndOutsideEnable = enable;
        return this;
    }

    /**
     * Inflates the content, builds the window and calls OnViewListener.initViews.
     */
    public EasyPopup apply() {
        if (mContentView == null) {
            // Inflated without a parent, so the root's XML layout_ attributes are not applied; the
            // window is sized WRAP_CONTENT instead.
            mContentView = LayoutInflater.from(mContext).inflate(mLayoutId, null);
        }
        mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 0 means no style was set, and the window keeps its default animation.
        if (mAnimationStyle != 0) {
            mPopupWindow.setAnimationStyle(mAnimationStyle);
        }
        mPopupWindow.setFocusable(mFocusAndOutsideEnable);
        mPopupWindow.setOutsideTouchable(mFocusAndOutsideEnable);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Any dismissal of the window reaches onDismiss, which is what removes the dim overlay.
        mPopupWindow.setOnDismissListener(this);
        if (mOnViewListener != null) {
            mOnViewListener.initViews(mContentView, this);
        }
        return this;
    }

    public View getContentView() {
        return mContentView;
    }

    /**
     * Shows the popup by the anchor: yGravity places it above / below / centred on / aligned with
     * the anchor's top or bottom, xGravity to the left / right / centred / aligned with its left
     * or right edge; x and y (px) then shift it.
     */
    public void showAtAnchorView(View anchor, @YGravity int yGravity, @XGravity int xGravity, int x, int y) {
        if (mPopupWindow == null) {
            apply();
        }
        // A second call while showing returns early, so the dim drawable is not added twice.
        if (mPopupWindow.isShowing()) {
            return;
        }
        // UNSPECIFIED in both directions gives the content's natural size, which the offsets below
        // need before the window has been laid out.
        mContentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = mContentView.getMeasuredWidth();
        int height = mContentView.getMeasuredHeight();
        // Offsets are from showAsDropDown's origin, the anchor's bottom-left corner.
        int xOff;
        switch (xGravity) {
            case XGravity.LEFT:
                // LEFT puts the popup's right edge on the anchor's left edge: a 100 px wide popup
                // gets xOff -100.
                xOff = -width;
                break;
            case XGravity.RIGHT:
                xOff = anchor.getWidth();
                break;
            case XGravity.ALIGN_RIGHT:
                xOff = anchor.getWidth() - width;
                break;
            case XGravity.CENTER:
                // Example: anchor 200 px wide, popup 80 px gives (200 − 80) / 2 = 60, so both
                // centres line up.
                xOff = (anchor.getWidth() - width) / 2;
                break;
            case XGravity.ALIGN_LEFT:
            default:
                xOff = 0;
                break;
        }
        int yOff;
        switch (yGravity) {
            case YGravity.ABOVE:
                // From the anchor's bottom, rise by the anchor height plus the popup height:
                // anchor 40, popup 120 gives -160, so the popup's bottom meets the anchor's top.
                yOff = -(anchor.getHeight() + height);
                break;
            case YGravity.ALIGN_TOP:
                yOff = -anchor.getHeight();
                break;
            case YGravity.ALIGN_BOTTOM:
                yOff = -height;
                break;
            case YGravity.CENTER:
                // Example: anchor 40, popup 120 gives -160 / 2 = -80; the popup's middle lands at
                // -80 + 60 = -20, the anchor's middle.
                yOff = -(anchor.getHeight() + height) / 2;
                break;
            case YGravity.BELOW:
            default:
                yOff = 0;
                break;
        }
        showDim(anchor);
        // The caller's x and y are added after the gravity offsets, so they shift the popup from
        // the chosen placement.
        PopupWindowCompat.showAsDropDown(mPopupWindow, anchor, xOff + x, yOff + y, Gravity.NO_GRAVITY);
    }

    private void showDim(View anchor) {
        // Without a ViewGroup root there is no overlay to draw on, so the popup shows undimmed.
        if (!mBackgroundDimEnable || !(anchor.getRootView() instanceof ViewGroup)) {
            return;
        }
        mDimParent = (ViewGroup) anchor.getRootView();
        mDimDrawable = new ColorDrawable(mDimColor);
        // The bounds are taken once, from the root's size at the moment of showing.
        mDimDrawable.setBounds(0, 0, mDimParent.getWidth(), mDimParent.getHeight());
        // The dim value is clamped to 0–1 and then scaled: 0.7 gives alpha 178, 1.5 gives 255, -1
        // gives 0.
        mDimDrawable.setAlpha((int) (255 * Math.max(0f, Math.min(1f, mDimValue))));
        mDimParent.getOverlay().add(mDimDrawable);
    }

    @Override
    public void onDismiss() {
        // Null when dimming was off for this show, so dismissal then does nothing here.
        if (mDimParent != null) {
            mDimParent.getOverlay().remove(mDimDrawable);
            mDimParent = null;
            mDimDrawable = null;
        }
    }
}
