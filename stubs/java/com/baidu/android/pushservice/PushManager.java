package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Random;

/**
 * Stand-in for the Baidu push SDK's entry point. There is no push service on a host machine:
 * startWork binds at once and reports the bind the way the service reports to an app, as a
 * broadcast to the app's own package with action {@value #ACTION_RECEIVE} and the extras
 * {@code method} = {@value #METHOD_BIND}, {@code error_msg} = 0 (success), {@code api_key},
 * {@code channel_id} (made once per install and kept) and {@code user_id}. The vendor channel
 * switches (Huawei, Xiaomi, OPPO, vivo, Honor) are kept as set; the stand-in has no vendor
 * channels to use them.
 */
public final class PushManager {
    public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
    public static final String METHOD_BIND = "method_bind";
    private static final String PREFS = "baidu_push_standin";

    private static boolean huaweiProxy;
    private static boolean xiaomiProxy;
    private static boolean oppoProxy;
    private static boolean vivoProxy;
    private static boolean honorProxy;

    private PushManager() {
    }

    public static void enableHuaweiProxy(Context context, boolean enable) {
        huaweiProxy = enable;
    }

    /**
     * The app id and key are ignored in this stub; the real SDK uses them to register the Xiaomi
     * channel.
     */
    public static void enableXiaomiProxy(Context context, boolean enable, String appId, String appKey) {
        xiaomiProxy = enable;
    }

    /**
     * The app key and secret are ignored in this stub; the real SDK uses them to register the OPPO
     * channel.
     */
    public static void enableOppoProxy(Context context, boolean enable, String appKey, String appSecret) {
        oppoProxy = enable;
    }

    public static void enableVivoProxy(Context context, boolean enable) {
        vivoProxy = enable;
    }

    public static void enableHonorProxy(Context context, boolean enable) {
        honorProxy = enable;
    }

    /** Binds this install to the push service under the API key and reports the bind. */
    public static void startWork(Context context, int loginType, String apiKey) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String channelId = prefs.getString("channel_id", null);
        String userId = prefs.getString("user_id", null);
        if (channelId == null || userId == null) {
            Random random = new Random();
            // numeric ids of 19 and 18 digits
            channelId = Long.toString(1_000_000_000_000_000_000L + Math.floorMod(random.nextLong(), 8_000_000_000_000_000_000L));
            userId = Long.toString(100_000_000_000_000_000L + Math.floorMod(random.nextLong(), 800_000_000_000_000_000L));
            prefs.edit().putString("channel_id", channelId).putString("user_id", userId).apply();
        }
        Intent intent = new Intent(ACTION_RECEIVE);
        intent.setPackage(context.getPackageName());
        intent.putExtra("method", METHOD_BIND);
        intent.putExtra("error_msg", 0);
        intent.putExtra("api_key", apiKey);
        intent.putExtra("channel_id", channelId);
        intent.putExtra("user_id", userId);
        context.sendBroadcast(intent);
    }
}
