/*
 * Concrete service whose lifecycle hooks, plus a private intent dispatcher, each pass this
 * instance and their arguments to the helper under a distinct id. Results from start, bind and
 * unbind are returned as the helper gives them, with the bind result cast to IBinder.
 */
package com.baidu.android.pushservice.ach;

import android.content.Intent;
import android.os.IBinder;

import com.baidu.android.pushservice.manageach.components.BaseAchService;
import com.baidu.protect.sdk.A15740ea32593d70ade99228e59f86e4ae6014993;

// Method bodies are resolved at runtime by the protection layer from the numeric id.
public class PushAchService extends BaseAchService {

    /**
     * This value comes from getClass(), so a subclass reports its own runtime class name rather
     * than PushAchService.
     */
    private final String className = getClass().getName();

    private void dispatchIntent(Intent intent) {
        // The intent is forwarded as received, so a null intent reaches the helper unchanged.
        A15740ea32593d70ade99228e59f86e4ae6014993.v(-15933, this, intent);
    }

    @Override
    public int handleStartCommand(Intent intent, int flags, int startId) {
        // The int returned here becomes the start-command result unchanged, and flags and startId
        // are forwarded exactly as given.
        return A15740ea32593d70ade99228e59f86e4ae6014993.i(-15936, this, intent, flags, startId);
    }

    @Override
    public void handleServiceCreate() {
        A15740ea32593d70ade99228e59f86e4ae6014993.v(-15935, this, null);
    }

    @Override
    public boolean handleUnbind(Intent intent) {
        return A15740ea32593d70ade99228e59f86e4ae6014993.z(-15930, this, intent);
    }

    @Override
    public IBinder handleBind(Intent intent) {
        return (IBinder) A15740ea32593d70ade99228e59f86e4ae6014993.l(-15929, this, intent);
    }

    @Override
    public void handleServiceDestroy() {
        A15740ea32593d70ade99228e59f86e4ae6014993.v(-15932, this, null);
    }
}
