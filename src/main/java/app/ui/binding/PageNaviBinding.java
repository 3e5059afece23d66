/*
 * Gives typed access to the views of the page_navi_layout layout, whose root is a RelativeLayout.
 * Both inflate overloads read the layout and pass its root to bind, which looks up thirteen
 * children by id in a fixed order. The bottomSlideBar child is not stored as a view; it is handed
 * to SlideToggleBinding.bind, so the slide bar's inner views are checked as part of binding this
 * page. A missing view at either level stops binding with a NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braravel.driver.fragmentactivity.view.LightNaviBottomPanel;
import com.braravel.driver.fragmentactivity.view.LightNaviTopPanel;
import com.braravel.driver.fragmentactivity.view.OrderPlayCard;
import com.braravel.driver.fragmentactivity.view.activity.FullActivityView;
import com.braravel.driver.huwosousou.R;

public final class PageNaviBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Holds a nested binding rather than a view. Its getRoot is the view found under the
   * bottomSlideBar id, which must be a FrameLayout.
   */
  @NonNull
  public final SlideToggleBinding bottomSlideBar;

  @NonNull
  public final FullActivityView fullActivityView;

  @NonNull
  public final ImageView imGuide;

  @NonNull
  public final LightNaviBottomPanel lightNaviBottomPanel;

  @NonNull
  public final ImageView lightNaviMapLocIv;

  @NonNull
  public final ImageView lightNaviRefreshRoute;

  @NonNull
  public final ImageView lightNaviSafeCenter;

  @NonNull
  public final LightNaviTopPanel lightNaviTopPanel;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final FrameLayout naviViewContainer;

  @NonNull
  public final OrderPlayCard orderPlayCard;

  @NonNull
  public final ImageView proNaviSafeCenter;

  @NonNull
  public final Button switchNaviBtn;

  /**
   * Stores the given views and nested binding with no checks; bind is what guarantees each one
   * exists.
   */
  public PageNaviBinding(@NonNull RelativeLayout rootView,
      @NonNull SlideToggleBinding bottomSlideBar, @NonNull FullActivityView fullActivityView,
      @NonNull ImageView imGuide, @NonNull LightNaviBottomPanel lightNaviBottomPanel,
      @NonNull ImageView lightNaviMapLocIv, @NonNull ImageView lightNaviRefreshRoute,
      @NonNull ImageView lightNaviSafeCenter, @NonNull LightNaviTopPanel lightNaviTopPanel,
      @NonNull FrameLayout mapContainer, @NonNull FrameLayout naviViewContainer,
      @NonNull OrderPlayCard orderPlayCard, @NonNull ImageView proNaviSafeCenter,
      @NonNull Button switchNaviBtn) {
    this.rootView = rootView;
    this.bottomSlideBar = bottomSlideBar;
    this.fullActivityView = fullActivityView;
    this.imGuide = imGuide;
    this.lightNaviBottomPanel = lightNaviBottomPanel;
    this.lightNaviMapLocIv = lightNaviMapLocIv;
    this.lightNaviRefreshRoute = lightNaviRefreshRoute;
    this.lightNaviSafeCenter = lightNaviSafeCenter;
    this.lightNaviTopPanel = lightNaviTopPanel;
    this.mapContainer = mapContainer;
    this.naviViewContainer = naviViewContainer;
    this.orderPlayCard = orderPlayCard;
    this.proNaviSafeCenter = proNaviSafeCenter;
    this.switchNaviBtn = switchNaviBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageNaviBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is created detached and its layout parameters are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageNaviBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned root is the layout's RelativeLayout. When
    // attachToParent is true, the root is added to the parent in a separate step, and a null
    // parent there makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.page_navi_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the RelativeLayout root, because it is cast at construction. A root of
   * another type passes every lookup and then fails with ClassCastException.
   */
  @NonNull
  public static PageNaviBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bottomSlideBar;
      // Fetched as a plain View because it is only passed on to the nested binding.
      View bottomSlideBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomSlideBar == null) {
        break missingId;
      }
      // This runs before the later lookups. If the slide bar lacks one of its own views, the
      // exception from SlideToggleBinding.bind names that inner id, and none of this method's
      // remaining ids are checked. A bottomSlideBar that is not a FrameLayout fails inside that
      // call with ClassCastException.
      SlideToggleBinding bindingBottomSlideBar = SlideToggleBinding.bind(bottomSlideBar);

      id = R.id.fullActivityView;
      FullActivityView fullActivityView = ViewBindings.findChildViewById(rootView, id);
      if (fullActivityView == null) {
        break missingId;
      }

      id = R.id.imGuide;
      ImageView imGuide = ViewBindings.findChildViewById(rootView, id);
      if (imGuide == null) {
        break missingId;
      }

      id = R.id.lightNaviBottomPanel;
      LightNaviBottomPanel lightNaviBottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (lightNaviBottomPanel == null) {
        break missingId;
      }

      id = R.id.lightNaviMapLocIv;
      ImageView lightNaviMapLocIv = ViewBindings.findChildViewById(rootView, id);
      if (lightNaviMapLocIv == null) {
        break missingId;
      }

      id = R.id.lightNaviRefreshRoute;
      ImageView lightNaviRefreshRoute = ViewBindings.findChildViewById(rootView, id);
      if (lightNaviRefreshRoute == null) {
        break missingId;
      }

      id = R.id.lightNaviSafeCenter;
      ImageView lightNaviSafeCenter = ViewBindings.findChildViewById(rootView, id);
      if (lightNaviSafeCenter == null) {
        break missingId;
      }

      id = R.id.lightNaviTopPanel;
      LightNaviTopPanel lightNaviTopPanel = ViewBindings.findChildViewById(rootView, id);
      if (lightNaviTopPanel == null) {
        break missingId;
      }

      id = R.id.mapContainer;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.naviViewContainer;
      FrameLayout naviViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (naviViewContainer == null) {
        break missingId;
      }

      id = R.id.orderPlayCard;
      OrderPlayCard orderPlayCard = ViewBindings.findChildViewById(rootView, id);
      if (orderPlayCard == null) {
        break missingId;
      }

      id = R.id.proNaviSafeCenter;
      ImageView proNaviSafeCenter = ViewBindings.findChildViewById(rootView, id);
      if (proNaviSafeCenter == null) {
        break missingId;
      }

      id = R.id.switchNaviBtn;
      Button switchNaviBtn = ViewBindings.findChildViewById(rootView, id);
      if (switchNaviBtn == null) {
        break missingId;
      }

      // Reached only after the nested binding and all twelve direct view lookups have succeeded.
      return new PageNaviBinding((RelativeLayout) rootView, bindingBottomSlideBar,
          fullActivityView, imGuide, lightNaviBottomPanel, lightNaviMapLocIv,
          lightNaviRefreshRoute, lightNaviSafeCenter, lightNaviTopPanel, mapContainer,
          naviViewContainer, orderPlayCard, proNaviSafeCenter, switchNaviBtn);
    }
    // Names the first missing id among this method's own lookups. Failures inside the slide bar
    // throw from the nested bind and never reach this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
