/*
 * Binds a panel of nine views: a divider View, a LinearLayout, a RelativeLayout and six TextViews.
 * inflate adds the layout's views into the caller's parent, and bind then treats that parent as
 * the root. bind finds the nine children in a fixed order. It returns a binding only when every
 * one is found; otherwise it throws with the resource name of the first id that was missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baidu.navisdk.embed.R;

public final class OrderAppealBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llAppeal;

  @NonNull
  public final RelativeLayout llCheck;

  @NonNull
  public final TextView tvAppealAction;

  @NonNull
  public final TextView tvAppealDesc;

  @NonNull
  public final TextView tvCheckAction;

  @NonNull
  public final TextView tvCheckDesc;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  public OrderAppealBinding(@NonNull View rootView, @NonNull View line,
      @NonNull LinearLayout llAppeal, @NonNull RelativeLayout llCheck,
      @NonNull TextView tvAppealAction, @NonNull TextView tvAppealDesc,
      @NonNull TextView tvCheckAction, @NonNull TextView tvCheckDesc, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.line = line;
    this.llAppeal = llAppeal;
    this.llCheck = llCheck;
    this.tvAppealAction = tvAppealAction;
    this.tvAppealDesc = tvAppealDesc;
    this.tvCheckAction = tvCheckAction;
    this.tvCheckDesc = tvCheckDesc;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderAppealBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here, before inflation, because the inflated views are merged into it
    // and it is then passed to bind as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout id is taken from the app's R class by full name because the R imported in this
    // file belongs to a different package.
    inflater.inflate(com.braravel.driver.huwosousou.R.layout.view_order_appeal_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static OrderAppealBinding bind(@NonNull View rootView) {
    // The divider id comes from the navigation SDK's resources, the rest from the app's.
    int id;
    missingId: {
      // The divider is looked up first, so a layout missing both it and a later view reports only
      // the divider.
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // From here on, each id is qualified with the app's R class. Taking an id from the other R
      // class may look up an id this layout does not use, which would end in the exception below.
      id = com.braravel.driver.huwosousou.R.id.ll_appeal;
      LinearLayout llAppeal = ViewBindings.findChildViewById(rootView, id);
      if (llAppeal == null) {
        break missingId;
      }

      id = com.braravel.driver.huwosousou.R.id.ll_check;
      RelativeLayout llCheck = ViewBindings.findChildViewById(rootView, id);
      if (llCheck == null) {
        break missingId;
      }

      id = com.braravel.driver.huwosousou.R.id.tv_appeal_action;
      TextView tvAppealAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAppealAction == null) {
        break missingId;
      }

      id = com.braravel.driver.huwosousou.R.id.tv_appeal_desc;
      TextView tvAppealDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAppealDesc == null) {
        break missingId;
      }

      id = com.braravel.driver.huwosousou.R.id.tv_check_action;
      TextView tvCheckAction = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckAction == null) {
        break missingId;
      }

      id = com.braravel.driver.huwosousou.R.id.tv_check_desc;
      TextView tvCheckDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckDesc == null) {
        break missingId;
      }

      id = com.braravel.driver.huwosousou.R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = com.braravel.driver.huwosousou.R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order, since six parameters share
      // the TextView type and a swap would still compile.
      return new OrderAppealBinding(rootView, line, llAppeal, llCheck, tvAppealAction,
          tvAppealDesc, tvCheckAction, tvCheckDesc, tvSubtitle, tvTitle);
    }
    // For example, if tv_subtitle is absent, id still holds R.id.tv_subtitle, and the message ends
    // in its resource name, in the form package:id/tv_subtitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
