/*
 * Base activity that places every content layout under a shared toolbar and offers helpers for its
 * title, left and right areas. setContentView inflates the toolbar frame, keeps the ToolBar, then
 * inflates the subclass layout and appends it to the main linear layout with weight 1. Each helper
 * dereferences mToolBar, so all of them need setContentView to have run first. The default-bar
 * helpers and onBackPressed finish with a slide animation, and onCreate reports app start to the
 * push SDK.
 */
package com.belvotia.app.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvotia.app.R;
import com.belvotia.app.widget.ToolBar;
import com.umeng.message.PushAgent;

public abstract class ToolBarActivity extends BaseActivity{

    /**
     * Assigned in setContentView and null before it.
     */
    public ToolBar mToolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reports app start to the push SDK each time any subclass is created.
        PushAgent.getInstance(this).onAppStart();
    }
        
    @Override
    public void setContentView(int layoutResID) {
        // The window receives the toolbar frame, not the caller's layout; the caller's layout is
        // nested inside it below.
        super.setContentView(R.layout.activity_actionbar);
        LinearLayout mLayoutLL = (LinearLayout)findViewById(R.id.main_layout_ll);
        mToolBar = (ToolBar) findViewById(R.id.actionbar);
        // Passing 0 gives a toolbar-only screen.
        if (layoutResID != 0) {
            // Inflated without a root, so the layout's own root params are dropped and replaced
            // just below.
            View view = LayoutInflater.from(this).inflate(layoutResID, null);
            // Weight 1 lets the content take the space the layout has left after the toolbar,
            // along its orientation.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,
                    1f);
            view.setLayoutParams(layoutParams);
            mLayoutLL.addView(view);
        }
    }


    /**
     * 标题栏右边描述
     */
    public TextView getRightText() {
        return mToolBar.getRightText();
    }

    @Override
    public void setTitle(CharSequence title) {
        mToolBar.setTitle(title);
    }

    public CharSequence getTitleText() {
        return mToolBar.getTitleText();
    }

    @Override
    public void setTitle(int titleId) {
        mToolBar.setTitle(titleId);
    }

    public TextView getTitleView() {
        return mToolBar.getTitleView();
    }

    /**
     * 标题栏左边描述
     */
    public void setLeftText(CharSequence title) {
        mToolBar.setLeftText(title);
    }

    /**
     * 标题栏左边描述
     */
    public void setLeftText(int titleId) {
        mToolBar.setLeftText(titleId);
    }

    /**
     * 标题栏右边描述
     */
    public void setRightText(CharSequence title) {
        mToolBar.setRightText(title);
    }

    /**
     * 标题栏右边描述
     */
    public void setRightText(int titleId) {
        mToolBar.setRightText(titleId);
    }

    /**
     * 设置标题栏右边描述的颜色
     */
    public void setRightTextColor(int color) {
        mToolBar.setRightTextColor(color);
    }


    /**
     * 标题栏左边按钮
     *
     * @param visibility 是否显示 {@link View#VISIBLE} 或 {@link View#GONE}
     */
    public void setLeftImgVisibility(int visibility) {
        mToolBar.setLeftImgVisibility(visibility);
    }

    /**
     * 添加左边按钮的监听事件
     */
    public void setLeftClickListener(View.OnClickListener listener) {
        mToolBar.setLeftClickListener(listener);
    }

    /**
     * 添加左边描述的监听事件
     */
    public void setLeftTextClickListener(View.OnClickListener listener) {
        mToolBar.setLeftTextClickListener(listener);
    }

    /**
     * 设置右边图片
     *
     * @param resId 图片的资源文件
     */
    public void setRightImg(int resId) {
        mToolBar.setRightImg(resId);
    }


    /**
     * 添加右边图片的监听事件
     */
    public void setRightClickListener(View.OnClickListener listener) {
        mToolBar.setRightClickListener(listener);
    }

    /**
     * 添加右边描述的监听事件
     */
    public void setRightTextClickListener(View.OnClickListener listener) {
        mToolBar.setRightTextClickListener(listener);
    }

    /**
     * 右边图片工具栏
     */
    public void setRightItemImg(int resId) {
        mToolBar.setRightItemImg(resId);
    }

    public void setRightItemClickListener(View.OnClickListener listener) {
        mToolBar.setRightItemClickListener(listener);
    }

    /**
     * 设置标题栏logo图片
     */
    public void setLogoImg(int resId) {
       mToolBar.setLogoImg(resId);
    }

    public void hideActionBar() {
        mToolBar.setVisibility(View.GONE);
    }

    public void showActionBar() {
        mToolBar.setVisibility(View.VISIBLE);
    }

    /**
     * The back arrow runs the caller's listener; the finish-animation flag is left unchanged.
     */
    public void setDefaultBar(String title, View.OnClickListener listener) {
        setTitle(title);
        setLeftLayout("", R.drawable.ic_arrow_left_black, listener);
    }

    public void setDefaultBar(int title, View.OnClickListener listener) {
        setTitle(title);
        setLeftLayout("", R.drawable.ic_arrow_left_black, listener);
    }

    /**
     * Turns on the finish animation so the system back key also slides, and the arrow finishes
     * with the same slide.
     */
    public void setDefaultBar(String title) {
        setTitle(title);
        setFinishAnim(true);
        setLeftLayout("", R.drawable.ic_arrow_left_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });
    }

    public void setDefaultBar(int title) {
        setTitle(title);
        setFinishAnim(true);
        setLeftLayout("", R.drawable.ic_arrow_left_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });
    }

    /**
     * 标题栏左边布局
     *
     * @param btnImgId 图片id
     */
    public void setLeftLayout(String text, int btnImgId, View.OnClickListener listener) {
        // Empty text leaves the left text untouched; setDefaultBar passes "", so only the image
        // branch runs. The id only decides, through -1, whether the left image is shown.
        if (!TextUtils.isEmpty(text)) {
            setLeftText(text);
            setLeftTextClickListener(listener);
        }
        if (btnImgId != -1) {
            setLeftImgVisibility(View.VISIBLE);
            setLeftClickListener(listener);
        }
    }


    /**
     * 标题栏右边布局
     *
     * @param btnImgId 图片id
     */
    public void setRightLayout(String text, int btnImgId, View.OnClickListener listener) {
        // Text and image are always set; clearAll passes -1 for no image, and here -1 also skips
        // the image listener.
        setRightText(text);
        setRightImg(btnImgId);
        if (!TextUtils.isEmpty(text)) {
            setRightTextClickListener(listener);
        }
        if (btnImgId != -1) {
            setRightClickListener(listener);
        }
    }

    /**
     * 标题栏右边另一个item图片工具栏
     */
    public void setRightItemLayout(int btnImgId, View.OnClickListener listener) {
        // The image and its listener are set together without any check.
        setRightItemImg(btnImgId);
        setRightItemClickListener(listener);
    }

    /**
     * 还原状态
     */
    public void clearAll() {
        // Resets every toolbar area to empty and removes all listeners; -1 clears both right-side
        // images.
        setTitle("");

        setLeftImgVisibility(View.GONE);
        setLeftClickListener(null);

        setLeftText("");
        setLeftTextClickListener(null);

        setRightText("");
        setRightTextClickListener(null);

        setRightImg(-1);
        setRightClickListener(null);

        setRightItemImg(-1);
        setRightItemClickListener(null);
    }

    @Override
    public void onBackPressed() {
        // The slide animation plays only if setFinishAnim(true) was called, as
        // setDefaultBar(title) does.
        finish();
        if (isFinishAnim()) {
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }
}
