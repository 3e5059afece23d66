/*
 * Task built the same way as PushAchManager$1, holding the owning manager and a Context in final
 * fields. Its run method forwards the task under a different id, so the two tasks stay distinct
 * even though their fields match.
 */
package com.baidu.android.pushservice.ach;

import android.content.Context;

import com.baidu.android.pushservice.task.Task;
import com.baidu.protect.sdk.A15740ea32593d70ade99228e59f86e4ae6014993;

class PushAchManager$2 extends Task {
    public final PushAchManager this$0;
    public final Context val$context;

    public PushAchManager$2(PushAchManager this$0, Context context) {
        this.this$0 = this$0;
        this.val$context = context;
    }

    @Override
    public void run() {
        A15740ea32593d70ade99228e59f86e4ae6014993.v(-15960, this, null);
    }
}
