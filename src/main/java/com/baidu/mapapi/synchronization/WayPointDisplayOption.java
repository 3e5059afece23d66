/*
 * Overrides the parent's chained setters with a covariant return type, so a chain stays typed as
 * WayPointDisplayOption. Each override writes the same inherited field that the parent setter
 * writes. setUserId is not overridden, so calling it returns the parent type, and later calls in
 * the chain resolve against the parent's signatures.
 */
package com.baidu.mapapi.synchronization;

import com.baidu.mapapi.map.BitmapDescriptor;

/**
 * 该类是拼单途经点可视化相关设置。
 */
public class WayPointDisplayOption extends CarPoolWayPointDisplayOption {

    @Override
    public WayPointDisplayOption setOrderId(String orderId) {
        mOrderId = orderId;
        return this;
    }

    @Override
    public WayPointDisplayOption setType(WayPointType wayPointType) {
        mType = wayPointType;
        return this;
    }

    @Override
    public WayPointDisplayOption setWayPointIcon(BitmapDescriptor icon) {
        mWayPointIcon = icon;
        return this;
    }

    @Override
    public WayPointDisplayOption setWayPointZIndex(int zIndex) {
        mZIndex = zIndex;
        return this;
    }

    @Override
    public WayPointDisplayOption showWayPoint(boolean show) {
        mShowWayPoint = show;
        return this;
    }

    @Override
    public WayPointDisplayOption showWayPointInSpan(boolean wayPointsInSpan) {
        mWayPointsShowInSpan = wayPointsInSpan;
        return this;
    }
}
