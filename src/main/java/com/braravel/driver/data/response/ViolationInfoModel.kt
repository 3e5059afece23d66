/*
 * A Serializable holder for a violation notice's texts and target URL, embedded in
 * ToggleResponse.Data. All four fields are nullable and default to null.
 */
package com.braravel.driver.data.response

import app.json.JsonFieldName
import java.io.Serializable

/**
 * 违规提示：按钮打开 url 指向的违规详情页。
 */
class ViolationInfoModel : Serializable {
    @JsonFieldName("title")
    var title: String? = null

    @JsonFieldName("message")
    var message: String? = null

    @JsonFieldName("button_text")
    var buttonText: String? = null

    @JsonFieldName("url")
    var url: String? = null
}
