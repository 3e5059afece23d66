/*
 * Converts raw HTTP results into calls on a ResponseHandler on the main thread. A 200 body parsed
 * to a non-null value is posted as message 888 and reaches onSuccess. A null parse result, a parse
 * exception, any other status or a transport failure is posted as 8888 and reaches onFailure.
 */
package app.net.callback

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import app.net.BaseResponseHandler
import app.net.ResponseHandler
import com.braravel.driver.req.wrap.INetResponse
import okhttp3.Headers

@SuppressLint("HandlerLeak")
class JsonResponseHandler<T : INetResponse>(private val service: ResponseHandler<T>) : BaseResponseHandler() {
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // Message 8888 triggers onFailure, for every failure or empty result.
                8888 -> service.onFailure()
                // The unchecked cast holds because only the parseResponse result is ever posted
                // with 888.
                888 -> service.onSuccess(msg.obj as T)
            }
        }
    }

    fun logEvent(event: String) {
    }

    override fun onSuccess(code: Int, headers: Headers, body: String?) {
        if (code == 200) {
            try {
                val data = service.parseResponse(body)
                if (data != null) {
                    postMessage(handler.obtainMessage(888, data))
                } else {
                    postMessage(handler.obtainMessage(8888))
                }
            } catch (e: Exception) {
                postMessage(handler.obtainMessage(8888))
                logEvent("parseJson" + "Exception" + e.message + if (TextUtils.isEmpty(body)) "" else "\n json===$body")
            }
        } else {
            postMessage(handler.obtainMessage(8888))
            logEvent("error" + "StatusCode" + code)
        }
    }

    override fun onFailure(
        code: Int,
        headers: Headers,
        body: String?,
        error: Throwable?
    ) {
        postMessage(handler.obtainMessage(8888))
        logEvent("onFailure")
    }

    /**
     * Cancel posts no message, so the service gets neither onFailure nor onSuccess.
     */
    override fun onCancel() {
        logEvent("onCancel")
    }


    fun postMessage(message: Message?) {
        // Messages are dropped when the posting thread is interrupted, leaving the service with no
        // callback at all.
        if (!Thread.currentThread().isInterrupted) {
            handler.sendMessage(message!!)
        }
    }

    /**
     * The null token removes every pending 888 and 8888 message, so no result is delivered after
     * this call.
     */
    fun cancelPendingMessages() {
        handler.removeCallbacksAndMessages(null)
    }

    companion object
}
