/*
 * Defines the request for the registered test addresses. BaseService sends it to
 * ApiConfig.path(20) and parses the reply into ReplaceUrlResponse.
 */
package com.braravel.driver.developer.net

import android.content.Context
import config.ApiConfig
import com.braravel.driver.req.base.service.BaseService

/**
 * 拉取服务端登记的测试地址列表（API 与 FE）。
 */
class ReplaceUrlService(context: Context) : BaseService<ReplaceUrlResponse>(context) {

    override fun getUrl(): String {
        return ApiConfig.path(20)
    }

    /**
     * Adds no parameters of its own; the base map from BaseService is returned as is.
     */
    override fun buildPostParam(): HashMap<String, String> {
        return super.buildPostParam()
    }
}
