/*
 * Binds the eight views of heat_map_bottom_panel_layout without a root view of its own: inflate
 * adds the layout's contents straight into the given parent and then binds against that parent, so
 * getRoot returns the caller's ViewGroup. bind checks each required child in turn and throws on
 * the first one it cannot find, so a constructed binding has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braravel.driver.huwosousou.R;

public final class HeatMapBottomPanelBinding implements ViewBinding {
  /**
   * Holds whatever view bind was given; after inflate this is the parent passed in, not a view
   * created from the layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final RelativeLayout bottomContentRl;

  @NonNull
  public final TextView distanceTv;

  @NonNull
  public final View divider;

  @NonNull
  public final CardView heatMapPanel;

  @NonNull
  public final TextView naviBtn;

  @NonNull
  public final TextView positionTv;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  public HeatMapBottomPanelBinding(@NonNull View rootView,
      @NonNull RelativeLayout bottomContentRl, @NonNull TextView distanceTv,
      @NonNull View divider, @NonNull CardView heatMapPanel, @NonNull TextView naviBtn,
      @NonNull TextView positionTv, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.bottomContentRl = bottomContentRl;
    this.distanceTv = distanceTv;
    this.divider = divider;
    this.heatMapPanel = heatMapPanel;
    this.naviBtn = naviBtn;
    this.positionTv = positionTv;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HeatMapBottomPanelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null from Java callers, and the layout's views need a
    // container to be added to, so null is rejected before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is why bind receives
    // parent rather than the returned view.
    inflater.inflate(R.layout.heat_map_bottom_panel_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static HeatMapBottomPanelBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so when a lookup returns null and breaks out, id names
    // exactly that view; for example, if distanceTv is missing, the exception reports the name of
    // R.id.distanceTv and the later lookups never run.
    missingId: {
      id = R.id.bottomContentRl;
      RelativeLayout bottomContentRl = ViewBindings.findChildViewById(rootView, id);
      if (bottomContentRl == null) {
        break missingId;
      }

      id = R.id.distanceTv;
      TextView distanceTv = ViewBindings.findChildViewById(rootView, id);
      if (distanceTv == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.heatMapPanel;
      CardView heatMapPanel = ViewBindings.findChildViewById(rootView, id);
      if (heatMapPanel == null) {
        break missingId;
      }

      id = R.id.naviBtn;
      TextView naviBtn = ViewBindings.findChildViewById(rootView, id);
      if (naviBtn == null) {
        break missingId;
      }

      id = R.id.positionTv;
      TextView positionTv = ViewBindings.findChildViewById(rootView, id);
      if (positionTv == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // This ID comes from androidx.loader's R class rather than the app's, so the view must carry
      // that library's title ID to be found.
      id = androidx.loader.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new HeatMapBottomPanelBinding(rootView, bottomContentRl, distanceTv, divider,
          heatMapPanel, naviBtn, positionTv, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
