package appcontext

import android.content.Context
import com.braravel.driver.MyApplication

/**
 * Hands out the application context to code that has no view or page at hand.
 */
object ContextHolder {
    /**
     * Returns whatever MyApplication.context holds at call time; nothing is cached here.
     */
    @JvmStatic
    fun getContext(): Context = MyApplication.context
}
