/*
 * Posts an optional order number to ApiConfig.path(6) and parses the reply as ListenOrderResponse.
 */
package com.braravel.driver.data.request

import android.content.Context
import config.ApiConfig
import com.braravel.driver.data.response.ListenOrderResponse
import com.braravel.driver.req.base.service.BaseService

class ListenOrderService(context: Context) : BaseService<ListenOrderResponse>(context) {

    override fun getUrl(): String {
        return ApiConfig.path(6)
    }

    var orderNo: String? = null

    override fun buildPostParam(): HashMap<String, String> {
        val params = super.buildPostParam()
        // A null or empty orderNo leaves the order_no key out entirely rather than sending it
        // blank.
        orderNo?.takeIf{it.isNotEmpty()}?.let {
            params["order_no"] =it
        }
        return params
    }

}
