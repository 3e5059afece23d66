/*
 * Task that captures its owning PushAchManager and a Context when constructed. Its run method
 * passes the task itself to the helper under a fixed id, so the two final fields are the only way
 * that call reaches the manager and context.
 */
package com.baidu.android.pushservice.ach;

import android.content.Context;

import com.baidu.android.pushservice.task.Task;
import com.baidu.protect.sdk.A15740ea32593d70ade99228e59f86e4ae6014993;

class PushAchManager$1 extends Task {
    public final PushAchManager this$0;
    public final Context val$context;

    public PushAchManager$1(PushAchManager this$0, Context context) {
        this.this$0 = this$0;
        this.val$context = context;
    }

    @Override
    public void run() {
        A15740ea32593d70ade99228e59f86e4ae6014993.v(-15957, this, null);
    }
}
