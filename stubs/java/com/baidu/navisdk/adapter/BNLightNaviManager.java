package com.baidu.navisdk.adapter;

import android.app.Activity;

/**
 * Stand-in for the Baidu navigation SDK's light navigation manager. Light navigation shows the
 * route on the map manager's plain MapView, so the lifecycle calls only keep its state; switching
 * to professional guidance is possible while the route is active (planned, destination not yet
 * reached).
 */
public final class BNLightNaviManager {
    private boolean created;
    private boolean started;
    private boolean navigating;

    BNLightNaviManager() {
    }

    public void onCreate(Activity activity) {
        created = true;
    }

    public void onStart() {
        started = true;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
        started = false;
    }

    public void onDestroy(boolean isQuit) {
        created = false;
        navigating = false;
    }

    public void startLightNavi() {
        navigating = true;
    }

    public void stopLightNavi(boolean isQuit) {
        navigating = false;
    }

    public boolean startProfessionalNavi() {
        return NaviGuidance.get().isActive();
    }

    /** Recentres the map on the driver; the stand-in's map shows nothing to move. */
    public void backLocation() {
    }
}
