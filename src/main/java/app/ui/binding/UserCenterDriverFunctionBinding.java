/*
 * Inflates a layout whose LinearLayout root holds twelve children, named in sets of three: four
 * text views, four image views and four LinearLayouts. All twelve are bound as final fields. The
 * entry points are the three-argument inflate, which inflates detached, optionally adds the root
 * to parent and calls bind, and bind itself. bind checks the views set by set and throws a
 * NullPointerException naming the first absent ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braravel.driver.huwosousou.R;

public final class UserCenterDriverFunctionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView flow;

  @NonNull
  public final ImageView flowIcon;

  @NonNull
  public final LinearLayout flowLayout;

  @NonNull
  public final TextView servicePoints;

  @NonNull
  public final ImageView servicePointsIcon;

  @NonNull
  public final LinearLayout servicePointsLayout;

  @NonNull
  public final TextView trip;

  @NonNull
  public final ImageView tripIcon;

  @NonNull
  public final LinearLayout tripLayout;

  @NonNull
  public final TextView wallet;

  @NonNull
  public final ImageView walletIcon;

  @NonNull
  public final LinearLayout walletLayout;

  /**
   * The constructor stores its arguments without checks. Parameters follow the fields in
   * alphabetical order, so keep both aligned when adding a view.
   */
  public UserCenterDriverFunctionBinding(@NonNull LinearLayout rootView, @NonNull TextView flow,
      @NonNull ImageView flowIcon, @NonNull LinearLayout flowLayout,
      @NonNull TextView servicePoints, @NonNull ImageView servicePointsIcon,
      @NonNull LinearLayout servicePointsLayout, @NonNull TextView trip,
      @NonNull ImageView tripIcon, @NonNull LinearLayout tripLayout, @NonNull TextView wallet,
      @NonNull ImageView walletIcon, @NonNull LinearLayout walletLayout) {
    this.rootView = rootView;
    this.flow = flow;
    this.flowIcon = flowIcon;
    this.flowLayout = flowLayout;
    this.servicePoints = servicePoints;
    this.servicePointsIcon = servicePointsIcon;
    this.servicePointsLayout = servicePointsLayout;
    this.trip = trip;
    this.tripIcon = tripIcon;
    this.tripLayout = tripLayout;
    this.wallet = wallet;
    this.walletIcon = walletIcon;
    this.walletLayout = walletLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserCenterDriverFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the return value stays the inflated root, which bind needs, while
    // parent, when given, still supplies layout params.
    View root = inflater.inflate(R.layout.view_user_center_driver_function_layout, parent, false);
    // Attachment happens after inflation, so the same root goes to bind whether or not it is added
    // to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserCenterDriverFunctionBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress. With tripIcon missing, for example, the message names
    // tripIcon and the four lookups after it never run.
    int id;
    missingId: {
      id = R.id.flow;
      // Each lookup searches the descendants of rootView, never rootView itself, so these IDs must
      // sit on child views.
      TextView flow = ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      id = R.id.flowIcon;
      ImageView flowIcon = ViewBindings.findChildViewById(rootView, id);
      if (flowIcon == null) {
        break missingId;
      }

      id = R.id.flowLayout;
      LinearLayout flowLayout = ViewBindings.findChildViewById(rootView, id);
      if (flowLayout == null) {
        break missingId;
      }

      id = R.id.servicePoints;
      TextView servicePoints = ViewBindings.findChildViewById(rootView, id);
      if (servicePoints == null) {
        break missingId;
      }

      id = R.id.servicePointsIcon;
      ImageView servicePointsIcon = ViewBindings.findChildViewById(rootView, id);
      if (servicePointsIcon == null) {
        break missingId;
      }

      id = R.id.servicePointsLayout;
      LinearLayout servicePointsLayout = ViewBindings.findChildViewById(rootView, id);
      if (servicePointsLayout == null) {
        break missingId;
      }

      id = R.id.trip;
      TextView trip = ViewBindings.findChildViewById(rootView, id);
      if (trip == null) {
        break missingId;
      }

      id = R.id.tripIcon;
      ImageView tripIcon = ViewBindings.findChildViewById(rootView, id);
      if (tripIcon == null) {
        break missingId;
      }

      id = R.id.tripLayout;
      LinearLayout tripLayout = ViewBindings.findChildViewById(rootView, id);
      if (tripLayout == null) {
        break missingId;
      }

      id = R.id.wallet;
      TextView wallet = ViewBindings.findChildViewById(rootView, id);
      if (wallet == null) {
        break missingId;
      }

      id = R.id.walletIcon;
      ImageView walletIcon = ViewBindings.findChildViewById(rootView, id);
      if (walletIcon == null) {
        break missingId;
      }

      id = R.id.walletLayout;
      LinearLayout walletLayout = ViewBindings.findChildViewById(rootView, id);
      if (walletLayout == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. A root of another type throws ClassCastException
      // here, after all twelve lookups have already succeeded.
      return new UserCenterDriverFunctionBinding((LinearLayout) rootView, flow, flowIcon,
          flowLayout, servicePoints, servicePointsIcon, servicePointsLayout, trip, tripIcon,
          tripLayout, wallet, walletIcon, walletLayout);
    }
    // Reached only through a break. getResourceName expands the numeric ID into its full
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
