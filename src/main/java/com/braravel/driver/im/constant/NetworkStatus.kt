package com.braravel.driver.im.constant

/**
 * The state of the chat's connection to the server, as the last loads of messages found it; the
 * chat page shows a banner for every state but NORMAL.
 */
enum class NetworkStatus {
    /** The last load was answered. */
    NORMAL,

    /** The device has no network. */
    NETWORK_EXCEPTION,

    /** The server answered with an error code. */
    DATA_EXCEPTION,

    /** The request got no usable answer (failed, timed out or not parsable); the next load retries. */
    API_EXCEPTION,

    /** Both kinds of failure, an error code and a request without answer, since the last answered load. */
    DATA_AND_API_EXCEPTION;

    companion object {
        /**
         * The state after one load.
         * @param previous the state before it
         * @param networkAvailable whether the device has a network
         * @param answered whether the server's answer was received and read
         * @param success whether that answer's code was 0
         */
        @JvmStatic
        fun after(previous: NetworkStatus, networkAvailable: Boolean, answered: Boolean, success: Boolean): NetworkStatus {
            // Any answered success clears every failure, whatever came before.
            if (answered && success) {
                return NORMAL
            }
            // No network outranks either kind of failure and drops a combined state. After it, the
            // next failure counts as single again.
            if (!networkAvailable) {
                return NETWORK_EXCEPTION
            }
            val current = if (answered) DATA_EXCEPTION else API_EXCEPTION
            // Combined only when the other kind is already on record. For example, API_EXCEPTION
            // followed by DATA_EXCEPTION gives DATA_AND_API_EXCEPTION, while a repeat of the same
            // kind stays single. Once combined, it stays combined until a success or a loss of
            // network.
            val both = (current == DATA_EXCEPTION && (previous == API_EXCEPTION || previous == DATA_AND_API_EXCEPTION)) ||
                    (current == API_EXCEPTION && (previous == DATA_EXCEPTION || previous == DATA_AND_API_EXCEPTION))
            return if (both) DATA_AND_API_EXCEPTION else current
        }
    }
}
