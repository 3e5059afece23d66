/*
 * Hosts a scrolling content child and a footer from a FooterViewProvider, and turns an upward drag
 * at the end of the content into a load-more request. Once the content cannot scroll further down,
 * touch interception hands upward drags to onTouchEvent. Each move there adds a damped distance to
 * pullOffset, and updateFooterState maps that offset to an idle, pulling or ready state that it
 * reports to the provider. Releasing in the ready state animates the offset to the footer height
 * and calls onLoadMore; finishLoadMore later animates it back to zero. layoutFooter turns
 * pullOffset into translations of both children, and the loading flag blocks new drags while an
 * offset animation runs.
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

/**
 * 顶层布局，用于实现底部加载更多组件容器
 */
public class LoadMoreLayout extends FrameLayout {
    /**
     * The state argument is one of the PullState values, and percent is the pull offset divided by
     * the footer height, capped at 1.
     */
    public interface FooterViewProvider {
        //  底部组件内容
        View createFooterView(ViewGroup container);

        // 根据移动距离位置等比变化效果
        void onFooterStateChanged(View footer, int state, float percent);
    }

    /**
     * Called from startLoadMore each time a pull is released in the ready state.
     */
    public interface LoadMoreListener {
        // 加载更多
        void onLoadMore();

    }

    // 滚动容器
    public View contentView;

    // 底部组件内容
    public View footerView;

    // 底部组件内容提供者
    public FooterViewProvider footerProvider;

    // 监听加载更多
    public LoadMoreListener loadMoreListener;

    /**
     * Y of the gesture start in view coordinates. The value -1 marks no active gesture, so the
     * first MOVE after a reset takes its own Y as the start.
     */
    public float touchStartY = -1;

    /**
     * Distance in pixels the footer is pulled up, where 0 means fully retracted; layoutFooter
     * translates both children from it.
     */
    public float pullOffset;

    /**
     * Measured height of the footer. It stays 0 until measureFooter runs, and while it is 0
     * updateFooterState does nothing.
     */
    public int footerHeight;

    public int state = PullState.STATE_IDLE;

    /**
     * True while an OffsetAnimation runs; it is set after startAnimation and cleared by
     * resetLoadingState.
     */
    public boolean loading = false;

    /**
     * 状态工具类
     */
    private static class PullState {
        /**
         * These values are passed to onFooterStateChanged as its state argument.
         */
        private static final int STATE_IDLE = 0;
        private static final int STATE_PULLING = 1;
        private static final int STATE_READY = 2;
        private static final int STATE_LOADING = 3;
        private static final int STATE_COMPLETE = 4;
    }

    /**
     * 加载组件动画
     */
    public class OffsetAnimation extends Animation {
        public final float startOffset;
        public final float endOffset;

        public OffsetAnimation(float startOffset, float endOffset) {
            this.startOffset = startOffset;
            this.endOffset = endOffset;
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation transformation) {
            // The offset is a linear blend by interpolated time: from 0 to 120, time 0.5 gives 60.
            // The children are then repositioned.
            try {
                // 更新滑动的距离
                pullOffset = startOffset + (endOffset - startOffset) * interpolatedTime;
                refreshFooterPosition();
                // The last frame clears the loading flag and, if the offset reached 0, returns the
                // state to idle.
                if (interpolatedTime >= 1.0f) {
                    onOffsetAnimationEnd();
                }
            } catch (Exception e) {
                LogUtil2.error("SmartLoadMore", "Animation step failed", e);
                // A failed frame stops the animation and clears the flag, so touches are not left
                // blocked.
                cancel();
                onOffsetAnimationEnd();
            }
        }

        @Override
        public void cancel() {
            // Cancelling also runs the end handler, so an interrupted animation does not leave
            // loading set.
            super.cancel();
            onOffsetAnimationEnd();
        }
    }

    public LoadMoreLayout(Context context) {
        super(context, null);
    }

