/*
 * Sends face data through UploadClient instead of the plain POST path used elsewhere.
 * buildUploadParam assembles the common parameters plus face_data, skey and x_device_id, skipping
 * any of them that are null or empty. startUpload sends the upload file with an empty extra map to
 * ApiConfig.path(32).
 */
package com.braravel.driver.data.request

import android.content.Context
import config.ApiConfig
import net.CommonParams
import upload.UploadClient
import com.braravel.driver.data.response.CommonResponse
import com.braravel.driver.req.upload.BaseUploadService

class FaceRecognitionService(context: Context) : BaseUploadService<CommonResponse>(context) {

    fun getApiPath(): String = ApiConfig.path(32)

    var faceData: String? = null
    var skey: String? = null
    var deviceId: String? = null

    override fun buildUploadParam(): HashMap<String, String> {
        val params = CommonParams.commonParams(true)
        faceData?.takeIf { it.isNotEmpty() }?.let { params["face_data"] = it }
        skey?.takeIf { it.isNotEmpty() }?.let { params["skey"] = it }
        deviceId?.takeIf { it.isNotEmpty() }?.let { params["x_device_id"] = it }
        return params
    }

    // 不需要上传文件其它参数
    fun getExtraParams(): HashMap<String, String> = hashMapOf()

    override fun startUpload() {
        // With no callback set, startUpload returns without uploading anything, so a callback must
        // be in place before this is called.
        val callback = getCallback() ?: return
        UploadClient.getInstance().upload(
            getApiPath(),
            getUploadFile(),
            getExtraParams(),
            callback
        )
    }
}
