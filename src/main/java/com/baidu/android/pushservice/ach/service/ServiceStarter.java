package com.baidu.android.pushservice.ach.service;

import android.content.Context;

import com.baidu.protect.sdk.A15740ea32593d70ade99228e59f86e4ae6014993;

// Method bodies are dispatched by id through the protection SDK.
public class ServiceStarter {
    /**
     * Starts the service work for the given context; the body runs inside the protection SDK under
     * a fixed id.
     */
    public static void start(Context context) {
        A15740ea32593d70ade99228e59f86e4ae6014993.v(-15954, (Object) null, new Object[]{context});
    }
}
