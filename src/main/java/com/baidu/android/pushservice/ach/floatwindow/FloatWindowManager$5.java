/*
 * DragTouchListener subclass tied to one manager; touch handling comes from the parent, and only
 * onClick is defined here.
 */
package com.baidu.android.pushservice.ach.floatwindow;

import android.content.Context;

import com.baidu.protect.sdk.A15740ea32593d70ade99228e59f86e4ae6014993;

class FloatWindowManager$5 extends DragTouchListener {
  public final FloatWindowManager this$0;

  public FloatWindowManager$5(FloatWindowManager paramFloatWindowManager, Context paramContext) {
    // Java requires the super call first; the parent stores this context in its own private field.
    super(paramContext);
    this.this$0 = paramFloatWindowManager;
  }

  @Override
  public void onClick() {
    // No argument besides this instance, so the handler works only from the manager reference it
    // holds.
    A15740ea32593d70ade99228e59f86e4ae6014993.v(-16173, this, null);
  }
}
