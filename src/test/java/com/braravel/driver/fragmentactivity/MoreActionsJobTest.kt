/*
 * Logs in, puts the driver on a trip, and opens MoreActionsPage from the navigation top bar. There
 * it cancels the order and confirms in the cancel dialog. The test ends on ItineraryDetailsPage,
 * whose text must say that the driver cancelled the order.
 */
package com.braravel.driver.fragmentactivity

import backend.Backend
import com.braravel.driver.AppHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

/** A dispatched order cancelled from MoreActionsPage. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class MoreActionsJobTest {
    @After
    fun stop() = Backend.stop()

    @Test
    fun driverCancelsFromMoreActionsAndSeesTheCancelledItinerary() {
        val host = AppHost().startBackend().launch().loggedIn()
        host.onTrip()
        host.step("tap:naviTopBarMoreBtn")
        assertEquals("MoreActionsPage", host.onMain { host.topPage() })
        host.step("tap:passengerCancelOrder")
        host.step("tap:tv_confirm_cancel")
        // One second lets the cancel request finish and the page change.
        host.idle(1000)
        assertEquals("ItineraryDetailsPage", host.onMain { host.topPage() })
        assertTrue(host.onMain { host.texts() }.contains("你取消了订单"))
    }
}
