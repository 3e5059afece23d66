/*
 * Receives the fetched URL list, possibly null, or a failure message.
 */
package com.braravel.driver.developer.net

interface UrlReplaceListener {
    fun onSuccess(urls: List<ReplaceUrlResponse.UrlModel>?)
    fun onFailure(message: String)
}
