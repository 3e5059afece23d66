/*
 * Process-wide manager for one floating window at a time: it holds a single FloatWindow holder,
 * its callback, a showing flag and a WindowManager, and a main-looper Handler that posts its timed
 * work. show is the public entry and hide the public exit, and canShow, isReady and isShowing let
 * callers check state first. The public static helpers each take the manager as their first
 * argument, which is how the separate FloatWindowManager$n classes reach its private fields and
 * methods. Instances come only from Holder.
 */
package com.baidu.android.pushservice.ach.floatwindow;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import com.baidu.protect.sdk.A15740ea32593d70ade99228e59f86e4ae6014993;

// Method bodies run inside the protection runtime, selected by the numeric id.
public class FloatWindowManager {

    /**
     * Callback for the current show; attachCallback and getCallback set and read it from outside
     * the class.
     */
    private ViewCallback callback;
    /**
     * Starts false, so a new manager reports nothing on screen; updateShowing is the static way to
     * change it.
     */
    private boolean showing = false;
    /**
     * Only one holder reference exists, so a new window replaces whatever this held before.
     */
    private FloatWindow holder;
    /**
     * Has no initializer and stays null until assigned; getWindowManager exposes it to the helper
     * classes.
     */
    private WindowManager windowManager;
    /**
     * Bound to the main looper, so work posted here runs on the main thread whichever thread
     * called show or hide.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Kept in a field so the same object can be passed to both postDelayed and removeCallbacks;
     * Handler matches runnables by identity, so a fresh instance could not be cancelled.
     */
    private Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            A15740ea32593d70ade99228e59f86e4ae6014993.v(-16087, this, null);
        }
    };

    /**
     * Kept as a field for the same reason as dismissRunnable, and it has its own id, so its work
     * is separate from dismissal.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            A15740ea32593d70ade99228e59f86e4ae6014993.v(-16082, this, null);
        }
    };

    /**
     * Private, so the only instance is the one Holder creates.
     */
    private FloatWindowManager() {
    }

    public static FloatWindowManager getInstance() {
        return (FloatWindowManager) A15740ea32593d70ade99228e59f86e4ae6014993.l(-16172, null, null);
    }

    /**
     * The timeout is a long, the same type FloatWindowManager$3 and showWindow carry.
     */
    public void show(Context context, PushFloatWindowData data,
            long timeout, ViewCallback callback) {
        A15740ea32593d70ade99228e59f86e4ae6014993.v(-16183, this, context, data, timeout, callback);
    }

    /**
     * Same three inputs that FloatWindowManager$6 captures, so this step can run now or later from
     * a posted runnable.
     */
    private void applyWindowLayout(Context context, int width, int height) {
        A15740ea32593d70ade99228e59f86e4ae6014993.v(-16171, this, context, width, height);
    }

    /**
     * Parameters mirror showInternal apart from the manager, so a direct call and a posted
     * FloatWindowManager$3 hand over identical state.
     */
    private void showWindow(final Context context, final PushFloatWindowData data,
            final FloatWindow nextHolder, final long timeout, final boolean keepShown,
            final ViewCallback inputCallback) {
        A15740ea32593d70ade99228e59f86e4ae6014993.v(-16166, this, context, data, nextHolder, timeout, keepShown,
                inputCallback);
    }

    /**
     * Returns a FloatWindow for one template id; FloatWindowManager$4 carries a template id of the
     * same int type.
     */
    private FloatWindow createHolder(Context context, int templateId) {
        return (FloatWindow) A15740ea32593d70ade99228e59f86e4ae6014993.l(-16164, this, context, templateId);
    }

    /**
     * Takes only a width; height is handled separately by applyHeight.
     */
    private void applyLayout(int width) {
        A15740ea32593d70ade99228e59f86e4ae6014993.v(-16163, this, width);
    }

    /**
     * Receives nothing beyond the instance, so the view it adds has to come from the manager's own
     * fields.
     */
    private void addView() {
        A15740ea32593d70ade99228e59f86e4ae6014993.v(-16186, this, null);
    }

    /**
     * Like addView, it works only from the manager's fields.
     */
    private void removeView() {
        A15740ea32593d70ade99228e59f86e4ae6014993.v(-16187, this, null);
    }

    /**
     * The delay is an int, unlike the long timeout that show takes.
     */
    private void removeViewDelayed(int delay) {
        A15740ea32593d70ade99228e59f86e4ae6014993.v(-16192, this, delay);
    }

    /**
     * resizeHeight is its static counterpart for callers outside the class.
     */
    private void applyHeight(int height) {
        A15740ea32593d70ade99228e59f86e4ae6014993.v(-16185, this, height);
    }

    /**
     * Public way to take the window down; hideHolder and hideNow are its private and static
     * neighbours.
     */
    public void hide() {
        A15740ea32593d70ade99228e59f86e4ae6014993.v(-16180, this, null);
    }

    private void hideHolder() {
        A15740ea32593d70ade99228e59f86e4ae6014993.v(-16181, this, null);
    }

    /**
     * Needs a context as well as the template id, while isReady takes only the id.
     */
    public boolean canShow(Context context, int templateId) {
        return A15740ea32593d70ade99228e59f86e4ae6014993.z(-16177, this, context, templateId);
    }

    public boolean isReady(int templateId) {
        return A15740ea32593d70ade99228e59f86e4ae6014993.z(-16178, this, templateId);
    }

    public boolean isShowing() {
        return A15740ea32593d70ade99228e59f86e4ae6014993.z(-16179, this, null);
    }

    /**
     * Each static helper from here through showInternal takes the manager as its first argument,
     * so classes outside this one can reach its private state.
     */
    public static ViewCallback attachCallback(
            FloatWindowManager manager, ViewCallback callback) {
        return (ViewCallback) A15740ea32593d70ade99228e59f86e4ae6014993.l(-16170, null, manager, callback);
    }

    public static FloatWindow attachHolder(
            FloatWindowManager manager, FloatWindow holder) {
        return (FloatWindow) A15740ea32593d70ade99228e59f86e4ae6014993.l(-16169, null, manager, holder);
    }

    /**
     * Returns a boolean, so the caller gets a result back from the update.
     */
    public static boolean updateShowing(
            FloatWindowManager manager, boolean showing) {
        return A15740ea32593d70ade99228e59f86e4ae6014993.z(-16162, null, manager, showing);
    }

    public static ViewCallback getCallback(FloatWindowManager instance) {
        return (ViewCallback) A15740ea32593d70ade99228e59f86e4ae6014993.l(-16161, null, instance);
    }

    /**
     * Returns the main-looper handler, so outside classes post to the same queue as the manager.
     */
    public static Handler getHandler(FloatWindowManager instance) {
        return (Handler) A15740ea32593d70ade99228e59f86e4ae6014993.l(-16182, null, instance);
    }

    public static FloatWindow getHolder(FloatWindowManager instance) {
        return (FloatWindow) A15740ea32593d70ade99228e59f86e4ae6014993.l(-16189, null, instance);
    }

    public static WindowManager getWindowManager(
            FloatWindowManager instance) {
        return (WindowManager) A15740ea32593d70ade99228e59f86e4ae6014993.l(-16191, null, instance);
    }

    /**
     * Hands out the same runnable instance the field holds, so anything posted with it can be
     * cancelled by identity.
     */
    public static Runnable getDismissRunnable(FloatWindowManager instance) {
        return (Runnable) A15740ea32593d70ade99228e59f86e4ae6014993.l(-16188, null, instance);
    }

    public static void hideDelayed(FloatWindowManager manager, int delay) {
        A15740ea32593d70ade99228e59f86e4ae6014993.v(-16168, null, manager, delay);
    }

    public static void resizeHeight(FloatWindowManager manager, int height) {
        A15740ea32593d70ade99228e59f86e4ae6014993.v(-16190, null, manager, height);
    }

    public static void hideNow(FloatWindowManager manager) {
        A15740ea32593d70ade99228e59f86e4ae6014993.v(-16165, null, manager);
    }

    public static void showNow(FloatWindowManager manager) {
        A15740ea32593d70ade99228e59f86e4ae6014993.v(-16184, null, manager);
    }

    public static void showInternal(FloatWindowManager manager,
            Context context, PushFloatWindowData data, FloatWindow holder,
            long timeout, boolean keepShown, ViewCallback callback) {
        // Forwards all seven values, which match the fields of FloatWindowManager$3.
        A15740ea32593d70ade99228e59f86e4ae6014993.v(-16167, null, manager, context, data, holder, timeout, keepShown,
                callback);
    }

    /**
     * Holder-class idiom: the JVM initialises INSTANCE only when Holder is first used, and class
     * initialisation is thread-safe, so one manager is created lazily without locking.
     */
    public static final class Holder {
        private static final FloatWindowManager INSTANCE = new FloatWindowManager();

        public static FloatWindowManager getInstance() {
            return (FloatWindowManager) A15740ea32593d70ade99228e59f86e4ae6014993.l(-16175, null, null);
        }
    }
}
