package com.braravel.driver.manager

import android.Manifest
import android.app.Activity
import app.permission.PermissionUtils

/**
 * 首页出车前的定位权限申请。
 * - isReady：精确与粗略定位权限都已授予；
 * - isChecking / isEnabled：已发起系统权限申请，结果尚未返回；
 * - isActive：申请尚未返回但权限已具备（可直接结束等待）。
 * 申请结果返回（或无需申请）时回调 Callback.onResult，参数为是否由用户点击出车发起。
 */
class PermissionMapping(private val activity: Activity) {

    companion object {
        const val REQUEST_CODE_LOCATION = 1016
    }

    interface Callback {
        fun onResult(requestByUser: Boolean)
    }

    private var callback: Callback? = null

    private var requesting = false

    private var requestByUser = false

    val isReady: Boolean
        get() = PermissionUtils.hasAllLocationPermissions(activity)

    val isChecking: Boolean
        get() = requesting

    val isEnabled: Boolean
        get() = requesting

    val isActive: Boolean
        get() = requesting && isReady

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    /**
     * 申请定位权限；已具备时直接回调，申请进行中时不重复申请。
     */
    fun request(requestByUser: Boolean) {
        if (requesting) {
            return
        }
        this.requestByUser = requestByUser
        if (isReady) {
            callback?.onResult(requestByUser)
            return
        }
        requesting = true
        PermissionUtils.requestPermissions(
            activity,
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
            REQUEST_CODE_LOCATION
        )
    }

    /** 结束等待 */
    fun stop() {
        requesting = false
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode != REQUEST_CODE_LOCATION) {
            return
        }
        requesting = false
        callback?.onResult(requestByUser)
    }
}
