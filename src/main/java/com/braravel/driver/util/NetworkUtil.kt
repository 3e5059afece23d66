/*
 * Answers two questions about the active network: whether it is connected, through the older
 * activeNetworkInfo, and whether it is metered Wi-Fi, through NetworkCapabilities. isConnected and
 * isNetworkConnected run the same check.
 */
package com.braravel.driver.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * 网络状态工具
 */
object NetworkUtil {

    private fun capabilities(context: Context?): NetworkCapabilities? {
        val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return null
        // No active network, or no capabilities for it, gives null and then false.
        val network = cm.activeNetwork ?: return null
        return cm.getNetworkCapabilities(network)
    }

    /** 当前是否有可用网络连接 */
    @JvmStatic
    fun isNetworkAvailable(context: Context?): Boolean {
        val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return false
        @Suppress("DEPRECATION")
        return cm.activeNetworkInfo?.isConnected == true
    }

    @JvmStatic
    fun isConnected(context: Context?): Boolean = isNetworkAvailable(context)

    @JvmStatic
    fun isNetworkConnected(context: Context?): Boolean = isNetworkAvailable(context)

    /**
     * 是否连接在热点上：当前网络为按流量计费的 WiFi（手机热点）。
     */
    @JvmStatic
    fun isHotspotConnected(context: Context?): Boolean {
        val caps = capabilities(context) ?: return false
        // Any Wi-Fi network that lacks NOT_METERED counts, whatever makes it metered.
        return caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) &&
                !caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
    }
}
