/*
 * Posts the base parameters plus the location from CommonParams to ApiConfig.path(17) and parses
 * the reply as OauthResponse.
 */
package com.braravel.driver.data.request

import android.content.Context
import config.ApiConfig
import net.CommonParams
import com.braravel.driver.data.response.OauthResponse
import com.braravel.driver.req.base.service.BaseService

class OauthService(context: Context) : BaseService<OauthResponse>(context) {

    override fun getUrl(): String {
        return ApiConfig.path(17)
    }

    override fun buildPostParam(): HashMap<String, String> {
        val params = super.buildPostParam()
        // CommonParams.location() is called each time the parameters are built, so every build
        // carries the location as of that call.
        params["location"] = CommonParams.location()
        return params
    }

}
