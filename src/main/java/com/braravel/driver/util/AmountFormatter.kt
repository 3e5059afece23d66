/*
 * Turns amounts in cents into two-decimal strings and parses typed amounts, and styles the first
 * match of a substring inside a text with size, colour and weight spans. The many formatAmount,
 * highlight and build names are overloads or aliases, and each one lands in one of these two
 * paths.
 */
package com.braravel.driver.util

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import java.util.Locale

/**
 * 金额格式化（分 → 元）与金额文字样式。
 */
object AmountFormatter {

    /**
     * 金额（分）转为两位小数的元，不带千分位，如 1234 → "12.34"。
     */
    @JvmStatic
    fun formatAmount(amountCents: Long): String = String.format(Locale.US, "%.2f", amountCents / 100.0)

    /**
     * Widens to Long and uses the Long overload, which divides by 100.0 and formats with Locale.US
     * so the separator is always a dot; for example 5 gives "0.05" and -1234 gives "-12.34".
     */
    @JvmStatic
    fun formatAmount(amountCents: Int): String = formatAmount(amountCents.toLong())

    /** 金额（分）的字符串，无法解析按 0 处理 */
    @JvmStatic
    fun formatAmount(amountCents: String?): String = formatAmount(amountCents?.trim()?.toLongOrNull() ?: 0L)

    @JvmStatic
    fun formatFee(amountCents: Int): String = formatAmount(amountCents)

    @JvmStatic
    fun getCurrencyFormat(amountCents: Int): String = formatAmount(amountCents)

    /**
     * 输入的金额（元）转为数值，空或无法解析为 0.0。
     */
    @JvmStatic
    fun parseAmount(text: String?): Double = text?.trim()?.toDoubleOrNull() ?: 0.0

    /**
     * 给 text 中第一次出现的 highlight 加样式。
     * @param sizeSp 字号（sp），0 表示不改
     * @param color 颜色（如 "#E25159"），空表示不改
     * @param style 1、3 为粗体，其余为常规
     */
    @JvmStatic
    fun format(text: String?, highlight: String?, sizeSp: Int, color: String?, style: Int, context: Context?): SpannableString {
        // A null text becomes an empty string, so a SpannableString is always returned, left
        // unstyled when there is nothing to match.
        val full = text ?: ""
        val span = SpannableString(full)
        if (highlight.isNullOrEmpty()) {
            return span
        }
        // Only the first occurrence is styled; for text "合计 12.34 元" and highlight "12.34", start
        // is 3 and end is 8.
        val start = full.indexOf(highlight)
        if (start < 0) {
            return span
        }
        val end = start + highlight.length
        if (sizeSp > 0) {
            span.setSpan(AbsoluteSizeSpan(sizeSp, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        if (!color.isNullOrEmpty()) {
            // The colour string must be one that Color.parseColor accepts, since it throws for
            // anything else.
            span.setSpan(ForegroundColorSpan(Color.parseColor(color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        val typeface = if (style == 1 || style == 3) Typeface.BOLD else Typeface.NORMAL
        // The style span is set even for non-bold styles, with Typeface.NORMAL.
        span.setSpan(StyleSpan(typeface), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return span
    }

    /**
     * Identical to format, as are the four functions that follow.
     */
    @JvmStatic
    fun highlight(text: String?, highlight: String?, sizeSp: Int, color: String?, style: Int, context: Context?) =
        format(text, highlight, sizeSp, color, style, context)

    @JvmStatic
    fun formatWithStyle(text: String?, highlight: String?, sizeSp: Int, color: String?, style: Int, context: Context?) =
        format(text, highlight, sizeSp, color, style, context)

    @JvmStatic
    fun buildAmountText(text: String?, highlight: String?, sizeSp: Int, color: String?, style: Int, context: Context?) =
        format(text, highlight, sizeSp, color, style, context)

    @JvmStatic
    fun buildAmountSpan(text: String?, highlight: String?, sizeSp: Int, color: String?, style: Int, context: Context?) =
        format(text, highlight, sizeSp, color, style, context)

    @JvmStatic
    fun formatPriceText(text: String?, highlight: String?, sizeSp: Int, color: String?, style: Int, context: Context?) =
        format(text, highlight, sizeSp, color, style, context)

    /**
     * 只改字号：给 text 中的 highlight 设字号（sp）。
     */
    @JvmStatic
    fun formatAmount(text: String?, highlight: String?, sizeSp: Int, context: Context?) =
        format(text, highlight, sizeSp, null, 0, context)
}
