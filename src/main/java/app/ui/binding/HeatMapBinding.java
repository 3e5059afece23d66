/*
 * Binds the heat-map page: a RelativeLayout root holding a map view, a bottom panel, several image
 * views and an anchor view. Both inflate overloads funnel into bind, which looks up the seven
 * children in declaration order and returns a binding holding them with the root. If a child is
 * missing, bind stops there and throws a NullPointerException carrying that child's resource name,
 * so no partially filled binding is ever returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baidu.mapapi.map.MapView;
import com.braravel.driver.fragmentactivity.view.HeatMapBottomPanel;
import com.braravel.driver.huwosousou.R;

public final class HeatMapBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  /**
   * Declared as a plain View, so any view type with this id satisfies the lookup.
   */
  @NonNull
  public final View anchorPoint;

  @NonNull
  public final ImageView heatMapExample;

  @NonNull
  public final ImageView heatMapLoc;

  @NonNull
  public final HeatMapBottomPanel heatMapPanel;

  @NonNull
  public final ImageView heatMapRefresh;

  /**
   * The field name mapView differs from its layout id mMapView, which is the id bind searches for.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final ImageView mapBackIcon;

  public HeatMapBinding(@NonNull RelativeLayout root, @NonNull View anchorPoint,
      @NonNull ImageView heatMapExample, @NonNull ImageView heatMapLoc,
      @NonNull HeatMapBottomPanel heatMapPanel, @NonNull ImageView heatMapRefresh,
      @NonNull MapView mapView, @NonNull ImageView mapBackIcon) {
    this.root = root;
    this.anchorPoint = anchorPoint;
    this.heatMapExample = heatMapExample;
    this.heatMapLoc = heatMapLoc;
    this.heatMapPanel = heatMapPanel;
    this.heatMapRefresh = heatMapRefresh;
    this.mapView = mapView;
    this.mapBackIcon = mapBackIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static HeatMapBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no LayoutParams for the root, so they come from
    // wherever the caller later adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeatMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true while parent is null, the addView call below throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.page_heat_map_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeatMapBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.anchorPoint;
      View anchorPoint = ViewBindings.findChildViewById(rootView, id);
      if (anchorPoint == null) {
        break missingId;
      }

      id = R.id.heatMapExample;
      ImageView heatMapExample = ViewBindings.findChildViewById(rootView, id);
      if (heatMapExample == null) {
        break missingId;
      }

      id = R.id.heatMapLoc;
      ImageView heatMapLoc = ViewBindings.findChildViewById(rootView, id);
      if (heatMapLoc == null) {
        break missingId;
      }

      id = R.id.heatMapPanel;
      HeatMapBottomPanel heatMapPanel = ViewBindings.findChildViewById(rootView, id);
      if (heatMapPanel == null) {
        break missingId;
      }

      id = R.id.heatMapRefresh;
      ImageView heatMapRefresh = ViewBindings.findChildViewById(rootView, id);
      if (heatMapRefresh == null) {
        break missingId;
      }

      id = R.id.mMapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.mapBackIcon;
      ImageView mapBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (mapBackIcon == null) {
        break missingId;
      }

      return new HeatMapBinding((RelativeLayout) rootView, anchorPoint, heatMapExample, heatMapLoc,
          heatMapPanel, heatMapRefresh, mapView, mapBackIcon);
    }
    // id still holds the constant from the failed step; for example, it is R.id.heatMapPanel when
    // the first three views exist and the panel does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
