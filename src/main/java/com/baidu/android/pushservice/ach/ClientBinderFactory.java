/*
 * Builds a Binder for a client from a context, an int, a string and event info by passing them to
 * the helper with a fixed id and null in the receiver slot, then casting the result to Binder.
 */
package com.baidu.android.pushservice.ach;

import android.content.Context;
import android.os.Binder;

import com.baidu.android.pushservice.pull.ClientEventInfo;
import com.baidu.protect.sdk.A15740ea32593d70ade99228e59f86e4ae6014993;

public class ClientBinderFactory {

    public static Binder createClientBinder(Context context, int i, String str, ClientEventInfo clientEventInfo) {
        return (Binder) A15740ea32593d70ade99228e59f86e4ae6014993.l(-15958, null, context, i, str, clientEventInfo);
    }
}
