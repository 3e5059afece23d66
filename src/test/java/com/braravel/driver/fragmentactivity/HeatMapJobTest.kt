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

/** The heat map opened from the listen-order check: the hottest area and the orders on the way there. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class HeatMapJobTest {
    @After
    fun stop() = Backend.stop()

    /**
     * Builds a passenger order request in which only the start and end points vary.
     */
    private fun order(startLat: Double, startLng: Double, endLat: Double, endLng: Double) =
        "/passenger/order/create?passenger_phone=13900000002&start_name=A&start_lat=$startLat&start_lng=$startLng" +
            "&end_name=B&end_lat=$endLat&end_lng=$endLng"

    @Test
    fun heatMapShowsTheHottestAreaAndTheOrdersOnTheWayAfterARefresh() {
        val host = AppHost().startBackend().launch().loggedIn().shiftEnded()
        // two waiting orders in one area about 5.7 km away, one more elsewhere
        host.post(order(39.9470, 116.3520, 39.9149, 116.4108))
        // This start is about 25 m from the first one, so both fall in one area.
        host.post(order(39.9468, 116.3522, 39.9087, 116.3975))
        // This start is far to the south-east and is counted outside the hot area.
        host.post(order(39.8600, 116.4500, 39.9087, 116.3975))
        host.step("tap:txtInfoRight")
        host.idle(2500)
        host.step("taptext:查看热力图")
        host.idle(1500)
        assertEquals("HeatMapPage", host.onMain { host.topPage() })
        var texts = host.onMain { host.texts() }
        // The point shown is the area's rounded centre (39.95000, 116.35000), not either start,
        // and the distance is given to that centre.
        assertTrue(texts.toString(), texts.containsAll(listOf("该区域有 2 个待派订单，前往途中顺路订单 0 个", "39.95000, 116.35000", "距您6.0公里")))

        // an order from near the driver to that area: on the way there
        host.post(order(39.9130, 116.4000, 39.9480, 116.3500))
        // The new order is counted only after this refresh.
        host.step("tap:heatMapRefresh")
        host.idle(1000)
        texts = host.onMain { host.texts() }
        assertTrue(texts.toString(), texts.contains("该区域有 2 个待派订单，前往途中顺路订单 1 个"))
    }
}
