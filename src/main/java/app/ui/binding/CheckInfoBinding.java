/*
 * Binds a RelativeLayout-rooted block holding an inner RelativeLayout and four AppCompatTextViews.
 * inflate inflates the layout and delegates to bind, which searches for each child by id in a
 * fixed order. bind builds the instance only after all five are found; otherwise it throws naming
 * the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braravel.driver.huwosousou.R;

public final class CheckInfoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  /**
   * This is an inner RelativeLayout found by id among root's descendants, so it is a different
   * view from root.
   */
  @NonNull
  public final RelativeLayout checkInfo;

  @NonNull
  public final AppCompatTextView infoLeft;

  @NonNull
  public final AppCompatTextView infoRight;

  @NonNull
  public final AppCompatTextView infoStatus;

  @NonNull
  public final AppCompatTextView infoSupplement;

  public CheckInfoBinding(@NonNull RelativeLayout root, @NonNull RelativeLayout checkInfo,
      @NonNull AppCompatTextView infoLeft, @NonNull AppCompatTextView infoRight,
      @NonNull AppCompatTextView infoStatus, @NonNull AppCompatTextView infoSupplement) {
    this.root = root;
    this.checkInfo = checkInfo;
    this.infoLeft = infoLeft;
    this.infoRight = infoRight;
    this.infoStatus = infoStatus;
    this.infoSupplement = infoSupplement;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static CheckInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching; parent still supplies layout params,
    // and the explicit addView below does the attach.
    View root = inflater.inflate(R.layout.view_main_check_info_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rlCheckInfo;
      RelativeLayout checkInfo = ViewBindings.findChildViewById(rootView, id);
      if (checkInfo == null) {
        break missingId;
      }

      id = R.id.txtInfoLeft;
      AppCompatTextView infoLeft = ViewBindings.findChildViewById(rootView, id);
      if (infoLeft == null) {
        break missingId;
      }

      id = R.id.txtInfoRight;
      AppCompatTextView infoRight = ViewBindings.findChildViewById(rootView, id);
      if (infoRight == null) {
        break missingId;
      }

      id = R.id.txtInfoStatus;
      AppCompatTextView infoStatus = ViewBindings.findChildViewById(rootView, id);
      if (infoStatus == null) {
        break missingId;
      }

      id = R.id.txtInfoSupplement;
      AppCompatTextView infoSupplement = ViewBindings.findChildViewById(rootView, id);
      if (infoSupplement == null) {
        break missingId;
      }

      return new CheckInfoBinding((RelativeLayout) rootView, checkInfo, infoLeft, infoRight,
          infoStatus, infoSupplement);
    }
    // Example: with rlCheckInfo and txtInfoLeft present but txtInfoRight absent, the break leaves
    // id at R.id.txtInfoRight. The message then ends with that resource name in
    // package:id/txtInfoRight form, and txtInfoStatus and txtInfoSupplement are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
