/*
 * Singleton that holds the keyguard and power system services, together with the context they came
 * from, for screen and lock checks. The private constructor fetches both services once, and
 * getInstance supplies the shared instance. Screen-on and lock tests, the time and state checks
 * and the show paths all run in the protection SDK. The static canShow, canShowAt and getContext
 * take the checker as a parameter, which lets code outside the class use its private state.
 */
package com.baidu.android.pushservice.ach.screen;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

import com.baidu.android.pushservice.notification.lw.LwNotificationInfo;
import com.baidu.protect.sdk.A15740ea32593d70ade99228e59f86e4ae6014993;

// Method bodies are dispatched by id through the protection SDK.
public class ScreenStateChecker {
    private static volatile ScreenStateChecker instance = null;
    private Context context;
    private KeyguardManager keyguardManager;
    private PowerManager powerManager;

    /**
     * The context is kept as given; since the instance is static, whatever context a caller passes
     * stays referenced for the life of the process.
     */
    private ScreenStateChecker(Context context) {
        this.context = context;
        // The strings equal Context.KEYGUARD_SERVICE and Context.POWER_SERVICE; if
        // getSystemService returns null, the field stays null.
        this.keyguardManager = (KeyguardManager) context.getSystemService("keyguard");
        this.powerManager = (PowerManager) context.getSystemService("power");
    }

    public static ScreenStateChecker getInstance(Context context) {
        return (ScreenStateChecker) A15740ea32593d70ade99228e59f86e4ae6014993.l(-16032, (Object) null, new Object[]{context});
    }

    private boolean isTimeAllowed(long time) {
        return A15740ea32593d70ade99228e59f86e4ae6014993.z(-16031, this, new Object[]{Long.valueOf(time)});
    }

    public static boolean canShow(ScreenStateChecker screenStateChecker) {
        return A15740ea32593d70ade99228e59f86e4ae6014993.z(-16026, (Object) null, new Object[]{screenStateChecker});
    }

    public static boolean canShowAt(ScreenStateChecker screenStateChecker, long time) {
        return A15740ea32593d70ade99228e59f86e4ae6014993.z(-16025, (Object) null, new Object[]{screenStateChecker, Long.valueOf(time)});
    }

    public static Context getContext(ScreenStateChecker screenStateChecker) {
        return (Context) A15740ea32593d70ade99228e59f86e4ae6014993.l(-16028, (Object) null, new Object[]{screenStateChecker});
    }

    private boolean isScreenOn() {
        return A15740ea32593d70ade99228e59f86e4ae6014993.z(-16027, this, (Object[]) null);
    }

    private boolean isLocked() {
        return A15740ea32593d70ade99228e59f86e4ae6014993.z(-16022, this, (Object[]) null);
    }

    public void show() {
        A15740ea32593d70ade99228e59f86e4ae6014993.v(-16021, this, (Object[]) null);
    }

    public void showNotification(LwNotificationInfo lwNotificationInfo) {
        A15740ea32593d70ade99228e59f86e4ae6014993.v(-16024, this, new Object[]{lwNotificationInfo});
    }

    public boolean checkState(int state) {
        return A15740ea32593d70ade99228e59f86e4ae6014993.z(-16023, this, new Object[]{Integer.valueOf(state)});
    }
}
