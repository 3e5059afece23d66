package com.braravel.driver.widget.pulltofresh;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.pulltorefresh.OnRefreshListener;

/**
 * A vertical container around one refreshable view (a list). Pulling the list down past its top,
 * or up past its end, by more than the pull threshold and letting go asks the OnRefreshListener
 * to reload (pull down) or to load more (pull up); which pulls are allowed is the Mode. A label
 * above the list (header) and one below it (footer, placed by the subclass) tell the user what
 * letting go will do; tapping the footer loads more as a pull up does. onRefreshComplete ends a
 * refresh.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * How far, in dp, a pull must go (after the finger travel is halved) to refresh on release.
     */
    private static final int PULL_THRESHOLD_DP = 40;
    /**
     * The finger's travel is divided by this value; e.g. a 100 px drag counts as 50 px of pull.
     */
    private static final float FRICTION = 2.0f;

    protected T refreshableView;
    protected TextView headerLabel;
    protected TextView footerLabel;

    /**
     * By default only a pull down is allowed.
     */
    private StateModeInfo.Mode mode = StateModeInfo.Mode.PULL_DOWN_TO_REFRESH;
    private StateModeInfo.State state = StateModeInfo.State.RESET;
    /**
     * Direction of the pull under way or of the running refresh: true for a pull up.
     */
    private boolean pullingUp;
    private OnRefreshListener<T> onRefreshListener;

    private String pullLabel;
    private String releaseLabel;
    private String refreshingLabel;
    /**
     * Empty by default, so the footer is hidden whenever the mode does not allow a pull up.
     */
    private String endText = "";
    private boolean useCustomLabel;
    private int curPage;

    private final int touchSlop;
    /**
     * -1 means no gesture has been seen; a move arriving without a down then takes its own
     * position as the start.
     */
    private float initialY = -1;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Drags shorter than the touch slop stay with the list, so small jitters do not start a
        // pull.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        headerLabel = createLabel(context);
        headerLabel.setVisibility(GONE);
        // Only the header is added here, above the list; the subclass decides where the footer
        // goes.
        addView(headerLabel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        refreshableView = createRefreshableView(context, attrs);
        // Height 0 with weight 1 gives the list all the room the header label leaves.
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));

        footerLabel = createLabel(context);
        footerLabel.setOnClickListener(v -> onFooterClick());
        // The labels get their first text here; the null check in updateLabels lets the setters
        // run earlier, e.g. from createRefreshableView.
        updateLabels();
    }

    private TextView createLabel(Context context) {
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        label.setPadding(0, padding, 0, padding);
        return label;
    }

    /**
     * Builds the view that scrolls inside this container.
     */
    public abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * True when the refreshable view shows its first row at the very top.
     */
    protected abstract boolean isReadyForPullDown();

    /**
     * True when the refreshable view shows its last row at the very bottom.
     */
    protected abstract boolean isReadyForPullUp();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public StateModeInfo.Mode getMode() {
        return mode;
    }

    /**
     * A refresh already under way goes on; the labels change at once.
     */
    public void setMode(StateModeInfo.Mode mode) {
        // state and pullingUp are left as they are, so a running refresh keeps its label.
        this.mode = mode;
        updateLabels();
    }

    public StateModeInfo.State getState() {
        return state;
    }

    public boolean isRefreshing() {
        return state == StateModeInfo.State.REFRESHING || state == StateModeInfo.State.MANUAL_REFRESHING;
    }

    /**
     * Ends the refresh under way, if any, and shows the labels of the current mode again.
     */
    public void onRefreshComplete() {
        // Does not check whether a refresh was under way. pullingUp keeps its value, but with
        // state RESET neither label shows refreshing text.
        state = StateModeInfo.State.RESET;
        updateLabels();
    }

    public void setPullLabel(String label) {
        pullLabel = label;
        updateLabels();
    }

    public void setReleaseLabel(String label) {
        releaseLabel = label;
        updateLabels();
    }

    public void setRefreshingLabel(String label) {
        refreshingLabel = label;
        updateLabels();
    }

    /**
     * The footer's text while pulling up is not allowed (no more to load); empty hides the footer
     * then.
     */
    public void setEndText(String text) {
        endText = text == null ? "" : text;
        updateLabels();
    }

    /**
     * True: the labels set by setPullLabel/setReleaseLabel/setRefreshingLabel are shown; false: the
     * built-in ones.
     */
    public void setUseCustomLabel(boolean flag) {
        useCustomLabel = flag;
        updateLabels();
    }

    /**
     * The page loaded last; the built-in pull-up label names the next one.
     */
    public void setCurPageText(int page) {
        curPage = page;
        updateLabels();
    }

    private String pullText(boolean up) {
        // A custom label is used only if it has also been set; otherwise the built-in text is
        // shown.
        if (useCustomLabel && pullLabel != null) {
            return pullLabel;
        }
        // Names the next page; e.g. after setCurPageText(2) it reads 上拉加载第3页, and with the default
        // 0 it names page 1.
        return up ? "上拉加载第" + (curPage + 1) + "页" : "下拉刷新";
    }

    private String releaseText(boolean up) {
        if (useCustomLabel && releaseLabel != null) {
            return releaseLabel;
        }
        return up ? "松开加载更多" : "松开刷新";
    }

    private String refreshingText() {
        if (useCustomLabel && refreshingLabel != null) {
            return refreshingLabel;
        }
        return "加载中...";
    }

    private void updateLabels() {
        // Null only while the constructor has not yet created the footer.
        if (footerLabel == null) {
            return;
        }
        boolean pulling = state == StateModeInfo.State.PULL_TO_REFRESH || state == StateModeInfo.State.RELEASE_TO_REFRESH;
        // header: shown only while a pull down or its refresh is under way
        if (!pullingUp && (pulling || isRefreshing())) {
            headerLabel.setVisibility(VISIBLE);
            headerLabel.setText(isRefreshing() ? refreshingText()
                    : state == StateModeInfo.State.RELEASE_TO_REFRESH ? releaseText(false) : pullText(false));
        } else {
            headerLabel.setVisibility(GONE);
        }
        // footer: what a pull up or a tap does, or the end text when nothing more can be loaded
        if (pullingUp && isRefreshing()) {
            footerLabel.setVisibility(VISIBLE);
            footerLabel.setText(refreshingText());
        } else if (!mode.canPullUp()) {
            footerLabel.setText(endText);
            footerLabel.setVisibility(TextUtils.isEmpty(endText) ? GONE : VISIBLE);
        } else {
            footerLabel.setVisibility(VISIBLE);
            footerLabel.setText(pullingUp && state == StateModeInfo.State.RELEASE_TO_REFRESH
                    ? releaseText(true) : pullText(true));
        }
    }

    private void onFooterClick() {
        // A tap acts as a pull up. It is ignored while any refresh, either way, is running.
        if (mode.canPullUp() && !isRefreshing()) {
            startRefreshing(true);
        }
    }

    private void startRefreshing(boolean up) {
        // pullingUp is set before updateLabels so the refreshing text goes on the right label. The
        // listener is called last.
        pullingUp = up;
        state = StateModeInfo.State.REFRESHING;
        updateLabels();
        // Without a listener the view stays refreshing until onRefreshComplete is called.
        if (onRefreshListener != null) {
            if (up) {
                onRefreshListener.onPullUpToRefresh(this);
            } else {
                onRefreshListener.onPullDownToRefresh(this);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While a refresh runs, touches go to the list and no new pull can start.
        if (mode == StateModeInfo.Mode.DISABLED || isRefreshing()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The down is not taken, so the list still gets it and can scroll by itself.
                initialY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (initialY < 0) {
                    initialY = event.getY();
                }
                // Positive when the finger moves down.
                float dy = event.getY() - initialY;
                // A drag is taken over only when the list can't scroll further that way itself.
                if (dy > touchSlop && mode.canPullDown() && isReadyForPullDown()) {
                    pullingUp = false;
                    // Returning true sends the rest of the gesture to onTouchEvent. initialY is
                    // kept, so the pull is measured from the down point, including the slop.
                    return true;
                }
                if (dy < -touchSlop && mode.canPullUp() && isReadyForPullUp()) {
                    pullingUp = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cleared so the next gesture starts fresh.
                initialY = -1;
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == StateModeInfo.Mode.DISABLED || isRefreshing()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                // Taking the down keeps the following moves coming here when no child has taken
                // the gesture.
                return true;
            case MotionEvent.ACTION_MOVE: {
                if (initialY < 0) {
                    initialY = event.getY();
                }
                // Distance in the pull's direction after friction; e.g. a 200 px drag gives 100
                // px. The threshold is 40 dp, 120 px at density 3, so 240 px of finger travel.
                float distance = (pullingUp ? initialY - event.getY() : event.getY() - initialY) / FRICTION;
                float threshold = PULL_THRESHOLD_DP * getResources().getDisplayMetrics().density;
                // Dragging back past the start returns to RESET, but this view keeps the gesture.
                if (distance <= 0) {
                    state = StateModeInfo.State.RESET;
                } else if (distance < threshold) {
                    state = StateModeInfo.State.PULL_TO_REFRESH;
                } else {
                    state = StateModeInfo.State.RELEASE_TO_REFRESH;
                }
                updateLabels();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                initialY = -1;
                // A cancel past the threshold starts a refresh just as a release does.
                if (state == StateModeInfo.State.RELEASE_TO_REFRESH) {
                    startRefreshing(pullingUp);
                } else {
                    state = StateModeInfo.State.RESET;
                    updateLabels();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
