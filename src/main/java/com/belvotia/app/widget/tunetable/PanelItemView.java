/*
 * A single prize cell for the lucky panel. It inflates its own layout, shows a title and an image,
 * and switches its background between a selected and an unselected drawable when
 * LuckyMonkeyPanelView moves the highlight.
 */
package com.belvotia.app.widget.tunetable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belvotia.app.R;

public class PanelItemView extends FrameLayout {
    private View overlay;
    private ImageView image;
    private RelativeLayout rl_bg;
    private TextView tv_content;

    private Context context;

    public PanelItemView(Context context) {
        this(context, null);
    }

    public PanelItemView(Context context,@Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PanelItemView(Context context,@Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        inflate(context, R.layout.view_panel_item, this);
        overlay = findViewById(R.id.overlay);
        image = findViewById(R.id.image);
        rl_bg = findViewById(R.id.rl_bg);
        tv_content = findViewById(R.id.tv_content);
    }

    /**
     * rl_bg is null-checked, so a layout without that id makes this a no-op.
     */
    public void setFocus(boolean isFocused) {
        if (rl_bg != null) {
            rl_bg.setBackgroundResource(isFocused?R.drawable.lottery_selected:R.drawable.lottery_unselected);
        }
    }
    /**
     * Returns the image view so the caller can load a picture into it, as the panel does with
     * Glide.
     */
    public ImageView getImagePic(){
        return image;
    }
    public void setTextViewContent(String content){
        tv_content.setText(content);
    }
}
