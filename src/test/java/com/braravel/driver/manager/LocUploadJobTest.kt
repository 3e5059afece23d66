package com.braravel.driver.manager

import backend.Backend
import com.braravel.driver.AppHost
import com.braravel.driver.util.AppStateChecker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

/** The online driver's location reports: one fails while the server can't be reached, its points go with the next report. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class LocUploadJobTest {
    @After
    fun stop() = Backend.stop()

    @Test
    fun aFailedReportIsKeptAndSentWithTheNextOne() {
        val host = AppHost().startBackend().launch().loggedIn()
        host.step("grant")
        host.step("tap:orderStatusLayout")
        fun points() = Regex("\"location_points\":(\\d+)").find(host.post("/ops/driver?phone=13800000001"))!!.groupValues[1].toInt()
        fun cached() = AppStateChecker.getLocUploadFailData().orEmpty()
        fun waitFor(what: () -> Boolean) {
            for (i in 0 until 150) if (what()) return else host.idle(100)
            error("waited 15 s")
        }
        waitFor { points() > 0 }

        // the server can't be reached for 9 s: the reports in that time fail and their points are kept
        val before = points()
        host.step("offline:9000")
        val kept = Regex("\"lng\"").findAll(cached()).count()
        assertTrue(kept > 0)

        // the next report carries the kept points and the current one, and the cache is cleared
        waitFor { cached().isEmpty() }
        assertEquals(before + kept + 1, points())
    }
}
