package com.braravel.driver.developer.net

import com.braravel.driver.req.base.model.BaseResponseModel
import app.json.JsonFieldName
import java.io.Serializable

// Define data classes to represent the response structure
class ReplaceUrlResponse : BaseResponseModel() {
    /**
     * data carries the list used when isFE is false; dataFE carries the one used when it is true.
     */
    @JsonFieldName("qilin_data")
     var data: UrlModelList? = null

    @JsonFieldName("qilin_fe_data")
    var dataFE: UrlModelList? = null

    class UrlModelList : Serializable {
        @JsonFieldName("urllist")
        var urllist: ArrayList<UrlModel>? = null
    }
    data class UrlModel (
        @JsonFieldName("url")
        val url: String?,

        @JsonFieldName("urlname")
        val name: String?,

        @JsonFieldName("isFromNet")
        val isFromNet: Boolean = false,

        /** The address now in use; shown without a delete button. */
        @Transient
        val isSelected: Boolean = false
    ): Serializable

}
