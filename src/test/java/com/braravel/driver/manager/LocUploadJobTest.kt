package com.braravel.driver.manager

import backend.Backend
import com.braravel.driver.AppHost
import com.braravel.driver.developer.TestAddressManager
import com.braravel.driver.util.AppStateChecker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import java.net.ServerSocket

/** The online driver's location reports: one fails while the server can't be reached, its point goes with the next report. */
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

        // the server can't be reached for a while: the next report fails and its point is kept
        val down = ServerSocket(0).use { it.localPort }
        TestAddressManager.setCurrentAddress("127.0.0.1:$down")
        waitFor { cached().isNotEmpty() }
        TestAddressManager.setCurrentAddress("127.0.0.1:${host.port}")
        assertEquals(1, Regex("\"lng\"").findAll(cached()).count())
        val before = points()

        // the next report carries the kept point and the current one, and the cache is cleared
        waitFor { cached().isEmpty() }
        assertEquals(before + 2, points())
        assertTrue(cached().isEmpty())
    }
}
