/*
 * Hosts one content view plus two TextViews it adds itself, laid out just outside the top and
 * bottom edges; moving all three together by translationY brings one of them into view.
 * startDragIfNeeded decides whether a vertical move becomes a pull, then onTouchEvent maps half
 * the finger travel to the offset and a RefreshState, and release either slides back or calls
 * beginRefresh or beginLoadMore, which set the busy state, animate to the header or footer height
 * and notify the listeners. The state field gates everything: drags, auto refresh, auto load and
 * the list trigger start only from None, and endRefreshing or endLoadingMore return to None and
 * slide the content back. A RecyclerView found in the content at layout time can also start load
 * more from its scroll listener.
 */
package com.pribevia.refreshlayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribevia.refreshlayout.api.BaseRefreshLayout;
import com.pribevia.refreshlayout.api.RefreshFooter;
import com.pribevia.refreshlayout.api.RefreshHeader;
import com.pribevia.refreshlayout.api.ScrollBoundaryDecider;
import com.pribevia.refreshlayout.constant.RefreshState;
import com.pribevia.refreshlayout.listener.OnLoadMoreListener;
import com.pribevia.refreshlayout.listener.OnMultiPurposeListener;
import com.pribevia.refreshlayout.listener.OnRefreshListener;
import com.pribevia.refreshlayout.listener.OnRefreshLoadMoreListener;
import com.pribevia.refreshlayout.util.DensityUtil;

/**
 * 下拉刷新、上拉加载布局。
 * Holds one content view (from XML or added in code) between a text header above it and a text
 * footer below it. Pulling the content down while it cannot scroll up moves it and the header
 * down; releasing past the header height starts a refresh. Pulling up at the bottom, or a
 * RecyclerView in the content scrolling to its end, starts a load more. The layout then stays in
 * Refreshing or Loading until endRefreshing or endLoadingMore.
 */
public class RefreshLayout extends ViewGroup implements BaseRefreshLayout {

    /**
     * Written only through setState, so every change updates the tip text and reaches the
     * multi-purpose listener.
     */
    private RefreshState state = RefreshState.None;
    /**
     * Pixel sizes that also serve as the release thresholds and as the resting offset while
     * refreshing or loading.
     */
    private int headerHeight = DensityUtil.dp2px(60);
    private int footerHeight = DensityUtil.dp2px(50);
    /**
     * Pull distance is half the finger distance, capped at these multiples of the header/footer
     * height.
     */
    private float headerMaxDragRate = 2.5f;
    private float footerMaxDragRate = 2f;
    /**
     * Milliseconds of the slide back, also used for starts triggered by release and by the list.
     */
    private int reboundDuration = 250;
    private Interpolator reboundInterpolator = new DecelerateInterpolator();
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean autoLoadMore = true;
    /**
     * When true, canLoadMore is false, which blocks pull-up, the list trigger and autoLoadMore.
     */
    private boolean loadMoreFinished;
    /**
     * When false, pull-up also needs the content to be able to scroll up, so a list that fits the
     * screen cannot load more by pulling.
     */
    private boolean loadMoreWhenContentNotFull = true;
    private boolean scrollContentWhenLoaded = true;
    private boolean overScrollBounce = true;
    private boolean pureScrollMode;
    private RefreshHeader refreshHeader;
    private RefreshFooter refreshFooter;
    private ScrollBoundaryDecider boundaryDecider;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private OnMultiPurposeListener multiPurposeListener;

    private final TextView headerView;
    private final TextView footerView;
    /**
     * Distance in px the finger must move before a pull can start, taken from the system
     * configuration.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * Finger Y at which the pull distance is zero: the down point moved one slop toward the pull,
     * so the content does not jump by the slop when the drag begins.
     */
    private float dragStartY;
    private boolean dragging;
    private boolean pullingDown;
    /**
     * Current vertical shift of the content: positive while the header shows, negative while the
     * footer shows.
     */
    private int offset;
    private ValueAnimator animator;
    /**
     * Found once by onLayout; while it is set, no new search runs.
     */
    private RecyclerView watchedList;

