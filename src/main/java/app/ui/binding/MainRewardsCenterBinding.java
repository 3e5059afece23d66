/*
 * Inflates the rewards card layout into a given parent and binds its action text, icon and
 * background image. bind looks up each required view by id in that order and throws at the first
 * one missing, naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braravel.driver.huwosousou.R;

/**
 * Binding for view_main_rewards_center_layout (the home page's rewards center card): the
 * background picture, the icon and the title text that opens the rewards center.
 */
public final class MainRewardsCenterBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView action;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView viewBackground;

  public MainRewardsCenterBinding(@NonNull View rootView, @NonNull TextView action,
      @NonNull ImageView icon, @NonNull ImageView viewBackground) {
    this.rootView = rootView;
    this.action = action;
    this.icon = icon;
    this.viewBackground = viewBackground;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MainRewardsCenterBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parameter is marked non-null, but Java callers can still pass null, and this layout
    // cannot be inflated without a parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout is a merge: its views go straight into parent, which becomes the root.
    inflater.inflate(R.layout.view_main_rewards_center_layout, parent);
    // parent serves as the root, so rootView is the caller's container, not a view from this
    // layout.
    return bind(parent);
  }

  @NonNull
  public static MainRewardsCenterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action;
      TextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.viewBackground;
      ImageView viewBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      // The views remain children of the caller's parent; the binding only holds references to
      // them.
      return new MainRewardsCenterBinding(rootView, action, icon, viewBackground);
    }
    // Reached only through a break, with id naming the first view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
