/*
 * Keeps driver-mode state. isOnline is read from and written to a private SharedPreferences file
 * on each access and is false until it is first set. isPermissionDenied lives only in memory, so
 * it is false again in every new process. restoreLocationTracking passes straight to
 * KyLinLocationManager.init().
 */
package com.braravel.driver.util

import android.content.Context
import android.content.SharedPreferences
import com.braravel.driver.MyApplication
import com.braravel.driver.location.KyLinLocationManager

/**
 * 司机模式状态：
 * - isOnline：司机已同意协议、进入司机模式（首页据此展示业务或协议弹窗），持久保存；
 * - isPermissionDenied：H5 页面申请定位权限被拒绝过。
 */
object OrderStatusHelper {

    private const val PREFS_NAME = "kylin_driver_mode"
    private const val KEY_ONLINE = "is_online"

    private fun prefs(): SharedPreferences =
        MyApplication.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    var isOnline: Boolean
        get() = prefs().getBoolean(KEY_ONLINE, false)
        set(value) {
            prefs().edit().putBoolean(KEY_ONLINE, value).apply()
        }

    var isPermissionDenied: Boolean = false

    /**
     * 定位权限已具备时恢复定位跟踪：定位模块未初始化（启动时尚未登录）则在此初始化。
     */
    fun restoreLocationTracking() {
        KyLinLocationManager.init()
    }
}
