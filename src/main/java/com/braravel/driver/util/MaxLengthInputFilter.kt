/*
 * Keeps the platform length limit and shows a toast whenever that limit changes what was typed.
 */
package com.braravel.driver.util

import android.text.InputFilter

/**
 * 输入长度上限，超出部分截掉并提示。
 */
class MaxLengthInputFilter(private val maxLength: Int) : InputFilter.LengthFilter(maxLength) {

    override fun filter(
        source: CharSequence?, start: Int, end: Int,
        dest: android.text.Spanned?, dstart: Int, dend: Int
    ): CharSequence? {
        val result = super.filter(source, start, end, dest, dstart, dend)
        // LengthFilter returns null when the input fits and a cut or empty text otherwise; with a
        // limit of 10, 9 chars held and 3 pasted, 1 is kept and the toast shows.
        if (result != null) {
            ToastUtil.show("最多输入${maxLength}个字")
        }
        return result
    }
}
