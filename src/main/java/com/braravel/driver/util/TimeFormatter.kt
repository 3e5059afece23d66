/*
 * Formats message timestamps, remaining durations and one-decimal numbers, and extracts the digits
 * after a decimal point.
 */
package com.braravel.driver.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 时间与时长格式化
 */
object TimeFormatter {

    /**
     * 消息时间（毫秒时间戳，与 ImModel 相同）：今天显示 "HH:mm"，其余 "MM-dd HH:mm"。
     */
    @JvmStatic
    fun formatTime(timeMillis: Long): String {
        val date = Date(timeMillis)
        val then = Calendar.getInstance().apply { time = date }
        val now = Calendar.getInstance()
        // Same day means the same year and the same day of year in the default time zone, so a
        // timestamp from yesterday at 23:59 shows as "MM-dd HH:mm".
        val sameDay = then.get(Calendar.YEAR) == now.get(Calendar.YEAR) &&
                then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)
        val pattern = if (sameDay) "HH:mm" else "MM-dd HH:mm"
        return SimpleDateFormat(pattern, Locale.CHINA).format(date)
    }

    /**
     * 剩余时间（秒）："N分钟"，满一小时为 "H小时M分钟"，不足一分钟按一分钟。
     */
    @JvmStatic
    fun formatDuration(seconds: Int): String {
        // Rounds up to whole minutes, with a minimum of 1. For example, 0 or 30 seconds give 1分钟,
        // 61 seconds give 2分钟, and 3600 seconds give 60 minutes, printed as 1小时0分钟.
        val minutes = maxOf(1, (seconds + 59) / 60)
        return if (minutes >= 60) "${minutes / 60}小时${minutes % 60}分钟" else "${minutes}分钟"
    }

    /**
     * 时长数值保留一位小数，如 3.456 → "3.5"。
     */
    @JvmStatic
    fun formatDuration(value: Double): String = String.format(Locale.US, "%.1f", value)

    /**
     * 小数部分（不含小数点），没有小数点时为空串，如 "3.5" → "5"。
     */
    @JvmStatic
    fun getDecimalPart(text: String?): String {
        if (text.isNullOrEmpty()) {
            return ""
        }
        val dot = text.indexOf('.')
        return if (dot < 0) "" else text.substring(dot + 1)
    }
}
