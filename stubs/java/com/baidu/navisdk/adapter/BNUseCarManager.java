package com.baidu.navisdk.adapter;

import java.util.List;

/**
 * Stand-in for the Baidu navigation SDK's ride-hailing ("use car") manager: the app registers its
 * BNCarNaviListener here and hands over the nodes of the order's route; see NaviGuidance for how
 * the stand-in plans and follows that route.
 */
public final class BNUseCarManager {
    private boolean waitingStateRoute;

    BNUseCarManager() {
    }

    public void registerCarNaviListener(BNCarNaviListener listener) {
        NaviGuidance.get().addListener(listener);
    }

    public void unRegisterCarNaviListener(BNCarNaviListener listener) {
        NaviGuidance.get().removeListener(listener);
    }

    /**
     * Plans a route from the current position through the nodes in order, the last being the
     * destination. Returns whether the request was taken; the result reaches the listeners.
     */
    public boolean routePlan(List<BNRoutePlanNode> nodes) {
        return NaviGuidance.get().plan(nodes);
    }

    /** Plans the last requested nodes again. */
    public boolean tryAgain() {
        return NaviGuidance.get().replan();
    }

    /** Drops the route (the order is over). */
    public void clear() {
        NaviGuidance.get().clear();
    }

    /** Whether a route is wanted while the driver waits for the passenger; kept as set. */
    public void setWaitingStateRoute(boolean isCalCurRoute) {
        waitingStateRoute = isCalCurRoute;
    }
}
