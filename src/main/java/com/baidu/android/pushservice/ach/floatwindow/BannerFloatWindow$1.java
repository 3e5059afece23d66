/*
 * Click listener bound to one BannerFloatWindow, held in this$0. Each click passes the clicked
 * view and this listener to the protection SDK's void call.
 */
package com.baidu.android.pushservice.ach.floatwindow;

import android.view.View;

import com.baidu.protect.sdk.A15740ea32593d70ade99228e59f86e4ae6014993;

class BannerFloatWindow$1 implements View.OnClickListener {
    public final BannerFloatWindow this$0;

    public BannerFloatWindow$1(BannerFloatWindow bannerFloatWindow) {
        this.this$0 = bannerFloatWindow;
    }

    @Override
    public void onClick(View view) {
        A15740ea32593d70ade99228e59f86e4ae6014993.v(-16089, this, new Object[]{view});
    }
}
