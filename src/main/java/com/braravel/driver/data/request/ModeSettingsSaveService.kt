/*
 * Posts a settings string to ApiConfig.path(5) on top of the base parameters and parses the reply
 * as CommonResponse.
 */
package com.braravel.driver.data.request

import android.content.Context
import config.ApiConfig
import com.braravel.driver.data.response.CommonResponse
import com.braravel.driver.req.base.service.BaseService

class ModeSettingsSaveService(context: Context) : BaseService<CommonResponse>(context) {

    override fun getUrl(): String {
        return ApiConfig.path(5)
    }

    // 请求参数
    var settings: String? = null         // 设置

    override fun buildPostParam(): HashMap<String, String> {
        val params = super.buildPostParam()
        // A null or empty settings value is not sent at all, so the request then carries only the
        // base parameters.
        if (!settings.isNullOrEmpty()) {
            params["settings"] = settings ?: ""
        }
        return params
    }

}
