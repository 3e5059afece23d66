/*
 * Rebuilds the string one code point at a time, dropping every code point above 0xFFFF, those in
 * 0x2600..0x27BF and 0x2B00..0x2BFF, and 0xFE0F and 0x200D.
 */
package com.braravel.driver.util

/**
 * 过滤表情符号（代理对字符与常见表情符号区段）
 */
object EmojiFilter {

    @JvmStatic
    fun filterEmoji(source: String?): String {
        if (source.isNullOrEmpty()) {
            return ""
        }
        val out = StringBuilder(source.length)
        var i = 0
        while (i < source.length) {
            val codePoint = source.codePointAt(i)
            if (!isEmoji(codePoint)) {
                out.appendCodePoint(codePoint)
            }
            // A surrogate pair moves the index on by two chars, so it is never split; a lone
            // surrogate is read as its own value and kept.
            i += Character.charCount(codePoint)
        }
        return out.toString()
    }

    private fun isEmoji(codePoint: Int): Boolean =
        codePoint > 0xFFFF ||
                codePoint in 0x2600..0x27BF ||
                codePoint in 0x2B00..0x2BFF ||
                codePoint == 0xFE0F || codePoint == 0x200D
}
