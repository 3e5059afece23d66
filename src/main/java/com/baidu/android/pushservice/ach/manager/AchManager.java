/*
 * Singleton for integer lookups by string key. The private constructor and volatile static
 * instance leave creation to getInstance. queryWithDefault takes a context, a fallback int and a
 * key, and like the private queryInt it gets its answer from the protection SDK.
 */
package com.baidu.android.pushservice.ach.manager;

import android.content.Context;

import com.baidu.protect.sdk.A15740ea32593d70ade99228e59f86e4ae6014993;

// Method bodies are dispatched by id through the protection SDK.
public class AchManager {
    private static volatile AchManager instance;

    private AchManager() {
    }

    private int queryInt(Context context, String str) {
        return A15740ea32593d70ade99228e59f86e4ae6014993.i(-16008, this, new Object[]{context, str});
    }

    public static AchManager getInstance() {
        return (AchManager) A15740ea32593d70ade99228e59f86e4ae6014993.l(-16007, null, (Object[]) null);
    }

    public int queryWithDefault(Context context, int defaultValue, String str) {
        return A15740ea32593d70ade99228e59f86e4ae6014993.i(-16002, this, new Object[]{context, Integer.valueOf(defaultValue), str});
    }
}
