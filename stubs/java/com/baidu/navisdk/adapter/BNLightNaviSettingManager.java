package com.baidu.navisdk.adapter;

/** Stand-in for the Baidu navigation SDK's light navigation settings: kept as set. */
public final class BNLightNaviSettingManager {
    private final int[] routeMargin = new int[4];

    BNLightNaviSettingManager() {
    }

    public void setRouteMargin(int left, int top, int right, int bottom) {
        routeMargin[0] = left;
        routeMargin[1] = top;
        routeMargin[2] = right;
        routeMargin[3] = bottom;
    }
}
