package com.baidu.navisdk.adapter;

import android.view.ViewGroup;

import com.baidu.mapapi.map.MapView;

/**
 * Stand-in for the Baidu navigation SDK's map manager: one MapView (a plain View) for the app,
 * made on the first attach and moved into each container it is attached to.
 */
public final class BNMapManager {
    private MapView mapView;

    BNMapManager() {
    }

    public void attach(ViewGroup container) {
        if (container == null) {
            return;
        }
        if (mapView == null) {
            mapView = new MapView(container.getContext().getApplicationContext());
        }
        if (mapView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mapView.getParent()).removeView(mapView);
        }
        container.addView(mapView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void detach(ViewGroup container) {
        if (container != null && mapView != null) {
            container.removeView(mapView);
        }
    }

    public MapView getMapView() {
        return mapView;
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
