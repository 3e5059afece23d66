/*
 * Reports one log entry, a keyword and its content, by posting trace_key and trace_content to
 * ApiConfig.path(22), with the reply parsed as CommonResponse.
 */
package com.braravel.driver.data.request

import android.content.Context
import config.ApiConfig
import com.braravel.driver.data.response.CommonResponse
import com.braravel.driver.req.base.service.BaseService

class LogUploadService(context: Context) : BaseService<CommonResponse>(context) {

    override fun getUrl(): String {
        return ApiConfig.path(22)
    }

    // 请求参数
    var traceKey: String? = null      // 上报日志关键字
    var traceContent: String? = null  // 上报日志内容

    override fun buildPostParam(): HashMap<String, String> {
        val params = super.buildPostParam()
        // Both keys are always present, and unset values are sent as empty strings.
        params["trace_key"] = traceKey ?: ""
        params["trace_content"] = traceContent ?: ""
        return params
    }

}
