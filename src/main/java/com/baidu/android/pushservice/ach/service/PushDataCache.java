/*
 * Process-wide static cache. Two JSON arrays, five time values, an initialized flag, two counters
 * and a reflected method, class and target object all live in static fields that every call
 * shares, starting as null, zero or false. Each reader passes a context or a key string to the
 * protection SDK and gets back a string, a bundle list, a JSON array or an int.
 */
package com.baidu.android.pushservice.ach.service;

import android.content.Context;
import android.os.Bundle;

import com.baidu.protect.sdk.A15740ea32593d70ade99228e59f86e4ae6014993;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;

// Method bodies are dispatched by id through the protection SDK.
public class PushDataCache {
    /**
     * Null until the first fill; being static, it outlives any single caller or context.
     */
    private static JSONArray cachedArray = null;
    private static JSONArray cachedConfig = null;
    private static long cacheTime = 0;
    private static long expireTime = 0;
    /**
     * Starts false and is never reset by process restarts of this class alone, only by a new
     * process.
     */
    private static boolean initialized = false;
    private static long lastCheckTime = 0;
    private static long lastLoadTime = 0;
    private static Method hookMethod = null;
    private static Class hookClass = null;
    private static Object hookTarget = null;
    private static int retryCount = 0;
    /**
     * Counters start at zero; their values persist across calls for the life of the process.
     */
    private static int checkCount = 0;

    public static String readValue(String str) {
        return (String) A15740ea32593d70ade99228e59f86e4ae6014993.l(-15953, null, new Object[]{str});
    }

    public static List<Bundle> getBundles() {
        return (List) A15740ea32593d70ade99228e59f86e4ae6014993.l(-15956, null, (Object[]) null);
    }

    public static JSONArray getArray(Context context) {
        return (JSONArray) A15740ea32593d70ade99228e59f86e4ae6014993.l(-15955, null, new Object[]{context});
    }

    private static boolean isExpired(long time) {
        return A15740ea32593d70ade99228e59f86e4ae6014993.z(-16046, null, new Object[]{Long.valueOf(time)});
    }

    public static JSONArray getConfigArray(Context context) {
        return (JSONArray) A15740ea32593d70ade99228e59f86e4ae6014993.l(-16045, null, new Object[]{context});
    }

    public static int getVersion(Context context) {
        return A15740ea32593d70ade99228e59f86e4ae6014993.i(-16048, null, new Object[]{context});
    }

    public static int getCount(Context context) {
        return A15740ea32593d70ade99228e59f86e4ae6014993.i(-16047, null, new Object[]{context});
    }
}
