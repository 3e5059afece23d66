/*
 * Builds a fresh map of request parameters describing the device, the OS, the app version and the
 * current time, adding the session token only when asked for. Also serialises the current location
 * to JSON.
 */
package net

import android.annotation.SuppressLint
import android.os.Build
import android.provider.Settings
import app.model.LatLng2
import com.braravel.driver.MyApplication
import com.braravel.driver.location.KyLinLocationManager
import com.braravel.driver.util.JsonUtils
import com.braravel.driver.util.SessionManager

/**
 * 公共请求参数：设备、系统、应用版本与时间戳；需要会话时再带上登录令牌 token。
 */
object CommonParams {

    /**
     * @param withToken true 时带上 SessionManager 的会话令牌（未登录则不带）；H5 地址上的公共
     * 参数不带令牌。
     */
    @JvmStatic
    fun commonParams(withToken: Boolean): HashMap<String, String> {
        val context = MyApplication.context
        val params = HashMap<String, String>()
        params["os"] = "android"
        // Missing values become empty strings, so each of os, os_version, model, device_id,
        // app_version and timestamp is always present; only token is optional.
        params["os_version"] = Build.VERSION.RELEASE ?: ""
        params["model"] = Build.MODEL ?: ""
        params["device_id"] = deviceId()
        try {
            // If the package lookup fails, app_version is left empty and the rest of the map is
            // still built.
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            params["app_version"] = info.versionName ?: ""
        } catch (e: Exception) {
            params["app_version"] = ""
        }
        // Whole seconds since the epoch: 1700000000123 ms becomes the string 1700000000.
        params["timestamp"] = (System.currentTimeMillis() / 1000).toString()
        if (withToken && SessionManager.hasSessionToken()) {
            params["token"] = SessionManager.getSessionToken()
        }
        return params
    }

    /**
     * 当前定位（百度坐标）的 JSON：{"lat":..,"lng":..}。
     */
    @JvmStatic
    fun location(): String {
        val location = KyLinLocationManager.getLocationInfo()
        return JsonUtils.toJson(LatLng2(location.latitude, location.longitude))
    }

    @SuppressLint("HardwareIds")
    private fun deviceId(): String =
        Settings.Secure.getString(MyApplication.context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
