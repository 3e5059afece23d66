package business

/**
 * Maps an order status to the step the trip page's slide bar confirms: 2 on the way to the
 * passenger (slide: arrived at the pickup), 3 waiting at the pickup (slide: passenger aboard),
 * 4 in trip (slide: arrived at the destination). Any other status has no step on the slide: 0.
 */
object OrderStatusMapper {

    fun map(status: Int): Int {
        return when (status) {
            // These statuses pass through unchanged, so step numbers equal status codes.
            2, 3, 4 -> status
            else -> 0
        }
    }
}
