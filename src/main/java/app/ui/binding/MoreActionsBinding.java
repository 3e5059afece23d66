/*
 * Gives typed access to the views of one inflated layout. inflate turns the layout resource into a
 * view tree, optionally adds it to a parent, and hands the root to bind. bind looks up each
 * required child by id and builds the binding. Whichever path a caller takes, every field ends up
 * set, or bind throws before any binding exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braravel.driver.fragmentactivity.view.CommonTopBarView;
import com.braravel.driver.fragmentactivity.view.OrderTopBarView;
import com.braravel.driver.fragmentactivity.view.PassengerTripInfoView;
import com.braravel.driver.huwosousou.R;

/**
 * Holds the views of the more actions page (page_more_actions_layout): the top bar, the order's
 * summary bar, the passenger's trip card, the "end after this order" row with its switch, and the
 * container the cancel sheet is shown in. All of them are required.
 */
public final class MoreActionsBinding implements ViewBinding {
  /**
   * The root the layout was inflated into; getRoot returns it, and bind casts the given root to
   * this type.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout dialogContainer;

  @NonNull
  public final RelativeLayout orderRemarkContainer;

  @NonNull
  public final ImageView orderRemarkSwitch;

  @NonNull
  public final OrderTopBarView orderTopBar;

  @NonNull
  public final PassengerTripInfoView passengerTripInfo;

  @NonNull
  public final CommonTopBarView topBar;

  /**
   * Takes views that have already been found; bind is the path that checks each one exists before
   * calling this.
   */
  public MoreActionsBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout dialogContainer, @NonNull RelativeLayout orderRemarkContainer,
      @NonNull ImageView orderRemarkSwitch, @NonNull OrderTopBarView orderTopBar,
      @NonNull PassengerTripInfoView passengerTripInfo, @NonNull CommonTopBarView topBar) {
    this.rootView = rootView;
    this.dialogContainer = dialogContainer;
    this.orderRemarkContainer = orderRemarkContainer;
    this.orderRemarkSwitch = orderRemarkSwitch;
    this.orderTopBar = orderTopBar;
    this.passengerTripInfo = passengerTripInfo;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreActionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from one and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets a non-null parent supply the root's layout
    // params; attaching, when asked for, is done by the next step instead. When attachToParent is
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.page_more_actions_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreActionsBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so that after a break it names the view that was missing.
    int id;
    // Each failed lookup breaks out of this block; only the path where all six views are found
    // reaches the return inside it.
    missingId: {
      id = R.id.dialogContainer;
      FrameLayout dialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogContainer == null) {
        break missingId;
      }

      id = R.id.orderRemarkContainer;
      RelativeLayout orderRemarkContainer = ViewBindings.findChildViewById(rootView, id);
      if (orderRemarkContainer == null) {
        break missingId;
      }

      id = R.id.orderRemarkSwitch;
      ImageView orderRemarkSwitch = ViewBindings.findChildViewById(rootView, id);
      if (orderRemarkSwitch == null) {
        break missingId;
      }

      id = R.id.orderTopBar;
      OrderTopBarView orderTopBar = ViewBindings.findChildViewById(rootView, id);
      if (orderTopBar == null) {
        break missingId;
      }

      id = R.id.passengerTripInfo;
      PassengerTripInfoView passengerTripInfo = ViewBindings.findChildViewById(rootView, id);
      if (passengerTripInfo == null) {
        break missingId;
      }

      id = R.id.topBar;
      CommonTopBarView topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a RelativeLayout.
      return new MoreActionsBinding((RelativeLayout) rootView, dialogContainer,
          orderRemarkContainer, orderRemarkSwitch, orderTopBar, passengerTripInfo, topBar);
    }
    // Reached only after a break; id still holds the id whose lookup returned null, turned here
    // into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
