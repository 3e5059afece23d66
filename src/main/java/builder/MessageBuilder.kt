package builder

/**
 * The msg bodies of IMPushMsgService: a text message (msg_type 1) sends its text, a read receipt
 * (msg_type 2) the id of the message read.
 */
class MessageBuilder private constructor() {

    fun buildSendMsg(text: String): String = text

    fun buildAckMsg(messageId: Long): String = messageId.toString()

    companion object {
        // Created on first use; the default lazy mode makes creation thread-safe.
        private val sInstance: MessageBuilder by lazy { MessageBuilder() }

        @JvmStatic
        fun getInstance(): MessageBuilder = sInstance
    }
}
