package com.braravel.driver.im.callback

import model.ImModel

/**
 * The chat's message manager (manager.ImManager): keeps the conversation's model across the chat
 * page's visits, sends messages and tells its listeners of the results.
 */
interface IMessageManager {

    /**
     * The way the manager reaches the server: SERVICE_PUSH sends each message as one request,
     * SERVICE_POLLING also polls for new messages (connection.ConnectionTypeMapper gives the helper
     * type of each).
     */
    enum class ConnectionType {
        /**
         * The order differs from IIMNetHelper.ConnectionType. Convert through ConnectionTypeMapper
         * by name, never by ordinal.
         */
        SERVICE_PUSH,
        SERVICE_POLLING
    }

    /**
     * Outlives each visit to the chat page, so messages already loaded are there when it opens
     * again.
     */
    val imModel: ImModel

    /** Connects the manager through a helper of [type]; a second call with the same type keeps it. */
    fun subscribe(type: IIMNetHelper.ConnectionType)

    fun addListener(listener: IIMNetHelper.Callback)

    /**
     * Remove a listener when its page goes away, or results keep reaching it.
     */
    fun removeListener(listener: IIMNetHelper.Callback)

    /** See [IIMNetHelper.sendMessage]; the result goes to every listener. */
    fun sendMessageRaw(orderId: String, driverId: String, msgType: String, msg: String, sendId: String, type: Int, midList: List<Long>)
}
