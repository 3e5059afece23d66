/*
 * Float window whose layout depends on text direction. The constructor stores the context, asks
 * isRtl, and inflates the layout id that LayoutProvider returns for that flag. bindData passes the
 * data to the protection SDK.
 */
package com.baidu.android.pushservice.ach.floatwindow;

import android.content.Context;
import android.view.LayoutInflater;

import com.baidu.android.pushservice.manageach.LayoutProvider;
import com.baidu.protect.sdk.A15740ea32593d70ade99228e59f86e4ae6014993;

public class SimpleFloatWindow extends BaseFloatWindow {
    public SimpleFloatWindow(Context context) {
        this.context = context;
        // Direction is read once, at construction, so a later locale change does not swap the
        // already inflated layout.
        boolean isRtl = isRtl(context);
        this.rootView = LayoutInflater.from(context).inflate(LayoutProvider.getLayoutId(isRtl), null);
    }

    @Override // com.baidu.android.pushservice.ach.floatwindow.FloatWindow
    public void bindData(PushFloatWindowData pushFloatWindowData) {
        A15740ea32593d70ade99228e59f86e4ae6014993.v(-16090, this, new Object[]{pushFloatWindowData});
    }
}
