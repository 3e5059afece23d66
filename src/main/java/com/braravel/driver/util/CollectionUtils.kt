/*
 * Null-tolerant helpers: a null collection counts as empty with size 0, and both get and safeGet
 * pass straight to the List safeGet extension.
 */
package com.braravel.driver.util

/**
 * 可空集合的安全访问
 */
object CollectionUtils {

    @JvmStatic
    fun isEmpty(collection: Collection<*>?): Boolean = collection == null || collection.isEmpty()

    @JvmStatic
    fun size(collection: Collection<*>?): Int = collection?.size ?: 0

    /** 越界或列表为 null 时返回 null */
    @JvmStatic
    fun <T> get(list: List<T>?, index: Int): T? = list.safeGet(index)

    @JvmStatic
    fun <T> safeGet(list: List<T>?, index: Int): T? = list.safeGet(index)
}
