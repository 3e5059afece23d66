/*
 * Stores the session token in a private SharedPreferences file. Reads turn a missing or null value
 * into an empty string, so hasSessionToken is false until a non-empty token is saved.
 */
package com.braravel.driver.util

import android.content.Context
import android.content.SharedPreferences
import com.braravel.driver.MyApplication

/**
 * 登录会话：保存 H5 登录写入的会话令牌（KYUSS），公共请求参数从这里读取。
 */
object SessionManager {

    private const val PREFS_NAME = "kylin_session"
    private const val KEY_SESSION_TOKEN = "session_token"

    private fun prefs(): SharedPreferences =
        MyApplication.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun getSessionToken(): String = prefs().getString(KEY_SESSION_TOKEN, "") ?: ""

    @JvmStatic
    fun setSessionToken(token: String?) {
        // Null is saved as an empty string, which hasSessionToken treats the same as the key that
        // logout removes.
        prefs().edit().putString(KEY_SESSION_TOKEN, token ?: "").apply()
    }

    @JvmStatic
    fun hasSessionToken(): Boolean = getSessionToken().isNotEmpty()

    /**
     * 退出登录：清除会话令牌。
     */
    @JvmStatic
    fun logout() {
        prefs().edit().remove(KEY_SESSION_TOKEN).apply()
    }
}
