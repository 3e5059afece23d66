/*
 * Runs the chat's message loads and sends and reports their results to the set callback. Each pull
 * records the order and driver ids and tracks the largest message id returned. It also folds each
 * answer into a network status that is passed to the callback, and a load of newer messages may
 * then queue the next poll from that id. Every request in flight is kept in services so that
 * destroy can cancel it, and the destroyed flag stops both new requests and the handling of
 * answers that still arrive. Polling runs only when it was requested at construction and while
 * setRefreshing(true) is in effect.
 */
package connection

import android.content.Context
import app.looper.DelayedTask
import app.looper.MainThreadHandler
import app.net.callback.NetResponseCallback
import com.braravel.driver.data.request.IMPullMsgService
import com.braravel.driver.data.request.IMPushMsgService
import com.braravel.driver.data.response.CommonResponse
import com.braravel.driver.data.response.IMMessageResponse
import com.braravel.driver.im.callback.IIMNetHelper
import com.braravel.driver.im.constant.NetworkStatus
import com.braravel.driver.req.wrap.INetService
import com.braravel.driver.util.NetworkUtil
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The chat's requests: loads with IMPullMsgService (is_past 1 for older messages, 0 for newer
 * ones), sends with IMPushMsgService. With [polling], while refreshing, each answer to a load of
 * newer messages schedules the next one [POLL_INTERVAL_MS] later, from the newest message id seen,
 * so messages the passenger sends show up.
 */
class ImNetHelper(private val context: Context, private val polling: Boolean) : IIMNetHelper {

    private var callback: IIMNetHelper.Callback? = null
    private var refreshing = false
    private var destroyed = false
    private var orderId = ""
    private var driverId = ""

    /** The newest message id the server has returned, where polling goes on from. */
    private var newestId = 0L
    private var status = NetworkStatus.NORMAL
    private var pollTask: DelayedTask? = null
    private val services = CopyOnWriteArrayList<INetService<*>>()

    override fun setCallback(callback: IIMNetHelper.Callback?) {
        this.callback = callback
    }

    override fun setRefreshing(refreshing: Boolean) {
        this.refreshing = refreshing
        // Turning refreshing off cancels a queued poll at once. Turning it on does not start one;
        // only the next answer to a newer load does.
        if (!refreshing) {
            pollTask?.cancel()
        }
    }

    override fun loadOlder(orderId: String, driverId: String, seq: Long, loadType: Int) {
        pull(orderId, driverId, seq, 1, loadType)
    }

    override fun loadNewer(orderId: String, driverId: String, seq: Long, loadType: Int) {
        pull(orderId, driverId, seq, 0, loadType)
    }

    private fun pull(orderId: String, driverId: String, seq: Long, isPast: Int, loadType: Int) {
        if (destroyed) {
            return
        }
        // A different order starts polling from scratch, so message ids from the previous chat do
        // not carry over.
        if (this.orderId != orderId) {
            newestId = 0
        }
        this.orderId = orderId
        this.driverId = driverId
        val service = IMPullMsgService(context)
        service.orderNo = orderId
        service.driverId = driverId
        service.lastMid = seq.toString()
        service.isPast = isPast
        services.add(service)
        service.request(object : NetResponseCallback<IMMessageResponse> {
            override fun onResponse(service: INetService<IMMessageResponse>, response: IMMessageResponse?, statusCode: Int) {
                services.remove(service)
                if (destroyed) {
                    return
                }
                val data = response?.data
                val success = response != null && response.code == 0 && data != null
                // The new status comes from the previous one plus whether the network is up,
                // whether any answer came and whether it succeeded.
                status = NetworkStatus.after(status, NetworkUtil.isNetworkAvailable(context), response != null, success)
                callback?.onNetworkStatusChanged(status)
                if (success) {
                    // newestId only grows. With ids 10, 14 and 12 in an answer and newestId at 11,
                    // it becomes 14, and the next poll passes 14 as lastMid.
                    data!!.messageItemInfoList?.forEach { newestId = maxOf(newestId, it.messageId) }
                    callback?.onMessagesLoaded(data, loadType)
                }
                // A failed newer load also schedules the next poll, so polling keeps going through
                // errors; older loads never schedule one.
                if (isPast == 0) {
                    schedulePoll()
                }
            }
        })
    }

    /** One pending poll at most: a newer answer replaces the poll the one before it scheduled. */
    private fun schedulePoll() {
        pollTask?.cancel()
        // Cancelling before these checks means a poll queued before polling stopped is dropped as
        // well.
        if (!polling || !refreshing || destroyed) {
            return
        }
        val task = object : DelayedTask() {
            override fun run() {
                // Polls use load type 0 and the newest id seen, not the seq of the load that
                // scheduled them.
                pull(orderId, driverId, newestId, 0, 0)
            }
        }
        pollTask = task
        MainThreadHandler.postTaskDelayed(task, POLL_INTERVAL_MS)
    }

    override fun sendMessage(orderId: String, driverId: String, msgType: String, msg: String, sendId: String, type: Int, midList: List<Long>) {
        if (destroyed) {
            return
        }
        val service = IMPushMsgService(context)
        service.orderNo = orderId
        service.driverId = driverId
        service.msgType = msgType
        service.msg = msg
        service.sendId = sendId
        service.msgIds = midList.toMutableList()
        services.add(service)
        service.request(object : NetResponseCallback<CommonResponse> {
            override fun onResponse(service: INetService<CommonResponse>, response: CommonResponse?, statusCode: Int) {
                services.remove(service)
                if (destroyed) {
                    return
                }
                callback?.onMessageSent(response != null && response.code == 0, sendId, type, midList)
            }
        })
    }

    override fun destroy() {
        // destroyed is set before cancelling, so any answer that still arrives is ignored in
        // onResponse.
        destroyed = true
        refreshing = false
        pollTask?.cancel()
        callback = null
        services.forEach { it.cancel() }
        services.clear()
    }

    companion object {
        const val POLL_INTERVAL_MS = 3000
    }
}
