/*
 * Stores developer-option flags in a private preferences file, along with a fixed list of option
 * ids and their display labels. getValue picks the typed getter from the Class the caller passes.
 * putValue picks the typed put from the runtime type of the value and commits synchronously.
 * isPageNameDisplay reads one flag through getValue with a false default.
 */
package com.braravel.driver.developer

import android.content.Context
import android.content.SharedPreferences
import com.braravel.driver.MyApplication

/**
 * 用于存储开发者选项的偏好设置
 */
object DevPrefs {
    private val prefs: SharedPreferences = MyApplication.context.getSharedPreferences("kylin_dev", Context.MODE_PRIVATE)
    /**
     * One editor is created once and reused by every putValue call, so edits collect on the same
     * instance until each commit.
     */
    private val editor: SharedPreferences.Editor = prefs.edit()

    /**
     * The page_name_display id doubles as the key that isPageNameDisplay reads.
     */
    val items: List<Item> = listOf(
        Item("page_name_display", "显示页面名称"),
        Item("need_http", "http")
    )

    /**
     * 是否显示页面名称
     */
    val isPageNameDisplay: Boolean
        get() = getValue("page_name_display", Boolean::class.java, false) as Boolean

    /**
     * 获取存储的值
     */
    fun getValue(key: String?, type: Class<*>, defaultVal: Any): Any? {
        // Matching is by Class identity, and defaultVal must be of the matched type, otherwise its
        // cast throws ClassCastException; an unmatched type returns defaultVal without reading.
        return when (type) {
            Boolean::class.java -> prefs.getBoolean(key, defaultVal as Boolean)
            String::class.java -> prefs.getString(key, defaultVal as String)
            Float::class.java -> prefs.getFloat(key, defaultVal as Float)
            Int::class.java -> prefs.getInt(key, defaultVal as Int)
            Long::class.java -> prefs.getLong(key, defaultVal as Long)
            Set::class.java -> prefs.getStringSet(key, defaultVal as Set<String>)
            else -> defaultVal
        }
    }

    /**
     * 存储值
     */
    fun putValue(key: String?, value: Any?): Boolean {
        // A value of a type not listed below is not written, yet commit still runs and its result
        // is returned.
        if (value == null) return false
        when (value) {
            is String -> editor.putString(key, value)
            is Float -> editor.putFloat(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Set<*> -> editor.putStringSet(key, value as Set<String>)
        }
        // commit writes synchronously and returns whether the write succeeded, unlike the apply
        // calls in the address managers.
        return editor.commit()
    }

    /**
     * 开发者选项设置项的数据结构
     */
    data class Item(
        val id: String,
        val text: String
    )
}
