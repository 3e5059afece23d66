/*
 * The outer class has no fields and does not extend BaseResponseModel. It only namespaces
 * SettingData, which holds a title, an Int type code and optional content.
 */
package com.braravel.driver.data.response

import app.json.JsonFieldName
import java.io.Serializable

/**
 * 设置页的数据项。
 */
class SettingResponse {

    /**
     * type 2、4 的项总有箭头，其它项有 content 时才有。
     */
    class SettingData : Serializable {
        @JsonFieldName("title")
        var title: String? = null

        @JsonFieldName("type")
        var type: Int = 0

        @JsonFieldName("content")
        var content: String? = null
    }
}
