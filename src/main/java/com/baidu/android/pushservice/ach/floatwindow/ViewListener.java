/*
 * Notified when a float window's view is added or removed.
 */
package com.baidu.android.pushservice.ach.floatwindow;

import android.view.View;

public interface ViewListener {
    void onViewAdded(View view);

    void onViewRemoved(View view);
}
