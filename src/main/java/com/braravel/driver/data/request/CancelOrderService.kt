/*
 * Request that cancels an order. Set orderNo first; the body is then the base parameters plus
 * order_no, and the answer parses as CancelOrderResponse.
 */
package com.braravel.driver.data.request

import android.content.Context
import config.ApiConfig
import com.braravel.driver.data.response.CancelOrderResponse
import com.braravel.driver.req.base.service.BaseService

class CancelOrderService(context: Context) : BaseService<CancelOrderResponse>(context) {

    override fun getUrl(): String {
        return ApiConfig.path(8)
    }

    // 请求参数
    var orderNo: String? = null

    override fun buildPostParam(): HashMap<String, String> {
        val params = super.buildPostParam()
        // A null orderNo is sent as an empty string, so the key is always present.
        params["order_no"] = orderNo ?: ""
        return params
    }
}
