/*
 * Fetches info for one order by posting order_no to ApiConfig.path(29) and parsing the reply as
 * IMBaseInfoResponse.
 */
package com.braravel.driver.data.request

import android.content.Context
import config.ApiConfig
import com.braravel.driver.data.response.IMBaseInfoResponse
import com.braravel.driver.req.base.service.BaseService

class IMGetBaseInfoService(context: Context) : BaseService<IMBaseInfoResponse>(context) {

    override fun getUrl(): String {
        return ApiConfig.path(29)
    }

    // 请求参数
    var orderNo: String? = null

    override fun buildPostParam(): HashMap<String, String> {
        val params = super.buildPostParam()
        // Unlike the optional fields in other requests, order_no is always sent, and a null
        // orderNo becomes an empty string.
        params["order_no"] = orderNo ?: ""
        return params
    }
}
