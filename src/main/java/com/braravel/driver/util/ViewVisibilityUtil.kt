package com.braravel.driver.util

import android.widget.TextView

/**
 * 文字与显示一起设置
 */
object ViewVisibilityUtil {

    /**
     * 设置文字并显示
     * @param goneWhenEmpty 文字为空时隐藏
     */
    @JvmStatic
    fun setTextWithVisibility(view: TextView?, text: CharSequence?, goneWhenEmpty: Boolean) =
        ViewUtils.bindText(view, text, goneWhenEmpty)
}
