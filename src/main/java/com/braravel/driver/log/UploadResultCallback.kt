/*
 * Settles what happens to one crash file after its upload: a marker is written only on success,
 * and otherwise the file stays unmarked for the next pass.
 */
package com.braravel.driver.log

import com.braravel.driver.data.response.CommonResponse
import com.braravel.driver.req.wrap.INetService
import com.braravel.driver.util.LogUtil2
import java.io.File
import app.net.callback.NetResponseCallback

/**
 * 上传结果回调
 *
 * 处理崩溃日志上传的结果，根据结果决定是否创建上传成功标记
 *
 * @param file 源文件
 */
internal class UploadResultCallback(
    private val file: File
) : NetResponseCallback<CommonResponse> {
    override fun onResponse(
        service: INetService<CommonResponse>,
        response: CommonResponse?,
        status: Int,
    ) {
        // Only code 0 counts as success; a null response makes the safe call give null, which is
        // not 0, so it is treated as a failure.
        if (response?.code == 0) {
            LogUploadManager.createUploadedMarker(file)
            LogUtil2.log("LogUploadManager", "上传成功，标记文件: ${file.name}")
        } else {
            LogUtil2.log("LogUploadManager", "上传失败，保留原文件: ${file.name}")
        }
    }
}
