/*
 * Lifecycle callbacks for a float window; progress, action and error carry int codes.
 */
package com.baidu.android.pushservice.ach.floatwindow;

public interface ViewCallback {
    void onAction(int i);

    void onError(int i);

    void onHide();

    void onProgress(int i);

    void onShow();
}
