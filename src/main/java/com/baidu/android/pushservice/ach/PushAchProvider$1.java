/*
 * Task that holds a reference to its owning PushAchProvider and, when run, passes itself to the
 * helper under a fixed id, with null where arguments would go.
 */
package com.baidu.android.pushservice.ach;

import com.baidu.android.pushservice.task.Task;
import com.baidu.protect.sdk.A15740ea32593d70ade99228e59f86e4ae6014993;

class PushAchProvider$1 extends Task {
    public final PushAchProvider this$0;

    public PushAchProvider$1(PushAchProvider this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        A15740ea32593d70ade99228e59f86e4ae6014993.v(-15913, this, null);
    }
}
