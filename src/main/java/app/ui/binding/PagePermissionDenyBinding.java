/*
 * Inflates a layout with a RelativeLayout root and binds an image view, a text view, a
 * LinearLayout and two app-specific custom views as final fields, plus the root under two names.
 * The one-argument inflate supplies no parent. Both inflate paths end in bind, which checks the
 * five children in order and throws a NullPointerException naming the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braravel.driver.fragmentactivity.view.CommonTopBarView;
import com.braravel.driver.fragmentactivity.view.EmptyTopLayout;
import com.braravel.driver.huwosousou.R;

public final class PagePermissionDenyBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivPlaceholder;

  @NonNull
  public final CommonTopBarView topBar;

  @NonNull
  public final LinearLayout topContainer;

  @NonNull
  public final EmptyTopLayout topEmpty;

  @NonNull
  public final TextView tvTitle;

  /**
   * Same object as rootView; bind assigns the root to both.
   */
  @NonNull
  public final RelativeLayout rootContainer;

  public PagePermissionDenyBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivPlaceholder, @NonNull CommonTopBarView topBar,
      @NonNull LinearLayout topContainer, @NonNull EmptyTopLayout topEmpty,
      @NonNull TextView tvTitle, @NonNull RelativeLayout rootContainer) {
    this.rootView = rootView;
    this.ivPlaceholder = ivPlaceholder;
    this.topBar = topBar;
    this.topContainer = topContainer;
    this.topEmpty = topEmpty;
    this.tvTitle = tvTitle;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagePermissionDenyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagePermissionDenyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout's own root. Adding it to parent
    // afterwards leaves bind's input the same either way.
    View root = inflater.inflate(R.layout.page_permission_deny_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagePermissionDenyBinding bind(@NonNull View rootView) {
    // id keeps the ID of the lookup in progress. If topEmpty is missing, for instance, the
    // exception names topEmpty and tv_title is not searched.
    int id;
    missingId: {
      // These two IDs use underscore resource names while the fields use camelCase, so search the
      // layout for iv_placeholder and tv_title, not for the field names.
      id = R.id.iv_placeholder;
      ImageView ivPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaceholder == null) {
        break missingId;
      }

      id = R.id.topBar;
      CommonTopBarView topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.topContainer;
      LinearLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.topEmpty;
      EmptyTopLayout topEmpty = ViewBindings.findChildViewById(rootView, id);
      if (topEmpty == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Requires a RelativeLayout root; otherwise this cast throws ClassCastException before any
      // binding is built.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      return new PagePermissionDenyBinding((RelativeLayout) rootView, ivPlaceholder, topBar,
          topContainer, topEmpty, tvTitle, rootContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
