package base

import android.os.SystemClock

/**
 * Tracks how long the app has been in the foreground: the main activity resets it each time it
 * resumes with the whole app in the foreground.
 */
object ForegroundTracker {

    @Volatile
    private var foregroundSince = 0L

    @JvmStatic
    fun reset() {
        // elapsedRealtime ignores wall-clock changes and keeps counting through deep sleep.
        foregroundSince = SystemClock.elapsedRealtime()
    }
}
