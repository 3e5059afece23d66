/*
 * Runnable that captures a manager together with the context, data, prepared FloatWindow, timeout,
 * keep-shown flag and callback. These seven values match, in order and type, the parameters of
 * FloatWindowManager.showInternal, so a show step can be built now, posted, and run later with all
 * its inputs at hand.
 */
package com.baidu.android.pushservice.ach.floatwindow;

import android.content.Context;

import com.baidu.protect.sdk.A15740ea32593d70ade99228e59f86e4ae6014993;

class FloatWindowManager$3 implements Runnable {
  public final FloatWindowManager this$0;
  public final Context val$context;
  public final PushFloatWindowData val$data;
  public final FloatWindow val$holder;
  public final long val$timeout;
  public final boolean val$keepShown;
  public final ViewCallback val$inputCallback;

  /**
   * Each argument is stored in a final field, so the values run will see are fixed once this
   * object exists.
   */
  public FloatWindowManager$3(FloatWindowManager paramFloatWindowManager, Context paramContext, PushFloatWindowData paramPushFloatWindowData, FloatWindow paramFloatWindow, long paramLong, boolean paramBoolean, ViewCallback paramViewCallback) {
    this.this$0 = paramFloatWindowManager;
    this.val$context = paramContext;
    this.val$data = paramPushFloatWindowData;
    this.val$holder = paramFloatWindow;
    this.val$timeout = paramLong;
    this.val$keepShown = paramBoolean;
    this.val$inputCallback = paramViewCallback;
  }

  @Override
  public void run() {
    // Null is passed as the argument, so this instance and its final fields are all the call
    // receives.
    A15740ea32593d70ade99228e59f86e4ae6014993.v(-16081, this, null);
  }
}
