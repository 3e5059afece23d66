/*
 * Click listener bound to one RedEnvelopeStyleView; each click goes to a delegated call together
 * with the clicked view.
 */
package com.baidu.android.pushservice.ach.floatwindow;

import android.view.View;

import com.baidu.protect.sdk.A15740ea32593d70ade99228e59f86e4ae6014993;

class RedEnvelopeStyleView$1 implements View.OnClickListener {
  public final RedEnvelopeStyleView this$0;

  /**
   * The view reference is final, so this listener always acts for the window it was made for.
   */
  public RedEnvelopeStyleView$1(RedEnvelopeStyleView paramRedEnvelopeStyleView) {
    this.this$0 = paramRedEnvelopeStyleView;
  }

  @Override
  public void onClick(View paramView) {
    A15740ea32593d70ade99228e59f86e4ae6014993.v(-16142, this, paramView);
  }
}
