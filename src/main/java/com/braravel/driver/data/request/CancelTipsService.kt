/*
 * Request for the tips shown before an order is cancelled. Set orderNo first; the body is then the
 * base parameters plus order_no, and the answer parses as CancelTipsResponse.
 */
package com.braravel.driver.data.request

import android.content.Context
import config.ApiConfig
import com.braravel.driver.data.response.CancelTipsResponse
import com.braravel.driver.req.base.service.BaseService

class CancelTipsService(context: Context) : BaseService<CancelTipsResponse>(context) {

    override fun getUrl(): String {
        return ApiConfig.path(10)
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
