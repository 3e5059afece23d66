/*
 * Abstract base for the bottom-style float windows in this package. It supplies window
 * LayoutParams, a delayed hide, a release step, and static factories that build ViewListener
 * objects for retry, share, detail and close, each bound to the style view passed in. Subclasses
 * inflate their own layout into rootView and override bindData.
 */
package com.baidu.android.pushservice.ach.floatwindow.a;

import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.baidu.android.pushservice.ach.floatwindow.BaseFloatWindow;
import com.baidu.android.pushservice.ach.floatwindow.ViewListener;
import com.baidu.protect.sdk.A15740ea32593d70ade99228e59f86e4ae6014993;

// Method bodies run inside the protection runtime, selected by the numeric id.
public abstract class BaseStyleView extends BaseFloatWindow {
    /**
     * Public and uninitialised, so it stays null until a subclass or other code assigns it.
     */
    public ImageView imageView;
    /**
     * Declared as a plain View; PacketStyleView keeps its own text view under a different name, so
     * this field is not hidden.
     */
    public View contentView;

    @Override
    public WindowManager.LayoutParams getLayoutParams() {
        // Each subclass inherits this override unless it supplies its own.
        return (WindowManager.LayoutParams) A15740ea32593d70ade99228e59f86e4ae6014993.l(-16113, this, null);
    }

    /**
     * The delay is an int, the same type BaseStyleView$1 captures, so the hide can be posted and
     * run later.
     */
    public void hideAfter(final int delay) {
        A15740ea32593d70ade99228e59f86e4ae6014993.v(-16114, this, delay);
    }

    /**
     * Takes no argument, so it acts only on this view's own fields.
     */
    public void release() {
        A15740ea32593d70ade99228e59f86e4ae6014993.v(-16116, this, null);
    }

    /**
     * Static with the view passed in, so a listener can be built for any style view, not only the
     * caller's own.
     */
    public static ViewListener makeRetryListener(final BaseStyleView baseStyleView) {
        return (ViewListener) A15740ea32593d70ade99228e59f86e4ae6014993.l(-16118, null, baseStyleView);
    }

    public static ViewListener makeShareListener(final BaseStyleView baseStyleView) {
        return (ViewListener) A15740ea32593d70ade99228e59f86e4ae6014993.l(-16117, null, baseStyleView);
    }

    public static ViewListener makeDetailListener(final BaseStyleView baseStyleView) {
        return (ViewListener) A15740ea32593d70ade99228e59f86e4ae6014993.l(-16120, null, baseStyleView);
    }

    /**
     * Each factory uses its own id, so the four listeners behave independently.
     */
    public static ViewListener makeCloseListener(final BaseStyleView baseStyleView) {
        return (ViewListener) A15740ea32593d70ade99228e59f86e4ae6014993.l(-16119, null, baseStyleView);
    }

}
