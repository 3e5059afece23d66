/*
 * Builds a slide-to-confirm control in code: a centred bold title, a right-hand text, and a
 * draggable block image on top, styled from XML attributes. A ViewDragHelper moves the block only
 * horizontally between the left and right margins. Each new position is reported to the listener
 * and fades both texts. Letting go within remainDistance of the end slides the block to the end
 * and reports onSlideToggleEnd; otherwise the block settles back to its start. computeScroll
 * drives those settle animations, and resetBlock starts the slide back to the start.
 */
package com.braravel.driver.widget.slidetoggleview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.customview.widget.ViewDragHelper;

import toggle.SlideToggleListener;

import com.braravel.driver.huwosousou.R;
import com.braravel.driver.util.DensityUtils;

public class SlideToggleView extends FrameLayout {
    /**
     * The block's distance in pixels from its start position, as last reported; -1 after
     * resetBlock means no offset is known.
     */
    public int currentOffset;
    public SlideToggleListener listener;
    public int marginBottom;
    public int marginLeft;
    public int marginRight;
    public int marginTop;
    /**
     * Pixels from the end within which a release counts as a full slide.
     */
    public int remainDistance;
    public TextView rightTextView;
    public TextView titleView;
    public ViewDragHelper dragHelper;
    public ImageView blockView;

    public SlideToggleView(@NonNull Context context) {
        this(context, null);
    }

