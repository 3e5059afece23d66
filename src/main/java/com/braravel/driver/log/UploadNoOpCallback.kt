/*
 * Callback for regular log uploads that drops the response and status, so neither success nor
 * failure has any effect.
 */
package com.braravel.driver.log

import com.braravel.driver.data.response.CommonResponse
import com.braravel.driver.req.wrap.INetService
import app.net.callback.NetResponseCallback

/**
 * 上传无操作回调
 *
 * 用于常规日志上传，不需要处理上传结果
 */
internal class UploadNoOpCallback : NetResponseCallback<CommonResponse> {
    override fun onResponse(
        service: INetService<CommonResponse>,
        response: CommonResponse?,
        status: Int,
    ) {
        // 常规日志上传，不需要处理结果
    }
}
