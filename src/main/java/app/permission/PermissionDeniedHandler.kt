/*
 * Shows a toast saying a runtime permission was refused, naming the permission from the request
 * code.
 */
package app.permission

import android.app.Activity
import com.braravel.driver.util.ToastUtil

/**
 * 运行时权限被拒绝后的提示
 */
object PermissionDeniedHandler {

    @JvmStatic
    fun onPermissionDenied(activity: Activity?, requestCode: Int) {
        // A code not listed leaves the name empty, so the toast names no permission.
        val name = when (requestCode) {
            1017 -> "相机"
            1018, 1019 -> "存储"
            1020 -> "通知"
            else -> ""
        }
        ToastUtil.show("未获得${name}权限，该功能暂不可用")
    }

    /**
     * Same as onPermissionDenied, under a second name.
     */
    @JvmStatic
    fun handleDenied(activity: Activity?, requestCode: Int) = onPermissionDenied(activity, requestCode)
}
