/*
 * Click listener that keeps its style view in a field named style; each click goes to a delegated
 * call along with the clicked view.
 */
package com.baidu.android.pushservice.ach.floatwindow.a;

import android.view.View;

import com.baidu.protect.sdk.A15740ea32593d70ade99228e59f86e4ae6014993;

class BaseStyleView$2 implements View.OnClickListener {
  public final BaseStyleView style;

  public BaseStyleView$2(BaseStyleView paramBaseStyleView) {
    this.style = paramBaseStyleView;
  }

  @Override
  public void onClick(View paramView) {
    A15740ea32593d70ade99228e59f86e4ae6014993.v(-16103, this, paramView);
  }
}
