/*
 * Null-tolerant helpers. safeGet returns null for a null list or an index outside 0 until size,
 * such as index 3 of a three-item list.
 */
package com.braravel.driver.util

import android.view.View
import android.widget.TextView

/**
 * 列表安全取值与 View 的简写扩展
 */
fun <T> List<T>?.safeGet(index: Int): T? = if (this == null || index < 0 || index >= size) null else this[index]

fun TextView.setTextValue(text: CharSequence?) {
    this.text = text ?: ""
}

fun View.setVisibility(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
