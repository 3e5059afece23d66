/*
 * Posts an optional action together with the current location and mock-GPS switch state to
 * ApiConfig.path(3), on top of the base parameters, and parses the reply as ToggleResponse.
 */
package com.braravel.driver.data.request

import android.content.Context
import config.ApiConfig
import net.CommonParams
import com.braravel.driver.data.response.ToggleResponse
import com.braravel.driver.req.base.service.BaseService

class DriverStateToggleService(context: Context) : BaseService<ToggleResponse>(context) {

    var action: String? = null

    override fun getUrl(): String {
        return ApiConfig.path(3)
    }

    override fun buildPostParam(): HashMap<String, String> {
        val params = super.buildPostParam()
        // A null or empty action leaves the action key out of the request entirely, rather than
        // sending it blank.
        action?.takeIf { it.isNotEmpty() }?.let {
            params["action"] = it
        }
        params["location"] = CommonParams.location()
        params["mock_gps_switch"] = mockGpsSwitchState()
        return params
    }
}
