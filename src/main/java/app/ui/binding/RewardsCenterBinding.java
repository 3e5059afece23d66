/*
 * Connects the rewards center page layout to code through typed fields for its two RecyclerViews,
 * background image, error and loading views, and top-bar views. inflate creates the page under a
 * RelativeLayout root and passes it to bind, which resolves all eight children in a fixed order
 * and throws on the first absent one. The resulting binding's fields are final, and getRoot
 * returns the RelativeLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braravel.driver.fragmentactivity.view.CommonErrorView;
import com.braravel.driver.fragmentactivity.view.CommonLoadingView;
import com.braravel.driver.fragmentactivity.view.CommonTopBarView;
import com.braravel.driver.fragmentactivity.view.EmptyTopLayout;
import com.braravel.driver.huwosousou.R;

public final class RewardsCenterBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RecyclerView bannerRecyclerView;

  @NonNull
  public final ImageView bgImageView;

  @NonNull
  public final CommonErrorView errorView;

  @NonNull
  public final CommonLoadingView loadingView;

  @NonNull
  public final RecyclerView tabRecyclerView;

  @NonNull
  public final CommonTopBarView topBar;

  @NonNull
  public final LinearLayout topContainer;

  @NonNull
  public final EmptyTopLayout topEmpty;

  public RewardsCenterBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView bannerRecyclerView, @NonNull ImageView bgImageView,
      @NonNull CommonErrorView errorView, @NonNull CommonLoadingView loadingView,
      @NonNull RecyclerView tabRecyclerView, @NonNull CommonTopBarView topBar,
      @NonNull LinearLayout topContainer, @NonNull EmptyTopLayout topEmpty) {
    this.rootView = rootView;
    this.bannerRecyclerView = bannerRecyclerView;
    this.bgImageView = bgImageView;
    this.errorView = errorView;
    this.loadingView = loadingView;
    this.tabRecyclerView = tabRecyclerView;
    this.topBar = topBar;
    this.topContainer = topContainer;
    this.topEmpty = topEmpty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardsCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for a detached page: no parent is given and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardsCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag means root is the layout's own top view even when parent is given, which is
    // what bind needs; parent here only supplies layout parameters.
    View root = inflater.inflate(R.layout.page_rewards_center_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardsCenterBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and stop at the first null; if both errorView and loadingView
    // were absent, only errorView's ID would be reported, because the break happens before
    // loadingView is searched.
    missingId: {
      id = R.id.bannerRecyclerView;
      RecyclerView bannerRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerRecyclerView == null) {
        break missingId;
      }

      id = R.id.bgImageView;
      ImageView bgImageView = ViewBindings.findChildViewById(rootView, id);
      if (bgImageView == null) {
        break missingId;
      }

      id = R.id.errorView;
      CommonErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.loadingView;
      CommonLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The tab list uses the underscored ID tab_recyclerView while the field drops the
      // underscore; a renamed ID in the layout must be matched here.
      id = R.id.tab_recyclerView;
      RecyclerView tabRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tabRecyclerView == null) {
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

      // The cast to RelativeLayout assumes the page's root type; the view passed to bind must be
      // that type, or a ClassCastException follows.
      return new RewardsCenterBinding((RelativeLayout) rootView, bannerRecyclerView, bgImageView,
          errorView, loadingView, tabRecyclerView, topBar, topContainer, topEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
