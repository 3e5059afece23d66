package com.braravel.driver.im.callback

import com.braravel.driver.data.response.IMMessageResponseData
import com.braravel.driver.im.constant.NetworkStatus

/**
 * The chat's requests to the server for one conversation: loading messages (IMPullMsgService) and
 * sending them (IMPushMsgService). Results come to the [Callback] on the main thread. Made by
 * connection.NetHelperFactory for a [ConnectionType].
 */
interface IIMNetHelper {

    /**
     * How new messages reach the helper. SERVICE_POLLING: while refreshing, it asks the server for
     * newer messages again after each answer. SERVICE_PUSH: it asks only when told to (sending, or
     * a load its owner starts).
     */
    enum class ConnectionType {
        /**
         * Keeps requesting for as long as setRefreshing(true) holds, one request after each answer
         * and never two at once. Turn refreshing off, or call destroy, to stop the traffic.
         */
        SERVICE_POLLING,
        /**
         * Sends and loads started by the owner are the only requests. Messages from the other side
         * appear only when such a load runs.
         */
        SERVICE_PUSH
    }

    /**
     * Called on the main thread, so implementations may update views directly but must not block.
     */
    interface Callback {
        /**
         * A page of messages arrived.
         * @param loadType the load type the load was started with (0 newer messages, 1 older ones)
         */
        fun onMessagesLoaded(responseData: IMMessageResponseData, loadType: Int)

        /**
         * The server took (success) or refused a message.
         * @param sendId the send id it was sent with ("" for read receipts)
         * @param type 1 text, 2 read receipt
         * @param midList the ids of the messages a read receipt was for
         */
        fun onMessageSent(success: Boolean, sendId: String, type: Int, midList: List<Long>)

        /** After every load: the connection state it found. */
        fun onNetworkStatusChanged(status: NetworkStatus)
    }

    fun setCallback(callback: Callback?)

    /** While true, a SERVICE_POLLING helper keeps asking for newer messages. */
    fun setRefreshing(refreshing: Boolean)

    /**
     * Loads up to one page of the messages older than [seq] (all the latest ones when [seq] is 0).
     */
    fun loadOlder(orderId: String, driverId: String, seq: Long, loadType: Int)

    /**
     * Loads every message newer than [seq] (the whole conversation when [seq] is 0).
     */
    fun loadNewer(orderId: String, driverId: String, seq: Long, loadType: Int)

    /**
     * Sends one message.
     * @param msgType "1" text, "2" read receipt
     * @param msg the body, made by builder.MessageBuilder
     * @param type [msgType] as a number, handed back in [Callback.onMessageSent]
     */
    fun sendMessage(orderId: String, driverId: String, msgType: String, msg: String, sendId: String, type: Int, midList: List<Long>)

    /** Stops polling and drops the callback; answers still on their way are dropped. */
    fun destroy()
}
