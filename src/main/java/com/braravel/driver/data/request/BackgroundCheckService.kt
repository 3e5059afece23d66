package com.braravel.driver.data.request

import android.content.Context
import config.ApiConfig
import com.braravel.driver.data.response.BackgroundCheckResponse
import com.braravel.driver.req.base.service.BaseService

/**
 * Has no fields to set; the result comes back as BackgroundCheckResponse status 1, 2 or 3.
 */
class BackgroundCheckService(context: Context) : BaseService<BackgroundCheckResponse>(context) {

    override fun getUrl(): String {
        return ApiConfig.path(18)
    }

    /**
     * The check belongs to the driver of the session, so only the base parameters are sent.
     */
    override fun buildPostParam(): HashMap<String, String> {
        return super.buildPostParam()
    }
}
