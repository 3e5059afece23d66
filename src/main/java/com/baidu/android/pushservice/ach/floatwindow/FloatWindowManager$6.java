/*
 * Runnable that carries a width, a height and a context for one manager, matching the parameters
 * of applyWindowLayout, so that layout step can be posted and done later.
 */
package com.baidu.android.pushservice.ach.floatwindow;

import android.content.Context;

import com.baidu.protect.sdk.A15740ea32593d70ade99228e59f86e4ae6014993;

class FloatWindowManager$6 implements Runnable {
  public final FloatWindowManager this$0;
  public final int val$width;
  public final int val$height;
  public final Context val$context;

  /**
   * The two ints arrive as width then height; swapping them at the call site would lay the window
   * out with the wrong dimensions.
   */
  public FloatWindowManager$6(FloatWindowManager paramFloatWindowManager, int paramInt1, int paramInt2, Context paramContext) {
    this.this$0 = paramFloatWindowManager;
    this.val$width = paramInt1;
    this.val$height = paramInt2;
    this.val$context = paramContext;
  }

  @Override
  public void run() {
    A15740ea32593d70ade99228e59f86e4ae6014993.v(-16176, this, null);
  }
}
