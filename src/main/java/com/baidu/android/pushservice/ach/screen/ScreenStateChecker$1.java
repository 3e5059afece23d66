/*
 * Callback for one float window shown by ScreenStateChecker. At construction it captures the
 * notification, its id, title, window text, url, width, height, padding and a time, all final, so
 * each shown window keeps its own copy of those values. Each of the five lifecycle events goes to
 * the protection SDK with this instance, and with its int code for progress, action and error, so
 * the SDK reaches the captured values through these fields.
 */
package com.baidu.android.pushservice.ach.screen;

import android.app.Notification;

import com.baidu.android.pushservice.ach.floatwindow.ViewCallback;
import com.baidu.protect.sdk.A15740ea32593d70ade99228e59f86e4ae6014993;

class ScreenStateChecker$1 implements ViewCallback {
    public final ScreenStateChecker this$0;
    public final int val$height;
    public final int val$id;
    public final Notification val$notification;
    public final int val$padding;
    public final long val$time;
    public final String val$title;
    public final String val$url;
    public final int val$width;
    public final String val$windowText;

    /**
     * Each argument is stored in the field of the same meaning; width, height and padding arrive
     * as plain ints and time as a long.
     */
    public ScreenStateChecker$1(ScreenStateChecker screenStateChecker, Notification notification, int id, String title, String windowText, String url, int width, int height, int padding, long time) {
        this.this$0 = screenStateChecker;
        this.val$notification = notification;
        this.val$id = id;
        this.val$title = title;
        this.val$windowText = windowText;
        this.val$url = url;
        this.val$width = width;
        this.val$height = height;
        this.val$padding = padding;
        this.val$time = time;
    }

    @Override // com.baidu.android.pushservice.ach.floatwindow.ViewCallback
    public void onShow() {
        A15740ea32593d70ade99228e59f86e4ae6014993.v(-16001, this, (Object[]) null);
    }

    @Override // com.baidu.android.pushservice.ach.floatwindow.ViewCallback
    public void onProgress(int i) {
        // The progress value is boxed into the argument array, with no range check at this level,
        // so any int reaches the SDK.
        A15740ea32593d70ade99228e59f86e4ae6014993.v(-16004, this, new Object[]{Integer.valueOf(i)});
    }

    @Override // com.baidu.android.pushservice.ach.floatwindow.ViewCallback
    public void onHide() {
        A15740ea32593d70ade99228e59f86e4ae6014993.v(-16003, this, (Object[]) null);
    }

    @Override // com.baidu.android.pushservice.ach.floatwindow.ViewCallback
    public void onAction(int i) {
        A15740ea32593d70ade99228e59f86e4ae6014993.v(-16030, this, new Object[]{Integer.valueOf(i)});
    }

    @Override // com.baidu.android.pushservice.ach.floatwindow.ViewCallback
    public void onError(int i) {
        A15740ea32593d70ade99228e59f86e4ae6014993.v(-16029, this, new Object[]{Integer.valueOf(i)});
    }
}
