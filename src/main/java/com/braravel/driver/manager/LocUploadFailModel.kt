package com.braravel.driver.manager

import app.model.LocUploadModel
import app.json.JsonFieldName

/**
 * 上传失败的数据(需要再次+本次的数据一起上传)
 */
data class LocUploadFailModel(
    @JsonFieldName("orderNo")
    val orderNO: String?,
    @JsonFieldName("cacheData")
    val cacheData: ArrayList<LocUploadModel>,
)
