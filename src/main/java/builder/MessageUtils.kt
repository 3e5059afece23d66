package builder

import com.braravel.driver.data.response.IMMessageItemInfo

/**
 * A null list holds no message, so containsId returns false.
 */
object MessageUtils {

    /** Whether [messages] hold the message with id [messageId]. */
    @JvmStatic
    fun containsId(messages: List<IMMessageItemInfo>?, messageId: Long): Boolean =
        messages?.any { it.messageId == messageId } ?: false
}
