/*
 * Inflates a layout with a RelativeLayout root and binds thirteen child views into final fields:
 * plain text and image views, layouts and several app-specific custom views. Both inflate
 * overloads inflate detached and funnel into bind. bind checks every child in a fixed order and
 * throws a NullPointerException for the first one missing, so none of its fields is ever null. The
 * root is exposed twice, as rootView and rootContainer.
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
import com.braravel.driver.fragmentactivity.view.DetailExtCard;
import com.braravel.driver.fragmentactivity.view.EmptyTopLayout;
import com.braravel.driver.fragmentactivity.view.PassengerItineraryInfoView;
import com.braravel.driver.fragmentactivity.view.activity.FullActivityView;
import com.braravel.driver.huwosousou.R;

public final class PageOrderDetailBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView backHomePage;

  @NonNull
  public final FullActivityView fullActivityView;

  @NonNull
  public final DetailExtCard otherFunctionContainer;

  @NonNull
  public final PassengerItineraryInfoView passengerItineraryContainer;

  @NonNull
  public final RelativeLayout priceContainer;

  @NonNull
  public final TextView priceTv;

  @NonNull
  public final ImageView safeCenter;

  @NonNull
  public final ImageView titleIv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final CommonTopBarView topBar;

  @NonNull
  public final LinearLayout topContainer;

  @NonNull
  public final EmptyTopLayout topEmpty;

  @NonNull
  public final TextView topTips;

  /**
   * Holds the same RelativeLayout instance as rootView, because bind passes the root for both.
   */
  @NonNull
  public final RelativeLayout rootContainer;

  /**
   * The constructor performs no checks, and its argument order must match the fields. bind is the
   * path that guarantees none of them is null.
   */
  public PageOrderDetailBinding(@NonNull RelativeLayout rootView, @NonNull TextView backHomePage,
      @NonNull FullActivityView fullActivityView, @NonNull DetailExtCard otherFunctionContainer,
      @NonNull PassengerItineraryInfoView passengerItineraryContainer,
      @NonNull RelativeLayout priceContainer, @NonNull TextView priceTv,
      @NonNull ImageView safeCenter, @NonNull ImageView titleIv, @NonNull TextView titleTv,
      @NonNull CommonTopBarView topBar, @NonNull LinearLayout topContainer,
      @NonNull EmptyTopLayout topEmpty, @NonNull TextView topTips,
      @NonNull RelativeLayout rootContainer) {
    this.rootView = rootView;
    this.backHomePage = backHomePage;
    this.fullActivityView = fullActivityView;
    this.otherFunctionContainer = otherFunctionContainer;
    this.passengerItineraryContainer = passengerItineraryContainer;
    this.priceContainer = priceContainer;
    this.priceTv = priceTv;
    this.safeCenter = safeCenter;
    this.titleIv = titleIv;
    this.titleTv = titleTv;
    this.topBar = topBar;
    this.topContainer = topContainer;
    this.topEmpty = topEmpty;
    this.topTips = topTips;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's layout_ attributes get no layout params, and the view stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the inflated RelativeLayout itself rather than
    // parent, while parent can still supply layout params for the root.
    View root = inflater.inflate(R.layout.page_order_detail_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageOrderDetailBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, and a break leaves the labeled block with id still naming
    // the failed view. For example, if topBar cannot be found, the message names topBar and
    // topContainer, topEmpty and topTips are never searched.
    int id;
    missingId: {
      id = R.id.backHomePage;
      TextView backHomePage = ViewBindings.findChildViewById(rootView, id);
      if (backHomePage == null) {
        break missingId;
      }

      id = R.id.fullActivityView;
      // The lookup is generic, so the requested type comes from the variable. A view with this ID
      // but a different class throws ClassCastException instead of taking the missing-ID path.
      FullActivityView fullActivityView = ViewBindings.findChildViewById(rootView, id);
      if (fullActivityView == null) {
        break missingId;
      }

      id = R.id.otherFunctionContainer;
      DetailExtCard otherFunctionContainer = ViewBindings.findChildViewById(rootView, id);
      if (otherFunctionContainer == null) {
        break missingId;
      }

      id = R.id.passengerItineraryContainer;
      PassengerItineraryInfoView passengerItineraryContainer = ViewBindings.findChildViewById(rootView, id);
      if (passengerItineraryContainer == null) {
        break missingId;
      }

      id = R.id.priceContainer;
      RelativeLayout priceContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceContainer == null) {
        break missingId;
      }

      id = R.id.priceTv;
      TextView priceTv = ViewBindings.findChildViewById(rootView, id);
      if (priceTv == null) {
        break missingId;
      }

      id = R.id.safeCenter;
      ImageView safeCenter = ViewBindings.findChildViewById(rootView, id);
      if (safeCenter == null) {
        break missingId;
      }

      id = R.id.titleIv;
      ImageView titleIv = ViewBindings.findChildViewById(rootView, id);
      if (titleIv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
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

      id = R.id.topTips;
      TextView topTips = ViewBindings.findChildViewById(rootView, id);
      if (topTips == null) {
        break missingId;
      }

      // No lookup is needed because this field is the root view itself. This cast, like the one
      // below, requires the inflated root to be a RelativeLayout.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      return new PageOrderDetailBinding((RelativeLayout) rootView, backHomePage, fullActivityView,
          otherFunctionContainer, passengerItineraryContainer, priceContainer, priceTv, safeCenter,
          titleIv, titleTv, topBar, topContainer, topEmpty, topTips, rootContainer);
    }
    // Only reached through a break. getResourceName turns the numeric ID into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
