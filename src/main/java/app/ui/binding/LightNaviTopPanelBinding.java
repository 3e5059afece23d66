/*
 * Binds the destination text, ETA text and navigate button of the light navigation top panel.
 * inflate inflates the panel straight into the given parent and binds that parent, so rootView is
 * the parent. bind can also wrap a view that already contains the three children, and it throws if
 * any of them is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braravel.driver.huwosousou.R;

public final class LightNaviTopPanelBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView destinationText;

  @NonNull
  public final TextView etaText;

  /**
   * A LinearLayout rather than a Button, so click listeners are set on the layout itself.
   */
  @NonNull
  public final LinearLayout navigateButton;

  public LightNaviTopPanelBinding(@NonNull View rootView, @NonNull TextView destinationText,
      @NonNull TextView etaText, @NonNull LinearLayout navigateButton) {
    this.rootView = rootView;
    this.destinationText = destinationText;
    this.etaText = etaText;
    this.navigateButton = navigateButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LightNaviTopPanelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Guarded at run time because the views are attached to parent, and parent becomes the root
    // passed to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.light_navi_top_panel_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static LightNaviTopPanelBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order destination, ETA, navigate button. id holds the id being searched,
    // so a break reports the first missing view.
    missingId: {
      id = R.id.lightNaviTopPanelDestinationText;
      TextView destinationText = ViewBindings.findChildViewById(rootView, id);
      if (destinationText == null) {
        break missingId;
      }

      id = R.id.lightNaviTopPanelETAText;
      TextView etaText = ViewBindings.findChildViewById(rootView, id);
      if (etaText == null) {
        break missingId;
      }

      id = R.id.lightNaviTopPanelNavigateButton;
      LinearLayout navigateButton = ViewBindings.findChildViewById(rootView, id);
      if (navigateButton == null) {
        break missingId;
      }

      return new LightNaviTopPanelBinding(rootView, destinationText, etaText, navigateButton);
    }
    // The resource name of the missing id, used in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
