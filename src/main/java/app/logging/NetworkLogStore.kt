package app.logging

import java.util.Collections
import java.util.UUID

/**
 * 网络日志存储 - 线程安全的日志缓存
 */
object NetworkLogStore {
    /**
     * The list is synchronized, and the public methods also lock on the object.
     */
    private val logs = Collections.synchronizedList(mutableListOf<NetworkLog>())

    /** Oldest entries are dropped beyond this many. */
    private const val MAX_LOGS = 500

    /**
     * Called by the request path (HttpClient) for every exchange: the request, and either its
     * response or the error text.
     */
    @Synchronized
    fun addLog(request: NetworkLog.NetworkRequest?, response: NetworkLog.NetworkResponse?, error: String?) {
        logs.add(0, NetworkLog(request = request, response = response, error = error))
        while (logs.size > MAX_LOGS) {
            logs.removeAt(logs.size - 1)
        }
    }

    @Synchronized
    fun clearLogs() {
        logs.clear()
    }

    /**
     * Callers get a snapshot copy, so later adds or clears do not change the list they hold.
     */
    @Synchronized
    fun getLogs(): List<NetworkLog> = logs.toList()

    /**
     * 网络日志记录
     */
    data class NetworkLog(
        val id: String = UUID.randomUUID().toString(),
        val timestamp: Long = System.currentTimeMillis(),
        val request: NetworkRequest? = null,
        val response: NetworkResponse? = null,
        var error: String? = null
    ) {

        /**
         * 网络请求记录
         */
        data class NetworkRequest(val url: String, val method: String, val body: String?)

        /**
         * 网络响应记录
         */
        data class NetworkResponse(val code: Int, val body: String?, val durationMs: Long)
    }
}
