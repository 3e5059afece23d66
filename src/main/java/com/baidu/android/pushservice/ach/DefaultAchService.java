/*
 * Abstract service base whose lifecycle hooks (create, start command, bind, unbind, destroy) each
 * pass this instance, plus any intent and start values, to the helper under its own distinct
 * negative id. A concrete subclass has to supply only the service name.
 */
package com.baidu.android.pushservice.ach;

import android.content.Intent;
import android.os.IBinder;

import com.baidu.android.pushservice.manageach.components.BaseAchService;
import com.baidu.protect.sdk.A15740ea32593d70ade99228e59f86e4ae6014993;

// Method bodies are resolved at runtime by the protection layer from the numeric id.
public abstract class DefaultAchService extends BaseAchService {

    /**
     * Concrete subclasses must return a name here, because the base class keeps no field holding
     * it.
     */
    public abstract String getServiceName();

    @Override
    public int handleStartCommand(Intent intent, int flags, int startId) {
        // The int result is returned unchanged, and flags and startId are passed through exactly
        // as received.
        return A15740ea32593d70ade99228e59f86e4ae6014993.i(-15918, this, intent, flags, startId);
    }

    @Override
    public void handleServiceCreate() {
        // This hook takes no parameters, so null fills the argument position that the other hooks
        // use for their values.
        A15740ea32593d70ade99228e59f86e4ae6014993.v(-15917, this, null);
    }

    @Override
    public boolean handleUnbind(Intent intent) {
        return A15740ea32593d70ade99228e59f86e4ae6014993.z(-15920, this, intent);
    }

    @Override
    public IBinder handleBind(Intent intent) {
        return (IBinder) A15740ea32593d70ade99228e59f86e4ae6014993.l(-15919, this, intent);
    }

    @Override
    public void handleServiceDestroy() {
        A15740ea32593d70ade99228e59f86e4ae6014993.v(-15914, this, null);
    }
}
