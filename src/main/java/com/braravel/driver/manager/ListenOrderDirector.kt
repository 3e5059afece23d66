/*
 * startListening creates the ListenOrderService and its NetPoller on first use and reuses them
 * afterwards. onResponse, as the poller's callback, updates the stored order and listen state and
 * then notifies the callbacks in order: onOrderUpdate first, then onListenStatusChanged.
 * restartListening stops the existing poller and starts it again. release drops the service,
 * poller, callbacks and state, so the next startListening builds everything anew.
 */
package com.braravel.driver.manager

import android.annotation.SuppressLint
import app.looper.NetPoller
import app.looper.ResponseCallback
import com.braravel.driver.MyApplication
import com.braravel.driver.constant.DriverListenStatus
import com.braravel.driver.data.request.ListenOrderService
import com.braravel.driver.data.response.ListenOrderResponse
import com.braravel.driver.req.wrap.INetService
import com.braravel.driver.util.LogUtil2
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 听单轮询协调器
 *
 * 与 OrderDetailDirector 相同的模式：用 NetPoller 轮询听单接口，
 * - 保存当前听单状态（dispatchStatus）、订单状态与订单号；
 * - 每次结果交给回调 onOrderUpdate，听单状态变化时回调 onListenStatusChanged；
 * - 1001/1005/1007 会话失效时停止轮询并回调 onOrderCleared。
 */
class ListenOrderDirector private constructor() : ResponseCallback<ListenOrderResponse> {

    companion object {
        private const val TAG = "ListenOrderDirector"

        private val director: ListenOrderDirector by lazy { ListenOrderDirector() }

        /**
         * instance and getInstance return the same lazily built object; Java callers can use
         * either ListenOrderDirector.instance() or getInstance().
         */
        @JvmStatic
        val instance: ListenOrderDirector
            @JvmName("instance") get() = director

        @JvmStatic
        fun getInstance(): ListenOrderDirector = director
    }

    /**
     * 听单回调
     */
    interface ListenOrderCallback {
        /** 每次听单结果 */
        fun onOrderUpdate(data: ListenOrderResponse.Data?)

        /** 会话失效，需要重新登录 */
        fun onOrderCleared()

        /** 听单状态变化，oldStatus 为 0 表示首次拿到状态 */
        fun onListenStatusChanged(oldStatus: Int, newStatus: Int)
    }

    private val callbacks = CopyOnWriteArrayList<ListenOrderCallback>()

    @SuppressLint("StaticFieldLeak")
    private var service: ListenOrderService? = null

    private var poller: NetPoller<ListenOrderResponse>? = null

    private var currentOrder: ListenOrderResponse.Data? = null

    /** 当前订单状态 */
    var orderStatus: Int = 0
        private set

    /** 当前订单号 */
    var orderNo: String? = null
        private set

    /** 当前听单状态（DriverListenStatus 的 code），0 表示尚未拿到 */
    var listenStatus: Int = 0
        private set

    /** 订单进行中（状态 2–4，与 PageNavigator.isInProgressStatus 相同；行程录音期间） */
    val isRecordingStatus: Boolean
        get() = orderStatus in 2..4

    /** 出车接单中 */
    val isListenStatusActive: Boolean
        get() = DriverListenStatus.isActiveStatus(listenStatus)

    /**
     * Returns the data of the last successful response that carried data, or null before one
     * arrives and after release.
     */
    fun getCurrentOrder(): ListenOrderResponse.Data? = currentOrder

    fun addCallback(callback: ListenOrderCallback) {
        // Duplicate registrations are ignored, so a callback is notified once per result.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback)
        }
    }

    fun removeCallback(callback: ListenOrderCallback) {
        callbacks.remove(callback)
    }

    /**
     * 开始听单
     * @param polling true 持续轮询；false 只请求一次
     */
    fun startListening(polling: Boolean) {
        // The service is created once and then reused. orderNo is copied into it on every call, so
        // the request asks about the last known order, which is null before any result.
        val s = service ?: ListenOrderService(MyApplication.context).also { service = it }
        s.orderNo = orderNo
        // The poller is built once, with this object as its callback; later calls only start it
        // again with the new polling flag.
        val p = poller ?: NetPoller<ListenOrderResponse>(s).also {
            it.setCallback(this)
            poller = it
        }
        p.start(polling)
    }

    /**
     * 重新开始听单（先停止再启动）
     */
    fun restartListening(polling: Boolean) {
        // stop keeps the poller and service, so startListening reuses them, unlike release, which
        // resets the poller and drops both.
        poller?.stop()
        startListening(polling)
    }

    override fun onResponse(response: ListenOrderResponse?, requestService: INetService<ListenOrderResponse>) {
        // A null response changes no state and notifies no callback.
        if (response == null) {
            return
        }
        // These codes end the session. Polling stops first so no further response repeats it.
        if (response.code == 1001 || response.code == 1005 || response.code == 1007) {
            poller?.stop()
            callbacks.forEach { it.onOrderCleared() }
            return
        }
        // Other non-zero codes are only logged; state and callbacks stay as they were, and this
        // method does not stop the poller.
        if (response.code != 0) {
            LogUtil2.info(TAG, "listen code: ${response.code}")
            return
        }
        val data = response.data
        // oldStatus is read before the update so that the check below compares against the
        // previous value. For example, the first result with dispatchStatus 1 gives
        // onListenStatusChanged(0, 1).
        val oldStatus = listenStatus
        // With null data, the stored order and status are kept, but onOrderUpdate is still called
        // with null.
        if (data != null) {
            currentOrder = data
            orderStatus = data.status
            orderNo = data.orderNo
            listenStatus = data.dispatchStatus
            // The next poll asks about the order the server returned.
            service?.orderNo = orderNo
        }
        // Location upload is restarted here if its chain has stopped.
        LocUploadManager.restartUploadIfIdle()
        callbacks.forEach { it.onOrderUpdate(data) }
        // This fires after onOrderUpdate for the same response, and only when dispatchStatus
        // differs from the stored value.
        if (oldStatus != listenStatus) {
            callbacks.forEach { it.onListenStatusChanged(oldStatus, listenStatus) }
        }
    }

    /**
     * 释放：停止轮询，清空回调与状态
     */
    fun release() {
        // The poller is reset, then both the poller and service references are cleared, so the
        // next startListening creates new ones. Because orderNo is also cleared, that first
        // request carries null.
        poller?.reset()
        poller = null
        service = null
        callbacks.clear()
        currentOrder = null
        orderStatus = 0
        orderNo = null
        listenStatus = 0
    }
}
