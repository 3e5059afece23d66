/*
 * Requests data from ApiConfig.path(4) using only the base parameters, with no extra keys, and
 * parses the reply as ModeSettingsInfoResponse.
 */
package com.braravel.driver.data.request

import android.content.Context
import config.ApiConfig
import com.braravel.driver.data.response.ModeSettingsInfoResponse
import com.braravel.driver.req.base.service.BaseService

class ModeSettingsInfoService(context: Context) : BaseService<ModeSettingsInfoResponse>(context) {

    override fun getUrl(): String {
        return ApiConfig.path(4)
    }


    override fun buildPostParam(): HashMap<String, String> {
        return super.buildPostParam()
    }


}
