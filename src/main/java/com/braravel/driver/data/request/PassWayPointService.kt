/*
 * Posts order_no, waypoint_index and point_geo to ApiConfig.path(36) and parses the reply as
 * CommonResponse.
 */
package com.braravel.driver.data.request

import android.content.Context
import config.ApiConfig
import com.braravel.driver.data.response.CommonResponse
import com.braravel.driver.req.base.service.BaseService

class PassWayPointService(context: Context) : BaseService<CommonResponse>(context) {

    override fun getUrl(): String {
        return ApiConfig.path(36)
    }


    var orderNo: String? = null        // 订单编号
    var waypointIndex: Int = 0            // 途经点索引
    var pointGeo: String? = null           // 途经点经纬度信息


    override fun buildPostParam(): HashMap<String, String> {
        val params = super.buildPostParam()
        // All three keys are always sent: null strings become empty, and waypointIndex goes out as
        // decimal text, so the default 0 is sent as "0".
        params["order_no"] = orderNo ?: ""
        params["waypoint_index"] = waypointIndex.toString()
        params["point_geo"] = pointGeo ?: ""
        return params
    }

}
