/*
 * Click listener bound to one DoubleIconFloatWindow through this$0. Each click hands the clicked
 * view and this listener to the protection SDK.
 */
package com.baidu.android.pushservice.ach.floatwindow;

import android.view.View;

import com.baidu.protect.sdk.A15740ea32593d70ade99228e59f86e4ae6014993;

class DoubleIconFloatWindow$1 implements View.OnClickListener {
    public final DoubleIconFloatWindow this$0;

    public DoubleIconFloatWindow$1(DoubleIconFloatWindow doubleIconFloatWindow) {
        this.this$0 = doubleIconFloatWindow;
    }

    @Override
    public void onClick(View view) {
        A15740ea32593d70ade99228e59f86e4ae6014993.v(-16085, this, new Object[]{view});
    }
}
