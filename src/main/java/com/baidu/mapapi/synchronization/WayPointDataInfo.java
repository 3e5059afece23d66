/*
 * A plain data holder for one way point: POI id, name, location, remaining distance and time,
 * passed flag, index and type. Each setter stores its argument as given, with no checks, and each
 * getter returns the stored value.
 */
package com.baidu.mapapi.synchronization;

import com.baidu.mapapi.model.LatLng;

/**
 * 途经点绘制相关信息
 */
public class WayPointDataInfo {

    private String POIId;
    private String name;
    private LatLng location;
    /**
     * Remaining distance and time are stored as strings, so any number formatting is left to
     * whoever sets them.
     */
    private String remainDistance;
    private boolean passed;
    /**
     * The index stays -1 until setIndex is called. The object fields stay null and passed stays
     * false until they are set.
     */
    private int index = -1;
    private String remainTime;
    private WayPointType type;

    public String getName() {
        return name;
    }

    public String getPOIId() {
        return POIId;
    }

    public boolean isPassed() {
        return passed;
    }

    public LatLng getLocation() {
        return location;
    }

    public String getRemainDistance() {
        return remainDistance;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setPOIId(String POIId) {
        this.POIId = POIId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLocation(LatLng location) {
        this.location = location;
    }

    public void setPassed(boolean passed) {
        this.passed = passed;
    }

    public void setRemainDistance(String distance) {
        this.remainDistance = distance;
    }

    public void setRemainTime(String time) {
        this.remainTime = time;
    }

    public String getRemainTime() {
        return this.remainTime;
    }

    public void setType(WayPointType type) {
        this.type = type;
    }

    public WayPointType getType() {
        return type;
    }
}
