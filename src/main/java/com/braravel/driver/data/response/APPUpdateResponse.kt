/*
 * Parsed answer of the update check. data carries the update type, the notes text and a list of
 * buttons, each with a type, a label and a link.
 */
package com.braravel.driver.data.response

import app.json.JsonFieldName
import com.braravel.driver.req.base.model.BaseResponseModel
import java.io.Serializable

/**
 * 版本更新：updateType "2" 为强制更新，空为无更新；按钮 type "1" 为下载按钮，link 为下载地址。
 */
class APPUpdateResponse : BaseResponseModel() {
    @JsonFieldName("data")
    var data: Data? = null

    class Data : Serializable {
        @JsonFieldName("update_type")
        var updateType: String? = null

        @JsonFieldName("content")
        var content: String? = null

        @JsonFieldName("buttons")
        var buttons: ArrayList<Button>? = null
    }

    class Button : Serializable {
        @JsonFieldName("type")
        var type: String? = null

        @JsonFieldName("text")
        var text: String? = null

        /**
         * Unlike the other fields, this defaults to an empty string rather than null, so it can be
         * read without a null check.
         */
        @JsonFieldName("link")
        var link: String = ""
    }
}
