/*
 * Holds the display settings for one car-pool way point marker: its order and user ids, type,
 * icon, z-index, visibility, and whether it is kept inside the map span. Each setter assigns one
 * public field and returns this, so calls can be chained in any order. Getters return the field
 * unchanged. The fields are public, so callers may also read or write them directly without the
 * setters.
 */
package com.baidu.mapapi.synchronization;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;

/**
 * 参乘途经点可视化相关调用
 */
public class CarPoolWayPointDisplayOption {
    public String mOrderId;
    public WayPointType mType;
    public String mUserId;
    public boolean mShowWayPoint = true;
    /**
     * The default icon is loaded from a bundled asset each time an instance is built.
     * setWayPointIcon replaces it, and passing null stores null.
     */
    public BitmapDescriptor mWayPointIcon = BitmapDescriptorFactory.fromAssetWithDpi("SDK_SYNC_Default_Way_Point_Start.png");
    public boolean mWayPointsShowInSpan = true;
    /**
     * The default layer is 5. setWayPointZIndex overwrites it with no range check.
     */
    public int mZIndex = 5;

    /**
     * 设置订单id
     */
    public CarPoolWayPointDisplayOption setOrderId(String orderId) {
        // Returning this lets calls chain, for example new
        // CarPoolWayPointDisplayOption().setOrderId(a).setUserId(b).showWayPoint(false).
        mOrderId = orderId;
        return this;
    }

    public String getOrderId() {
        return mOrderId;
    }

    /**
     * 设置途经点类型
     */
    public CarPoolWayPointDisplayOption setType(WayPointType wayPointType) {
        mType = wayPointType;
        return this;
    }

    public WayPointType getType() {
        return mType;
    }

    /**
     * 设置用户id
     */
    public CarPoolWayPointDisplayOption setUserId(String userId) {
        mUserId = userId;
        return this;
    }

    public String getUserId() {
        return mUserId;
    }

    /**
     * 设置途经点的图标
     */
    public CarPoolWayPointDisplayOption setWayPointIcon(BitmapDescriptor icon) {
        mWayPointIcon = icon;
        return this;
    }

    public BitmapDescriptor getWayPointIcon() {
        return mWayPointIcon;
    }

    /**
     * 设置途经点覆盖物的zindex值，用以自定义覆盖物的层级关系
     */
    public CarPoolWayPointDisplayOption setWayPointZIndex(int zIndex) {
        mZIndex = zIndex;
        return this;
    }

    public int getWayPointZIndex() {
        return mZIndex;
    }

    /**
     * 设置是否显示途经点覆盖物
     */
    public CarPoolWayPointDisplayOption showWayPoint(boolean show) {
        mShowWayPoint = show;
        return this;
    }

    public boolean isShowWayPoint() {
        return mShowWayPoint;
    }

    /**
     * 设置是否显示在视野内
     */
    public CarPoolWayPointDisplayOption showWayPointInSpan(boolean wayPointsInSpan) {
        mWayPointsShowInSpan = wayPointsInSpan;
        return this;
    }

    public boolean isWayPointInSpan() {
        return mWayPointsShowInSpan;
    }
}
