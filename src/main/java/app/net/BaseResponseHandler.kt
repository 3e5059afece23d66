package app.net

import okhttp3.Headers

/**
 * The text-level handler of app.http under the names the request services use: a decoded body on
 * success or failure, and the cancel notice. A missing header set is passed on as an empty one.
 */
abstract class BaseResponseHandler : app.http.BaseResponseHandler() {

    abstract fun onSuccess(code: Int, headers: Headers, body: String?)

    abstract fun onFailure(code: Int, headers: Headers, body: String?, error: Throwable?)

    /**
     * Redeclared abstract, so every subclass has to handle cancel itself.
     */
    abstract override fun onCancel()

    override fun onSuccessText(statusCode: Int, headers: Headers?, responseText: String?) {
        // headersOf() with no arguments is an empty set, so subclasses never get null headers.
        onSuccess(statusCode, headers ?: Headers.headersOf(), responseText)
    }

    override fun onFailureText(statusCode: Int, headers: Headers?, responseText: String?, throwable: Throwable?) {
        onFailure(statusCode, headers ?: Headers.headersOf(), responseText, throwable)
    }
}