    public SlideToggleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideToggleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs, defStyleAttr);
        // A sensitivity of 1.0f keeps the helper's normal touch slop.
        dragHelper = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {
            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                int min = getPaddingLeft() + marginLeft;
                if (left < min) {
                    left = min;
                }
                // With width 300, no padding, margins of 4 and a 60-pixel block, the block stays
                // between 4 and 236.
                int max = (((getMeasuredWidth() - getPaddingRight()) - SlideToggleView.this.marginRight) - blockView.getMeasuredWidth());
                if (left > max) {
                    return max;
                }
                return left;
            }

            @Override
            public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
                // A fixed top means the block can only move sideways.
                return getPaddingTop() + marginTop;
            }

            @Override
            public void onViewCaptured(@NonNull View capturedChild, int activePointerId) {
                ViewParent parent = capturedChild.getParent();
                if (parent != null) {
                    // Stops a scrolling parent from taking the drag once the block is held; the
                    // view is dimmed to 0.8 until release.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                SlideToggleView.this.setAlpha(0.8f);
            }

            @Override
            public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
                if (SlideToggleView.this.listener != null) {
                    // Track length: 300 - 4 - 4 - 60 = 232 in the example above. At left 120 the
                    // offset is 116, so both texts fade to 1 - 116/232 = 0.5. The texts only fade
                    // while a listener is set.
                    int totalDistance = (((((SlideToggleView.this.getMeasuredWidth() - SlideToggleView.this.getPaddingLeft()) - SlideToggleView.this.getPaddingRight()) - SlideToggleView.this.marginLeft) - SlideToggleView.this.marginRight) - blockView.getMeasuredWidth());
                    // An unchanged offset is neither reported nor used to fade the texts again.
                    if (left - SlideToggleView.this.getPaddingLeft() - SlideToggleView.this.marginLeft == SlideToggleView.this.currentOffset) {
                        return;
                    }
                    SlideToggleView.this.currentOffset = left - SlideToggleView.this.getPaddingLeft() - SlideToggleView.this.marginLeft;
                    SlideToggleView.this.listener.onBlockPositionChanged(SlideToggleView.this, left, totalDistance, SlideToggleView.this.currentOffset);
                    if (titleView != null && rightTextView != null) {
                        if (totalDistance > 0) {
                            float alpha = Math.max(0.0f, Math.min(1.0f, 1.0f - (((float) SlideToggleView.this.currentOffset) / ((float) totalDistance))));
                            titleView.setAlpha(alpha);
                            rightTextView.setAlpha(alpha);
                            return;
                        }
                        titleView.setAlpha(1.0f);
                        rightTextView.setAlpha(1.0f);
                    }
                }
            }

            @Override
            public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
                if (releasedChild == SlideToggleView.this.blockView) {
                    // Distance still left to the end: an offset of 225 on the 232-pixel track
                    // leaves 7, which is within the default 10 and completes the slide.
                    int totalDistance = (((((SlideToggleView.this.getMeasuredWidth() - SlideToggleView.this.getPaddingLeft()) - SlideToggleView.this.getPaddingRight()) - SlideToggleView.this.marginLeft) - SlideToggleView.this.marginRight) - blockView.getMeasuredWidth()) - (releasedChild.getLeft() - SlideToggleView.this.getPaddingLeft() - SlideToggleView.this.marginLeft);
                    if (totalDistance <= SlideToggleView.this.remainDistance) {
                        SlideToggleView.this.slideToEnd();
                        if (SlideToggleView.this.listener != null) {
                            // Reported as soon as the slide starts, before the block reaches the
                            // end.
                            SlideToggleView.this.listener.onSlideToggleEnd(SlideToggleView.this);
                        }
                    } else {
                        SlideToggleView.this.dragHelper.settleCapturedViewAt(SlideToggleView.this.getPaddingLeft() + SlideToggleView.this.marginLeft, SlideToggleView.this.getPaddingTop() + SlideToggleView.this.marginTop);
                        // Invalidating starts the computeScroll loop that carries the block back.
                        SlideToggleView.this.invalidate();
                    }
                }
                SlideToggleView.this.setAlpha(1.0f);
            }

            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                // Only the block can be captured; the text views never move.
                return child == SlideToggleView.this.blockView;
            }
        });
    }

    public final void initViews(Context context, AttributeSet set, int defStyle) {
        // Attributes are read by their position in the styleable array. The margin and
        // remainDistance defaults are plain pixels, while the text size default is converted from
        // 14dp.
        TypedArray attributes = context.obtainStyledAttributes(set, R.styleable.SlideToggleView, defStyle, 0);
        String mText = attributes.getString(6);
        int mTextColor = attributes.getColor(7, -1);
        int mTextSize = attributes.getDimensionPixelSize(8, DensityUtils.dp2px(14));
        Drawable mBlockDrawable = attributes.getDrawable(5);
        marginLeft = attributes.getDimensionPixelSize(1, 4);
        marginRight = attributes.getDimensionPixelSize(2, 4);
        marginTop = attributes.getDimensionPixelSize(3, 4);
        marginBottom = attributes.getDimensionPixelSize(0, 4);
        remainDistance = attributes.getDimensionPixelSize(4, 10);
        attributes.recycle();
        // -2 is WRAP_CONTENT; gravity 17 centres the title, and 21 puts the right text at the
        // vertical centre on the right side.
        LayoutParams titleParams = new LayoutParams(-2, -2);
        titleParams.gravity = 17;
        titleView = new TextView(context);
        titleView.setText(mText);
        titleView.setTextColor(mTextColor);
        titleView.setTextSize(0, mTextSize);
        titleView.setTypeface(null, Typeface.BOLD);
        addView(titleView, titleParams);
        LayoutParams rightParams = new LayoutParams(-2, -2);
        rightParams.gravity = 21;
        rightParams.rightMargin = DensityUtils.dp2px(24);
        rightTextView = new TextView(context);
        rightTextView.setTextColor(mTextColor);
        addView(rightTextView, rightParams);
        blockView = new ImageView(context);
        blockView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        blockView.setImageDrawable(mBlockDrawable);
        // The block fills the height minus its top and bottom margins; it is added last, so it is
        // drawn over both texts.
        LayoutParams blockParams = new LayoutParams(-2, -1);
        blockParams.setMargins(marginLeft, marginTop, marginRight, marginBottom);
        addView(blockView, blockParams);
    }

    private void adjustRightTextOffset() {
        int rightTextW = rightTextView.getWidth();
        int rightMargin = ((LayoutParams) rightTextView.getLayoutParams()).rightMargin;
        int titleW = titleView.getWidth();
        int parentContentWidth = ((ViewGroup) titleView.getParent()).getWidth();
        // With parent 300, title 200, right text 60 and a right margin of 48, the title's right
        // edge 250 passes the bound 192, so the title is shifted left by 58 + 15 = 73.
        int rightBound = (parentContentWidth - rightTextW) - rightMargin;
        int titleRight = ((parentContentWidth - titleW) / 2) + titleW;
        if (titleRight > rightBound) {
            LayoutParams params = (LayoutParams) titleView.getLayoutParams();
            params.leftMargin = -((titleRight - rightBound) + 15);
            titleView.setLayoutParams(params);
        }
    }

    public boolean isDragging() {
        // State 1 is ViewDragHelper's dragging state; the setters below ignore changes during a
        // drag.
        return dragHelper != null && dragHelper.getViewDragState() == 1;
    }

    public void setRemainDistance(int remainDistance2) {
        this.remainDistance = remainDistance2;
    }

    public void setText(String text) {
        if (!isDragging()) {
            titleView.setText(text);
        }
    }

    public void setTextColor(int color) {
        titleView.setTextColor(color);
    }

    public void setTextSize(float size) {
        // TextView.setTextSize(float) takes sp, while the constructor applies the attribute size
        // in pixels.
        titleView.setTextSize(size);
    }

    public void setBlockDrawable(Drawable blockDrawable) {
        if (!isDragging()) {
            blockView.setImageDrawable(blockDrawable);
        }
    }

    public void setBlockPadding(int left, int top, int right, int bottom) {
        marginLeft = left;
        marginRight = right;
        marginTop = top;
        marginBottom = bottom;
        // The drag clamps read the fields and the layout reads the margins, so both are updated to
        // keep them in step.
        LayoutParams params = (LayoutParams) blockView.getLayoutParams();
        params.setMargins(left, top, right, bottom);
        blockView.setLayoutParams(params);
    }

    public void resetBlock() {
        int left = getPaddingLeft() + marginLeft;
        int top = getPaddingTop() + marginTop;
        // Marked as no known offset, so the step back to offset 0 is not taken for a repeat and
        // is reported, and so is the next slide to the end. The text is made opaque here since no
        // step is reported when a layout pass has already put the block back at the start.
        currentOffset = -1;
        titleView.setAlpha(1.0f);
        rightTextView.setAlpha(1.0f);
        // Unlike settleCapturedViewAt, this needs no captured view; invalidating starts the
        // computeScroll loop.
        dragHelper.smoothSlideViewTo(blockView, left, top);
        invalidate();
        setAlpha(1.0f);
    }

    @Override
    public void computeScroll() {
        // Advances a running settle by one frame and asks for the next until it ends; each step
        // moves the block and fires onViewPositionChanged.
        if (dragHelper.continueSettling(true)) {
            invalidate();
        } else {
            super.computeScroll();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Consuming every event keeps the helper receiving the whole gesture.
        return true;
    }

    public void setRightTextViewText(SpannableString rightText) {
        if (!isDragging()) {
            rightTextView.setText(rightText);
            // Posted so that the adjustment reads widths from the layout pass after the new text.
            rightTextView.post(() -> adjustRightTextOffset());
        }
    }

    public void setSlideToggleListener(SlideToggleListener listener2) {
        listener = listener2;
    }

    public void slideToEnd() {
        // Same end position as the right-hand drag clamp, 236 in the earlier example.
        int endX = ((getMeasuredWidth() - getPaddingRight()) - marginRight) - blockView.getMeasuredWidth();
        int buttonTop = getPaddingTop() + marginTop;
        dragHelper.smoothSlideViewTo(blockView, endX, buttonTop);
        invalidate();
    }


}
