package model

import com.braravel.driver.data.response.IMMessageItemInfo

/**
 * A chat message as its row (app.message.holder) shows it. A text sent from this device is one of
 * these from the start (ImModel.addSentMessage); a message the server returned is shown through
 * a copy ([from]).
 *
 * status, beyond the server's 1 unread and 2 read: -10 being sent, -1 not sent (can be resent).
 */
class MessageData : IMMessageItemInfo() {

    /** What the row shows: the message's type (1 text; a system row shows type 3 as a notice). */
    var msgType: Int = 0

    /** A system row's title. */
    var title: String? = null

    /** A card row's text under its title (the title is the content). */
    var detail: String? = null

    /** A card row's start and end lines. */
    var startText: String? = null
    var endText: String? = null

    /** The sender's picture; rows show a placeholder when there is none. */
    var avatarUrl: String? = null

    /**
     * Returns the showTime value, so rows can ask whether the time is shown.
     */
    fun isShowTime(): Boolean = showTime

    /** The text to send again when the message is resent. */
    fun getMessageContent(): String = content ?: ""

    companion object {
        /**
         * Only the item's shared fields are copied. The title, detail, card lines and avatar of
         * the copy stay null.
         */
        @JvmStatic
        fun from(item: IMMessageItemInfo): MessageData {
            val data = MessageData()
            data.messageId = item.messageId
            data.type = item.type
            data.content = item.content
            data.status = item.status
            data.statusMid = item.statusMid
            data.sendFlag = item.sendFlag
            data.sendId = item.sendId
            data.time = item.time
            data.showTime = item.showTime
            // msgType is taken from the item's type.
            data.msgType = item.type
            return data
        }
    }
}
