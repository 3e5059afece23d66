/*
 * Contract for a push float window: a data check, creation, data binding, its view and window
 * layout params, and a listener for add and remove events.
 */
package com.baidu.android.pushservice.ach.floatwindow;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

public interface FloatWindow {
    void bindData(PushFloatWindowData pushFloatWindowData);

    boolean canShow(PushFloatWindowData pushFloatWindowData);

    int create(Context context, PushFloatWindowData pushFloatWindowData);

    WindowManager.LayoutParams getLayoutParams();

    View getView();

    void setListener(ViewListener viewListener);
}
