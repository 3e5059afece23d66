package model

import builder.MessageComparator
import com.braravel.driver.data.response.IMMessageItemInfo

/**
 * One conversation as the chat page shows it: the messages in time order, the draft text, and the
 * texts sent from this device that the server has not returned yet (pending, by send id), which
 * are the ones that can be marked failed and sent again.
 */
class ImModel {

    /** The order whose conversation this is. */
    var orderId: String = ""

    /** The text typed and not sent yet. */
    var inputText: String = ""

    /** The rows of the list, in time order once sorted. Read receipts are never rows. */
    val messages: MutableList<IMMessageItemInfo> = ArrayList()

    /**
     * Keyed by send id, in the order the texts were sent.
     */
    private val pending = LinkedHashMap<String, MessageData>()

    val itemCount: Int
        get() = messages.size

    /**
     * The row of the newest message the server has given an id to; what comes after it has not
     * been synced from the server yet, so a load of newer messages starts from its id. -1 when
     * there is none.
     */
    val firstUnsyncedIndex: Int
        get() = messages.indexOfLast { it.messageId > 0 }

    /** A new conversation: no messages, no pending texts, no draft. */
    fun reset() {
        messages.clear()
        pending.clear()
        inputText = ""
    }

    /**
     * The page is closing and no longer hears the result of texts still being sent: they are
     * marked not sent, so they can be resent when it opens again (a load drops any the server got).
     */
    fun release() {
        // Only texts still being sent are changed. Failed ones stay failed.
        pending.values.forEach {
            if (it.status == STATUS_SENDING) {
                it.status = STATUS_FAILED
            }
        }
    }

    /**
     * A load brought [items]: the texts of this device the server now returns (same send id) are
     * no longer pending, and their local rows give way to the server's.
     */
    fun addMessages(items: List<IMMessageItemInfo>?) {
        // Items without a send id are left alone. The server's items are not added to the rows
        // here.
        items?.forEach { item ->
            val sendId = item.sendId
            if (!sendId.isNullOrEmpty()) {
                val local = pending.remove(sendId)
                if (local != null) {
                    messages.remove(local)
                }
            }
        }
    }

    /**
     * Puts the pending texts back among the rows (a refreshing load clears them), then sorts the
     * rows by time.
     */
    fun refreshSorted() {
        // contains keeps a pending text from being added twice when a load did not clear it.
        pending.values.forEach {
            if (!messages.contains(it)) {
                messages.add(it)
            }
        }
        // The rows are sorted with MessageComparator after the pending texts are added, so those
        // texts land in time order too.
        messages.sortWith(MessageComparator())
    }

    /** The message [mid] has been read. */
    fun applyStatus(mid: Long) {
        // Every row with this id is marked read.
        messages.forEach {
            if (it.messageId == mid) {
                it.status = STATUS_READ
            }
        }
    }

    fun applyStatus(midList: List<Long>) {
        midList.forEach { applyStatus(it) }
    }

    /** A message shows its time when more than [TIME_GAP_MS] passed since the one before it. */
    fun linkWithPrevious(msg: IMMessageItemInfo, prev: IMMessageItemInfo) {
        // The gap must be more than 5 * 60 * 1000 = 300000 ms. A gap of exactly five minutes does
        // not show the time.
        msg.showTime = msg.time - prev.time > TIME_GAP_MS
    }

    /** The pending text sent with [sendId], or null when there is none (or the server has it). */
    fun findBySendId(sendId: String?): MessageData? = if (sendId.isNullOrEmpty()) null else pending[sendId]

    /** A pending text has changed (its status): its row becomes [message]. */
    fun updateMessage(message: MessageData) {
        // A message with no send id is ignored.
        val sendId = message.sendId ?: return
        // A text not yet in pending becomes pending here.
        pending[sendId] = message
        // The row keeps its place in the list. Without a matching row, only the pending entry
        // changes.
        val index = messages.indexOfFirst { it.sendId == sendId }
        if (index >= 0) {
            messages[index] = message
        }
    }

    fun removeMessage(message: MessageData) {
        message.sendId?.let { pending.remove(it) }
        messages.remove(message)
    }

    /** A text just sent from this device: shown at once as being sent, pending until a load returns it. */
    fun addSentMessage(content: String, sendId: String) {
        val message = MessageData()
        message.type = TYPE_TEXT
        message.msgType = TYPE_TEXT
        message.content = content
        message.sendId = sendId
        message.status = STATUS_SENDING
        message.time = System.currentTimeMillis()
        // The first message of a conversation always shows its time.
        val prev = messages.lastOrNull()
        if (prev != null) {
            linkWithPrevious(message, prev)
        } else {
            message.showTime = true
        }
        // A send id already in pending is replaced in the map, while the old row stays in the
        // list.
        pending[sendId] = message
        messages.add(message)
    }

    companion object {
        const val TYPE_TEXT = 1
        const val STATUS_READ = 2
        const val STATUS_SENDING = -10
        const val STATUS_FAILED = -1
        const val TIME_GAP_MS = 5 * 60 * 1000L
    }
}
