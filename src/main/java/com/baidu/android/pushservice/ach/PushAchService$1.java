/*
 * Listener that a ServiceTask reports to, holding its PushAchService so that callbacks can reach
 * the service. Each of its three callbacks passes its values, together with this listener, to the
 * helper under its own id.
 */
package com.baidu.android.pushservice.ach;

import com.baidu.android.pushservice.ach.servicetask.ServiceTask;
import com.baidu.protect.sdk.A15740ea32593d70ade99228e59f86e4ae6014993;

class PushAchService$1 implements ServiceTask.Listener {
    public final PushAchService this$0;

    public PushAchService$1(PushAchService service) {
        this.this$0 = service;
    }

    @Override
    public void onStateChanged(int state) {
        A15740ea32593d70ade99228e59f86e4ae6014993.v(-15908, this, state);
    }

    @Override
    public void onResult(int result, boolean flag) {
        // The arguments come in the order result, then flag.
        A15740ea32593d70ade99228e59f86e4ae6014993.v(-15907, this, result, flag);
    }

    @Override
    public void onFinished(boolean success, int result) {
        // The argument order here is success, then result, the reverse of onResult's order of
        // result, then flag, so the two must not be swapped.
        A15740ea32593d70ade99228e59f86e4ae6014993.v(-15934, this, success, result);
    }
}
