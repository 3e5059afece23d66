/*
 * Implements every AchManager method by passing this instance and the call's arguments unchanged
 * to the helper, each method under its own negative id, and returning whatever comes back. Int and
 * boolean methods return the helper's value directly, while methods that return binders,
 * listeners, views or JSON cast the helper's result to the declared type. No method reads another
 * method's result or keeps state between calls, so any required order of calls such as start
 * before stop or pause before resume is not enforced here.
 */
package com.baidu.android.pushservice.ach;

import android.accounts.AbstractAccountAuthenticator;
import android.app.Activity;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.widget.RemoteViews;

import com.baidu.android.pushservice.ach.delegate.push.PushDelegate;
import com.baidu.android.pushservice.ach.floatwindow.PushFloatWindowData;
import com.baidu.android.pushservice.ach.floatwindow.ViewCallback;
import com.baidu.android.pushservice.manageach.AchManager;
import com.baidu.android.pushservice.notification.adv.AdvNotificationInfo;
import com.baidu.android.pushservice.notification.lw.LwNotificationInfo;
import com.baidu.android.pushservice.pull.ClientEventInfo;
import com.baidu.protect.sdk.A15740ea32593d70ade99228e59f86e4ae6014993;

import org.json.JSONArray;
import org.json.JSONObject;

// Method bodies are resolved at runtime by the protection layer from the numeric id.
public class PushAchManager implements AchManager {

    private PushDelegate delegate;

    @Override
    public int getState(Context context) {
        return A15740ea32593d70ade99228e59f86e4ae6014993.i(-16042, this, context);
    }

    @Override
    public int getLevel(Context context, int type, String token) {
        return A15740ea32593d70ade99228e59f86e4ae6014993.i(-16041, this, context, type, token);
    }

    @Override
    public int setComponentState(Context context, ComponentName componentName, boolean enabled) {
        return A15740ea32593d70ade99228e59f86e4ae6014993.i(-16044, this, context, componentName, enabled);
    }

    @Override
    public IBinder bindClient(Context context, int type, String token, ClientEventInfo clientEventInfo) {
        // The cast throws ClassCastException if the helper returns an object that is not an
        // IBinder, and a null result passes through the cast as null.
        return (IBinder) A15740ea32593d70ade99228e59f86e4ae6014993.l(-16043, this, context, type, token, clientEventInfo);
    }

    @Override
    public IBinder bindAuthenticator(Context context, AbstractAccountAuthenticator authenticator, Intent intent) {
        // The authenticator and intent are handed over as received, and only the cast checks the
        // type of the returned binder.
        return (IBinder) A15740ea32593d70ade99228e59f86e4ae6014993.l(-16038, this, context, authenticator, intent);
    }

    @Override
    public NotificationListenerService wrapListener(Context context, NotificationListenerService listenerService) {
        // The caller's listener goes in and a NotificationListenerService comes out; this code
        // does not require it to be the same instance.
        return (NotificationListenerService) A15740ea32593d70ade99228e59f86e4ae6014993.l(-16037, this, context, listenerService);
    }

    @Override
    public RemoteViews buildRemoteViews(Context context, String packageName, String token, String text) {
        // The package name, token and text are passed as plain strings without checks, so null or
        // empty values reach the helper unchanged.
        return (RemoteViews) A15740ea32593d70ade99228e59f86e4ae6014993.l(-16040, this, context, packageName, token, text);
    }

    @Override
    public void showFloatWindow(Context context, PushFloatWindowData pushFloatWindowData, long duration, ViewCallback viewCallback) {
        // The duration is a long and the callback is passed through as it is; this method returns
        // nothing, so any result can reach the caller only through viewCallback.
        A15740ea32593d70ade99228e59f86e4ae6014993.v(-16039, this, context, pushFloatWindowData, duration, viewCallback);
    }

    @Override
    public void notifyAdv(Context context, AdvNotificationInfo nfc) {
        A15740ea32593d70ade99228e59f86e4ae6014993.v(-16034, this, context, nfc);
    }

    @Override
    public void notifyLw(Context context, LwNotificationInfo lwNotificationInfo) {
        A15740ea32593d70ade99228e59f86e4ae6014993.v(-16033, this, context, lwNotificationInfo);
    }

    @Override
    public void handleJson(Context context, JSONObject json) {
        A15740ea32593d70ade99228e59f86e4ae6014993.v(-16036, this, context, json);
    }

    public void showAdvNotification(String token, AdvNotificationInfo nfc) {
        // Unlike the methods around it, this one does not override the interface, and it takes a
        // token instead of a Context.
        A15740ea32593d70ade99228e59f86e4ae6014993.v(-16035, this, token, nfc);
    }

