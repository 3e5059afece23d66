package com.braravel.driver.req.upload

import android.content.Context
import app.upload.UploadCallback
import com.braravel.driver.req.base.service.responseClassOf
import com.braravel.driver.req.wrap.INetResponse
import com.braravel.driver.util.JsonUtils
import net.CommonParams
import upload.UploadClient
import java.io.File

/**
 * An upload request: [upload] keeps the callback and calls [startUpload], which hands
 * [getCallback] to UploadClient. The callback gets the parsed response and 200, or null and -1
 * when the upload failed, the status was not 200 or the body could not be parsed.
 */
abstract class BaseUploadService<T : INetResponse>(private val context: Context) {

    private var callback: UploadCallback<T>? = null
    private var uploadFile: File? = null

    private val responseClass: Class<T> by lazy { responseClassOf(javaClass, BaseUploadService::class.java) }

    fun getContext(): Context = context

    /** The form parameters sent with the upload: the common ones with the session token. */
    open fun buildUploadParam(): HashMap<String, String> = CommonParams.commonParams(true)

    abstract fun startUpload()

    fun upload(callback: UploadCallback<T>) {
        this.callback = callback
        startUpload()
    }

    fun setUploadFile(file: File?) {
        uploadFile = file
    }

    fun getUploadFile(): File? = uploadFile

    /**
     * What UploadClient reports to: it reads [buildUploadParam] and passes the result on to the
     * callback. Null while no callback is set.
     */
    fun getCallback(): UploadClient.Listener? {
        val target = callback ?: return null
        return object : UploadClient.Listener {
            override fun params(): Map<String, String> = buildUploadParam()

            override fun onResult(statusCode: Int, body: String?) {
                val response = if (statusCode == 200) JsonUtils.fromJson(body, responseClass) else null
                target.onUploadResult(this@BaseUploadService, response, if (response != null) 200 else -1)
            }
        }
    }
}
