/*
 * Float window built on the double-icon layout. The constructor stores the context and inflates
 * that layout into rootView with no parent. bindData passes the data object to the protection SDK;
 * the other FloatWindow methods come from BaseFloatWindow.
 */
package com.baidu.android.pushservice.ach.floatwindow;

import android.content.Context;
import android.view.LayoutInflater;

import com.baidu.android.pushservice.R;
import com.baidu.protect.sdk.A15740ea32593d70ade99228e59f86e4ae6014993;

public class DoubleIconFloatWindow extends BaseFloatWindow {
    public static final String typeTag = "g";

    public DoubleIconFloatWindow(Context context) {
        this.context = context;
        this.rootView = LayoutInflater.from(context).inflate(R.layout.bd_push_notification_double_icon, null);
    }

    @Override // com.baidu.android.pushservice.ach.floatwindow.FloatWindow
    public void bindData(PushFloatWindowData pushFloatWindowData) {
        A15740ea32593d70ade99228e59f86e4ae6014993.v(-16088, this, new Object[]{pushFloatWindowData});
    }
}