    @Override
    public boolean shouldShow(Activity activity, int type) {
        return A15740ea32593d70ade99228e59f86e4ae6014993.z(-16062, this, activity, type);
    }

    @Override
    public boolean canShow(Context context, int type) {
        return A15740ea32593d70ade99228e59f86e4ae6014993.z(-16061, this, context, type);
    }

    @Override
    public boolean postNotification(Context context, int type, Notification data) {
        // The boolean result comes back unchanged from the helper; this code does not assert
        // whether the Notification was actually shown.
        return A15740ea32593d70ade99228e59f86e4ae6014993.z(-16064, this, context, type, data);
    }

    @Override
    public boolean setFlag(Context context, boolean flag) {
        return A15740ea32593d70ade99228e59f86e4ae6014993.z(-16063, this, context, flag);
    }

    @Override
    public int getCount(Context context) {
        return A15740ea32593d70ade99228e59f86e4ae6014993.i(-16058, this, context);
    }

    @Override
    public boolean isRunning(Context context, int type) {
        return A15740ea32593d70ade99228e59f86e4ae6014993.z(-16057, this, context, type);
    }

    @Override
    public boolean setEnabledComponent(Context context, ComponentName componentName, boolean enabled) {
        // This has the same parameters as setComponentState but uses a different id and returns a
        // boolean instead of an int, so the two are not interchangeable.
        return A15740ea32593d70ade99228e59f86e4ae6014993.z(-16060, this, context, componentName, enabled);
    }

    @Override
    public void cancelAll(Context context) {
        A15740ea32593d70ade99228e59f86e4ae6014993.v(-16059, this, context);
    }

    @Override
    public boolean hasItem(Context context, int type) {
        return A15740ea32593d70ade99228e59f86e4ae6014993.z(-16054, this, context, type);
    }

    @Override
    public JSONObject getJson(Context context, int type) {
        // The type int is passed unchanged, and the returned JSONObject is cast without any null
        // check.
        return (JSONObject) A15740ea32593d70ade99228e59f86e4ae6014993.l(-16053, this, context, type);
    }

    @Override
    public void clear(Context context) {
        A15740ea32593d70ade99228e59f86e4ae6014993.v(-16056, this, context);
    }

    @Override
    public void start(Context context) {
        // start and stop use different ids and take only a Context, so no state passes between
        // them in this class.
        A15740ea32593d70ade99228e59f86e4ae6014993.v(-16055, this, context);
    }

    @Override
    public void stop(Context context) {
        A15740ea32593d70ade99228e59f86e4ae6014993.v(-16050, this, context);
    }

    @Override
    public int getSize(Context context) {
        return A15740ea32593d70ade99228e59f86e4ae6014993.i(-16049, this, context);
    }

    @Override
    public int getIndex(Context context) {
        return A15740ea32593d70ade99228e59f86e4ae6014993.i(-16052, this, context);
    }

    @Override
    public void refresh(Context context) {
        A15740ea32593d70ade99228e59f86e4ae6014993.v(-16051, this, context);
    }

    @Override
    public void pause(Context context) {
        A15740ea32593d70ade99228e59f86e4ae6014993.v(-16014, this, context);
    }

    @Override
    public int getPriority(Context context) {
        return A15740ea32593d70ade99228e59f86e4ae6014993.i(-16013, this, context);
    }

    @Override
    public void resume(Context context) {
        A15740ea32593d70ade99228e59f86e4ae6014993.v(-16016, this, context);
    }

    @Override
    public int getMode(Context context) {
        return A15740ea32593d70ade99228e59f86e4ae6014993.i(-16015, this, context);
    }

    @Override
    public JSONArray getArrayA(Context context) {
        // The A and B arrays and their counts each use separate ids, so nothing here ensures that
        // getCountA equals the length of getArrayA.
        return (JSONArray) A15740ea32593d70ade99228e59f86e4ae6014993.l(-16010, this, context);
    }

    @Override
    public JSONArray getArrayB(Context context) {
        return (JSONArray) A15740ea32593d70ade99228e59f86e4ae6014993.l(-16009, this, context);
    }

    @Override
    public int getCountA(Context context) {
        return A15740ea32593d70ade99228e59f86e4ae6014993.i(-16012, this, context);
    }

    @Override
    public int getCountB(Context context) {
        return A15740ea32593d70ade99228e59f86e4ae6014993.i(-16011, this, context);
    }

    @Override
    public void flush(Context context) {
        A15740ea32593d70ade99228e59f86e4ae6014993.v(-16006, this, context);
    }

    @Override
    public boolean isReady(Context context) {
        // The readiness flag is fetched anew on every call and is never cached in the manager.
        return A15740ea32593d70ade99228e59f86e4ae6014993.z(-16005, this, context);
    }
}
