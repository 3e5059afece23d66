/*
 * ViewListener bound to one manager and one template id, fixed at construction; view-added and
 * view-removed events each go to their own delegated call along with the affected view.
 */
package com.baidu.android.pushservice.ach.floatwindow;

import android.view.View;

import com.baidu.protect.sdk.A15740ea32593d70ade99228e59f86e4ae6014993;

class FloatWindowManager$4 implements ViewListener {
  public final FloatWindowManager this$0;
  public final int val$templateId;

  public FloatWindowManager$4(FloatWindowManager paramFloatWindowManager, int paramInt) {
    this.this$0 = paramFloatWindowManager;
    this.val$templateId = paramInt;
  }

  @Override
  public void onViewAdded(View paramView) {
    // Receives the view that was added, alongside this instance and its template id.
    A15740ea32593d70ade99228e59f86e4ae6014993.v(-16084, this, paramView);
  }

  @Override
  public void onViewRemoved(View paramView) {
    // Uses a different id from onViewAdded, so the two events are handled separately.
    A15740ea32593d70ade99228e59f86e4ae6014993.v(-16083, this, paramView);
  }
}
