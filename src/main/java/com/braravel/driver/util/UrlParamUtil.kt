/*
 * Sets one query parameter on a URL, replacing every existing value of that key.
 */
package com.braravel.driver.util

import android.net.Uri
import android.text.TextUtils

/**
 * URL 参数拼接
 */
object UrlParamUtil {

    /**
     * 在 url 上追加（或替换）一个查询参数；key 或 value 为空时原样返回。
     */
    @JvmStatic
    fun appendParam(url: String?, key: String?, value: String?): String {
        if (url.isNullOrEmpty()) {
            return url ?: ""
        }
        if (TextUtils.isEmpty(key) || value == null) {
            return url
        }
        // The query is rebuilt: parameters other than key are copied back with all their values,
        // then key=value is appended once at the end. For example, "a?k=1&x=2&k=3" with k and 9
        // gives "a?x=2&k=9".
        val uri = Uri.parse(url)
        val builder = uri.buildUpon().clearQuery()
        uri.queryParameterNames.forEach { name ->
            if (name != key) {
                uri.getQueryParameters(name).forEach { builder.appendQueryParameter(name, it) }
            }
        }
        builder.appendQueryParameter(key, value)
        return builder.build().toString()
    }

    @JvmStatic
    fun appendParameter(url: String?, key: String?, value: String?): String = appendParam(url, key, value)
}
