/*
 * Request that confirms an order's bill. Callers set the order id, the optional toll and extra
 * fees in fen, and the submit type; buildPostParam turns these into the body, and the answer
 * parses as DriverConfirmBillResponse.
 */
package com.braravel.driver.data.request

import android.content.Context
import config.ApiConfig
import com.braravel.driver.data.response.DriverConfirmBillResponse
import com.braravel.driver.req.base.service.BaseService

class DriverConfirmBillService(context: Context) : BaseService<DriverConfirmBillResponse>(context) {

    override fun getUrl(): String {
        return ApiConfig.path(15)
    }

    // 请求参数
    var orderId: String? = null
    var tollFee: String? = null      // 高速路桥费（分），空为无
    var extraFee: String? = null     // 停车费等附加费（分），空为无
    var submitType: String? = null   // 1 首次提交，2 费用核对后再次确认

    /**
     * order_no and submit_type are always sent; an empty fee leaves its key out.
     */
    override fun buildPostParam(): HashMap<String, String> {
        val params = super.buildPostParam()
        params["order_no"] = orderId ?: ""
        // Null and empty fees are both skipped: tollFee "" sends no toll_fee, while tollFee "500"
        // sends toll_fee=500.
        tollFee?.takeIf { it.isNotEmpty() }?.let {
            params["toll_fee"] = it
        }
        extraFee?.takeIf { it.isNotEmpty() }?.let {
            params["extra_fee"] = it
        }
        // An unset submitType is sent as 1, a first submission.
        params["submit_type"] = submitType ?: "1"
        return params
    }
}
