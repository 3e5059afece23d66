/*
 * Keeps API test hosts and the selected host with the same scheme as the front-end manager, but in
 * its own preferences file, and calls UrlConfig.init() after each selection change. replaceHost
 * rewrites a URL whose host is exactly dev-host.example to a given host and optional port, and
 * turns https into http. URLs with any other host, or that fail to parse, come back unchanged.
 */
package com.braravel.driver.developer

import android.content.Context
import android.content.SharedPreferences
import app.config.UrlConfig
import com.braravel.driver.MyApplication
import java.net.URI

/**
 * 测试地址管理器
 * 负责保存和获取用户添加的测试地址
 */
object TestAddressManager {
    private const val PREFS_NAME = "TestAddressPrefs"
    private const val KEY_ADDRESSES = "addresses"
    private const val KEY_CURRENT_ADDRESS = "current_address"

    private var prefs: SharedPreferences = MyApplication.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    init {
        // 首次初始化时，如果没有预置地址，则添加指定地址
        if (getAddresses().isEmpty()) {
            addAddress("test-host.example")
        }
    }

    /**
     * 添加新的测试地址
     */
    fun addAddress(address: String) {
        if (address.isBlank()) return
        val currentSet = getAddresses().toMutableSet()
        if (currentSet.add(address)) {
            saveAddresses(currentSet)
        }
    }

    /**
     * 获取所有测试地址
     */
    fun getAddresses(): Set<String> {
        return prefs.getStringSet(KEY_ADDRESSES, emptySet()) ?: emptySet()
    }

    /**
     * 获取当前选中的测试地址
     */
    fun getCurrentAddress(): String {
        return prefs.getString(KEY_CURRENT_ADDRESS, "") ?: ""
    }

    /**
     * 删除指定的测试地址
     */
    fun removeAddress(address: String) {
        if (address.isBlank()) return
        val currentSet = getAddresses().toMutableSet()
        if (currentSet.remove(address)) {
            saveAddresses(currentSet)
            // 如果删除的是当前选中的地址，清空当前选中地址
            if (getCurrentAddress() == address) {
                setCurrentAddress("")
            }
        }
    }

    /**
     * 替换 HTTP URL 中的域名和端口号
     * @param urlString 原始 URL 字符串
     * @param newHostWithPort 包含域名和端口的字符串，格式为 "host" 或 "host:port"
     * @return 替换后的 URL 字符串
     */
    fun replaceHost(urlString: String, newHostWithPort: String): String {
        // Both parsing the input and building the new URI can throw URISyntaxException; either way
        // the input string is returned.
        return try {
            val uri = URI(urlString)
            // A URL without a host gives null here and is returned as is.
            if (uri.host == "dev-host.example") {
                // 解析新的域名和端口号
                val (newHost, newPort) = if (newHostWithPort.contains(":")) {
                    val parts = newHostWithPort.split(":", limit = 2)
                    Pair(parts[0], parts[1].toIntOrNull() ?: -1)
                } else {
                    Pair(newHostWithPort, -1)
                }
                // 将 https 协议改为 http
                val newScheme = if (uri.scheme == "https") "http" else uri.scheme
                // 构建新的 URI
                val newUri = URI(
                    newScheme,
                    uri.userInfo,
                    newHost,
                    if (newPort > 0) newPort else uri.port,
                    uri.path,
                    uri.query,
                    uri.fragment
                )
                newUri.toString()
            } else {
                urlString
            }
        } catch (e: Exception) {
            // 如果解析 URL 出错，返回原始 URL
            urlString
        }
    }

    /**
     * 清空当前选中的地址
     */
    fun clearCurrentAddress() {
        setCurrentAddress("")
    }

     fun init() {
    }

    /**
     * 保存地址集合到偏好设置
     */
    fun saveAddresses(addresses: Set<String>) {
        // apply writes to disk in the background, but later reads through prefs see the new set at
        // once.
        prefs.edit().putStringSet(KEY_ADDRESSES, addresses).apply()
    }

    /**
     * 设置当前选中的地址
     */
    fun setCurrentAddress(address: String) {
        prefs.edit().putString(KEY_CURRENT_ADDRESS, address).apply()
        // Runs after apply, so the in-memory selection already holds the new address.
        UrlConfig.init()
    }
}
