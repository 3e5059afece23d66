/*
 * Starts push delivery once notification permission has been granted.
 */
package notification

import app.base.KylinPushManager

/**
 * 通知权限
 */
object NotificationHelper {

    /**
     * 通知权限授予后启动推送（推送启动时会检查通知是否可用）。
     */
    @JvmStatic
    fun onPermissionGranted() {
        KylinPushManager.start()
    }
}
