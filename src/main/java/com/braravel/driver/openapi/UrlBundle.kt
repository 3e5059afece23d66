package com.braravel.driver.openapi

import android.os.Bundle

/** Copies a link's query parameters into a page's arguments. */
object UrlBundle {
    fun toBundle(params: Map<String, String>): Bundle {
        val bundle = Bundle()
        for ((key, value) in params) {
            bundle.putString(key, value)
        }
        return bundle
    }
}
