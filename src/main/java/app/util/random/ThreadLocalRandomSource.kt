/*
 * Kotlin Random backed by ThreadLocalRandom, extending the internal AbstractPlatformRandom through
 * the suppressed visibility checks.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util.random

import java.util.concurrent.ThreadLocalRandom
import kotlin.random.AbstractPlatformRandom

internal class ThreadLocalRandomSource : AbstractPlatformRandom() {
    override fun nextInt(from: Int, until: Int): Int {
        return ThreadLocalRandom.current().nextInt(from, until)
    }

    /**
     * Looked up on each access, so every call uses the calling thread's generator.
     */
    override val impl: java.util.Random
        get() = ThreadLocalRandom.current()
}
