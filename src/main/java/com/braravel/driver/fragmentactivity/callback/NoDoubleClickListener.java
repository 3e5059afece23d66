package com.braravel.driver.fragmentactivity.callback;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that passes a click on to onNoDoubleClick only when at least MIN_CLICK_DELAY ms
 * have gone by since the last click it passed on, so a quick second tap does nothing.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    public static final long MIN_CLICK_DELAY = 500;

    /**
     * Starts one delay before any time, so the first click always goes through.
     */
    private long lastClickTime = -MIN_CLICK_DELAY;

    @Override
    public final void onClick(View v) {
        // elapsedRealtime is not moved by changes to the wall clock.
        long now = SystemClock.elapsedRealtime();
        // A dropped click does not move lastClickTime. Taps at 0, 300 and 600 ms pass at 0 and
        // 600.
        if (now - lastClickTime >= MIN_CLICK_DELAY) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
