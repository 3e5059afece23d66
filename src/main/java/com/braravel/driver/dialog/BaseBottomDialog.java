/*
 * Implements an in-page bottom sheet as a FrameLayout that fills its host container with a mask
 * and pins the inflated content to the bottom. The constructor inflates the subclass layout and
 * then runs the four init hooks. Those hooks run before any subclass field initializers, so they
 * must not rely on them. show places the view into a container and slides the content up. dismiss
 * slides the content down and removes the view, and it acts only while the showing flag is set and
 * a parent exists.
 */
package com.braravel.driver.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 页面内的底部弹窗：一个铺满容器的半透明遮罩，内容布局贴在底部，显示时从底部滑入。
 * 由页面把它放进自己的弹窗容器（show / attachTo / showIn），点遮罩在可取消时关闭。
 * 构造时加载 getLayoutResId() 并依次调用 initView、initViews、initListener、bindClickListeners。
 */
public abstract class BaseBottomDialog extends FrameLayout {

    private static final int MASK_COLOR = 0x80000000;

    protected final View contentView;

    /**
     * A value of 0 or less turns off both slides, so show and dismiss take effect at once.
     */
    private long animationDuration = 300L;

    private boolean cancelable = true;

    /**
     * Set by show and cleared at the start of dismiss. isShowing also requires a parent, so a
     * sheet removed by other code counts as hidden.
     */
    private boolean showing = false;

    public BaseBottomDialog(Context context) {
        this(context, null);
    }

    public BaseBottomDialog(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseBottomDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(MASK_COLOR);
        // Inflated against this layout but not attached. addView then replaces its layout params
        // with full width, wrap height and bottom gravity.
        contentView = LayoutInflater.from(context).inflate(getLayoutResId(), this, false);
        // Taps on the content stay there instead of reaching the mask.
        contentView.setClickable(true);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Clicks on the mask dismiss only while the sheet is cancelable. After
        // setCancelable(false) the sheet stays until dismiss is called.
        setOnClickListener(v -> {
            if (cancelable) {
                dismiss();
            }
        });
        // Hooks run in this fixed order, after contentView exists, so each hook can look up views
        // inside it.
        initView();
        initViews();
        initListener();
        bindClickListeners();
    }

    protected abstract int getLayoutResId();

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void initListener() {
    }

    protected void bindClickListeners() {
    }

    public void setAnimationDuration(long durationMs) {
        this.animationDuration = durationMs;
    }

    /** 点遮罩是否关闭 */
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /**
     * 放进容器并从底部滑入；已在别的容器中时先移出。
     */
    public void show(ViewGroup container) {
        if (container == null) {
            return;
        }
        // Re-showing in another container first detaches the sheet from the old one, because a
        // view can have only one parent.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        container.addView(this, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The container is made visible here, but dismiss never hides it again.
        container.setVisibility(View.VISIBLE);
        showing = true;
        if (animationDuration > 0) {
            // Posted so that the content has been measured first. Before layout getHeight returns
            // 0, the start offset would be 0 and nothing would slide.
            contentView.post(() -> {
                contentView.setTranslationY(contentView.getHeight());
                contentView.animate().translationY(0f).setDuration(animationDuration).start();
            });
        }
    }

    public void attachTo(ViewGroup container) {
        show(container);
    }

    public void showIn(ViewGroup container) {
        show(container);
    }

    public boolean isShowing() {
        // For example, after show this returns true, and once dismiss starts it returns false even
        // while the slide-out is still running.
        return showing && getParent() != null;
    }

    /**
     * 滑出后从容器移除
     */
    public void dismiss() {
        // A second call during the slide-out returns here because showing is already false.
        if (!isShowing()) {
            return;
        }
        showing = false;
        // A height of 0 means the content was never laid out, so the sheet is removed at once
        // instead of animating over no distance.
        if (animationDuration > 0 && contentView.getHeight() > 0) {
            // The view is removed only in the end action. Until then it stays in the container
            // although isShowing already reports false.
            contentView.animate().translationY(contentView.getHeight()).setDuration(animationDuration)
                    .withEndAction(this::removeFromParent).start();
        } else {
            removeFromParent();
        }
    }

    private void removeFromParent() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
