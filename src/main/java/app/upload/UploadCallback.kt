package app.upload

import com.braravel.driver.req.upload.BaseUploadService
import com.braravel.driver.req.wrap.INetResponse

/**
 * Hands back the same service that ran the upload, so one callback can serve several uploads.
 * The response is null when the upload failed.
 */
interface UploadCallback<T: INetResponse> {
    fun onUploadResult(service: BaseUploadService<T>, resp: T?, status: Int)
}
