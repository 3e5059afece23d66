/*
 * Holds the display settings for a normal way point: its position index, type, separate icons for
 * the passed and not-passed states, z-index, visibility and span inclusion. Most setters return
 * this for chaining. setIndex returns void, so it must be called as its own statement. copy builds
 * a new instance by reading every property from its argument and writing it through the matching
 * setter.
 */
package com.baidu.mapapi.synchronization;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;

/**
 * 该类是途经点可视化相关设置。
 */
public class NormalWayPointDisplayOption {
    /**
     * The index is -1 until setIndex is called, and copy carries it over unchanged.
     */
    private int index = -1;
    private WayPointType type;
    public boolean mShowWayPoint = true;
    /**
     * Both default icons are loaded from bundled assets for every new instance, including the one
     * copy creates, before copy overwrites them.
     */
    public BitmapDescriptor mPassedWayPointIcon = BitmapDescriptorFactory.fromAssetWithDpi("SDK_SYNC_Default_Way_Point_Passed.png");
    public BitmapDescriptor mNoPassWayPointIcon = BitmapDescriptorFactory.fromAssetWithDpi("SDK_SYNC_Default_Way_Point_No_Pass.png");
    public boolean mWayPointsShowInSpan = true;
    public int mZIndex = 5;

    /**
     * 接口说明：拷贝新对象
     *
     * @param displayOption 参考类 {@link NormalWayPointDisplayOption }
     * @return NormalWayPointDisplayOption 类型的对象
     */
    public NormalWayPointDisplayOption copy(NormalWayPointDisplayOption displayOption) {
        // copy reads only from the argument and never from this, so any instance can copy any
        // other. A null argument throws NullPointerException at the first getter call.
        NormalWayPointDisplayOption wayPointOption = new NormalWayPointDisplayOption();
        // Each property is set in a separate statement because setIndex returns void and cannot be
        // part of a chain.
        wayPointOption.setIndex(displayOption.getIndex());
        // Icons are copied as references, so the copy and the source share the same
        // BitmapDescriptor objects. Replacing an icon later on one of them does not affect the
        // other.
        wayPointOption.setNoPassWayPointIcon(displayOption.getNoPassWayPointIcon());
        wayPointOption.setPassedWayPointIcon(displayOption.getPassedWayPointIcon());
        wayPointOption.setType(displayOption.getType());
        wayPointOption.setWayPointZIndex(displayOption.getWayPointZIndex());
        wayPointOption.showWayPoint(displayOption.isShowWayPoint());
        wayPointOption.showWayPointInSpan(displayOption.isWayPointInSpan());
        // The copy has every field that copy sets, so it keeps the source's visibility and span
        // flags, not the defaults.
        return wayPointOption;
    }

    /**
     * 设置途经点的类型
     */
    public NormalWayPointDisplayOption setType(WayPointType type) {
        this.type = type;
        return this;
    }

    /**
     * 获取途经点的类型
     */
    public WayPointType getType() {
        return type;
    }

    /**
     * 设置途经点的位置index
     */
    public void setIndex(int index) {
        // Unlike the other setters, this one does not return the instance.
        this.index = index;
    }

    /**
     * 获取途经点的位置index
     */
    public int getIndex() {
        return index;
    }

    /**
     * 设置已经通过的途经点的icon图标
     */
    public NormalWayPointDisplayOption setPassedWayPointIcon(BitmapDescriptor icon) {
        mPassedWayPointIcon = icon;
        return this;
    }

    /**
     * 获取已经通过的途经点的icon图标
     */
    public BitmapDescriptor getPassedWayPointIcon() {
        return mPassedWayPointIcon;
    }

    /**
     * 设置未通过的途经点的icon图标
     */
    public NormalWayPointDisplayOption setNoPassWayPointIcon(BitmapDescriptor icon) {
        mNoPassWayPointIcon = icon;
        return this;
    }

    /**
     * 获取未通过的途经点的icon图标
     */
    public BitmapDescriptor getNoPassWayPointIcon() {
        return mNoPassWayPointIcon;
    }

    /**
     * 设置途经点覆盖物的层级关系
     */
    public NormalWayPointDisplayOption setWayPointZIndex(int zIndex) {
        mZIndex = zIndex;
        return this;
    }

    /**
     * 获取途经点覆盖物的层级关系
     */
    public int getWayPointZIndex() {
        return mZIndex;
    }

    /**
     * 接口说明：设置途经点是否显示
     *
     * @param show true显示，false 不显示
     * @return NormalWayPointDisplayOption 类型的对象
     */
    public NormalWayPointDisplayOption showWayPoint(boolean show) {
        mShowWayPoint = show;
        return this;
    }

    /**
     * 获取途经点是否显示
     */
    public boolean isShowWayPoint() {
        return mShowWayPoint;
    }

    /**
     * 接口说明：设置是否显示在视野内
     *
     * @param wayPointsInSpan true显示，false 不显示
     * @return NormalWayPointDisplayOption 类型的对象
     */
    public NormalWayPointDisplayOption showWayPointInSpan(boolean wayPointsInSpan) {
        mWayPointsShowInSpan = wayPointsInSpan;
        return this;
    }

    /**
     * 获取是否显示在视野内
     */
    public boolean isWayPointInSpan() {
        return mWayPointsShowInSpan;
    }
}
