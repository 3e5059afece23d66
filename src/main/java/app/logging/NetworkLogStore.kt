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
        class NetworkRequest

        /**
         * 网络响应记录
         */
        class NetworkResponse
    }
}
