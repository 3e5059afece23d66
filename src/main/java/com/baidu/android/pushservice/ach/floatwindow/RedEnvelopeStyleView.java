/*
 * BaseFloatWindow whose view tree is inflated from the red-envelope-style layout as soon as it is
 * constructed; bindData takes a PushFloatWindowData and passes it to a delegated call.
 */
package com.baidu.android.pushservice.ach.floatwindow;

import android.content.Context;
import android.view.LayoutInflater;

import com.baidu.android.pushservice.R;
import com.baidu.protect.sdk.A15740ea32593d70ade99228e59f86e4ae6014993;

// Method bodies run inside the protection runtime, selected by the numeric id.
public class RedEnvelopeStyleView extends BaseFloatWindow {
    public static final String TAG = "i";

    public RedEnvelopeStyleView(Context context) {
        // context and rootView are inherited fields, assigned here before anything binds data.
        this.context = context;
        // With a null parent the root is created detached and its XML layout_ attributes produce
        // no LayoutParams, so the view can be placed in a window later.
        this.rootView = LayoutInflater.from(context).inflate(
                R.layout.bd_push_notification_red_env_style, null);
    }

    @Override
    public void bindData(PushFloatWindowData data) {
        // Runs after construction, so rootView is already inflated when the data arrives.
        A15740ea32593d70ade99228e59f86e4ae6014993.v(-16141, this, data);
    }
}
