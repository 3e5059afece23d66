/*
 * Runnable capturing a style view, a delay and a target view; its int delay matches the parameter
 * of BaseStyleView.hideAfter, so the work can be posted and run later.
 */
package com.baidu.android.pushservice.ach.floatwindow.a;

import android.view.View;

import com.baidu.protect.sdk.A15740ea32593d70ade99228e59f86e4ae6014993;

class BaseStyleView$1 implements Runnable {
  public final BaseStyleView this$0;
  public final int val$delay;
  public final View val$view;

  /**
   * All three values go into final fields and cannot change before run.
   */
  public BaseStyleView$1(BaseStyleView paramBaseStyleView, int paramInt, View paramView) {
    this.this$0 = paramBaseStyleView;
    this.val$delay = paramInt;
    this.val$view = paramView;
  }

  @Override
  public void run() {
    A15740ea32593d70ade99228e59f86e4ae6014993.v(-16104, this, null);
  }
}
