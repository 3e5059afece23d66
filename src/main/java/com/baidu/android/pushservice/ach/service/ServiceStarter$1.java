/*
 * PushTask that keeps the context it was built with. When execute runs, it passes itself to the
 * protection SDK, which reaches that context through val$context.
 */
package com.baidu.android.pushservice.ach.service;

import android.content.Context;

import com.baidu.android.pushservice.task.PushTask;
import com.baidu.protect.sdk.A15740ea32593d70ade99228e59f86e4ae6014993;

class ServiceStarter$1 extends PushTask {
    public final Context val$context;

    public ServiceStarter$1(Context context) {
        this.val$context = context;
    }

    @Override // com.baidu.android.pushservice.task.PushTask
    public void execute() {
        A15740ea32593d70ade99228e59f86e4ae6014993.v(-15959, this, (Object[]) null);
    }
}
