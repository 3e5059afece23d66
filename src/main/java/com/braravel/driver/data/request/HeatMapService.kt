/*
 * Posts a center geo, a boundary geo and a scale on top of the base parameters to
 * ApiConfig.path(27), and parses the reply as HeatMapResponse.
 */
package com.braravel.driver.data.request

import android.content.Context
import config.ApiConfig
import com.braravel.driver.data.response.HeatMapResponse
import com.braravel.driver.req.base.service.BaseService

class HeatMapService(context: Context) : BaseService<HeatMapResponse>(context) {

    override fun getUrl(): String {
        return ApiConfig.path(27)
    }

    var centerGeo: String? = null
    var boundaryGeo: String? = null
    var scale: String? = null

    /**
     * All three fields are optional and each is copied into the map only when non-null and
     * non-empty; for example, a null scale simply leaves the scale key out.
     */
    override fun buildPostParam(): HashMap<String, String> {
        val params = super.buildPostParam()
        centerGeo?.takeIf { it.isNotEmpty() }?.let {
            params["center_geo"] = it
        }
        boundaryGeo?.takeIf { it.isNotEmpty() }?.let {
            params["boundary_geo"] = it
        }
        scale?.takeIf { it.isNotEmpty() }?.let {
            params["scale"] = it
        }
        return params
    }
}
