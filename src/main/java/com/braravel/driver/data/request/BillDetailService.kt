package com.braravel.driver.data.request

import android.content.Context
import config.ApiConfig
import com.braravel.driver.data.response.BillDetailResponse
import com.braravel.driver.req.base.service.BaseService

class BillDetailService(context: Context) : BaseService<BillDetailResponse>(context) {

    override fun getUrl(): String {
        return ApiConfig.path(14)
    }

    // 请求参数
    var orderId: String? = null

    /**
     * order_no is always sent, as an empty string when no order id is set.
     */
    override fun buildPostParam(): HashMap<String, String> {
        val params = super.buildPostParam()
        // A missing id goes as an empty order_no instead of being dropped, so the key is always
        // present.
        params["order_no"] = orderId ?: ""
        return params
    }
}
