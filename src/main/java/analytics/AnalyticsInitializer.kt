/*
 * Marks analytics as set up on the first init call and logs it once; later calls return at once
 * because the flag stays set.
 */
package analytics

import android.content.Context
import com.braravel.driver.util.LogUtil2

/**
 * 统计 SDK 初始化。应用没有接入任何统计 SDK，这里只记录一次初始化。
 */
object AnalyticsInitializer {

    private var initialized = false

    @JvmStatic
    fun init(context: Context) {
        if (initialized) {
            return
        }
        initialized = true
        LogUtil2.info("AnalyticsInitializer", "init")
    }
}
