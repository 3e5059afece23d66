package com.braravel.driver.fragmentactivity

import backend.Backend
import com.braravel.driver.AppHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

/** The listen-order check from the home page: its failing checks and the heat map fix. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class ListenOrderCheckJobTest {
    @After
    fun stop() = Backend.stop()

    @Test
    fun offlineDriverWithNoOrderNearbySeesTheFailedChecksAndOpensTheHeatMap() {
        // shiftEnded leaves the driver offline, so the online check fails.
        val host = AppHost().startBackend().launch().loggedIn().shiftEnded()
        // a waiting order about 5.7 km away, beyond the check's nearby range
        host.post("/passenger/order/create?passenger_phone=13900000002&start_name=Xizhimen&start_lat=39.9470" +
            "&start_lng=116.3520&end_name=Wangfujing&end_lat=39.9149&end_lng=116.4108")
        host.step("tap:txtInfoRight")
        assertEquals("ListenOrderCheckPage", host.onMain { host.topPage() })
        // 2.5 s lets all 7 checks finish before the texts are read.
        host.idle(2500)
        val texts = host.onMain { host.texts() }
        // background location not granted, not online, no order nearby; passed items are not listed
        assertTrue(texts.toString(), texts.containsAll(listOf("未获取定位权限", "未出车", "附近暂无订单", "共计7项", "发现3个")))
        assertFalse(texts.contains("定位正常"))
        host.step("taptext:查看热力图")
        host.idle(1000)
        assertEquals("HeatMapPage", host.onMain { host.topPage() })
    }
}
