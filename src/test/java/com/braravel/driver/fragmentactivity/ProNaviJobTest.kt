/*
 * Ends the driver's shift and creates one waiting order. It then goes from the listen-order check
 * to the heat map, and from there into ProNaviPage with the navigation button. After that, a
 * location property is set to a point next to the hot area's centre, and the driver is expected
 * back on HeatMapPage.
 */
package com.braravel.driver.fragmentactivity

import backend.Backend
import com.braravel.driver.AppHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

/** Professional navigation from the heat map to its hot area: guidance runs and the page closes on arrival. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class ProNaviJobTest {
    @After
    fun stop() {
        // The location property is cleared after each run so it cannot leak into later tests in
        // the same JVM.
        System.clearProperty("standin.location")
        Backend.stop()
    }

    @Test
    fun guidanceToTheHotAreaClosesWhenTheDriverArrives() {
        val host = AppHost().startBackend().launch().loggedIn().shiftEnded()
        host.post("/passenger/order/create?passenger_phone=13900000002&start_name=Xizhimen&start_lat=39.9470" +
            "&start_lng=116.3520&end_name=Wangfujing&end_lat=39.9149&end_lng=116.4108")
        host.step("tap:txtInfoRight")
        host.idle(2500)
        host.step("taptext:查看热力图")
        host.idle(1500)
        host.step("tap:naviBtn")
        host.idle(2000)
        assertEquals("ProNaviPage", host.onMain { host.topPage() })
        // the driver reaches the hot area (its centre, 39.95,116.35)
        System.setProperty("standin.location", "39.9501,116.3501")
        host.idle(2500)
        assertEquals("HeatMapPage", host.onMain { host.topPage() })
    }
}
