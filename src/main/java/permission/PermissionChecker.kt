/*
 * Checks for mock location in two ways: first the global allow-mock setting, then the last known
 * fix of each enabled provider.
 */
package permission

import android.content.Context
import android.location.LocationManager
import android.provider.Settings

/**
 * 定位相关的检查。
 */
object PermissionChecker {

    /**
     * 是否在使用模拟定位：系统"允许模拟位置"开关已打开，或某个已开启的定位源最近一次的位置
     * 来自模拟定位。
     */
    @JvmStatic
    fun isMockGpsOn(context: Context): Boolean {
        @Suppress("DEPRECATION")
        if (Settings.Secure.getString(context.contentResolver, Settings.Secure.ALLOW_MOCK_LOCATION) == "1") {
            return true
        }
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
        return try {
            // getProviders(true) lists only enabled providers. A provider with no last known fix
            // counts as not mocked.
            manager.getProviders(true).any { provider ->
                @Suppress("DEPRECATION")
                manager.getLastKnownLocation(provider)?.isFromMockProvider == true
            }
        } catch (e: SecurityException) {
            // 没有定位权限时读不到位置，视为未使用模拟定位
            false
        }
    }
}
