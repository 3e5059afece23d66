/*
 * Wraps the page_user_center_layout layout: a RelativeLayout root with twelve looked-up children,
 * including custom error, loading, top-bar, empty-top, driver-info and driver-function views and a
 * RecyclerView. Either inflate overload builds the tree and delegates to bind. bind searches for
 * each child by id in a fixed order and returns an instance only if every search succeeds;
 * otherwise it throws a NullPointerException naming the first missing id. wrapperLayout is taken
 * from the root rather than found.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braravel.driver.fragmentactivity.view.CommonErrorView;
import com.braravel.driver.fragmentactivity.view.CommonLoadingView;
import com.braravel.driver.fragmentactivity.view.CommonTopBarView;
import com.braravel.driver.fragmentactivity.view.EmptyTopLayout;
import com.braravel.driver.fragmentactivity.view.usercenter.DriverFunctionView;
import com.braravel.driver.fragmentactivity.view.usercenter.DriverInfoView;
import com.braravel.driver.huwosousou.R;

public final class PageUserCenterLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView bgImageView;

  @NonNull
  public final RelativeLayout contentContainer;

  @NonNull
  public final DriverFunctionView driverFunctionView;

  @NonNull
  public final DriverInfoView driverInfoView;

  @NonNull
  public final CommonErrorView errorView;

  @NonNull
  public final LinearLayout extContainer;

  @NonNull
  public final RecyclerView extRv;

  @NonNull
  public final CommonLoadingView loadingView;

  @NonNull
  public final CommonTopBarView topBar;

  @NonNull
  public final LinearLayout topContainer;

  @NonNull
  public final EmptyTopLayout topEmpty;

  @NonNull
  public final TextView txtTitle;

  /**
   * Refers to the same object as rootView; bind sets it from the cast root.
   */
  @NonNull
  public final RelativeLayout wrapperLayout;

  public PageUserCenterLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView bgImageView, @NonNull RelativeLayout contentContainer,
      @NonNull DriverFunctionView driverFunctionView, @NonNull DriverInfoView driverInfoView,
      @NonNull CommonErrorView errorView, @NonNull LinearLayout extContainer,
      @NonNull RecyclerView extRv, @NonNull CommonLoadingView loadingView,
      @NonNull CommonTopBarView topBar, @NonNull LinearLayout topContainer,
      @NonNull EmptyTopLayout topEmpty, @NonNull TextView txtTitle,
      @NonNull RelativeLayout wrapperLayout) {
    this.rootView = rootView;
    this.bgImageView = bgImageView;
    this.contentContainer = contentContainer;
    this.driverFunctionView = driverFunctionView;
    this.driverInfoView = driverInfoView;
    this.errorView = errorView;
    this.extContainer = extContainer;
    this.extRv = extRv;
    this.loadingView = loadingView;
    this.topBar = topBar;
    this.topContainer = topContainer;
    this.topEmpty = topEmpty;
    this.txtTitle = txtTitle;
    this.wrapperLayout = wrapperLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageUserCenterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the inflater cannot turn the root's layout attributes into
    // parent-specific layout params. A caller that later adds this view to a container must supply
    // them itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageUserCenterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attaching happens through addView so that bind
    // gets the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.page_user_center_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageUserCenterLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The id variable always holds the id of the view currently being searched, so a break reports
    // the first missing child in the order bgImageView through txtTitle.
    missingId: {
      id = R.id.bgImageView;
      ImageView bgImageView = ViewBindings.findChildViewById(rootView, id);
      if (bgImageView == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      RelativeLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.driverFunctionView;
      // The lookup returns a generic type, so a view that has this id but is not a
      // DriverFunctionView throws ClassCastException at this assignment instead of reaching the
      // missing-view path.
      DriverFunctionView driverFunctionView = ViewBindings.findChildViewById(rootView, id);
      if (driverFunctionView == null) {
        break missingId;
      }

      id = R.id.driverInfoView;
      DriverInfoView driverInfoView = ViewBindings.findChildViewById(rootView, id);
      if (driverInfoView == null) {
        break missingId;
      }

      id = R.id.errorView;
      CommonErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.extContainer;
      LinearLayout extContainer = ViewBindings.findChildViewById(rootView, id);
      if (extContainer == null) {
        break missingId;
      }

      id = R.id.extRv;
      RecyclerView extRv = ViewBindings.findChildViewById(rootView, id);
      if (extRv == null) {
        break missingId;
      }

      id = R.id.loadingView;
      CommonLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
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

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // This is done after every child has resolved, and it needs no null check because rootView
      // is required non-null. A root that is not a RelativeLayout fails here with
      // ClassCastException.
      RelativeLayout wrapperLayout = (RelativeLayout) rootView;

      return new PageUserCenterLayoutBinding((RelativeLayout) rootView, bgImageView, contentContainer,
          driverFunctionView, driverInfoView, errorView, extContainer, extRv, loadingView, topBar,
          topContainer, topEmpty, txtTitle, wrapperLayout);
    }
    // Reached only by a break, so id holds the failed lookup; getResourceName turns it into the
    // readable package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
