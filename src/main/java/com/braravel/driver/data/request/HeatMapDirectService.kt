/*
 * Posts start and end geo strings to ApiConfig.path(28) on top of the base parameters and parses
 * the reply as HeatMapDirectResponse.
 */
package com.braravel.driver.data.request

import android.content.Context
import config.ApiConfig
import com.braravel.driver.data.response.HeatMapDirectResponse
import com.braravel.driver.req.base.service.BaseService

class HeatMapDirectService(context: Context) : BaseService<HeatMapDirectResponse>(context) {

    override fun getUrl(): String {
        return ApiConfig.path(28)
    }

    var startGeo: String? = null
    var endGeo: String? = null

    /**
     * Each geo string is added only when it is non-null and non-empty, so an unset endpoint is
     * omitted from the request instead of being sent as a blank value.
     */
    override fun buildPostParam(): HashMap<String, String> {
        val params = super.buildPostParam()
        startGeo?.takeIf { it.isNotEmpty() }?.let {
            params["start_geo"] = it
        }
        endGeo?.takeIf { it.isNotEmpty() }?.let {
            params["end_geo"] = it
        }
        return params
    }
}
