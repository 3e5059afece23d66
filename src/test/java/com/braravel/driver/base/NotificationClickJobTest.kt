package com.braravel.driver.base

import backend.Backend
import com.braravel.driver.AppHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

/**
 * A click on a push notification whose payload's action is "3" (my trips):
 * NotificationClickHandler.onNotificationClick brings MainActivity forward with the payload, and
 * MyTripPage opens.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class NotificationClickJobTest {
    @After
    fun stop() = Backend.stop()

    @Test
    fun notificationClickOpensMyTrips() {
        val host = AppHost().startBackend().launch().loggedIn()
        host.step("notify:{\"ext\":\"{\\\"action\\\":\\\"3\\\"}\"}")
        host.idle(1000)
        assertEquals("MyTripPage", host.onMain { host.topPage() })
    }
}
