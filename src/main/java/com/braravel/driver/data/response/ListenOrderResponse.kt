/*
 * Holds the reply of the order-listening poll. The envelope fields come from BaseResponseModel and
 * the payload sits under the JSON key data. Each payload field starts at 0 or null until the
 * parser fills it, and data itself stays null when no payload is set.
 */
package com.braravel.driver.data.response

import app.json.JsonFieldName
import com.braravel.driver.req.base.model.BaseResponseModel
import java.io.Serializable

/**
 * 听单轮询结果。
 */
class ListenOrderResponse : BaseResponseModel() {
    @JsonFieldName("data")
    var data: Data? = null

    class Data : Serializable {
        /** 当前订单状态（2 去接乘客 … 8 已支付），无订单为 0 */
        @JsonFieldName("status")
        var status: Int = 0

        /** 当前订单号，无订单为空 */
        @JsonFieldName("order_no")
        var orderNo: String? = null

        /** 听单状态，DriverListenStatus 的 code */
        @JsonFieldName("dispatch_status")
        var dispatchStatus: Int = 0

        /** 听单状态下方的提示语，如"本单结束后收车"，无则为空 */
        @JsonFieldName("driver_state")
        var driverState: String? = null
    }
}
