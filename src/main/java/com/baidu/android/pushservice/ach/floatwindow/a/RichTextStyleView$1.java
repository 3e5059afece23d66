/*
 * Click listener bound to one RichTextStyleView; each click goes to a delegated call along with
 * the clicked view.
 */
package com.baidu.android.pushservice.ach.floatwindow.a;

import android.view.View;

import com.baidu.protect.sdk.A15740ea32593d70ade99228e59f86e4ae6014993;

class RichTextStyleView$1 implements View.OnClickListener {
  public final RichTextStyleView this$0;

  public RichTextStyleView$1(RichTextStyleView paramRichTextStyleView) {
    this.this$0 = paramRichTextStyleView;
  }

  @Override
  public void onClick(View paramView) {
    A15740ea32593d70ade99228e59f86e4ae6014993.v(-16076, this, paramView);
  }
}
