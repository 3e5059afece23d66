/*
 * Request that sets or clears ending the shift after the current order. Set orderNo and
 * endAfterFlag before the call; the answer parses as CommonResponse.
 */
package com.braravel.driver.data.request

import android.content.Context
import config.ApiConfig
import com.braravel.driver.data.response.CommonResponse
import com.braravel.driver.req.base.service.BaseService

class SetEndAfterOrderService(context: Context) : BaseService<CommonResponse>(context) {

    override fun getUrl(): String {
        return ApiConfig.path(12)
    }

    // 请求参数
    var orderNo: String? = null
    var endAfterFlag: Int = 0      // 1 本单结束后收车，0 取消

    /**
     * Both keys are always sent; the flag defaults to 0.
     */
    override fun buildPostParam(): HashMap<String, String> {
        val params = super.buildPostParam()
        params["order_no"] = orderNo ?: ""
        // The int goes out as its decimal text, so 1 becomes "1".
        params["end_after_flag"] = endAfterFlag.toString()
        return params
    }
}
