package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.view.View;

import com.baidu.navisdk.adapter.struct.BNGuideConfig;

/**
 * Stand-in for the Baidu navigation SDK's professional guidance manager (see
 * BNRouteGuideManager for what the stand-in does).
 */
public interface IBNRouteGuideManager {
    /** A view of the app's that the guidance view shows, with its height in pixels. */
    interface NaviAddViewCallback {
        int getViewHeight();

        View getAddedView();
    }

    View onCreate(Activity activity, BNGuideConfig config);

    void setNaviListener(IBNaviListener listener);

    void setNaviViewListener(IBNaviViewListener listener);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy(boolean isQuit);

    boolean onBackPressed(boolean isLandscape);
}
