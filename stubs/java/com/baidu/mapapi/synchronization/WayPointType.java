package com.baidu.mapapi.synchronization;

/**
 * Stand-in for the Baidu map SDK's waypoint kind, which the trip-sync display options of the same
 * package (src/main/java) carry: a waypoint of a normal trip or of a car-pool trip.
 */
public enum WayPointType {
    NORMAL,
    CAR_POOL
}
