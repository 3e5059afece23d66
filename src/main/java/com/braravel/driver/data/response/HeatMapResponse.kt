/*
 * Parsed heat map: data holds a list of cells, each a center point with the number of waiting
 * orders in it.
 */
package com.braravel.driver.data.response

import app.json.JsonFieldName
import com.braravel.driver.req.base.model.BaseResponseModel
import java.io.Serializable

/**
 * 热力图：地图中心附近的待派订单，按热区（格）计数。
 */
class HeatMapResponse : BaseResponseModel() {
    @JsonFieldName("data")
    var data: Data? = null

    class Data : Serializable {
        @JsonFieldName("points")
        var points: ArrayList<HeatPoint>? = null
    }

    /** 热区中心（BD09LL）与其中的待派订单数 */
    class HeatPoint : Serializable {
        /**
         * Latitude and longitude default to 0.0, which is a real point, so an unset cell cannot be
         * told apart by its coordinates.
         */
        @JsonFieldName("lat")
        var lat: Double = 0.0

        @JsonFieldName("lng")
        var lng: Double = 0.0

        @JsonFieldName("count")
        var count: Int = 0
    }
}
