package com.braravel.driver.data.request

import android.content.Context
import config.ApiConfig
import com.braravel.driver.data.response.DriverInfoResponse
import com.braravel.driver.req.base.service.BaseService

/**
 * Fetches the home attendance grid and ban info; there are no fields to set.
 */
class DriverInfoService(context: Context) : BaseService<DriverInfoResponse>(context) {

    override fun getUrl(): String {
        return ApiConfig.path(1)
    }

    /**
     * The driver comes from the session token, so only the base parameters are sent.
     */
    override fun buildPostParam(): HashMap<String, String> {
        return super.buildPostParam()
    }
}
