/*
 * Computes the map area shown during AR navigation as a strip along one edge of the screen: the
 * right edge in landscape and the bottom edge in portrait. The strip's thickness comes from
 * RouteGuideUtils.getArMapSize and is cached separately for each orientation.
 */
package com.baidu.navisdk.pronavi.mapshow.strategy

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Rect
import com.baidu.navisdk.ui.routeguide.utils.RouteGuideUtils

/**
 * AR导航下地图的显示区域
 */
class ArNaviMapShowStrategy(
    orientationPortrait: Int,
    orientationLandscape: Int
) : MapShowStrategy(orientationPortrait, orientationLandscape) {

    /**
     * Int.MIN_VALUE marks an offset that has not been fetched yet. Once set, it is kept for the
     * life of this instance and never refreshed.
     */
    private var cachedWidthOffset = Int.MIN_VALUE
    private var cachedHeightOffset = Int.MIN_VALUE

    override fun getMapRect(orientation: Int, activity: Activity): Rect {
        var left = 0
        var right: Int
        var top: Int
        var bottom: Int
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (cachedWidthOffset == Int.MIN_VALUE) {
                cachedWidthOffset = RouteGuideUtils.getArMapSize(false)
            }
            right = getLongSide()
            top = 0
            bottom = getShortSide()
            // The strip runs the full screen height. For example, a long side of 2000 with an
            // offset of 600 gives left 1400, a strip 600 wide.
            left = right - cachedWidthOffset
        } else {
            if (cachedHeightOffset == Int.MIN_VALUE) {
                cachedHeightOffset = RouteGuideUtils.getArMapSize(true)
            }
            right = getShortSide()
            bottom = getLongSide()
            // The strip runs the full screen width and rises from the bottom edge by the cached
            // height offset.
            top = bottom - cachedHeightOffset
        }
        return Rect(left, top, right, bottom)
    }

    override fun getStrategyName(): String {
        return "RGARNaviMapShowStrategy"
    }

    companion object
}
