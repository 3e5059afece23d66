package com.braravel.driver.util

import android.content.res.Resources
import kotlin.math.roundToInt

/**
 * dp to px by the screen's density, and the screen size in px.
 */
object DensityUtils {

    /**
     * System resources give the whole display's density and ignore per-Activity configuration
     * overrides.
     */
    private val displayMetrics get() = Resources.getSystem().displayMetrics

    /**
     * Rounds to the nearest pixel. 1.5dp at density 3 is 4.5, which rounds to 5px.
     */
    @JvmStatic
    fun dp2px(dp: Float): Int = (dp * displayMetrics.density).roundToInt()

    @JvmStatic
    fun dp2px(dp: Int): Int = dp2px(dp.toFloat())

    @JvmStatic
    fun getScreenWidth(): Int = displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(): Int = displayMetrics.heightPixels
}
