/*
 * Holds the login-address reply. Data gives a type code and two URLs, and the caller picks one URL
 * by that code. Either URL can be null, so the chosen one needs a check.
 */
package com.braravel.driver.data.response

import app.json.JsonFieldName
import com.braravel.driver.req.base.model.BaseResponseModel
import java.io.Serializable

/**
 * 登录地址：type 4 打开注册页 registerUrl，其它打开登录页 authUrl。
 */
class OauthResponse : BaseResponseModel() {
    @JsonFieldName("data")
    var data: Data? = null

    class Data : Serializable {
        @JsonFieldName("type")
        var type: Int = 0

        @JsonFieldName("auth_url")
        var authUrl: String? = null

        @JsonFieldName("register_url")
        var registerUrl: String? = null
    }
}
