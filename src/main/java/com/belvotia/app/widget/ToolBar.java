/*
 * A custom title bar that inflates its row of views from a layout into itself, then shows the
 * title, left and right text, left button, two right image buttons and logo through setters. The
 * constructor looks up every child view once and keeps it in a field, and every setter and getter
 * afterwards works only on those fields. Setting left or right text also makes that text visible.
 * The image setters take -1 to hide their view instead of showing an image. Getters hand out the
 * container, title and right text views so callers can change what the setters don't cover.
 */
package com.belvotia.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvotia.app.R;

/**
 * 工具条控件，包括标题
 *
 */
public class ToolBar extends RelativeLayout {

    /**
     * Each field is assigned once in the constructor by id lookup, so the setters work only if the
     * inflated layout contains every one of these ids with a matching view type.
     */
    private LinearLayout llToolbar;
    private TextView tvLeft, btnCancel;
    private TextView tvTitle, tvRight;
    private ImageButton ibRight, ibRightItem;
    private ImageView ivLogo;

    /**
     * 构造函数
     *
     * @param context Context
     * @param attrs   AttributeSet
     */
    public ToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Passing this as root with attachToRoot false makes inflate build RelativeLayout params
        // for the bar but return the inflated LinearLayout itself, which the cast needs; addView
        // then attaches it.
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout mBarView = (LinearLayout) mInflater.inflate(R.layout.layout_actionbar, this, false);

        addView(mBarView);

        llToolbar = (LinearLayout) mBarView.findViewById(R.id.ll_action_bar);

        btnCancel = (TextView) mBarView.findViewById(R.id.btn_cancel);

        ibRight = (ImageButton) mBarView.findViewById(R.id.ib_right);

        ibRightItem = (ImageButton) mBarView.findViewById(R.id.ib_right_item);

        tvLeft = (TextView) mBarView.findViewById(R.id.tv_left);

        tvRight = (TextView) mBarView.findViewById(R.id.tv_right);

        tvTitle = (TextView) mBarView.findViewById(R.id.tv_title);

        ivLogo = (ImageView) mBarView.findViewById(R.id.iv_logo);
    }

    public LinearLayout getLlToolbar() {
        return llToolbar;
    }

    /**
     * 设置标题
     *
     * @param title Title String
     */
    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    public CharSequence getTitleText() {
        return tvTitle.getText();
    }

    /**
     * 设置标题
     *
     * @param resId Title String Resources ID
     */
    public void setTitle(int resId) {
        tvTitle.setText(resId);
    }

    public TextView getTitleView() {
        return tvTitle;
    }

    /**
     * 设置左侧文本
     *
     * @param title Title String
     */
    public void setLeftText(CharSequence title) {
        // The text view is made visible here because setting text alone would leave it hidden if
        // the layout starts it hidden; no method in this class hides it again.
        tvLeft.setText(title);
        tvLeft.setVisibility(VISIBLE);
    }

    /**
     * 设置左侧文本
     *
     * @param resId Title String Resources ID
     */
    public void setLeftText(int resId) {
        tvLeft.setText(resId);
        tvLeft.setVisibility(VISIBLE);
    }

    /**
     * 设置右侧文本
     *
     * @param title Title String
     */
    public void setRightText(CharSequence title) {
        tvRight.setText(title);
        tvRight.setVisibility(VISIBLE);
    }

    /**
     * 设置左侧按钮的可见性
     */
    public void setLeftImgVisibility(int visibility) {
        // The visibility argument is one of the View constants VISIBLE, INVISIBLE or GONE, and it
        // applies to the cancel view, which is the left button.
        btnCancel.setVisibility(visibility);
    }

    /**
     * 设置右侧文本
     *
     * @param resId Title String Resources ID
     */
    public void setRightText(int resId) {
        tvRight.setText(resId);
        tvRight.setVisibility(VISIBLE);
    }

    /**
     * 设置右侧文本颜色
     *
     * @param resId Resource ID
     */
    public void setRightTextColor(int resId) {
        // The argument must be a color resource ID, which getColor resolves to an ARGB value; a
        // raw color int would be looked up as an ID and throw Resources.NotFoundException.
        tvRight.setTextColor(getResources().getColor(resId));
    }

    /**
     * 设置左侧按钮点击事件
     *
     * @param listener View.OnClickListener
     */
    public void setLeftClickListener(OnClickListener listener) {
        btnCancel.setOnClickListener(listener);
    }

    /**
     * 设置左侧文本点击事件
     *
     * @param listener View.OnClickListener
     */
    public void setLeftTextClickListener(OnClickListener listener) {
        tvLeft.setOnClickListener(listener);
    }

    /**
     * 设置右侧按钮
     *
     * @param imgId Image Resource ID
     */
    public void setRightImg(int imgId) {
        // -1 means hide: setRightImg(-1) sets the button GONE but keeps its previous image and
        // click listener.
        if (imgId != -1) {
            ibRight.setImageResource(imgId);
            ibRight.setVisibility(VISIBLE);
        } else {
            ibRight.setVisibility(GONE);
        }
    }

    /**
     * 设置右侧按钮点击事件
     *
     * @param listener View.OnClickListener
     */
    public void setRightClickListener(OnClickListener listener) {
        ibRight.setOnClickListener(listener);
    }

    /**
     * 设置右侧文本点击事件
     *
     * @param listener View.OnClickListener
     */
    public void setRightTextClickListener(OnClickListener listener) {
        tvRight.setOnClickListener(listener);
    }

    /**
     * 设置右侧item按钮
     *
     * @param imgId Image Resource ID
     */
    public void setRightItemImg(int imgId) {
        // Works like setRightImg but on the second right button, so the two right buttons show and
        // hide independently.
        if (imgId != -1) {
            ibRightItem.setImageResource(imgId);
            ibRightItem.setVisibility(VISIBLE);
        } else {
            ibRightItem.setVisibility(GONE);
        }
    }

    /**
     * 设置右侧item按钮点击事件
     *
     * @param listener View.OnClickListener
     */
    public void setRightItemClickListener(OnClickListener listener) {
        ibRightItem.setOnClickListener(listener);
    }

    /**
     * 设置Logo图片
     *
     * @param resId Image Resource ID
     */
    public void setLogoImg(int resId) {
        // Also -1 hides the logo, and any other value is shown as a drawable resource.
        if (resId != -1) {
            ivLogo.setImageResource(resId);
            ivLogo.setVisibility(VISIBLE);
        } else {
            ivLogo.setVisibility(GONE);
        }
    }

    /**
     * The view itself is returned so callers can change properties that no setter here covers.
     */
    public TextView getRightText() {
        return tvRight;
    }
}