    public LoadMoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * 初始化视图
     */
    public final void initView() {
        // Clickable, so the default onTouchEvent reports the events it receives as handled.
        setClickable(true);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // 取第一个不是底部视图的子视图作为内容视图
        try {
            if (getChildCount() > 0) {
                // Stops at the first child that is not the footer. If every child is the footer,
                // contentView stays null.
                for (int i = 0; i < getChildCount(); i++) {
                    View childView = getChildAt(i);
                    if (childView == footerView) {
                        continue;
                    } else {
                        contentView = childView;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            LogUtil2.error("SmartLoadMore", "Error during layout inflation", e);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // 尚未创建底部视图时创建
            if (footerView == null && footerProvider != null) {
                attachFooterView();
            }
            if (footerView != null) {
                // The footer is measured after super, so it can use this layout's measured width.
                measureFooter();
            }
            if (contentView != null) {
                measureChild(contentView, widthMeasureSpec, heightMeasureSpec);
            }
        } catch (Exception e) {
            LogUtil2.error("SmartLoadMore", "Measurement error", e);
            // Measures again with the default behaviour, so a measured size is still set after an
            // error.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * 测量底部视图
     */
    public final void measureFooter() {
        if (footerView == null) return;
        try {
            // Full layout width and unconstrained height make footerHeight the footer's natural
            // height.
            int widthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            footerView.measure(widthSpec, heightSpec);
            footerHeight = footerView.getMeasuredHeight();
        } catch (Exception e) {
            LogUtil2.error("SmartLoadMore", "Footer measurement failed", e);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        final int width = right - left;
        final int height = bottom - top;
        try {
            // 布局内容视图
            // A layout built in code is never inflated, so its content is looked up here.
            if (contentView == null) onFinishInflate();
            if (contentView != null) {
                // The content is laid out at least as tall as this layout, and taller if it
                // measured so.
                int contentHeight = Math.max(height, contentView.getMeasuredHeight());
                contentView.layout(0, 0, width, contentHeight);
            }
            // 布局尾部视图
            if (footerView != null) {
                // The footer sits just below the bottom edge, and layoutFooter then moves it with
                // translations.
                footerView.layout(0, height, width, height + footerHeight);
            }
            // Re-applies the current pull translations after each layout.
            layoutFooter();
        } catch (Exception e) {
            LogUtil2.error("SmartLoadMore", "Layout error", e);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 禁用、正在加载或动画进行中时不拦截
        if (!isEnabled() || state == PullState.STATE_LOADING || loading) {
            return super.onInterceptTouchEvent(ev);
        }
        try {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    touchStartY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // When this view did not see the DOWN, the first MOVE becomes the start point.
                    if (touchStartY < 0) {
                        touchStartY = ev.getY();
                    }
                    float deltaY = ev.getY() - touchStartY;
                    // 上拉且内容已滚动到底部
                    if (deltaY < 0 && !canContentScrollDown()) {
                        // A negative deltaY means the finger moved up. Intercepting takes the
                        // gesture from the child, so later events reach onTouchEvent.
                        return true;
                    }
                    break;
            }
        } catch (Exception e) {
            LogUtil2.error("SmartLoadMore", "Touch interception error", e);
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 检查 内容是否可以向下滚动
     */
    public final boolean canContentScrollDown() {
        if (contentView == null) return false;
        try {
            // Direction 1 asks whether the content can still scroll toward its end; false means it
            // is at the bottom.
            return contentView.canScrollVertically(1);
        } catch (Exception e) {
            LogUtil2.error("SmartLoadMore", "Scroll check failed", e);
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 禁用、无底部视图或动画进行中时不处理
        if (!isEnabled() || footerView == null || loading) {
            return super.onTouchEvent(ev);
        }
        try {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    touchStartY = ev.getY();
                    // Claiming DOWN makes MOVE and UP arrive here.
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // No dragging while a load is pending.
                    if (state == PullState.STATE_LOADING) {
                        break;
                    }
                    // 如果在滑动，则计算滑动距离变化偏移量
                    float moveY = ev.getY();
                    if (touchStartY < 0) {
                        touchStartY = moveY;
                    }
                    // 计算偏移量
                    float diffY = (moveY - touchStartY) / 1.8f; // 添加阻尼感
                    // Finger travel is divided by 1.8, so moving up 36 px gives diffY -20 and
                    // raises pullOffset by 20. A downward move falls through without lowering the
                    // offset.
                    if (diffY < 0) { // 向上滑动
                        pullOffset -= diffY;
                        updateFooterState();
                        // Moving the start point makes each MOVE add only its own increment.
                        touchStartY = moveY;
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    //  判断状态走向
                    if (state == PullState.STATE_READY) {
                        startLoadMore();
                    } else if (pullOffset > 0 && state != PullState.STATE_LOADING) {
                        restoreFooter();
                    }
                    // Resetting to -1 marks the gesture as finished.
                    touchStartY = -1;
                    return true;
            }
        } catch (Exception e) {
            LogUtil2.error("SmartLoadMore", "Touch event error", e);
            // Any error here retracts the footer.
            restoreFooter();
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 更新尾部视图
     */
    public final void updateFooterState() {
        // Skipped until a footer exists and has been measured, which also avoids dividing by zero.
        if (footerView == null || footerHeight <= 0) return;
        try {
            // Example with footerHeight 100: an offset of 50 gives pulling at percent 0.5, 80 or
            // more gives ready, and 150 gives ready at percent 1.
            float percent = Math.min(1.0f, pullOffset / (float) footerHeight);
            // 获取并更新状态
            final int oldState = state;
            final int newState;
            if (pullOffset <= 0) {
                newState = PullState.STATE_IDLE;
            } else if (pullOffset < footerHeight * 0.8f) {
                newState = PullState.STATE_PULLING;
                footerView.setVisibility(VISIBLE);
            } else {
                newState = PullState.STATE_READY;
                footerView.setVisibility(VISIBLE);
            }
            // 状态变化时通知
            if (newState != oldState) {
                if (footerProvider != null) {
                    try {
                        footerProvider.onFooterStateChanged(footerView, newState, percent);
                    } catch (Exception e) {
                        LogUtil2.error("SmartLoadMore", "Footer state callback error", e);
                    }
                }
            }
            state = newState;
            // Applies the offset to both children on every call, not only when the state changes.
            layoutFooter();
        } catch (Exception e) {
            LogUtil2.error("SmartLoadMore", "Footer state update failed", e);
        }
    }

    /**
     * 开始加载
     */
    public final void startLoadMore() {
        try {
            // The state is set before the callbacks, so touch interception stops taking drags at
            // once.
            state = PullState.STATE_LOADING;
            if (footerProvider != null) {
                try {
                    footerProvider.onFooterStateChanged(footerView, PullState.STATE_LOADING, 1.0f);
                } catch (Exception e) {
                    LogUtil2.error("SmartLoadMore", "Load start callback error", e);
                }
            }
            // 动画 to 滑动到底部
            animateOffsetTo(footerHeight, false);
            // 触发加载更多 监听
            if (loadMoreListener != null) {
                // The animation to full footer height has no force, so it is skipped when an
                // offset animation is already running. A listener that throws ends the load at
                // once through finishLoadMore.
                try {
                    loadMoreListener.onLoadMore();
                } catch (Exception e) {
                    LogUtil2.error("SmartLoadMore", "Load callback error", e);
                    finishLoadMore();
                }
            }
        } catch (Exception e) {
            LogUtil2.error("SmartLoadMore", "Start loading failed", e);
            restoreFooter();
        }
    }

    /**
     * 根据偏移量更新底部视图和内容视图的位置
     */
    public final void layoutFooter() {
        if (footerView != null) {
            // With footerHeight 100 and pullOffset 40, the footer is shifted by -60 and the
            // content is moved up by 40.
            footerView.setTranslationY(pullOffset - footerHeight);
            footerView.setVisibility(pullOffset > 0 ? VISIBLE : INVISIBLE);
        }
        if (contentView != null) {
            contentView.setTranslationY(-pullOffset);
        }
    }

    public View getFooterView() {
        return footerView;
    }

    /**
     * 设置底部视图提供者
     */
    public void setFooterViewProvider(FooterViewProvider provider) {
        this.footerProvider = provider;
        // 检查视图状态尝试创建
        if (getWidth() > 0 || getHeight() > 0) {
            attachFooterView();
        } else {
            // Before the first layout, attaching waits for the message queue; onMeasure also
            // attaches if the footer is still missing by then.
            post(this::attachFooterView);
        }
    }

    /**
     * 附加底部视图
     */
    public final void attachFooterView() {
        // Replaces any existing footer with a new one from the provider, added as the last child.
        if (footerProvider == null) return;
        try {
            if (footerView != null) {
                removeView(footerView);
            }
            footerView = footerProvider.createFooterView(this);
            if (footerView != null) {
                addView(footerView);
            }
        } catch (Exception e) {
            LogUtil2.error("SmartLoadMore", "Footer setup failed", e);
            // After a failed creation there is no footer, and onTouchEvent then passes every event
            // to the default handler.
            footerView = null;
        }
    }

    /**
     * 设置监听
     */
    public void setOnLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    /**
     * 完成加载
     */
    public void finishLoadMore() {
        // Ignored unless a load is pending or already complete, so a call without a load has no
        // effect.
        if (state == PullState.STATE_LOADING || state == PullState.STATE_COMPLETE) {
            try {
                state = PullState.STATE_COMPLETE;
                if (footerProvider != null) {
                    try {
                        footerProvider.onFooterStateChanged(footerView, PullState.STATE_COMPLETE, 1.0f);
                    } catch (Exception e) {
                        LogUtil2.error("SmartLoadMore", "Load complete callback error", e);
                    }
                }
                // Retracting to 0 with force ends by returning the state to idle. If the offset is
                // already 0, the state stays complete.
                restoreFooter();
            } catch (Exception e) {
                LogUtil2.error("SmartLoadMore", "Complete load failed", e);
            }
        }
    }

    /**
     * 收回底部视图
     */
    public final void restoreFooter() {
        if (pullOffset <= 0) return;
        // 变化到0
        animateOffsetTo(0, true);
    }

    /**
     * 以动画移动到目标偏移量
     */
    public final void animateOffsetTo(float targetOffset, boolean force) {
        try {
            // Without force, a running animation wins; restoreFooter passes force, so a retract
            // replaces the current animation.
            if (loading && !force) return;
            clearAnimation();
            // Starts from the current offset, so the motion continues from wherever the offset
            // stands.
            Animation anim = new LoadMoreLayout.OffsetAnimation(pullOffset, targetOffset);
            anim.setDuration(300);
            anim.setInterpolator(new DecelerateInterpolator());
            startAnimation(anim);
            loading = true;
        } catch (Exception e) {
            LogUtil2.error("SmartLoadMore", "Animation setup failed", e);
            // If the animation cannot be set up, the offset jumps straight to the target.
            pullOffset = targetOffset;
            layoutFooter();
            loading = false;
        }
    }

    /**
     * 刷新尾部视图位置
     */
    private void refreshFooterPosition() {
        layoutFooter();
    }

    /**
     * 动画结束
     */
    private void onOffsetAnimationEnd() {
        resetLoadingState();
    }

    /**
     * 重置动画标识，偏移归零时重置状态
     */
    public final void resetLoadingState() {
        loading = false;
        // The state drops to idle only once the footer is fully retracted, so after the animation
        // to full height it stays loading.
        if (pullOffset <= 0) {
            state = PullState.STATE_IDLE;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 清除动画
        clearAnimation();
        // Clears the loading flag, so an animation dropped at detach does not keep touches
        // blocked.
        onOffsetAnimationEnd();
    }

    /**
     * 获取当前状态
     */
    public int getCurrentState() {
        return state;
    }
}
