/*
 * Parsed answer of a driver's cancel request, with the cancelled order number and an optional risk
 * tip in data.
 */
package com.braravel.driver.data.response

import app.json.JsonFieldName
import com.braravel.driver.req.base.model.BaseResponseModel
import java.io.Serializable

/**
 * 司机取消订单的结果：riskTip 为风控提示（频繁取消），无则为空。
 */
class CancelOrderResponse : BaseResponseModel() {
    @JsonFieldName("data")
    var data: Data? = null

    class Data : Serializable {
        @JsonFieldName("order_no")
        var orderNo: String? = null

        @JsonFieldName("risk_tip")
        var riskTip: String? = null
    }
}
