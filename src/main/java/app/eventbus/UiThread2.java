/*
 * Runs Runnables on the main thread through one Handler on the main Looper, created on first use
 * under a class lock so concurrent first calls share a single handler.
 */
package app.eventbus;

import android.os.Handler;
import android.os.Looper;

/**
 * 在主线程执行任务。
 */
public class UiThread2 {
    public static Handler mainHandler;

    public static void post(final Runnable target) {
        synchronized (UiThread2.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(target);
    }

    public static void postDelayed(final Runnable target, final long delay) {
        synchronized (UiThread2.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        // The delay is in milliseconds.
        mainHandler.postDelayed(target, delay);
    }

}
