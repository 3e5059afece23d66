/*
 * Compares today's date string with the one stored last and stores today when they differ, so only
 * the first call of each calendar day returns true.
 */
package com.braravel.driver.util

import android.content.Context
import com.braravel.driver.MyApplication
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 每日首次启动判断
 */
object FirstLaunchUtil {

    private const val PREFS_NAME = "kylin_first_launch"
    private const val KEY_LAST_LAUNCH_DAY = "last_launch_day"

    /**
     * 今天是否首次启动；调用后记下今天，当天再调用返回 false。
     */
    fun isFirstLaunchToday(): Boolean {
        val prefs = MyApplication.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // The day follows the device's default time zone; Locale.CHINA only sets the formatting
        // symbols.
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date())
        // On the first run the key is missing and reads as "", which never equals a date.
        if (prefs.getString(KEY_LAST_LAUNCH_DAY, "") == today) {
            return false
        }
        prefs.edit().putString(KEY_LAST_LAUNCH_DAY, today).apply()
        return true
    }
}
