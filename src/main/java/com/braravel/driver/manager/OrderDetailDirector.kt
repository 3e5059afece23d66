/*
 * Polls the order-detail service through a NetPoller for the order number held here and passes
 * each result to the registered listeners. pollOrderDetail builds the service and poller once,
 * guarded by started, and then starts polling. Each response either ends the session for three
 * specific codes, or stores the detail, status and order number, sets the interval and notifies
 * listeners. resetState clears the guard, the listeners and the service, so the next
 * pollOrderDetail builds new ones. The one-line methods at the end map the names used by the trip
 * pages onto these methods.
 */
package com.braravel.driver.manager

import android.annotation.SuppressLint
import app.navigation.PageNavigator
import com.braravel.driver.MyApplication
import com.braravel.driver.data.request.OrderDetailService
import com.braravel.driver.data.response.OrderDetailResponse
import com.braravel.driver.log.LogUploadManager
import com.braravel.driver.req.wrap.INetService
import com.braravel.driver.util.SessionManager
import app.looper.NetPoller
import app.looper.ResponseCallback
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 订单详情轮询协调器
 *
 * 采用观察者模式，使用轮询刷新订单详情：
 * - 定时轮询获取最新订单详情
 * - 监听器接收更新
 */
object OrderDetailDirector : ResponseCallback<OrderDetailResponse> {


    /**
     * 轮询任务
     */
    private var pollTask: NetPoller<OrderDetailResponse>? = null

    /**
     * 当前订单详情数据
     */
    private var orderDetail: OrderDetailResponse.OrderDetailData? = null

    /**
     * 当前订单状态（从详情中获取）
     */
    private var orderStatus: Int = 0

    /**
     * 轮询网络服务
     */
    @SuppressLint("StaticFieldLeak")
    private var detailService: OrderDetailService? = null

    /**
     * 轮询间隔（毫秒）
     * - 默认6秒，进行中的订单3秒
     */
    private var pollIntervalMs: Int = 6000

    /**
     * 轮询是否已启动
     */
    private var started = false

    /**
     * 监听器列表
     */
    private val listeners = CopyOnWriteArrayList<OrderDetailListener>()

    /**
     * 订单详情监听器接口
     */
    interface OrderDetailListener {
        /**
         * 订单详情更新成功
         */
        fun onDetailUpdated(detail: OrderDetailResponse.OrderDetailData?)

        /**
         * 更新失败
         */
        fun onError(message: String?)
    }

    /**
     * 设置订单号
     */
    fun setOrderNo(orderNo: String) {
        // Also pushed into the live service, so the poller's next request uses the new number
        // without being rebuilt.
        this.orderNo = orderNo
        detailService?.orderNo = orderNo
    }

