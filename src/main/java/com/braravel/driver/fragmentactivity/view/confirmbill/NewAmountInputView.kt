package com.braravel.driver.fragmentactivity.view.confirmbill

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * Yuan amount field of the bill confirmation (highway tolls, parking fee). It takes only an
 * amount the bill can carry in whole cents: digits, at most MAX_INTEGER_DIGITS before the point
 * (at most 9999.99), at most two after it, no leading zero before another digit and no point
 * first. An edit that would break this is refused whole, so the text keeps its last valid value.
 */
class NewAmountInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    companion object {
        const val MAX_INTEGER_DIGITS = 4
        const val MAX_DECIMAL_DIGITS = 2

        /**
         * True when text is empty or a valid amount as it may stand while being typed ("12."
         * included).
         */
        @JvmStatic
        fun isValidAmountText(text: String): Boolean {
            if (text.isEmpty()) {
                return true
            }
            val point = text.indexOf('.')
            val integer = if (point < 0) text else text.substring(0, point)
            val decimal = if (point < 0) "" else text.substring(point + 1)
            // An empty integer part refuses a point typed first (".5"). More than four digits is
            // refused too: "12345" fails while "1234.56" passes.
            if (integer.isEmpty() || integer.length > MAX_INTEGER_DIGITS || !integer.all { it in '0'..'9' }) {
                return false
            }
            // This refuses "05" and "00". A lone "0" and "0.5" still pass.
            if (integer.length > 1 && integer[0] == '0') {
                return false
            }
            // This also catches a second point. In "1.2.3" the decimal part "2.3" holds a
            // non-digit.
            return decimal.length <= MAX_DECIMAL_DIGITS && decimal.all { it in '0'..'9' }
        }
    }

    init {
        // The decimal flag lets the keyboard offer a point. The filter still decides what stays.
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        filters = arrayOf(AmountFilter())
    }

    private class AmountFilter : InputFilter {
        override fun filter(
            source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int
        ): CharSequence? {
            // The filter is handed only the change. Building the text the edit would leave lets
            // deletions be checked as well: removing the point from "0.5" would give "05", which
            // is refused.
            val result = StringBuilder(dest).replace(dstart, dend, source.subSequence(start, end).toString())
            // null keeps the edit as typed, "" refuses it
            return if (isValidAmountText(result.toString())) null else ""
        }
    }
}
