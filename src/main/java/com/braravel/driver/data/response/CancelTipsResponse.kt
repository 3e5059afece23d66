/*
 * Parsed answer of the cancel tips request: the tip texts to show, and the cancel type that
 * decides whether cancelling can go ahead directly.
 */
package com.braravel.driver.data.response

import app.json.JsonFieldName
import com.braravel.driver.req.base.model.BaseResponseModel
import java.io.Serializable

/**
 * 取消挽留：提示列表；cancelType 1 可直接取消，其它须联系客服。
 */
class CancelTipsResponse : BaseResponseModel() {
    @JsonFieldName("data")
    var data: Data? = null

    class Data : Serializable {
        @JsonFieldName("tips_list")
        var tipsList: ArrayList<String>? = null

        /**
         * Defaults to 0, which is not 1 and so falls in the contact-support case.
         */
        @JsonFieldName("cancel_type")
        var cancelType: Int = 0
    }
}
