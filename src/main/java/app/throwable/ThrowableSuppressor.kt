/*
 * Attaches one throwable to another's suppressed list through a reflectively found
 * Throwable.addSuppressed. It does nothing when the runtime lacks that method. Subclasses may
 * override suppress and createRandom, which by default returns a ThreadLocalRandomSource.
 */
package app.throwable

import app.util.random.ThreadLocalRandomSource
import java.lang.reflect.Method
import kotlin.random.Random

open class ThrowableSuppressor {
    open fun suppress(cause: Throwable, exception: Throwable) {
        ThrowableMethods.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun createRandom(): Random = ThreadLocalRandomSource()

    // Throwable's suppression methods, looked up reflectively; null where the runtime lacks them
    object ThrowableMethods {
        @JvmField
        val addSuppressedMethod: Method? = Throwable::class.java.methods.firstOrNull {
            it.name == "addSuppressed" && it.parameterTypes.singleOrNull() == Throwable::class.java
        }
        @JvmField
        val getSuppressedMethod: Method? = Throwable::class.java.methods.firstOrNull {
            it.name == "getSuppressed"
        }
    }
}
