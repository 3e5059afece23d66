/*
 * Request for the app update check. The endpoint comes from ApiConfig.path, the body is the base
 * parameters only, and the answer parses as APPUpdateResponse.
 */
package com.braravel.driver.data.request

import android.content.Context
import config.ApiConfig
import com.braravel.driver.data.response.APPUpdateResponse
import com.braravel.driver.req.base.service.BaseService

class APPUpdateService(context: Context) : BaseService<APPUpdateResponse>(context) {

    override fun getUrl(): String {
        return ApiConfig.path(2)
    }

    /**
     * The installed version travels in the base parameters (app_version).
     */
    override fun buildPostParam(): HashMap<String, String> {
        // Returns the base map as it is, adding no keys.
        return super.buildPostParam()
    }
}
