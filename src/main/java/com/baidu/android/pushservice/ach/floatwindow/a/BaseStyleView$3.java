/*
 * Click listener bound to one BaseStyleView; each click goes to its own delegated call along with
 * the clicked view.
 */
package com.baidu.android.pushservice.ach.floatwindow.a;

import android.view.View;

import com.baidu.protect.sdk.A15740ea32593d70ade99228e59f86e4ae6014993;

class BaseStyleView$3 implements View.OnClickListener {
  public final BaseStyleView this$0;

  public BaseStyleView$3(BaseStyleView paramBaseStyleView) {
    this.this$0 = paramBaseStyleView;
  }

  @Override
  public void onClick(View paramView) {
    A15740ea32593d70ade99228e59f86e4ae6014993.v(-16098, this, paramView);
  }
}
