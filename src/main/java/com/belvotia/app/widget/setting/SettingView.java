/*
 * Builds a list of settings rows inside a RadioGroup container. addItem inflates one row per
 * SettingItem, stores a ViewHolder as the row's tag, and records the row in a map under the item's
 * tag. The per-tag methods later use that map to reach a row's child views, toggling the badge,
 * divider line or row visibility, or reading and writing the tip text. Row clicks go to one
 * SettingViewOnClickListener along with the item's tag. Unknown tags, or calls before any addItem,
 * do nothing or return an empty value.
 */
package com.belvotia.app.widget.setting;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belvotia.app.R;
import com.belvotia.app.widget.DragPointView;

import java.util.HashMap;
import java.util.Map;

public class SettingView extends RadioGroup {

    /**
     * Created on the first addItem. A duplicate tag replaces the earlier entry, so only the newest
     * row stays reachable, although both rows stay in the layout.
     */
    private Map<Integer, View> map;
    /**
     * Read when a click happens, so a listener set after addItem still receives clicks from rows
     * added earlier.
     */
    private SettingViewOnClickListener mListener;

    public SettingView(Context context) {
        super(context);

    }

    public SettingView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public interface SettingViewOnClickListener {
        void OnClick(View v, int itemTag);
    }

    public SettingView addItem(SettingItem item) {
        if (map == null) {
            map = new HashMap<>();
        }
        // Passing false for attachToRoot defers attaching, so the row can be added below with
        // either margin-based params or the defaults.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_setting_item, this, false);
        ViewHolder holder = new ViewHolder(view);
        // Storing the holder as the tag lets every per-tag method reach the child views without
        // calling findViewById again.
        view.setTag(holder);
        // An iconId of -1 means no icon, and the title's padding is cleared so the text is not
        // indented.
        if (item.getIconId() != -1) {
            holder.ivImg.setImageResource(item.getIconId());
        } else {
            holder.tvTitle.setPadding(0, 0, 0, 0);
        }
        // Text wins; textId is resolved only when text is null or empty.
        if (TextUtils.isEmpty(item.getText())) {
            holder.tvTitle.setText(getResources().getText(item.getTextId()));
        } else {
            holder.tvTitle.setText(item.getText());
        }

        if (item.getBadge() != null) {
            holder.ivBadge.setVisibility(View.VISIBLE);
        } else {
            holder.ivBadge.setVisibility(View.GONE);
        }
        // For example, tipId 0 with tip "abc" shows "abc", while tipId 5 shows resource 5. If
        // neither is set, the tip view keeps its layout text.
        if (!TextUtils.isEmpty(item.getTip()) || (item.getTipId() != -1 && item.getTipId() != 0)) {
            if (item.getTipId() != -1 && item.getTipId() != 0) {
                holder.tvTip.setText(item.getTipId());
            } else {
                holder.tvTip.setText(item.getTip());
            }
        }

        if(item.isShowArrow()){
            holder.ivArrow.setVisibility(View.VISIBLE);
        }else{
            holder.ivArrow.setVisibility(View.GONE);
        }

        // The item is captured by the listener, and its tag is read at click time.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.OnClick(v, item.getTagId());
                }
            }
        });
        map.put(item.getTagId(), view);
        // LayoutParams here resolves to RadioGroup's nested type: full width, wrap-content height,
        // with all four margins copied from the item.
        if (item.getMargin() != null) {
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = item.getMargin().topMargin;
            layoutParams.bottomMargin = item.getMargin().bottomMargin;
            layoutParams.leftMargin = item.getMargin().leftMargin;
            layoutParams.rightMargin = item.getMargin().rightMargin;
            addView(view, layoutParams);
        } else {
            addView(view);
        }

        return this;
    }

    /**
     * Only the view is removed; the map entry stays, so later calls with this tag still act on the
     * detached row.
     */
    public void removeItem(int tag) {
        if (map == null) {
            return;
        }
        View view = map.get(tag);
        if (view == null) {
            return;
        }
        this.removeView(view);
    }

    /**
     * Passing true shows the badge icon and false hides it, whatever the item's badge was when it
     * was added.
     */
    public void setRedFlag(int tag, boolean f) {
        if (map == null) {
            return;
        }
        View view = map.get(tag);
        if (view == null) {
            return;
        }
        ViewHolder holder = (ViewHolder) view.getTag();
        if (f) {
            holder.ivBadge.setVisibility(View.VISIBLE);
        } else {
            holder.ivBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Passing true hides the row's divider line and false shows it.
     */
    public void hideDeliveLine(int tag, boolean f) {
        if (map == null) {
            return;
        }
        View view = map.get(tag);
        if (view == null) {
            return;
        }
        ViewHolder holder = (ViewHolder) view.getTag();
        if (f) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passing true sets the whole row to GONE, so it takes no space; false makes it visible again.
     */
    public void hideItem(int tag, boolean f) {
        if (map == null) {
            return;
        }
        View view = map.get(tag);
        if (view == null) {
            return;
        }
        if (f) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Null or empty content is ignored, so this method cannot clear a tip.
     */
    public void setTipText(int tag, String content) {
        if (map == null || TextUtils.isEmpty(content)) {
            return;
        }
        View view = map.get(tag);
        if (view == null) {
            return;
        }
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.tvTip.setText(content);
    }

    /**
     * Returns an empty string for an unknown tag rather than null.
     */
    public String getTipText(int tag) {
        if (map == null) {
            return "";
        }
        View view = map.get(tag);
        if (view == null) {
            return "";
        }
        ViewHolder holder = (ViewHolder) view.getTag();
        return holder.tvTip.getText().toString();
    }

    /**
     * Returns null when the tag is unknown or no row has been added yet.
     */
    public DragPointView getDragPointView(int tag) {
        if (map == null) {
            return null;
        }
        View view = map.get(tag);
        if (view == null) {
            return null;
        }
        ViewHolder holder = (ViewHolder) view.getTag();
        return holder.seal_num;
    }

    /**
     * Overloads View.setOnClickListener with a different parameter type, so it does not replace
     * the container's own click listener; it only routes row clicks.
     */
    public void setOnClickListener(SettingViewOnClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Caches a row's child views. Any child the layout lacks would be null.
     */
    static class ViewHolder {
        ImageView ivImg, ivBadge, ivArrow;
        TextView tvTitle, tvTip;
        View line;
        DragPointView seal_num;

        ViewHolder(View v) {
            ivImg = v.findViewById(R.id.iv_img);
            ivArrow = v.findViewById(R.id.iv_arrow);
            ivBadge = v.findViewById(R.id.iv_badge);
            tvTitle = v.findViewById(R.id.tv_title);
            tvTip = v.findViewById(R.id.tv_tip);
            line = v.findViewById(R.id.line);
            seal_num = v.findViewById(R.id.seal_num);
        }
    }
}
