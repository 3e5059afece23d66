/*
 * Stacks a header view from a HeaderProvider above one content child and slides both down by a
 * shared pull offset. A downward drag that starts while the content is already at its top is
 * intercepted, and each move adds a damped amount to pullOffset. updateHeaderState turns that
 * offset into a state and reports changes to the provider. Releasing past 80% of the header height
 * starts a refresh, which holds the header open and calls the listener. refreshComplete then
 * animates the offset back to zero, and the end of the PullAnimation settles the state to idle.
 * The fields pullOffset, state and animating are shared by touch handling, measuring, layout and
 * the animation.
 */
package com.braravel.driver.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

import com.braravel.driver.util.LogUtil2;

public class PullToRefreshLayout extends FrameLayout {
    public View headerView;
    public View contentView;
    /**
     * A value of -1 means no touch is recorded, so the next move takes its own Y as the starting
     * point.
     */
    public float lastTouchY = -1;
    /**
     * Distance in pixels that both children are shifted down; 0 means nothing is pulled.
     */
    public float pullOffset;
    /**
     * True while a PullAnimation runs; touch handling hands every event to the superclass until
     * onSettled clears it.
     */
    public boolean animating = false;
    /**
     * Set by measureHeader and zero until the first measure; updateHeaderState does nothing while
     * it is zero.
     */
    public int headerHeight;
    public HeaderProvider headerProvider;
    public RefreshListener refreshListener;

    // Track refresh state
    private static final int STATE_IDLE = 0;
    private static final int STATE_PULLING = 1;
    private static final int STATE_RELEASE_TO_REFRESH = 2;
    private static final int STATE_REFRESHING = 3;
    private static final int STATE_COMPLETE = 4;
    /**
     * Written by updateHeaderState while dragging, by startRefresh and refreshComplete, and reset
     * to idle by onSettled once the offset is back at zero.
     */
    public int state = STATE_IDLE;

    /**
     * Interface to be implemented by header providers
     */
    public interface HeaderProvider {
        /**
         * Creates a header view to be displayed when pulling
         * @param parent The parent ViewGroup
         * @return The header view
         */
        View createHeaderView(ViewGroup parent);

        /**
         * Called when the refresh state changes
         * @param headerView The header view
         * @param state The current state (STATE_IDLE, STATE_PULLING, STATE_RELEASE_TO_REFRESH, 
         *              STATE_REFRESHING, or STATE_COMPLETE)
         * @param fraction How much of the header is visible (0.0 - 1.0)
         */
        void onStateChanged(View headerView, int state, float fraction);
    }

    public interface RefreshListener {
        void onRefresh();
    }

