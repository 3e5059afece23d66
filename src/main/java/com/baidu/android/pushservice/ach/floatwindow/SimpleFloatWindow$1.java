/*
 * Click listener bound to one SimpleFloatWindow through this$0. Each click passes the clicked view
 * and this listener to the protection SDK.
 */
package com.baidu.android.pushservice.ach.floatwindow;

import android.view.View;

import com.baidu.protect.sdk.A15740ea32593d70ade99228e59f86e4ae6014993;

class SimpleFloatWindow$1 implements View.OnClickListener {
    public final SimpleFloatWindow this$0;

    public SimpleFloatWindow$1(SimpleFloatWindow simpleFloatWindow) {
        this.this$0 = simpleFloatWindow;
    }

    @Override
    public void onClick(View view) {
        A15740ea32593d70ade99228e59f86e4ae6014993.v(-16095, this, new Object[]{view});
    }
}
