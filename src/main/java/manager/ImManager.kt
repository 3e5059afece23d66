package manager

import com.braravel.driver.data.response.IMMessageResponseData
import com.braravel.driver.im.callback.IIMNetHelper
import com.braravel.driver.im.callback.IMessageManager
import com.braravel.driver.im.constant.NetworkStatus
import connection.NetHelperFactory
import model.ImModel
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The chat's message manager: one for the app, so the conversation's model (messages, draft text)
 * outlives the chat page. Messages go out through a net helper of the subscribed connection type;
 * what the helper reports goes to every listener.
 */
class ImManager private constructor() : IMessageManager {

    override val imModel: ImModel = ImModel()

    private val listeners = CopyOnWriteArrayList<IIMNetHelper.Callback>()
    private var netHelper: IIMNetHelper? = null
    private var connectionType: IIMNetHelper.ConnectionType? = null

    /** Hands each result of the manager's helper to the listeners. */
    private val dispatcher = object : IIMNetHelper.Callback {
        override fun onMessagesLoaded(responseData: IMMessageResponseData, loadType: Int) {
            // Listeners are kept in a CopyOnWriteArrayList, so one can add or remove itself during
            // a callback without breaking this loop.
            listeners.forEach { it.onMessagesLoaded(responseData, loadType) }
        }

        override fun onMessageSent(success: Boolean, sendId: String, type: Int, midList: List<Long>) {
            listeners.forEach { it.onMessageSent(success, sendId, type, midList) }
        }

        override fun onNetworkStatusChanged(status: NetworkStatus) {
            listeners.forEach { it.onNetworkStatusChanged(status) }
        }
    }

    override fun subscribe(type: IIMNetHelper.ConnectionType) {
        // Subscribing again with the current type keeps the existing helper and its connection.
        if (netHelper != null && connectionType == type) {
            return
        }
        // The old helper is destroyed before the new one is made, so only one helper ever reports
        // to the dispatcher.
        netHelper?.destroy()
        connectionType = type
        // Listeners survive a change of helper because they are attached to the dispatcher, not to
        // the helper.
        netHelper = NetHelperFactory.create(type).also { it.setCallback(dispatcher) }
    }

    override fun addListener(listener: IIMNetHelper.Callback) {
        // The same listener is never added twice, so it gets each result once.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    override fun removeListener(listener: IIMNetHelper.Callback) {
        listeners.remove(listener)
    }

    /** Before any subscribe, the manager connects as SERVICE_PUSH: one request for each message. */
    override fun sendMessageRaw(orderId: String, driverId: String, msgType: String, msg: String, sendId: String, type: Int, midList: List<Long>) {
        // A later subscribe with another type replaces this helper.
        if (netHelper == null) {
            subscribe(IIMNetHelper.ConnectionType.SERVICE_PUSH)
        }
        netHelper?.sendMessage(orderId, driverId, msgType, msg, sendId, type, midList)
    }

    companion object {
        private val sInstance: ImManager by lazy { ImManager() }

        @JvmStatic
        fun getInstance(): ImManager = sInstance
    }
}
