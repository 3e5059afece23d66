/*
 * Posts latitude and longitude to ApiConfig.path(38) and parses the reply as
 * ListenOrderCheckResponse.
 */
package com.braravel.driver.data.request

import android.content.Context
import config.ApiConfig
import com.braravel.driver.data.response.ListenOrderCheckResponse
import com.braravel.driver.req.base.service.BaseService

class ListenOrderCheckService(context: Context) : BaseService<ListenOrderCheckResponse>(context) {

    override fun getUrl(): String {
        return ApiConfig.path(38)
    }

    // 请求参数
    var lat: Double = 0.0      // 纬度
    var lng:  Double = 0.0      // 经度

    override fun buildPostParam(): HashMap<String, String> {
        val params = super.buildPostParam()
        // Coordinates go out as Kotlin Double text, so the unset default 0.0 is sent as "0.0" and
        // 31.2304 is sent as "31.2304".
        params["lat"] = lat.toString()
        params["lng"] = lng.toString()
        return params
    }

}
