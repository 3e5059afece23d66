/*
 * Persists a set of front-end test hosts and the currently selected host in a private preferences
 * file, and seeds one host the first time the object is used with an empty set. Adding and
 * removing copy the stored set, change the copy and write it back only when it really changed.
 * Removing the selected host also clears the selection. Every selection change calls
 * DriverH5Routes.init() right after the write.
 */
package com.braravel.driver.developer

import android.content.Context
import android.content.SharedPreferences
import app.driver.DriverH5Routes
import com.braravel.driver.MyApplication

/**
 * 测试地址管理器
 * 负责保存和获取用户添加的测试地址
 */
object FeTestAddressManager {

    private const val PREFS_NAME = "FETestAddressPrefs"
    private const val KEY_ADDRESSES = "addresses"
    private const val KEY_CURRENT_ADDRESS = "current_address"

    private var prefs: SharedPreferences = MyApplication.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Runs once, when the object is first accessed, after prefs above has been assigned, which
     * getAddresses needs.
     */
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
        // The stored set is copied, since a set returned by getStringSet must not be modified in
        // place.
        val currentSet = getAddresses().toMutableSet()
        // add returns false for a duplicate, so nothing is written then.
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
        // An empty string means no address is selected.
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
     * 清空当前选中的地址
     */
    fun clearCurrentAddress() {
        setCurrentAddress("")
    }

     fun init(context: Context) {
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
        DriverH5Routes.init()
    }
}
