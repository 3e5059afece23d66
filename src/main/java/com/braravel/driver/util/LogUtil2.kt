/*
 * Every method writes one Logcat line through write, which has no level filter of its own, and the
 * one-argument forms use the tag KylinDriver. log and info both write at INFO, d and debug at
 * DEBUG, and the three-argument error and exception make the same call.
 */
package com.braravel.driver.util

import android.util.Log

/**
 * 日志工具：写入 Logcat。
 */
object LogUtil2 {

    private const val DEFAULT_TAG = "KylinDriver"

    private fun write(priority: Int, tag: String, msg: String?, tr: Throwable? = null) {
        // A null message is written as "null", and a throwable's stack trace is appended after a
        // newline.
        val text = msg ?: "null"
        Log.println(priority, tag, if (tr == null) text else text + "\n" + Log.getStackTraceString(tr))
    }

    @JvmStatic
    fun log(tag: String, msg: String?) = write(Log.INFO, tag, msg)

    @JvmStatic
    fun info(tag: String, msg: String?) = write(Log.INFO, tag, msg)

    @JvmStatic
    fun d(msg: String?) = write(Log.DEBUG, DEFAULT_TAG, msg)

    @JvmStatic
    fun d(tag: String, msg: String?) = write(Log.DEBUG, tag, msg)

    @JvmStatic
    fun debug(msg: String?) = write(Log.DEBUG, DEFAULT_TAG, msg)

    @JvmStatic
    fun debug(tag: String, msg: String?) = write(Log.DEBUG, tag, msg)

    @JvmStatic
    fun warn(tag: String, msg: String?) = write(Log.WARN, tag, msg)

    @JvmStatic
    fun error(msg: String?) = write(Log.ERROR, DEFAULT_TAG, msg)

    @JvmStatic
    fun error(tag: String, msg: String?) = write(Log.ERROR, tag, msg)

    @JvmStatic
    fun error(tag: String, msg: String?, tr: Throwable?) = write(Log.ERROR, tag, msg, tr)

    @JvmStatic
    fun exception(tag: String, msg: String?, tr: Throwable?) = write(Log.ERROR, tag, msg, tr)
}
