/*
 * Keeps small flags in one private SharedPreferences file that is fetched again on each call, plus
 * three checks that only return OrderStatusHelper.isOnline. Each per-order prompt stores just the
 * last order id under its key, so only one order is remembered at a time, and an id counts as
 * handled only while it is the stored one. Writes go through apply, so the in-memory value changes
 * at once and the disk write follows later.
 */
package com.braravel.driver.util

import android.content.Context
import android.content.SharedPreferences
import com.braravel.driver.MyApplication
import com.braravel.driver.fragmentactivity.AppStatus

/**
 * 应用状态检查：
 * - 协议同意前不初始化 SDK、不启动推送、不上报日志；
 * - 定位上报失败缓存；
 * - 按订单记录的一次性提示（卡片、播报、风险弹窗、远距离提示）。
 */
object AppStateChecker {

    private const val PREFS_NAME = "kylin_app_state"
    private const val KEY_LOC_UPLOAD_FAIL_DATA = "loc_upload_fail_data"
    private const val KEY_CURRENT_ORDER = "current_order"
    private const val KEY_BUBBLE_SHOWN = "bubble_shown"
    private const val KEY_PLAY_CARD_ORDER = "play_card_order"
    private const val KEY_START_TIP_ORDER = "start_tip_order"
    private const val KEY_ARRIVE_TIP_ORDER = "arrive_tip_order"
    private const val KEY_FAR_TIP_ORDER = "far_tip_order"
    private const val KEY_PICKUP_RISK_ORDER = "pickup_risk_order"
    private const val KEY_METERING_RISK_ORDER = "metering_risk_order"

    private fun prefs(): SharedPreferences =
        MyApplication.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * A missing key reads as "", and putString stores "" for null, so marking with null clears the
     * record.
     */
    private fun getString(key: String): String = prefs().getString(key, "") ?: ""

    private fun putString(key: String, value: String?) {
        prefs().edit().putString(key, value ?: "").apply()
    }

    /** 司机同意协议后才允许初始化 SDK */
    fun isSdkInitAllowed(): Boolean = OrderStatusHelper.isOnline

    /** 司机同意协议后才允许访问网络上报 */
    fun isReady(): Boolean = OrderStatusHelper.isOnline

    /** 司机同意协议后才允许启动推送 */
    fun canStartPush(): Boolean = OrderStatusHelper.isOnline

    fun isAppForeground(): Boolean = AppStatus.getStatus() == AppStatus.FORGROUND

    /**
     * Unlike getString above, a missing key gives null here; after setLocUploadFailData(null) it
     * gives "" instead.
     */
    fun getLocUploadFailData(): String? = prefs().getString(KEY_LOC_UPLOAD_FAIL_DATA, null)

    fun setLocUploadFailData(data: String?) {
        putString(KEY_LOC_UPLOAD_FAIL_DATA, data)
    }

    fun setCurrentOrder(orderId: String?) {
        putString(KEY_CURRENT_ORDER, orderId)
    }

    /** 首次引导气泡是否已展示过（只展示一次） */
    fun isBubbleShown(): Boolean = prefs().getBoolean(KEY_BUBBLE_SHOWN, false)

    fun markBubbleShown() {
        prefs().edit().putBoolean(KEY_BUBBLE_SHOWN, true).apply()
    }

    /**
     * Each is and mark pair only reads or only writes, so the caller has to call mark after
     * showing the prompt.
     */
    fun isPlayCardShown(orderId: String?): Boolean = isMarked(KEY_PLAY_CARD_ORDER, orderId)

    fun markPlayCardShown(orderId: String?) = putString(KEY_PLAY_CARD_ORDER, orderId)

    fun isStartTipPlayed(orderId: String?): Boolean = isMarked(KEY_START_TIP_ORDER, orderId)

    fun markStartTipPlayed(orderId: String?) = putString(KEY_START_TIP_ORDER, orderId)

    fun isArriveTipPlayed(orderId: String?): Boolean = isMarked(KEY_ARRIVE_TIP_ORDER, orderId)

    fun markArriveTipPlayed(orderId: String?) = putString(KEY_ARRIVE_TIP_ORDER, orderId)

    /**
     * Returns "" when nothing is saved; comparing it with the current id is left to the caller.
     */
    fun lastFarTipOrderId(): String = getString(KEY_FAR_TIP_ORDER)

    fun saveFarTipOrderId(orderId: String?) = putString(KEY_FAR_TIP_ORDER, orderId)

    /** 接驾距离风险：每个订单只提示一次 */
    fun shouldCheckPickupRisk(orderId: String?): Boolean = checkOnce(KEY_PICKUP_RISK_ORDER, orderId)

    /** 计费风险：每个订单只提示一次 */
    fun shouldCheckMeteringRisk(orderId: String?): Boolean = checkOnce(KEY_METERING_RISK_ORDER, orderId)

    /**
     * A null or empty id is never reported as marked.
     */
    private fun isMarked(key: String, orderId: String?): Boolean =
        !orderId.isNullOrEmpty() && getString(key) == orderId

    /**
     * Reads and records in one call: for orders A, A, B, A it returns true, false, true, true,
     * because only the latest id is kept. A null or empty id always gives false and stores
     * nothing.
     */
    private fun checkOnce(key: String, orderId: String?): Boolean {
        if (orderId.isNullOrEmpty() || getString(key) == orderId) {
            return false
        }
        putString(key, orderId)
        return true
    }
}
