/*
 * Posts only the base parameters to ApiConfig.path(34) and parses the reply as CommonResponse; the
 * override adds nothing to what the superclass builds.
 */
package com.braravel.driver.data.request

import android.content.Context
import config.ApiConfig
import com.braravel.driver.data.response.CommonResponse
import com.braravel.driver.req.base.service.BaseService

class LogoutService(context: Context) : BaseService<CommonResponse>(context) {

    override fun getUrl(): String {
        return ApiConfig.path(34)
    }

    override fun buildPostParam(): HashMap<String, String> {
        return super.buildPostParam()
    }
}
