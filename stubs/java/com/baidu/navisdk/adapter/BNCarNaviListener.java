package com.baidu.navisdk.adapter;

import com.baidu.navisdk.adapter.sl.BNWayPointInfo;

/**
 * Stand-in for the Baidu navigation SDK's ride-hailing navigation listener (registered on
 * BNUseCarManager). The stand-in calls the route plan, position, remaining-distance and arrival
 * callbacks; the others (route changes, yawing, passenger route sync) have no source in it.
 */
public abstract class BNCarNaviListener {
    public void syncPassengerRouteInfo(boolean success) {
    }

    public void onRoutePlanStart() {
    }

    public void onRoutePlanSuccess() {
    }

    public void onRoutePlanFailed(int errorCode, int isRouteRevert) {
    }

    public void onMainRouteChanged(int curPathIndex) {
    }

    /** Remaining distance (m) and time (s) of the route from the current position. */
    public void onRemainInfoUpdate(int remainDistance, int remainTime) {
    }

    /** Remaining distance (m) and time (s) to the next waypoint. */
    public void onPointRemainInfoUpdate(int remainDistance, int remainTime, BNWayPointInfo wayPointInfo) {
    }

    public void onUserLocationUpdate(BNRoutePlanNode location) {
    }

    public void onArrivedWayPoin(BNWayPointInfo wayPointInfo, int index) {
    }

    public void onArriveDest() {
    }

    public void onStartYawing() {
    }

    public void startPositionChangeStart() {
    }

    public void startPositionChangeEnd(boolean success, int source) {
    }

    public void endPositionChangeStart(BNRoutePlanNode node) {
    }

    public void endPositionChangeEnd(boolean success, int source) {
    }

    public void wayPositionChangeStart() {
    }

    public void wayPositionChangeEnd(boolean success, int source) {
    }
}
