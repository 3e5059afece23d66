package com.braravel.driver.fragmentactivity

import backend.Backend
import com.braravel.driver.AppHost
import com.braravel.driver.manager.ListenOrderDirector
import com.braravel.driver.widget.refresh.PullToRefreshLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

/** Going online and offline from the home page's bottom bar, and an order dispatched while listening; the home page's pull to refresh. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class GoOnlineJobTest {
    @After
    fun stop() = Backend.stop()

    @Test
    fun driverGoesOnlineAndOfflineAndADispatchedOrderOpensGoingPage() {
        val host = AppHost().startBackend().launch().loggedIn()
        // a pull to refresh while the driver's info cannot load still ends
        val refresh = host.onMain { host.view("refreshLayout") as PullToRefreshLayout }
        // The refresh starts before going offline, so its load fails.
        host.onMain { refresh.startRefresh() }
        host.step("offline:3000")
        // The spinner is off after 3 s, so the failure path still ends it.
        assertFalse(host.onMain { refresh.isRefreshing })
        host.step("grant")
        host.step("tap:orderStatusLayout")
        // 3.5 s lets the online request finish and the bar show the listening texts.
        host.idle(3500)
        assertTrue(host.onMain { host.texts() }.containsAll(listOf("收车", "听单中")))

        host.step("tap:orderStatusAction")
        host.idle(3500)
        assertTrue(host.onMain { host.texts() }.contains("出车"))

        val answer = host.onTrip()
        assertEquals("GoingPage", host.onMain { host.topPage() })
        // The order number held by the director is in onTrip's answer, so the opened page belongs
        // to that dispatched order.
        assertTrue(answer.contains(ListenOrderDirector.instance.orderNo!!))
    }
}
