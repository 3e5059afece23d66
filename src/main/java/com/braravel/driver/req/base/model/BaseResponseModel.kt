package com.braravel.driver.req.base.model

import app.json.JsonFieldName
import com.braravel.driver.req.wrap.INetResponse
import java.io.Serializable

/**
 * Envelope of every response: `{"code":0,"message":"","data":{...}}`. code 0 is success; each
 * subclass declares its own data.
 */
open class BaseResponseModel : INetResponse, Serializable {
    @JsonFieldName("code")
    var code: Int = -1

    @JsonFieldName("message")
    var message: String? = null
}
