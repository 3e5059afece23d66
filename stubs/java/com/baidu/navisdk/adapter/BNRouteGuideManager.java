package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.navisdk.adapter.struct.BNGuideConfig;

/**
 * Stand-in for the Baidu navigation SDK's professional guidance: the guidance view is a plain
 * FrameLayout holding the app's added views (the one "above the bottom bar" at the top, the one
 * "below" at the bottom, each at its asked height). While started, guidance hears each stand-in
 * position of the active route (see NaviGuidance); it ends, with onNaviGuideEnd, on arrival at the
 * destination or on the back key.
 */
final class BNRouteGuideManager implements IBNRouteGuideManager {
    private IBNaviViewListener viewListener;

    @Override
    public View onCreate(Activity activity, BNGuideConfig config) {
        FrameLayout view = new FrameLayout(activity);
        add(view, config.getAboveBottomView(), Gravity.TOP);
        add(view, config.getBelowBottomView(), Gravity.BOTTOM);
        NaviGuidance.get().setGuideCreated(true);
        return view;
    }

    private static void add(FrameLayout parent, NaviAddViewCallback callback, int gravity) {
        if (callback == null) {
            return;
        }
        View child = callback.getAddedView();
        if (child.getParent() instanceof ViewGroup) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
        parent.addView(child, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, callback.getViewHeight(), gravity));
    }

    @Override
    public void setNaviListener(IBNaviListener listener) {
        NaviGuidance.get().setGuideListener(listener);
    }

    @Override
    public void setNaviViewListener(IBNaviViewListener listener) {
        viewListener = listener;
    }

    @Override
    public void onStart() {
        NaviGuidance.get().setGuideStarted(true);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
        NaviGuidance.get().setGuideStarted(false);
    }

    @Override
    public void onDestroy(boolean isQuit) {
        NaviGuidance.get().setGuideCreated(false);
        viewListener = null;
    }

    /** The back key ends guidance (the stand-in asks no confirmation). */
    @Override
    public boolean onBackPressed(boolean isLandscape) {
        NaviGuidance.get().endGuide();
        return true;
    }
}
