/*
 * Float window built on the banner layout. The constructor stores the context and inflates that
 * layout into rootView without a parent, so the view stays detached until something adds it to a
 * window. getLayoutParams, canShow and bindData each send this instance and their argument to the
 * protection SDK under their own id, and cast the result back where there is one.
 */
package com.baidu.android.pushservice.ach.floatwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.android.pushservice.R;
import com.baidu.protect.sdk.A15740ea32593d70ade99228e59f86e4ae6014993;

public class BannerFloatWindow extends BaseFloatWindow {
    private ImageView bigImgView;
    private TextView closeView;
    private TextView descriptionView;
    private ImageView rightIconView;
    private ImageView smallIconView;
    private TextView timeView;
    private TextView titleView;
    private TextView actionView;

    public BannerFloatWindow(Context context) {
        this.context = context;
        // With a null parent no parent LayoutParams are generated for the root, so window
        // placement must come from getLayoutParams.
        this.rootView = LayoutInflater.from(context).inflate(R.layout.bd_push_notification_banner_packet_arrived, null);
    }

    @Override // com.baidu.android.pushservice.ach.floatwindow.BaseFloatWindow
    public WindowManager.LayoutParams getLayoutParams() {
        return (WindowManager.LayoutParams) A15740ea32593d70ade99228e59f86e4ae6014993.l(-16092, this, (Object[]) null);
    }

    @Override // com.baidu.android.pushservice.ach.floatwindow.BaseFloatWindow
    public boolean canShow(PushFloatWindowData pushFloatWindowData) {
        return A15740ea32593d70ade99228e59f86e4ae6014993.z(-16091, this, new Object[]{pushFloatWindowData});
    }

    @Override // com.baidu.android.pushservice.ach.floatwindow.FloatWindow
    public void bindData(PushFloatWindowData pushFloatWindowData) {
        A15740ea32593d70ade99228e59f86e4ae6014993.v(-16086, this, new Object[]{pushFloatWindowData});
    }
}
