/*
 * Shared base for the push float windows. Each shown subclass sets context and rootView in its
 * constructor and implements bindData; the base supplies creation, the view, the listener, the
 * show check and the window layout params. Every method here passes this and its arguments to the
 * protection SDK by id and casts the reply to the declared return type, so the public rootView,
 * listener and context fields are the state that subclasses and those calls share.
 */
package com.baidu.android.pushservice.ach.floatwindow;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.baidu.protect.sdk.A15740ea32593d70ade99228e59f86e4ae6014993;

import java.util.Locale;

// Method bodies are dispatched by id through the protection SDK.
public abstract class BaseFloatWindow implements FloatWindow {
    /**
     * Set by each shown subclass constructor; null until then.
     */
    public View rootView;
    public ViewListener listener;
    public Context context;
    private WindowManager.LayoutParams layoutParams;

    /**
     * Int arguments such as defaultValue are boxed into the Object[] that the SDK call takes; the
     * result comes back as a primitive int.
     */
    private int readInt(String key, int defaultValue, String type) {
        return A15740ea32593d70ade99228e59f86e4ae6014993.i(-16097, this, new Object[]{key, Integer.valueOf(defaultValue), type});
    }

    private Locale getLocale(Context context) {
        return (Locale) A15740ea32593d70ade99228e59f86e4ae6014993.l(-16100, this, new Object[]{context});
    }

    @Override // com.baidu.android.pushservice.ach.floatwindow.FloatWindow
    public int create(Context context, PushFloatWindowData pushFloatWindowData) {
        return A15740ea32593d70ade99228e59f86e4ae6014993.i(-16099, this, new Object[]{context, pushFloatWindowData});
    }

    @Override // com.baidu.android.pushservice.ach.floatwindow.FloatWindow
    public View getView() {
        return (View) A15740ea32593d70ade99228e59f86e4ae6014993.l(-16126, this, (Object[]) null);
    }

    public String getLabel(Context context) {
        return (String) A15740ea32593d70ade99228e59f86e4ae6014993.l(-16125, this, new Object[]{context});
    }

    /**
     * The radius is passed as the given int, with no unit conversion at this level.
     */
    public void setCornerRadius(View view, int i) {
        A15740ea32593d70ade99228e59f86e4ae6014993.v(-16128, this, new Object[]{view, Integer.valueOf(i)});
    }

    @Override // com.baidu.android.pushservice.ach.floatwindow.FloatWindow
    public void setListener(ViewListener viewListener) {
        A15740ea32593d70ade99228e59f86e4ae6014993.v(-16127, this, new Object[]{viewListener});
    }

    public boolean checkData(PushFloatWindowData pushFloatWindowData) {
        return A15740ea32593d70ade99228e59f86e4ae6014993.z(-16122, this, new Object[]{pushFloatWindowData});
    }

    @Override // com.baidu.android.pushservice.ach.floatwindow.FloatWindow
    public WindowManager.LayoutParams getLayoutParams() {
        return (WindowManager.LayoutParams) A15740ea32593d70ade99228e59f86e4ae6014993.l(-16121, this, (Object[]) null);
    }

    /**
     * SimpleFloatWindow calls this from its constructor before rootView is assigned, so it must
     * work from the context argument and the fields set so far.
     */
    public boolean isRtl(Context context) {
        return A15740ea32593d70ade99228e59f86e4ae6014993.z(-16124, this, new Object[]{context});
    }

    @Override // com.baidu.android.pushservice.ach.floatwindow.FloatWindow
    public boolean canShow(PushFloatWindowData pushFloatWindowData) {
        return A15740ea32593d70ade99228e59f86e4ae6014993.z(-16123, this, new Object[]{pushFloatWindowData});
    }
}
