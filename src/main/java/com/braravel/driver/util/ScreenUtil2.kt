/*
 * Converts between dp and px and reads the screen and status bar heights, using
 * Resources.getSystem() metrics fetched on each call.
 */
package com.braravel.driver.util

import android.content.res.Resources
import kotlin.math.roundToInt

/**
 * 屏幕尺寸与 dp/px 换算
 */
object ScreenUtil2 {

    private val displayMetrics get() = Resources.getSystem().displayMetrics

    /** dp 转 px */
    @JvmStatic
    fun dp(dp: Int): Int = (dp * displayMetrics.density).roundToInt()

    /** px 转 dp */
    @JvmStatic
    fun px2dp(px: Int): Float = px / displayMetrics.density

    @JvmStatic
    fun getScreenHeight(): Int = displayMetrics.heightPixels

    @JvmStatic
    fun getStatusBarHeight(): Int {
        val res = Resources.getSystem()
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        // A missing status_bar_height resource gives id 0, so 0 is returned.
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }
}
