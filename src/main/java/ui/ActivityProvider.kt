/*
 * Forwards to PageNavigator's container activity through a static call usable from Java.
 */
package ui

import android.app.Activity

/**
 * 当前承载页面栈的 Activity（即 app.ui.PageNavigator.getContainerActivity）。
 */
object ActivityProvider {

    @JvmStatic
    fun getContainerActivity(): Activity = app.ui.PageNavigator.getContainerActivity()
}
