/*
 * Parsed answer of the background check, holding one status code in data.
 */
package com.braravel.driver.data.response

import app.json.JsonFieldName
import com.braravel.driver.req.base.model.BaseResponseModel
import java.io.Serializable

/**
 * 背景审核结果：status 1 未完成，2 已通过，3 未通过。
 */
class BackgroundCheckResponse : BaseResponseModel() {
    @JsonFieldName("data")
    var data: Data? = null

    class Data : Serializable {
        /**
         * Defaults to 0, which is outside the documented values 1 to 3.
         */
        @JsonFieldName("status")
        var status: Int = 0
    }
}
