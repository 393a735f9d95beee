package com.pribevia.statelayout;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pribevia.refreshlayout.RefreshLayout;
import com.pribevia.refreshlayout.util.DensityUtil;
import com.pribevia.statelayout.bean.EmptyItem;

/**
 * 状态布局。
 * Wraps one content child from XML and shows exactly one of: the content, a loading view, an
 * empty view, an error view or a no-network view. The state views are built in code and added on
 * top of the content after inflation. Clicking the error or no-network view calls
 * OnViewRefreshListener.refreshClick. With setRefreshLayout, the empty, error and no-network views
 * sit inside that refresh layout, so they can also be pulled down to refresh.
 */
public class StateLayout extends FrameLayout {

    /**
     * States for setTipText.
     */
    public static final int LOADING = 1;
    public static final int EMPTY = 2;
    public static final int ERROR = 3;
    public static final int NO_NETWORK = 4;

    private View contentView;
    private final LinearLayout loadingView;
    private final TextView loadingText;
    private final LinearLayout emptyView;
    private final ImageView emptyImage;
    private final TextView emptyText;
    private final TextView errorView;
    private final TextView noNetworkView;
    /**
     * Holds the empty, error and no-network views; placed in the refresh layout once one is set.
     */
    private final FrameLayout tipsHolder;
    private RefreshLayout refreshLayout;
    private OnViewRefreshListener refreshListener;
    private String emptyTip = "暂无数据";
    private String errorTip = "加载失败，点击重试";

    public StateLayout(Context context) {
        this(context, null);
    }

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingView = new LinearLayout(context);
        loadingView.setOrientation(LinearLayout.VERTICAL);
        loadingView.setGravity(Gravity.CENTER);
        loadingView.addView(new ProgressBar(context));
        loadingText = createTipView(context, "加载中...");
        loadingView.addView(loadingText);

        emptyView = new LinearLayout(context);
        emptyView.setOrientation(LinearLayout.VERTICAL);
        emptyView.setGravity(Gravity.CENTER);
        emptyImage = new ImageView(context);
        emptyImage.setVisibility(GONE);
        emptyView.addView(emptyImage);
        emptyText = createTipView(context, emptyTip);
        emptyView.addView(emptyText);

        OnClickListener retry = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshListener != null) {
                    refreshListener.refreshClick();
                }
            }
        };
        errorView = createTipView(context, errorTip);
        errorView.setOnClickListener(retry);
        noNetworkView = createTipView(context, "网络不可用，点击重试");
        noNetworkView.setOnClickListener(retry);

        tipsHolder = new FrameLayout(context);
        tipsHolder.addView(emptyView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        tipsHolder.addView(errorView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        tipsHolder.addView(noNetworkView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        loadingView.setVisibility(GONE);
        tipsHolder.setVisibility(GONE);
    }

    private static TextView createTipView(Context context, String text) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(14);
        view.setTextColor(Color.parseColor("#999999"));
        int padding = DensityUtil.dp2px(10);
        view.setPadding(padding, padding, padding, padding);
        view.setText(text);
        return view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addStateViews();
    }

    /**
     * The first child present at this point is the content; the state views go on top of it.
     */
    private void addStateViews() {
        contentView = getChildCount() > 0 ? getChildAt(0) : null;
        addView(loadingView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(tipsHolder, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    private void show(View target) {
        if (loadingView.getParent() == null) {
            addStateViews();
        }
        if (contentView != null) {
            contentView.setVisibility(target == contentView ? VISIBLE : GONE);
        }
        loadingView.setVisibility(target == loadingView ? VISIBLE : GONE);
        emptyView.setVisibility(target == emptyView ? VISIBLE : GONE);
        errorView.setVisibility(target == errorView ? VISIBLE : GONE);
        noNetworkView.setVisibility(target == noNetworkView ? VISIBLE : GONE);
        boolean tip = target == emptyView || target == errorView || target == noNetworkView;
        if (refreshLayout != null) {
            refreshLayout.setVisibility(tip ? VISIBLE : GONE);
            // A pull on the tip views has been answered once the state changes.
            refreshLayout.endRefreshing();
        } else {
            tipsHolder.setVisibility(tip ? VISIBLE : GONE);
        }
    }

    public void showContentView() {
        show(contentView);
    }

    public void showLoadingView() {
        show(loadingView);
    }

    public void showEmptyView() {
        showEmptyView(emptyTip);
    }

    public void showEmptyView(String tip) {
        emptyText.setText(TextUtils.isEmpty(tip) ? emptyTip : tip);
        show(emptyView);
    }

    public void showErrorView() {
        showErrorView(errorTip);
    }

    public void showErrorView(String tip) {
        errorView.setText(TextUtils.isEmpty(tip) ? errorTip : tip);
        show(errorView);
    }

    public void showNoNetworkView() {
        show(noNetworkView);
    }

    public void setRefreshListener(OnViewRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Moves the empty, error and no-network views into the given refresh layout, which takes their
     * place in this layout. Loading more is turned off there, since those views have nothing more
     * to load.
     */
    public void setRefreshLayout(RefreshLayout refreshLayout) {
        if (loadingView.getParent() == null) {
            addStateViews();
        }
        int index = indexOfChild(tipsHolder);
        removeView(tipsHolder);
        refreshLayout.setLoadingMoreEnabled(false);
        refreshLayout.setVisibility(tipsHolder.getVisibility());
        tipsHolder.setVisibility(VISIBLE);
        refreshLayout.addView(tipsHolder, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(refreshLayout, index < 0 ? getChildCount() : index,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.refreshLayout = refreshLayout;
    }

    /**
     * Sets the text of one state view: LOADING, EMPTY, ERROR or NO_NETWORK. For EMPTY and ERROR it
     * is the text used when showEmptyView/showErrorView get no text of their own.
     */
    public void setTipText(int state, String text) {
        switch (state) {
            case LOADING:
                loadingText.setText(text);
                break;
            case EMPTY:
                emptyTip = text;
                emptyText.setText(text);
                break;
            case ERROR:
                errorTip = text;
                errorView.setText(text);
                break;
            case NO_NETWORK:
                noNetworkView.setText(text);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the item's image above the empty text and makes its tip the empty text.
     */
    public void setEmptyItem(EmptyItem emptyItem) {
        emptyImage.setImageResource(emptyItem.getDrawableRes());
        emptyImage.setVisibility(VISIBLE);
        setTipText(EMPTY, emptyItem.getTip());
    }

    public interface OnViewRefreshListener {
        /**
         * 点击错误或无网络页面重新加载
         */
        void refreshClick();

        /**
         * 点击登录
         */
        void loginClick();
    }
}
