/*
 * Checks whether the location switch is on and which location and storage permissions are granted,
 * and starts permission requests or opens the app's settings page. A null context counts as not
 * granted. Version checks pick the API that exists and skip permissions the platform no longer
 * needs.
 */
package app.permission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.ActivityCompat

/**
 * 权限与定位开关检查
 */
object PermissionUtils {

    /**
     * Every check built on this returns false for a null context, unless the version alone
     * decides.
     */
    private fun granted(context: Context?, permission: String): Boolean =
        context != null && context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED

    /** 系统定位开关是否打开 */
    @JvmStatic
    fun isLocationEnabled(context: Context?): Boolean {
        // A null context, or a service that is not a LocationManager, returns false.
        val manager = context?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            manager.isLocationEnabled
        } else {
            // Before Android P there is no single location switch, so location counts as enabled
            // when either the GPS or the network provider is on.
            manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                    manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        }
    }

    /** 精确或粗略定位权限之一 */
    @JvmStatic
    fun hasLocationPermission(context: Context?): Boolean =
        granted(context, Manifest.permission.ACCESS_FINE_LOCATION) ||
                granted(context, Manifest.permission.ACCESS_COARSE_LOCATION)

    /** 精确与粗略定位权限都已授予 */
    @JvmStatic
    fun hasAllLocationPermissions(context: Context?): Boolean =
        granted(context, Manifest.permission.ACCESS_FINE_LOCATION) &&
                granted(context, Manifest.permission.ACCESS_COARSE_LOCATION)

    /** 后台定位权限（Android 10 以下随前台定位权限授予） */
    @JvmStatic
    fun hasBackgroundLocation(context: Context?): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            granted(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        } else {
            // Before Android Q there is no separate background permission, so foreground location
            // decides.
            hasLocationPermission(context)
        }

    /** 存储写权限（Android 10 起应用写公共媒体目录无需该权限） */
    @JvmStatic
    fun hasStoragePermission(context: Context?): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
                granted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    @JvmStatic
    fun requestPermissions(activity: Activity?, permissions: Array<String>, requestCode: Int) {
        // A null activity makes this a no-op, and no result callback follows.
        if (activity == null) {
            return
        }
        ActivityCompat.requestPermissions(activity, permissions, requestCode)
    }

    /** 打开本应用的系统设置页 */
    @JvmStatic
    fun openAppSettings(context: Context?) {
        if (context == null) {
            return
        }
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            .setData(Uri.parse("package:" + context.packageName))
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
