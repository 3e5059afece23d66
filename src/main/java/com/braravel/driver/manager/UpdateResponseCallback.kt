/*
 * Receives the update-check response, records that the check happened, caches the response and
 * lets APPUpdateManager decide whether to show the dialog.
 */
package com.braravel.driver.manager

import com.braravel.driver.data.response.APPUpdateResponse
import com.braravel.driver.req.wrap.INetService
import com.braravel.driver.util.LogUtil2
import app.net.callback.NetResponseCallback

/**
 * 更新响应回调
 *
 * 处理检查更新请求的响应
 */
class UpdateResponseCallback : NetResponseCallback<APPUpdateResponse> {

    override fun onResponse(
        service: INetService<APPUpdateResponse>,
        response: APPUpdateResponse?,
        status: Int,
    ) {
        LogUtil2.log(APPUpdateManager.TAG, "response: ${response?.data?.toString()}")
        // Set even when the response is null or failed, so later requestUpdateCheck calls are
        // skipped until restartUpdateCheck clears the flag; a null response is cached too, and
        // checkAndShowUpdate then returns early.
        APPUpdateManager.updateRequested = true
        APPUpdateManager.cachedUpdateResponse = response
        APPUpdateManager.checkAndShowUpdate()  // 调用统一的更新检查方法
    }

}
