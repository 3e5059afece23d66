package builder

import com.braravel.driver.data.response.IMMessageItemInfo

/**
 * Orders chat messages by time, then by id (a text not on the server yet, id 0, comes first among
 * messages of the same time).
 */
class MessageComparator : Comparator<IMMessageItemInfo> {
    override fun compare(a: IMMessageItemInfo, b: IMMessageItemInfo): Int {
        val byTime = a.time.compareTo(b.time)
        // Ties on time fall back to id, so the result does not depend on the list's order.
        return if (byTime != 0) byTime else a.messageId.compareTo(b.messageId)
    }
}
