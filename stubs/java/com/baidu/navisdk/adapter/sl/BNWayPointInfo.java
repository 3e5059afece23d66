package com.baidu.navisdk.adapter.sl;

import com.baidu.navisdk.adapter.BNRoutePlanNode;

/**
 * Stand-in for the Baidu navigation SDK's waypoint of a ride-hailing route: the node and its
 * index among the route's waypoints (0 = the first one after the start).
 */
public class BNWayPointInfo {
    private final BNRoutePlanNode node;
    private final int index;

    public BNWayPointInfo(BNRoutePlanNode node, int index) {
        this.node = node;
        this.index = index;
    }

    public BNRoutePlanNode getNode() {
        return node;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public String toString() {
        return "BNWayPointInfo{index=" + index + ", node=" + node + "}";
    }
}
