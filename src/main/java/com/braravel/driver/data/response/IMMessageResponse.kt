/*
 * Parsed answer of a message pull, wrapping the pulled batch in data.
 */
package com.braravel.driver.data.response

import app.json.JsonFieldName
import com.braravel.driver.req.base.model.BaseResponseModel

/**
 * 拉取 IM 消息。
 */
class IMMessageResponse : BaseResponseModel() {
    @JsonFieldName("data")
    var data: IMMessageResponseData? = null
}
