/*
 * Holds the operations popup list. Each PopupData pairs an Int type code with an image URL and a
 * jump URL, and data or list may be null when nothing is returned.
 */
package com.braravel.driver.data.response

import app.json.JsonFieldName
import com.braravel.driver.req.base.model.BaseResponseModel
import java.io.Serializable

/**
 * 运营弹窗列表。
 */
class PopupListResponse : BaseResponseModel() {
    @JsonFieldName("data")
    var data: Data? = null

    class Data : Serializable {
        @JsonFieldName("list")
        var list: ArrayList<PopupData>? = null
    }

    class PopupData : Serializable {
        @JsonFieldName("type")
        var type: Int = 0

        @JsonFieldName("image_url")
        var imageUrl: String? = null

        @JsonFieldName("jump_url")
        var jumpUrl: String? = null
    }
}
