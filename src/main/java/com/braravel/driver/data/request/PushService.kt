/*
 * Posts a title, description, push mode and extension text to ApiConfig.path(39) and parses the
 * reply as CommonResponse.
 */
package com.braravel.driver.data.request

import android.content.Context
import config.ApiConfig
import com.braravel.driver.data.response.CommonResponse
import com.braravel.driver.req.base.service.BaseService

class PushService(context: Context) : BaseService<CommonResponse>(context) {

    override fun getUrl(): String {
        return ApiConfig.path(39)
    }

    // 请求参数
    var title: String? = null         // 标题
    var description: String? = null   // 描述
    var pushMode: String? = null        // 推送模式
    var ext: String? = null           // 扩展信息

    override fun buildPostParam(): HashMap<String, String> {
        val params = super.buildPostParam()
        // Only null values are skipped here. Unlike most requests, an empty string is still sent,
        // so ext = "" adds an ext key with no content.
        title?.let { params["title"] = it }
        description?.let { params["description"] = it }
        ext?.let { params["ext"] = it }
        pushMode?.let { params["push_mode"] = it }
        return params
    }

}
