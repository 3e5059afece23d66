/*
 * Binds a banner layout whose views are added directly into the caller's parent, so that parent is
 * the binding's root. inflate attaches the layout to parent and calls bind on it, which finds the
 * ViewPager and its IndicatorView and throws a NullPointerException naming the first id that is
 * missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.braravel.driver.huwosousou.R;
import com.braravel.driver.widget.viewpager.IndicatorView;

public final class MainBannerBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ViewPager bannerViewPager;

  @NonNull
  public final IndicatorView tabIndicator;

  public MainBannerBinding(@NonNull View rootView, @NonNull ViewPager bannerViewPager,
      @NonNull IndicatorView tabIndicator) {
    this.rootView = rootView;
    this.bannerViewPager = bannerViewPager;
    this.tabIndicator = tabIndicator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBannerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Enforces the @NonNull contract at runtime, since the annotation alone does not stop a null
    // parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating into parent attaches the banner's views to it, so bind searches parent and getRoot
    // returns the caller's container.
    inflater.inflate(R.layout.view_main_activity_banner_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static MainBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bannerViewPager;
      ViewPager bannerViewPager = ViewBindings.findChildViewById(rootView, id);
      if (bannerViewPager == null) {
        break missingId;
      }

      // The resource id is tab_indicator while the field is tabIndicator; a view of another class
      // under this id throws ClassCastException.
      id = R.id.tab_indicator;
      IndicatorView tabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tabIndicator == null) {
        break missingId;
      }

      return new MainBannerBinding(rootView, bannerViewPager, tabIndicator);
    }
    // id still holds the id of whichever lookup failed, and it is turned into a resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
