/*
 * Carries the more-actions reply: one Int status inside a nullable data object. Its default 0
 * matches neither of the two documented values.
 */
package com.braravel.driver.data.response

import app.json.JsonFieldName
import com.braravel.driver.req.base.model.BaseResponseModel
import java.io.Serializable

/**
 * 更多操作：status 为"结束后收车"开关，1 未开启，2 已开启。
 */
class MoreActionResponse : BaseResponseModel() {
    @JsonFieldName("data")
    var data: Data? = null

    class Data : Serializable {
        @JsonFieldName("status")
        var status: Int = 0
    }
}
