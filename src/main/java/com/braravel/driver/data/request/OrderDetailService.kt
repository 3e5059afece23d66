/*
 * Posts an order number to ApiConfig.path(7) and parses the reply as OrderDetailResponse.
 */
package com.braravel.driver.data.request

import android.content.Context
import config.ApiConfig
import com.braravel.driver.data.response.OrderDetailResponse
import com.braravel.driver.req.base.service.BaseService

class OrderDetailService(context: Context) : BaseService<OrderDetailResponse>(context) {

    override fun getUrl(): String {
        return ApiConfig.path(7)
    }

    var orderNo: String? = null

    override fun buildPostParam(): HashMap<String, String> {
        val params = super.buildPostParam()
        // A null or empty orderNo leaves the key out instead of sending a blank value.
        orderNo?.takeIf{it.isNotEmpty()}?.let {
            params["order_no"] =it
        }
        return params

    }

}
