/*
 * Converts a Uri into an OpenApiModel, returning null when the scheme or host is blank or when
 * reading the Uri throws.
 */
package com.braravel.driver.openapi

import android.net.Uri

fun Uri.toOpenApiModel(): OpenApiUrl.OpenApiModel? {
    try {

        val scheme = this.scheme
        val host = this.host
        if (scheme.isNullOrBlank() || host.isNullOrBlank()) {
            return null
        }
        var path = this.path ?: ""
        // Only one leading slash is dropped, so /ali becomes ali.
        if (path.startsWith("/")) {
            path = path.substring(1)
        }

        val map = mutableMapOf<String, String>()
        for (name in this.queryParameterNames) {
            if (name.isNotBlank()) {
                // For a repeated name, getQueryParameter returns only its first value.
                val value = this.getQueryParameter(name) ?: ""
                map[name] = value
            }
        }

        return OpenApiUrl.OpenApiModel(scheme, host, path, map)
    } catch (_: Exception) {
    }
    return null
}
