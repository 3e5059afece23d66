/*
 * A namespace class for user-center models. ExtGridItem is a Serializable grid entry whose icon
 * and name are mapped by JsonFieldName.
 */
package com.braravel.driver.data.response

import app.json.JsonFieldName
import java.io.Serializable

/**
 * 个人中心的数据项。
 */
class UserCenterResponse {

    /** 扩展功能格子 */
    class ExtGridItem : Serializable {
        @JsonFieldName("icon")
        var icon: String? = null

        @JsonFieldName("name")
        var name: String? = null
    }
}