    public PullToRefreshLayout(Context context) {
        super(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Returns the current state of the pull-to-refresh
     * @return The current state (STATE_IDLE, STATE_PULLING, STATE_RELEASE_TO_REFRESH, 
     *         STATE_REFRESHING, or STATE_COMPLETE)
     */
    public int getCurrentState() {
        return state;
    }

    /**
     * Returns the header view
     * @return The header view or null if not created yet
     */
    public View getHeaderView() {
        return headerView;
    }

    public final void initView() {
        // Being clickable makes super.onTouchEvent, which runs when there is no header or an
        // animation is running, return true and keep receiving the gesture.
        setClickable(true);
    }

    public boolean isRefreshing() {
        return state == STATE_REFRESHING;
    }

    /**
     * Animates the pull to a specific position
     * @param offset The target offset
     * @param immediate Whether to perform the animation immediately (cancelling any ongoing animation)
     */
    public final void animateOffset(float offset, boolean immediate) {
        try {
            // A non-immediate request is dropped while another animation runs; an immediate one
            // replaces it.
            if (animating && !immediate) return;

            clearAnimation();

            // Starts from the current offset, so the animation continues from wherever a drag or
            // an earlier animation left the views.
            Animation anim = new PullAnimation(pullOffset, offset);
            anim.setDuration(300);
            anim.setInterpolator(new DecelerateInterpolator());

            startAnimation(anim);
            animating = true;
        } catch (Exception e) {
            LogUtil2.error("SmartPullRefresh", "Animation setup failed", e);
            // Just set the position directly as fallback
            pullOffset = offset;
            updateTranslations();
            animating = false;
        }
    }

    public final boolean canChildScrollUp() {
        if (contentView == null) return false;

        try {
            // A direction of -1 asks about scrolling up; true means the content is not at its top
            // and the pull gesture is left to it.
            return contentView.canScrollVertically(-1);
        } catch (Exception e) {
            LogUtil2.error("SmartPullRefresh", "Scroll check failed", e);
            return false;
        }
    }

    public final void onSettled() {
        animating = false;
        // After a refresh the offset rests at headerHeight, so the state stays refreshing; only a
        // return to zero makes it idle.
        if (pullOffset <= 0) {
            state = STATE_IDLE;
        }
    }

    public final void measureHeader() {
        if (headerView == null) return;

        try {
            // The header gets exactly the layout's width and as much height as it asks for, and
            // that height becomes headerHeight.
            int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
            int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            headerView.measure(w, h);
            headerHeight = headerView.getMeasuredHeight();
        } catch (Exception e) {
            LogUtil2.error("SmartPullRefresh", "Header measurement failed", e);
        }
    }

    public final void animateToTop() {
        if (pullOffset <= 0) return;
        // Passes immediate so that the return to the top replaces any running animation.
        animateOffset(0, true);
    }

    public void refreshComplete() {
        // Only complete if we're in refreshing or complete state
        if (state != STATE_REFRESHING && state != STATE_COMPLETE) return;

        try {
            state = STATE_COMPLETE;
            if (headerProvider != null) {
                try {
                    headerProvider.onStateChanged(headerView, STATE_COMPLETE, 1.0f);
                } catch (Exception e) {
                    LogUtil2.error("SmartPullRefresh", "Refresh complete callback error", e);
                }
            }
            animateToTop();
        } catch (Exception e) {
            LogUtil2.error("SmartPullRefresh", "Complete refresh failed", e);
        }
    }

    public void setHeaderViewProvider(HeaderProvider provider) {
        this.headerProvider = provider;
        // A layout that already has a size builds the header at once; otherwise the build is
        // posted until after the current pass. If onMeasure creates a header first, the posted
        // call replaces it.
        if (getWidth() > 0 || getHeight() > 0) {
            createHeader();
        } else {
            post(() -> createHeader());
        }
    }

    public final void createHeader() {
        if (headerProvider == null) return;

        try {
            if (headerView != null) {
                // The old header is removed before the provider is asked again, so only one header
                // child exists at a time.
                removeView(headerView);
            }

            headerView = headerProvider.createHeaderView(this);
            if (headerView != null) {
                // Added last, so FrameLayout draws the header above the content.
                addView(headerView);
            }
        } catch (Exception e) {
            LogUtil2.error("SmartPullRefresh", "Header setup failed", e);
            headerView = null;
        }
    }

    public final void startRefresh() {
        try {
            // The state is set before any callback, so the provider, the listener and the touch
            // handlers all see refreshing.
            state = STATE_REFRESHING;
            if (headerProvider != null) {
                try {
                    headerProvider.onStateChanged(headerView, STATE_REFRESHING, 1.0f);
                } catch (Exception e) {
                    LogUtil2.error("SmartPullRefresh", "Refresh start callback error", e);
                }
            }

            // Keep the header visible during refresh
            animateOffset(headerHeight, false);

            if (refreshListener != null) {
                try {
                    refreshListener.onRefresh();
                } catch (Exception e) {
                    LogUtil2.error("SmartPullRefresh", "Refresh callback error", e);
                    // If refresh fails to start, we need to reset the state
                    refreshComplete();
                }
            }
        } catch (Exception e) {
            LogUtil2.error("SmartPullRefresh", "Start refreshing failed", e);
            animateToTop();
        }
    }

    public final void updateHeaderState() {
        if (headerView == null || headerHeight <= 0) return;
        try {
            // With headerHeight 100: an offset of 50 gives fraction 0.5 and pulling, 80 reaches
            // release-to-refresh, and 150 clamps the fraction to 1.0 while staying in release.
            float fraction = Math.min(1.0f, pullOffset / headerHeight);
            int newState;
            if (pullOffset <= 0) {
                newState = STATE_IDLE;
            } else if (pullOffset < headerHeight * 0.8f) {
                newState = STATE_PULLING;
            } else {
                newState = STATE_RELEASE_TO_REFRESH;
            }
            // The provider hears only real changes, not every move inside the same state.
            if (newState != state) {
                if (headerProvider != null) {
                    try {
                        headerProvider.onStateChanged(headerView, newState, fraction);
                    } catch (Exception e) {
                        LogUtil2.error("SmartPullRefresh", "Header state callback error", e);
                    }
                }
            }
            state = newState;
            updateTranslations();
        } catch (Exception e) {
            LogUtil2.error("SmartPullRefresh", "Header state update failed", e);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // clearAnimation does not call cancel, so onSettled is called here; without it animating
        // could stay true and block all touches.
        clearAnimation();
        onSettled();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        try {
            if (getChildCount() > 0) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    // The header is normally added later, by createHeader from onMeasure or a
                    // posted call, so an inflated layout takes its first child as the content.
                    if (child != headerView) {
                        contentView = child;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            LogUtil2.error("SmartPullRefresh", "Error during layout inflation", e);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Refreshing or animating layouts never steal the gesture.
        if (!isEnabled() || state == STATE_REFRESHING || animating)
            return super.onInterceptTouchEvent(e);

        try {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastTouchY = e.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float y = e.getY();
                    if (lastTouchY < 0) lastTouchY = y;
                    // lastTouchY is not advanced here, so the distance is measured from the down
                    // event. Down at 200 and a move to 205 intercept if the content is at its top,
                    // and onTouchEvent then continues from 200.
                    if (y - lastTouchY > 0 && !canChildScrollUp()) {
                        return true;
                    }
                    break;
            }
        } catch (Exception ex) {
            LogUtil2.error("SmartPullRefresh", "Touch interception error", ex);
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l;
        try {
            // A layout built in code is never inflated, so its content is looked up here.
            if (contentView == null) onFinishInflate();
            if (contentView != null) {
                // Both children are laid out at the top; only their translations move them, so no
                // new layout pass is needed while dragging.
                contentView.layout(0, 0, w, contentView.getMeasuredHeight());
                contentView.setTranslationY(pullOffset);
            }
            if (headerView != null) {
                headerView.layout(0, 0, w, headerHeight);
                // The header sits fully above the top at offset 0 and fully shows once the offset
                // equals headerHeight.
                headerView.setTranslationY(pullOffset - headerHeight);
            }
        } catch (Exception e) {
            LogUtil2.error("SmartPullRefresh", "Layout error", e);
        }
    }

    @Override
    public void onMeasure(int wSpec, int hSpec) {
        try {
            // The superclass measures every child first; measureHeader then measures the header
            // again at the exact width so that headerHeight is current.
            super.onMeasure(wSpec, hSpec);
            if (headerView == null && headerProvider != null) {
                createHeader();
            }
            if (headerView != null) {
                measureHeader();
            }
            if (contentView != null) {
                measureChild(contentView, wSpec, hSpec);
            }
        } catch (Exception e) {
            LogUtil2.error("SmartPullRefresh", "Measurement error", e);
            super.onMeasure(wSpec, hSpec);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!isEnabled() || headerView == null || animating)
            return super.onTouchEvent(e);

        try {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastTouchY = e.getY();
                    // Returning true on down keeps the rest of the gesture coming to this view.
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (state == STATE_REFRESHING) return super.onTouchEvent(e);

                    float curY = e.getY();
                    if (lastTouchY < 0) lastTouchY = curY;

                    // Finger travel is damped: moving 90 pixels down adds 50 to the offset. Upward
                    // moves add nothing, so the offset never shrinks during a drag.
                    float delta = (curY - lastTouchY) / 1.8f;
                    if (delta > 0) {
                        pullOffset += delta;
                        updateHeaderState();
                        lastTouchY = curY;
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Letting go in release-to-refresh starts a refresh; any other partial pull
                    // animates back. A release during a refresh changes nothing.
                    if (state == STATE_RELEASE_TO_REFRESH) {
                        startRefresh();
                    } else if (pullOffset > 0 && state != STATE_REFRESHING) {
                        animateToTop();
                    }
                    // Clears the start point so the next gesture does not measure from this one.
                    lastTouchY = -1;
                    return true;
            }
        } catch (Exception ex) {
            LogUtil2.error("SmartPullRefresh", "Touch event error", ex);
            animateToTop();
        }
        return super.onTouchEvent(e);
    }

    public final void updateTranslations() {
        if (headerView != null) {
            // With headerHeight 100 and offset 30, the header sits at -70 and the content at 30.
            headerView.setTranslationY(pullOffset - headerHeight);
        }
        if (contentView != null) {
            contentView.setTranslationY(pullOffset);
        }
    }

    public void setOnRefreshListener(RefreshListener l) {
        this.refreshListener = l;
    }

    /**
     * Moves pullOffset between two values by writing it on each animation step and updating the
     * child translations itself. The Transformation is left unchanged, so the layout itself is
     * never transformed.
     */
    public class PullAnimation extends Animation {
        public final float startOffset, endOffset;

        public PullAnimation(float from, float to) {
            this.startOffset = from;
            this.endOffset = to;
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            try {
                // From 100 to 0 at interpolated time 0.75 this gives 25.
                PullToRefreshLayout.this.pullOffset = this.startOffset + ((this.endOffset - this.startOffset) * interpolatedTime);
                PullToRefreshLayout.this.updateTranslations();
                // The last step settles the layout, clearing animating and making the state idle
                // if the offset ended at zero.
                if (interpolatedTime >= 1.0f) {
                    PullToRefreshLayout.this.onSettled();
                }
            } catch (Exception e) {
                LogUtil2.error("SmartPullRefresh", "Animation step failed", e);
                cancel();
                PullToRefreshLayout.this.onSettled();
            }
        }

        @Override
        public void cancel() {
            super.cancel();
            // Cancelling also settles. clearAnimation does not call cancel, so
            // onDetachedFromWindow settles by itself.
            PullToRefreshLayout.this.onSettled();
        }
    }
}
