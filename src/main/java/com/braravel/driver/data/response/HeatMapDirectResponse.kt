/*
 * Parsed answer of the heat map route query, holding a single order count in data.
 */
package com.braravel.driver.data.response

import app.json.JsonFieldName
import com.braravel.driver.req.base.model.BaseResponseModel
import java.io.Serializable

/**
 * 热力图路线：从起点前往终点途中的顺路待派订单数。
 */
class HeatMapDirectResponse : BaseResponseModel() {
    @JsonFieldName("data")
    var data: Data? = null

    class Data : Serializable {
        @JsonFieldName("count")
        var count: Int = 0
    }
}
