package com.baidu.navisdk.adapter;

/**
 * Stand-in for the Baidu navigation SDK's guidance view listener. The stand-in's guidance view is
 * a plain container with no back button of its own, so onNaviBackClick is never called; the back
 * key ends guidance through IBNRouteGuideManager.onBackPressed.
 */
public interface IBNaviViewListener {
    void onNaviBackClick();
}