    private final RecyclerView.OnScrollListener listScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Scrolling down onto the last item starts loading without a pull-up.
            if (dy > 0 && autoLoadMore && state == RefreshState.None && canLoadMore()
                    && !recyclerView.canScrollVertically(1)) {
                // The None check also stops repeated triggers: once Loading, further scrolls do
                // nothing until loading ends.
                beginLoadMore(reboundDuration);
            }
        }
    };

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerView = createTipView(context, "下拉刷新");
        footerView = createTipView(context, "上拉加载更多");
        // Header and footer are added first, so content inflated from XML comes after them;
        // getContent skips them by identity, not by index.
        addView(headerView);
        addView(footerView);
    }

    private static TextView createTipView(Context context, String text) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(14);
        view.setTextColor(Color.parseColor("#999999"));
        view.setText(text);
        return view;
    }

    /**
     * 内容视图：除页眉和页脚外的第一个子视图
     */
    private View getContent() {
        // Only the first other child is measured and placed as content.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getContent();
        int contentWidth = 0;
        int contentHeight = 0;
        // Without visible content the layout wraps to its padding alone, unless the spec fixes the
        // size.
        if (content != null && content.getVisibility() != GONE) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            contentWidth = content.getMeasuredWidth();
            contentHeight = content.getMeasuredHeight();
        }
        int width = resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        // Header and footer are forced to the inner width and their own heights, whatever the
        // content measured.
        int innerWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        headerView.measure(innerWidth, MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY));
        footerView.measure(innerWidth, MeasureSpec.makeMeasureSpec(footerHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = left + headerView.getMeasuredWidth();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        View content = getContent();
        if (content != null) {
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        }
        // The header sits just above the top edge and the footer just below the bottom edge, both
        // clipped away until the offset moves them in.
        headerView.layout(left, top - headerHeight, right, top);
        footerView.layout(left, bottom, right, bottom + footerHeight);
        // The search runs on each layout until a RecyclerView is found, then the scroll listener
        // is attached once.
        if (watchedList == null) {
            watchedList = findList(content);
            if (watchedList != null) {
                watchedList.addOnScrollListener(listScrollListener);
            }
        }
    }

    /**
     * Depth-first in child order; the first RecyclerView met is returned.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView list = findList(group.getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    /**
     * Whether the view under the point (x, y in the view's own coordinates), or one of its visible
     * descendants under that point, can still scroll in the direction (negative: up, positive:
     * down).
     */
    private static boolean canScroll(View view, int direction, float x, float y) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                // Converts the point into the child's own coordinates: add the parent's scroll,
                // subtract the child's position and translation; x 50, no scroll, child left 20
                // gives 30.
                float childX = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
                float childY = y + group.getScrollY() - child.getTop() - child.getTranslationY();
                // Only visible children containing the point are searched, so a scrollable view
                // elsewhere in the content does not block the pull.
                if (child.getVisibility() == VISIBLE && childX >= 0 && childY >= 0
                        && childX < child.getWidth() && childY < child.getHeight()
                        && canScroll(child, direction, childX, childY)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean canRefresh() {
        // A refresh needs a refresh or multi-purpose listener to report to; without one, pulling
        // down is refused.
        return refreshEnabled && (refreshListener != null || multiPurposeListener != null);
    }

    private boolean canLoadMore() {
        return loadMoreEnabled && !loadMoreFinished && (loadMoreListener != null || multiPurposeListener != null);
    }

    private boolean canPullDown(float x, float y) {
        View content = getContent();
        if (!canRefresh()) {
            return false;
        }
        // With no content a pull-down is allowed, while canPullUp refuses.
        if (content == null) {
            return true;
        }
        // A decider replaces the hit test entirely.
        if (boundaryDecider != null) {
            return boundaryDecider.canRefresh(content);
        }
        // The point is moved into content coordinates, including the content's current
        // translation.
        return !canScroll(content, -1, x - content.getLeft(), y - content.getTop() - content.getTranslationY());
    }

    private boolean canPullUp(float x, float y) {
        View content = getContent();
        if (!canLoadMore() || content == null) {
            return false;
        }
        if (boundaryDecider != null) {
            return boundaryDecider.canLoadmore(content);
        }
        float contentX = x - content.getLeft();
        float contentY = y - content.getTop() - content.getTranslationY();
        // With loadMoreWhenContentNotFull off, a list that fits the screen can scroll neither way,
        // so the second test fails and pull-up is refused.
        return !canScroll(content, 1, contentX, contentY)
                && (loadMoreWhenContentNotFull || canScroll(content, -1, contentX, contentY));
    }

    /**
     * Starts a drag once the finger has moved past the touch slop, mostly vertically, towards an
     * edge the content cannot scroll past.
     */
    private void startDragIfNeeded(MotionEvent ev) {
        float dy = ev.getY() - downY;
        float dx = ev.getX() - downX;
        // A pull starts only from None, only beyond the slop, and only when vertical travel beats
        // horizontal, so a sideways swipe stays with the child.
        if (state != RefreshState.None || Math.abs(dy) <= touchSlop || Math.abs(dx) > Math.abs(dy)) {
            return;
        }
        // Tested at the down point, so the content checked is the part the gesture began on.
        if (dy > 0 && canPullDown(downX, downY)) {
            pullingDown = true;
        } else if (dy < 0 && canPullUp(downX, downY)) {
            pullingDown = false;
        } else {
            return;
        }
        dragging = true;
        // Example: down at 300 with a slop of 16, moving down, gives 316 as the zero point.
        dragStartY = downY + (dy > 0 ? touchSlop : -touchSlop);
        // Stops any slide still running so it cannot overwrite the offset the drag sets.
        if (animator != null) {
            animator.cancel();
        }
        ViewParent parent = getParent();
        if (parent != null) {
            // Keeps ancestors from intercepting the rest of this gesture.
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDragIfNeeded(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        // Returning true once dragging sends ACTION_CANCEL to the child and the rest of the
        // gesture to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child takes the touch; keep the gesture so a pull can start.
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDragIfNeeded(ev);
                    if (!dragging) {
                        // Moves below the slop are consumed so the gesture stays with this layout.
                        return true;
                    }
                }
                // Half the finger travel: 200 px past dragStartY gives 100.
                int moved = (int) ((ev.getY() - dragStartY) * 0.5f);
                if (pullingDown) {
                    // Clamped to 0 … header × rate: with a 120 px header and rate 2.5 the offset
                    // stops at 300, and reaching 120 switches to ReleaseToRefresh.
                    setOffset(Math.max(0, Math.min(moved, (int) (headerHeight * headerMaxDragRate))));
                    setState(offset >= headerHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else {
                    // Mirror of the pull-down case with negative offsets; moving back past the
                    // start pins the offset at 0 instead of showing the header.
                    setOffset(Math.min(0, Math.max(moved, (int) (-footerHeight * footerMaxDragRate))));
                    setState(-offset >= footerHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (state == RefreshState.ReleaseToRefresh) {
                        beginRefresh(reboundDuration);
                    } else if (state == RefreshState.ReleaseToLoad) {
                        beginLoadMore(reboundDuration);
                    } else {
                        // A release or cancel short of the threshold returns to None and slides
                        // home.
                        setState(RefreshState.None);
                        animateOffset(0, reboundDuration);
                    }
                }
                return true;
        }
        // Every other action, such as extra pointers, is consumed too.
        return true;
    }

    private void setOffset(int value) {
        offset = value;
        View content = getContent();
        if (content != null) {
            content.setTranslationY(value);
        }
        // Header and footer move with the content, so the header's bottom stays on the content's
        // top edge.
        headerView.setTranslationY(value);
        footerView.setTranslationY(value);
    }

    private void animateOffset(int target, int duration) {
        if (animator != null) {
            animator.cancel();
            // Cancelling first means only one animation drives the offset at a time.
            animator = null;
        }
        // Already at the target: no animator is created, and animator stays null.
        if (offset == target) {
            return;
        }
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(duration);
        animator.setInterpolator(reboundInterpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void setState(RefreshState newState) {
        RefreshState oldState = state;
        // Repeated moves in the same state skip the text update and the listener call.
        if (oldState == newState) {
            return;
        }
        state = newState;
        switch (newState) {
            case PullDownToRefresh:
                headerView.setText("下拉刷新");
                break;
            case ReleaseToRefresh:
                headerView.setText("释放立即刷新");
                break;
            case Refreshing:
                headerView.setText("正在刷新...");
                break;
            case PullUpToLoad:
                footerView.setText("上拉加载更多");
                break;
            case ReleaseToLoad:
                footerView.setText("释放立即加载");
                break;
            case Loading:
                footerView.setText("正在加载...");
                break;
            default:
                break;
        }
        // The listener sees every transition, including the move to None before the result text is
        // set.
        if (multiPurposeListener != null) {
            multiPurposeListener.onStateChanged(this, oldState, newState);
        }
    }

    private void beginRefresh(int duration) {
        // State first, so a listener calling isRefreshing from onBeginRefreshing sees true.
        setState(RefreshState.Refreshing);
        // Settles at the header height, keeping the header in view while busy; a drag that went
        // past it animates back to it.
        animateOffset(headerHeight, duration);
        if (refreshListener != null) {
            refreshListener.onBeginRefreshing(this);
        }
        if (multiPurposeListener != null) {
            multiPurposeListener.onBeginRefreshing(this);
        }
    }

    private void beginLoadMore(int duration) {
        setState(RefreshState.Loading);
        // Settles at minus the footer height, keeping the footer in view while loading.
        animateOffset(-footerHeight, duration);
        if (loadMoreListener != null) {
            loadMoreListener.onBeginLoadingMore(this);
        }
        if (multiPurposeListener != null) {
            multiPurposeListener.onBeginLoadingMore(this);
        }
    }

    /**
     * Moves the content back to its place after the delay (right away for 0).
     */
    private void close(int delayed) {
        Runnable closing = new Runnable() {
            @Override
            public void run() {
                // Checked when it runs: if a new refresh or load began during the delay, the
                // content is left where it is.
                if (state == RefreshState.None) {
                    animateOffset(0, reboundDuration);
                }
            }
        };
        if (delayed > 0) {
            postDelayed(closing, delayed);
        } else {
            closing.run();
        }
    }

    @Override
    public BaseRefreshLayout endRefreshing() { return endRefreshing(0, true); }

    @Override
    public BaseRefreshLayout endRefreshing(int delayed) { return endRefreshing(delayed, true); }

    @Override
    public BaseRefreshLayout endRefreshing(boolean success) { return endRefreshing(0, success); }

    @Override
    public BaseRefreshLayout endRefreshing(int delayed, boolean success) {
        // Only a running refresh is ended; in any other state nothing happens and the chain
        // continues.
        if (state == RefreshState.Refreshing) {
            setState(RefreshState.None);
            // Set after setState(None), which leaves the text alone, so the result text stays
            // until the next pull changes it.
            headerView.setText(success ? "刷新完成" : "刷新失败");
            close(delayed);
        }
        return this;
    }

    @Override
    public BaseRefreshLayout endLoadingMore() { return endLoadingMore(0, true); }

    @Override
    public BaseRefreshLayout endLoadingMore(int delayed) { return endLoadingMore(delayed, true); }

    @Override
    public BaseRefreshLayout endLoadingMore(boolean success) { return endLoadingMore(0, success); }

    @Override
    public BaseRefreshLayout endLoadingMore(int delayed, boolean success) {
        if (state == RefreshState.Loading) {
            setState(RefreshState.None);
            // Same order as in endRefreshing: state first, then the result text that stays until
            // the next pull-up.
            footerView.setText(success ? "加载完成" : "加载失败");
            close(delayed);
        }
        return this;
    }

    @Override
    public boolean isLoading() { return state == RefreshState.Loading; }

    @Override
    public boolean isRefreshing() { return state == RefreshState.Refreshing; }

    /**
     * Starts refreshing at once: the listener is called before this returns, while the header
     * slides in. The duration is that of the slide; the drag rate is not used.
     */
    @Override
    public boolean autoRefresh() { return autoRefresh(reboundDuration); }

    @Override
    public boolean autoRefresh(int duration) { return autoRefresh(duration, 1f); }

    @Override
    public boolean autoRefresh(int duration, float dragRate) {
        // Refused while any other state is active or refreshing is not possible; the return value
        // tells the caller which happened.
        if (state != RefreshState.None || !canRefresh()) {
            return false;
        }
        beginRefresh(duration);
        return true;
    }

    @Override
    public boolean autoLoadMore() { return autoLoadMore(reboundDuration); }

    @Override
    public boolean autoLoadMore(int duration) { return autoLoadMore(duration, 1f); }

    @Override
    public boolean autoLoadMore(int duration, float dragRate) {
        // Refused while any other state is active or load more is blocked, for example after
        // setLoadMoreFinished(true).
        if (state != RefreshState.None || !canLoadMore()) {
            return false;
        }
        beginLoadMore(duration);
        return true;
    }

    // The following options have no effect on this layout's behaviour; they are accepted so the
    // calls chain. Those with a getter keep their value.
    @Override
    public BaseRefreshLayout setDragRate(float rate) { return this; }

    @Override
    public BaseRefreshLayout setEnableNestedScroll(boolean enabled) { return this; }

    @Override
    public BaseRefreshLayout setDisableContentWhenRefresh(boolean disabled) { return this; }

    @Override
    public BaseRefreshLayout setDisableContentWhenLoading(boolean disabled) { return this; }

    @Override
    public BaseRefreshLayout setEnableFooterTranslationContent(boolean translation) { return this; }

    @Override
    public BaseRefreshLayout setEnableHeaderTranslationContent(boolean enabled) { return this; }

    @Override
    public BaseRefreshLayout setEnableScrollContentWhenLoaded(boolean enabled) { scrollContentWhenLoaded = enabled; return this; }

    @Override
    public BaseRefreshLayout setEnableOverScrollBounce(boolean enabled) { overScrollBounce = enabled; return this; }

    @Override
    public BaseRefreshLayout setEnablePureScrollMode(boolean enabled) { pureScrollMode = enabled; return this; }

    /**
     * Only kept for getRefreshFooter; the layout keeps its own text footer.
     */
    @Override
    public BaseRefreshLayout setRefreshFooter(RefreshFooter footer) { refreshFooter = footer; return this; }

    @Override
    public BaseRefreshLayout setRefreshFooter(RefreshFooter footer, int width, int height) { return setRefreshFooter(footer); }

    /**
     * Only kept for getRefreshHeader; the layout keeps its own text header.
     */
    @Override
    public BaseRefreshLayout setRefreshHeader(RefreshHeader header) { refreshHeader = header; return this; }

    @Override
    public BaseRefreshLayout setRefreshHeader(RefreshHeader header, int width, int height) { return setRefreshHeader(header); }

    @Override
    public BaseRefreshLayout setHeaderMaxDragRate(float rate) { headerMaxDragRate = rate; return this; }

    @Override
    public BaseRefreshLayout setFooterMaxDragRate(float rate) { footerMaxDragRate = rate; return this; }

    @Override
    public BaseRefreshLayout setRefreshingEnable(boolean enabled) { refreshEnabled = enabled; return this; }

    @Override
    public BaseRefreshLayout setLoadingMoreEnabled(boolean enabled) { loadMoreEnabled = enabled; return this; }

    @Override
    public BaseRefreshLayout setReboundDuration(int animationDuration) { reboundDuration = animationDuration; return this; }

    @Override
    public BaseRefreshLayout setReboundInterpolator(Interpolator interpolator) { reboundInterpolator = interpolator; return this; }

    @Override
    public BaseRefreshLayout setEnableAutoLoadMore(boolean enabled) { autoLoadMore = enabled; return this; }

    @Override
    public BaseRefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) { loadMoreWhenContentNotFull = enabled; return this; }

    @Override
    public BaseRefreshLayout setHeaderHeight(float heightDp) { return setHeaderHeightPx(DensityUtil.dp2px(heightDp)); }

    @Override
    public BaseRefreshLayout setHeaderHeightPx(int heightPx) {
        headerHeight = heightPx;
        // A new layout is needed because the header's measured height and its place above the
        // content come from this value.
        requestLayout();
        return this;
    }

    @Override
    public BaseRefreshLayout setFooterHeight(float heightDp) { return setFooterHeightPx(DensityUtil.dp2px(heightDp)); }

    @Override
    public BaseRefreshLayout setFooterHeightPx(int heightPx) {
        footerHeight = heightPx;
        requestLayout();
        return this;
    }

    @Override
    public BaseRefreshLayout setPrimaryColorsId(int... primaryColorId) {
        int[] colors = new int[primaryColorId.length];
        for (int i = 0; i < primaryColorId.length; i++) {
            // Each resource id is resolved to a color value before the colors are applied.
            colors[i] = getResources().getColor(primaryColorId[i]);
        }
        return setPrimaryColors(colors);
    }

    /**
     * The first color is the header/footer background, the second (if given) their text color.
     */
    @Override
    public BaseRefreshLayout setPrimaryColors(int... primaryColors) {
        // An empty array changes nothing.
        if (primaryColors.length > 0) {
            headerView.setBackgroundColor(primaryColors[0]);
            footerView.setBackgroundColor(primaryColors[0]);
        }
        if (primaryColors.length > 1) {
            headerView.setTextColor(primaryColors[1]);
            footerView.setTextColor(primaryColors[1]);
        }
        return this;
    }

    @Override
    public RefreshState getState() { return state; }

    @Override
    public RefreshHeader getRefreshHeader() { return refreshHeader; }

    @Override
    public RefreshFooter getRefreshFooter() { return refreshFooter; }

    @Override
    public boolean isEnableRefresh() { return refreshEnabled; }

    @Override
    public boolean isEnableLoadMore() { return loadMoreEnabled; }

    @Override
    public boolean isEnableAutoLoadMore() { return autoLoadMore; }

    @Override
    public boolean isEnableOverScrollBounce() { return overScrollBounce; }

    @Override
    public boolean isEnablePureScrollMode() { return pureScrollMode; }

    @Override
    public boolean isEnableScrollContentWhenLoaded() { return scrollContentWhenLoaded; }

    @Override
    public ViewGroup getLayout() { return this; }

    @Override
    public BaseRefreshLayout setLoadMoreFinished(boolean finished) { loadMoreFinished = finished; return this; }

    @Override
    public boolean isLoadMoreFinished() { return loadMoreFinished; }

    @Override
    public BaseRefreshLayout setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
        return this;
    }

    @Override
    public BaseRefreshLayout setOnLoadMoreListener(OnLoadMoreListener loadingMoreListener) {
        this.loadMoreListener = loadingMoreListener;
        return this;
    }

    @Override
    public BaseRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener refreshLoadMoreListener) {
        // One object serves both roles, replacing any separate listeners set earlier.
        this.refreshListener = refreshLoadMoreListener;
        this.loadMoreListener = refreshLoadMoreListener;
        return this;
    }

    @Override
    public BaseRefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener multiPurposeListener) {
        this.multiPurposeListener = multiPurposeListener;
        return this;
    }

    @Override
    public BaseRefreshLayout setScrollBoundaryDecider(ScrollBoundaryDecider boundary) {
        // Replaces the built-in hit test in canPullDown and canPullUp.
        boundaryDecider = boundary;
        return this;
    }
}
