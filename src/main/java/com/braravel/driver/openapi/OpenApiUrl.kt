package com.braravel.driver.openapi

import android.net.Uri
import java.net.URLEncoder

class OpenApiUrl {


    /**
     * 解析模型
     *
     */
    data class OpenApiModel(
        val scheme: String?,
        val host: String?,
        val path: String?,
        val params: Map<String, String>,
    )


    companion object {


        /**
         * 生成编码后的URL
         *
         * @param scheme Scheme标识符
         * @param host 主机名
         * @param path 路径
         * @param params 参数Map
         * @return 编码后的URL字符串
         */
        fun buildEncodedUrl(
            scheme: String,
            host: String,
            path: String,
            params: Map<String, String>,
        ): String {
            // The URL is first assembled with raw parameters, and then the whole string,
            // separators included, is passed through urlEncode once.
            val basicUrl = buildUrl(scheme, host, path, params, false)
            return urlEncode(basicUrl)
        }

        /**
         * 生成URL
         *
         * @param scheme Scheme标识符
         * @param host 主机名
         * @param path 路径
         * @param params 参数Map
         * @param encode 是否编码参数
         * @return 生成的URL字符串
         */
        fun buildUrl(
            scheme: String,
            host: String,
            path: String,
            params: Map<String, String>,
            encode: Boolean,
        ): String {
            // 必须字段校验
            if (scheme.isBlank() || host.isBlank()) {
                // A blank scheme or host yields an empty string rather than a partial URL.
                return ""
            }

            val sb = StringBuilder()
            sb.append(scheme.trim()).append("://").append(host.trim())

            // 拼接路径
            if (path.isNotBlank()) {
                // Example: the path " ali " becomes "/ali", while a path that already starts with
                // a slash keeps it.
                val cleanPath = path.trim().let { if (it.startsWith("/")) it else "/$it" }
                sb.append(cleanPath)
            }

            // 拼接查询参数
            if (params.isNotEmpty()) {
                sb.append("?")
                var isFirst = true
                for ((key, value) in params) {
                    if (!isFirst) sb.append("&")

                    if (encode) {
                        sb.append(urlEncode(key)).append("=").append(urlEncode(value))
                    } else {
                        sb.append(key).append("=").append(value)
                    }

                    isFirst = false
                }
            }

            return sb.toString()
        }


        /**
         * URLEncoder turns spaces into plus signs; on any exception the input is returned
         * unchanged.
         */
        fun urlEncode(str: String): String = try {
            URLEncoder.encode(str, "UTF-8")
        } catch (e: Exception) {
            str
        }

        fun parseUri(uri: Uri): OpenApiModel? {
            return uri.toOpenApiModel()
        }
    }
}
