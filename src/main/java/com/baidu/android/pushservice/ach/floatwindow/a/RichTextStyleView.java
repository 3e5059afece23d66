/*
 * Bottom-style float window that inflates the rich-text layout when constructed and binds
 * PushFloatWindowData through a delegated call. Eight static factories build ViewListener objects
 * for confirm, back, call, more, share, retry, close and detail, each bound to the view passed in.
 * RichTextStyleView$1 to $4 are this view's click listeners.
 */
package com.baidu.android.pushservice.ach.floatwindow.a;

import android.content.Context;
import android.view.LayoutInflater;

import com.baidu.android.pushservice.R;
import com.baidu.android.pushservice.ach.floatwindow.PushFloatWindowData;
import com.baidu.android.pushservice.ach.floatwindow.ViewListener;
import com.baidu.protect.sdk.A15740ea32593d70ade99228e59f86e4ae6014993;

// Method bodies run inside the protection runtime, selected by the numeric id.
public class RichTextStyleView extends BaseStyleView {

    /**
     * Stores the context before inflating, so the inherited context field is set by the time
     * anything else runs.
     */
    public RichTextStyleView(Context context) {
        this.context = context;
        // Inflated with a null parent, so the root carries no LayoutParams from XML until a window
        // supplies them.
        rootView = LayoutInflater.from(context).inflate(
                R.layout.bd_push_layout_customs_buttom_rich_text, null);
    }

    @Override
    public void bindData(PushFloatWindowData data) {
        // Overrides the inherited binding step; the data arrives only after rootView has been
        // built.
        A15740ea32593d70ade99228e59f86e4ae6014993.v(-16096, this, data);
    }

    /**
     * Static with the view passed in, so a caller can build a listener for any RichTextStyleView
     * instance.
     */
    public static ViewListener createConfirmListener(final RichTextStyleView richTextStyleView) {
        return (ViewListener) A15740ea32593d70ade99228e59f86e4ae6014993.l(-16072, null, richTextStyleView);
    }

    /**
     * Same shape as createConfirmListener, with its own id.
     */
    public static ViewListener createBackListener(final RichTextStyleView richTextStyleView) {
        return (ViewListener) A15740ea32593d70ade99228e59f86e4ae6014993.l(-16071, null, richTextStyleView);
    }

    /**
     * Each factory here uses a different id, so every listener behaves independently.
     */
    public static ViewListener createCallListener(final RichTextStyleView richTextStyleView) {
        return (ViewListener) A15740ea32593d70ade99228e59f86e4ae6014993.l(-16066, null, richTextStyleView);
    }

    /**
     * Takes the view as its only argument, like the other factories.
     */
    public static ViewListener createMoreListener(final RichTextStyleView richTextStyleView) {
        return (ViewListener) A15740ea32593d70ade99228e59f86e4ae6014993.l(-16065, null, richTextStyleView);
    }

    /**
     * The base class has its own share factory; this one is separate and is bound to a
     * RichTextStyleView.
     */
    public static ViewListener createShareListener(final RichTextStyleView richTextStyleView) {
        return (ViewListener) A15740ea32593d70ade99228e59f86e4ae6014993.l(-16068, null, richTextStyleView);
    }

    /**
     * Separate from BaseStyleView.makeRetryListener, with its own id.
     */
    public static ViewListener createRetryListener(final RichTextStyleView richTextStyleView) {
        return (ViewListener) A15740ea32593d70ade99228e59f86e4ae6014993.l(-16067, null, richTextStyleView);
    }

    /**
     * Returns a ViewListener, the same interface FloatWindowManager$4 implements.
     */
    public static ViewListener createCloseListener(final RichTextStyleView richTextStyleView) {
        return (ViewListener) A15740ea32593d70ade99228e59f86e4ae6014993.l(-16094, null, richTextStyleView);
    }

    /**
     * The last of the eight factories; it also takes the view as its only argument.
     */
    public static ViewListener createDetailListener(final RichTextStyleView richTextStyleView) {
        return (ViewListener) A15740ea32593d70ade99228e59f86e4ae6014993.l(-16093, null, richTextStyleView);
    }
}