    /**
     * 添加监听器
     */
    fun addListener(listener: OrderDetailListener) {
        // Duplicates are ignored; the copy-on-write list lets a listener remove itself during
        // forEach notification.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    /**
     * 移除监听器
     */
    fun removeListener(listener: OrderDetailListener) {
        listeners.remove(listener)
    }


    private var orderNo = ""

    fun getOrderNo(): String {
        return orderNo
    }

    /**
     * 获取当前订单状态
     */
    fun getOrderStatus(): Int {
        return orderStatus
    }

    /**
     * 轮询回调（实现 ResponseCallback 接口）
     *
     * @param data      响应数据
     * @param service   网络服务
     */
    override fun onResponse(data: OrderDetailResponse?, service: INetService<OrderDetailResponse>) {
        // Any of these three codes stops polling, logs out, opens the login guide and skips
        // listener notification.
        if (data != null && (data.code == 1001 || data.code == 1005 || data.code == 1007)) {
            stopPolling()
            SessionManager.logout()
            PageNavigator.openGuideLogin()
            LogUploadManager.uploadLogFile("OrderDetailDirector", "detail触发退出登录")
            return
        }

        val detailData = data?.data
        if (detailData != null) {
            // 更新当前状态
            updateOrderDetail(detailData)

            // 通知所有监听器
            listeners.forEach { it.onDetailUpdated(detailData) }

            // 订单状态有效且未在轮询时
            if (detailData.status > 0 && !isPolling()) {
                //开始走轮询状态
                pollOrderDetail(true)
            }
        } else {
            // A response without data only reports an error; polling is not stopped.
            listeners.forEach { it.onError("Response data is null") }
        }
    }

    /**
     * 更新订单详情
     */
    private fun updateOrderDetail(detail: OrderDetailResponse.OrderDetailData) {
        this.orderDetail = detail
        this.orderStatus = detail.status
        // The order number is replaced by the response's orderId, overriding whatever setOrderNo
        // set.
        this.orderNo = detail.orderId
        //进行状态判断
        if (orderStatus == 4) {
            //进行中的状态，3s轮询一次
            setPollInterval(3000)
        } else {
            setPollInterval(pollIntervalMs)
        }
    }

    /**
     * 启动轮询
     * 如果已启动轮询，则不执行
     */
    private fun startPolling() {
        // Because of this guard, the service and poller are built only once until resetState
        // clears started; stopPolling leaves started set, so later calls reuse the existing
        // poller.
        if (started) {
            return
        }
        // 标记轮询已启动
        started = true
        // 停止之前可能存在的轮询任务
        pollTask?.stop()
        if (detailService == null) {
            detailService = OrderDetailService(MyApplication.getInstance())
        }
        // The order number is copied when the service is built; later changes reach the service
        // through setOrderNo.
        detailService!!.apply {
            this.orderNo = this@OrderDetailDirector.orderNo
        }
        // 创建轮询任务
        val poll = NetPoller(detailService as INetService<OrderDetailResponse>)
        pollTask = poll
        // Creating the poller does not start it; pollOrderDetail calls start right after this
        // method returns.
        poll.setIntervalMs(pollIntervalMs)
        poll.setCallback(this)
    }

    /**
     * 停止轮询
     */
    fun stopPolling() {
        // 停止轮询任务
        pollTask?.stop()
    }

    /**
     * 检查轮询是否正在进行
     *
     * @return true-轮询进行中，false-已停止
     */
    fun isPolling(): Boolean {
        // False when no poller has been created yet.
        return pollTask?.isRunning() == true
    }

    /**
     * 重启轮询（先停止再启动）
     */
    fun restartPolling(immediately: Boolean) {
        stopPolling()
        pollOrderDetail(immediately)
    }

    /**
     * 轮询刷新订单详情
     */
    fun pollOrderDetail(immediately: Boolean) {
        // With an empty order number nothing is polled, so after resetState a number must be set
        // before polling can resume.
        if (orderNo.isEmpty()) {
            return
        }
        startPolling()
        pollTask?.start(immediately)
    }

    /**
     * 设置轮询间隔
     */
    fun setPollInterval(intervalMs: Int) {
        this.pollIntervalMs = intervalMs
        // Also applied to the live poller, so the new interval takes effect without a restart.
        pollTask?.setIntervalMs(intervalMs)
    }

    /**
     * 重置状态
     */
    fun resetState() {
        started = false
        // The poller is reset but kept; because started is now false, the next startPolling stops
        // it and replaces it.
        pollTask?.reset()
        listeners.clear()
        orderNo = ""
        detailService = null
        orderStatus = 0
    }

    // Names the trip pages call these by.
    fun setOrderId(orderId: String) = setOrderNo(orderId)

    /**
     * Same behaviour as getOrderNo; like the other aliases here, it adds no logic of its own.
     */
    fun getOrderId(): String = getOrderNo()

    fun startPolling(immediately: Boolean) = pollOrderDetail(immediately)

    fun clear() = resetState()

    fun requestRefresh(immediately: Boolean) = restartPolling(immediately)

    /**
     * 订单状态已同步到服务端：立即刷新详情以拿到新状态
     */
    fun setStatusSynced(synced: Boolean) {
        // A false value is ignored; true restarts polling with an immediate request.
        if (synced) {
            restartPolling(true)
        }
    }

}
