/*
 * Outline provider fixed to one corner radius, captured at construction in val$cornerRadius.
 * getOutline passes the view and the Outline to be filled to the protection SDK.
 */
package com.baidu.android.pushservice.ach.floatwindow;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.baidu.protect.sdk.A15740ea32593d70ade99228e59f86e4ae6014993;

class BaseFloatWindow$1 extends ViewOutlineProvider {
    public final BaseFloatWindow this$0;
    public final int val$cornerRadius;

    public BaseFloatWindow$1(BaseFloatWindow baseFloatWindow, int i) {
        this.this$0 = baseFloatWindow;
        this.val$cornerRadius = i;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        A15740ea32593d70ade99228e59f86e4ae6014993.v(-16101, this, new Object[]{view, outline});
    }
}
