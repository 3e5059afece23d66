/*
 * Robolectric test that drives a dispatched order from GoingPage to the bill. Two slides and two
 * typed digits on ConfirmMobilePage lead to the trip leg, and a third slide plus an alert confirm
 * reach ConfirmBillPage. There it reads the shown fare and checks that a toll of 250 shows a
 * warning and keeps the page. It then enters a toll of 1.15 and parking of 0.57, and expects
 * OrderDetailPage and ChargeDetailsPage to show the fare plus 1.72.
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

/** A dispatched order run on GoingPage from pickup to the bill and its charge details. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class TripJobTest {
    @After
    fun stop() = Backend.stop()

    /**
     * Logs in, runs onTrip and fails at once unless GoingPage is on top, so each test starts from
     * a dispatched order.
     */
    private fun dispatched(): AppHost {
        val host = AppHost().startBackend().launch().loggedIn()
        host.onTrip()
        assertEquals("GoingPage", host.onMain { host.topPage() })
        return host
    }

    private fun AppHost.texts() = onMain { texts() }

    @Test
    fun driverRunsTheTripAndConfirmsTheBillWithATollFee() {
        val host = dispatched()
        // The first slide marks arrival at the pickup point, and the check below reads the page's
        // waiting message.
        host.step("slide:slideToggleView")
        assertTrue(host.texts().contains("已到达上车点，请等待乘客上车"))
        host.step("slide:slideToggleView")
        assertEquals("ConfirmMobilePage", host.onMain { host.topPage() })
        host.step("type:etDigit1=0")
        host.step("type:etDigit2=2")
        assertTrue(host.texts().contains("送乘客前往 Wangfujing"))
        host.step("slide:slideToggleView")
        // the trip is shorter than the order's minimum: the page asks before it ends it
        host.step("tap:alert_positive")
        // Waits longer than a plain idle so ConfirmBillPage is on top before the check.
        host.idle(2000)
        assertEquals("ConfirmBillPage", host.onMain { host.topPage() })
        val fare = host.onMain { (host.view("orderAmount") as android.widget.TextView).text.toString() }.toDouble()

        host.step("type:highwayTollsAmount=250")
        host.step("tap:confirmOrder")
        // The bill page stays on top with the warning shown, so this toll is refused.
        assertTrue(host.onMain { host.view("highwayTollsWarning").isShown })
        assertEquals("ConfirmBillPage", host.onMain { host.topPage() })

        // amounts whose double times 100 falls just below the cents
        host.step("type:highwayTollsAmount=1.15")
        host.step("type:parkingFeeAmount=0.57")
        host.step("tap:confirmOrder")
        assertEquals("OrderDetailPage", host.onMain { host.topPage() })
        // 1.15 + 0.57 = 1.72, so a fare of 30.00 gives the string "31.72".
        val total = String.format("%.2f", fare + 1.72)
        assertTrue(host.texts().contains(total))
        host.step("tap:priceContainer")
        assertEquals("ChargeDetailsPage", host.onMain { host.topPage() })
        // Expects the combined 1.72 and the 1.15 toll each with the 元 suffix, and the total paid.
        assertTrue(host.texts().containsAll(listOf("附加费", "1.72元", "高速路桥费", "1.15元", "乘客实付", "${total}元")))
    }
}
