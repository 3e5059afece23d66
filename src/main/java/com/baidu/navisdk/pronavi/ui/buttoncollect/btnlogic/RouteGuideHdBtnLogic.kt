/*
 * Decides when the HD button shows during route guidance and what a tap on it does. isVisible
 * hides the button when route calculation has not succeeded, when guidance is yawing, or when the
 * UI is in the BrowseMap or EnlargeRoadmap state. Otherwise it returns the flag last passed to
 * updateState. A click reads the multi-navi route info's display mode, sets the broadcast icon to
 * that mode, and posts a matching behavior event.
 */
package com.baidu.navisdk.pronavi.ui.buttoncollect.btnlogic

import android.view.View
import com.baidu.navisdk.behavrules.event.BehaviorEvent
import com.baidu.navisdk.behavrules.util.BehaviorEventBus
import com.baidu.navisdk.pronavi.ui.base.BaseUiContext
import com.baidu.navisdk.ui.routeguide.RouteGuideModel
import com.baidu.navisdk.ui.routeguide.model.SimpleGuideModel
import com.baidu.navisdk.ui.routeguide.utils.RouteGuideUtils
import com.baidu.navisdk.ui.util.UiUtils
import com.baidu.navisdk.util.common.LogModule

/**
 * HD 按钮的显示与点击逻辑
 */
class RouteGuideHdBtnLogic : BaseBtnLogic() {
    /**
     * Defaults to false, so the button stays hidden until updateState(true) is called.
     */
    private var state = false

    fun updateState(newState: Boolean) {
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.e(TAG, "updateState: $newState")
        }
        this.state = newState
    }

    override fun isVisible(uiContext: BaseUiContext?): Boolean {
        if (!RouteGuideModel.getInstance().hasCalcRouteOk()) {
            if (LogModule.PRO_NAV.isLoggable()) {
                LogModule.PRO_NAV.e(TAG, "visibility: not hasCalcRouteOk")
            }
            return false
        }

        if (SimpleGuideModel.getInstance().isYawing()) {
            if (LogModule.PRO_NAV.isLoggable()) {
                LogModule.PRO_NAV.e(TAG, "visibility: isYawing")
            }
            return false
        }
        // The safe call with == true means a null uiContext does not hide the button; the check
        // falls through to the flag.
        if (uiContext?.isCurrentState("BrowseMap", "EnlargeRoadmap") == true) {
            return false
        }
        return state
    }

    override fun onClicked(uiContext: BaseUiContext, view: View, obj: Any?): Boolean {
        // A rapid repeat tap returns false before any route check or icon change.
        if (UiUtils.isFastDoubleClick()) {
            return false
        }
        if (!RouteGuideModel.getInstance().hasCalcRouteOk()) {
            if (LogModule.PRO_NAV.isLoggable()) {
                LogModule.PRO_NAV.e(TAG, "onClicked: not hasCalcRouteOk")
            }
            return false
        }
        val routeInfo = RouteGuideUtils.getMultiNaviRouteInfo(false)
        routeInfo?.apply {
            // 3 为全屏，2 为半屏
            when (val state = getDisplayMode()) {
                3 -> {
                    setBoardCastIcon(state)
                    BehaviorEventBus.getInstance().post(BehaviorEvent("asr_e_c_hd_full"))
                }

                2 -> {
                    setBoardCastIcon(state)
                    BehaviorEventBus.getInstance().post(BehaviorEvent("asr_e_c_hd_half"))
                }
            }
        }
        // True is also returned when the route info is null or the mode is neither 3 nor 2, so
        // only fast double clicks and a failed route calculation report false.
        return true
    }

    companion object {
        const val TAG = "RGHDBtnLogic"
    }
}
