/*
 * Checks whether a context or activity is still usable and parses color strings without throwing;
 * an Activity counts as alive only while it is neither finishing nor destroyed.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.graphics.Color

object ActivityUtils {

/**
 * 上下文是否存活（用于 Glide 等）
 */
@JvmStatic
fun isContextAlive(context: Context?): Boolean {
    return when (context) {
        is Activity -> !context.isFinishing && !context.isDestroyed
        else -> context != null
    }
}

/**
 * Activity 是否存活
 */
@JvmStatic
fun isActivityAlive(context: Activity?): Boolean {
    return context?.let { !it.isFinishing && !it.isDestroyed } == true
}

@JvmStatic
@JvmOverloads
fun parseColor(colorStr: String?, errColor: Int = Color.TRANSPARENT) = try {
    Color.parseColor(colorStr)
} catch (e: Exception) {
    // Any exception while parsing returns errColor, which is transparent unless the caller passes
    // another color.
    errColor
}
}
