package upload

import app.http.BaseResponseHandler
import http.HttpClient
import okhttp3.Headers
import java.io.File

/**
 * Sends an upload request: the listener's parameters plus the extra ones, and the file (if any)
 * as the multipart part "file". The listener gets the status code and the body text on the main
 * thread; a failed request gives status 0 and no body.
 */
class UploadClient private constructor() {

    interface Listener {
        /** The form parameters of the upload. */
        fun params(): Map<String, String>

        fun onResult(statusCode: Int, body: String?)
    }

    fun upload(url: String, file: File?, extraParams: Map<String, String>, listener: Listener) {
        // A copy, so the listener's map is never changed; on a shared key the extra value wins.
        val params = HashMap(listener.params())
        params.putAll(extraParams)
        HttpClient.getInstance().upload(url, params, "file", file, object : BaseResponseHandler() {
            override fun onSuccessText(statusCode: Int, headers: Headers?, responseText: String?) {
                listener.onResult(statusCode, responseText)
            }

            override fun onFailureText(statusCode: Int, headers: Headers?, responseText: String?, throwable: Throwable?) {
                // On failure the body is always null, whatever the server sent.
                listener.onResult(statusCode, null)
            }
        })
    }

    companion object {
        /**
         * lazy is synchronized by default, so every caller gets the same instance.
         */
        private val client by lazy { UploadClient() }

        @JvmStatic
        fun getInstance(): UploadClient = client
    }
}
