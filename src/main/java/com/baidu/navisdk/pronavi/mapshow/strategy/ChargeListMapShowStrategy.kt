/*
 * Computes the map area left visible beside or above the charging-station list. In landscape, the
 * map fills the space to the right of the left panel. In portrait, it sits between the top guide
 * and the list panel. Each call reads the panel, guide and status bar state from shared
 * singletons.
 */
package com.baidu.navisdk.pronavi.mapshow.strategy

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Rect
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.pronavi.newenergy.ui.charge.RGChargeStationListComponent
import com.baidu.navisdk.ui.routeguide.RouteGuideModel
import com.baidu.navisdk.ui.routeguide.control.RGControl
import com.baidu.navisdk.ui.routeguide.mapmode.subview.DisplayCutoutManager
import com.baidu.navisdk.ui.routeguide.model.RGHighwayModel
import com.baidu.navisdk.ui.routeguide.utils.RouteGuideUtils
import com.baidu.navisdk.module.newguide.RGNewOldFuncController
import com.baidu.navisdk.util.common.ScreenUtil
import com.baidu.navisdk.util.jar.JarUtils

/**
 * 电量选站列表页面地图的显示区域
 */
class ChargeListMapShowStrategy(
    orientationPortrait: Int,
    orientationLandscape: Int
) : MapShowStrategy(orientationPortrait, orientationLandscape) {

    override fun getMapRect(orientation: Int, activity: Activity): Rect {
        return if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            var left: Int = RGControl.getInstance().getLeftPanelWidth()
            val right = getLongSide()
            val statusBarHeight = ScreenUtil.getInstance()
                .getStatusBarHeight(RouteGuideModel.getInstance().getActivity())
            if (DisplayCutoutManager.getInstance().hasDisplayCutout()) {
                // A cutout takes space on the left side, so the map's left edge moves right by the
                // status bar height.
                left += statusBarHeight
            }
            var top = 0
            if (RouteGuideModel.getInstance().uiAction.isImmersiveStatusBar()) {
                top += statusBarHeight
            }
            // This gap of 30 is added as raw pixels and is not converted from dp.
            top += 30
            val bottom = getShortSide()
            Rect(left, top, right, bottom)
        } else {
            // The list panel covers the bottom of the screen, so the map ends where the panel
            // begins.
            val bottom = getLongSide() - RGChargeStationListComponent.Companion.getListPanelHeight()
            val right = getShortSide()
            val left = 0
            var topMarginDp = 60
            // When any top guide is shown, the map starts below the guide's height plus a 60 dp
            // margin. When no guide is shown, top starts at 0 and the margin drops to 40 dp.
            var top = when {
                RGControl.getInstance().isTopGuideShowing() -> {
                    RGNewOldFuncController.getInstance().getTopGuideHeight()
                }

                RGControl.getInstance().isHighwayTopGuideShowing() -> {
                    RGNewOldFuncController.getInstance().getTopGuideHeight()
                }

                RouteGuideUtils.isHighwayGuideEnabled() -> {
                    if (RGHighwayModel.getInstance().hasHighwayInfo()) {
                        // The smaller mini-height resource is used only when highway info exists
                        // and the top guide is mini.
                        if (RGControl.getInstance().isTopGuideMini()) {
                            JarUtils.getResources()
                                .getDimensionPixelOffset(R.dimen.nsdk_rg_top_guide_mini_height)
                        } else {
                            RGNewOldFuncController.getInstance().getTopGuideHeight()
                        }
                    } else {
                        RGNewOldFuncController.getInstance().getTopGuideHeight()
                    }
                }

                else -> {
                    topMarginDp = 40
                    0
                }
            }
            top += ScreenUtil.getInstance().dip2px(topMarginDp)
            if (RouteGuideModel.getInstance().uiAction.isImmersiveStatusBar()) {
                // The status bar is added last. For example, a guide height of 200, a margin
                // converted to 180 px and a status bar of 80 give top 460.
                top = ScreenUtil.getInstance().getStatusBarHeight(activity) + top
            }
            Rect(left, top, right, bottom)
        }
    }

    override fun getStrategyName(): String {
        return "RGNeChargeListMapShowStrategy"
    }

    companion object
}
