/*
 * Shows or hides the soft keyboard through the Activity's InputMethodManager; with a null Activity
 * both calls do nothing.
 */
package com.braravel.driver.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * 软键盘显示与隐藏
 */
object KeyboardUtils {

    private fun imm(activity: Activity?): InputMethodManager? =
        activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager

    @JvmStatic
    fun showKeyboard(view: View?, activity: Activity?) {
        if (view == null) {
            return
        }
        // Focus is requested first, so the keyboard is shown for this view.
        view.requestFocus()
        imm(activity)?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun hideKeyboard(view: View?, activity: Activity?) {
        // The token comes from the given view, or else from the Activity's focused view; with
        // neither there is nothing to hide.
        val token = view?.windowToken ?: activity?.currentFocus?.windowToken ?: return
        imm(activity)?.hideSoftInputFromWindow(token, 0)
    }
}
