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
 * A click on a push notification whose payload's action is "3" (my trips): the push receiver hands
 * MainActivity the extras NotificationClickHandler.onNotificationClick puts, and MyTripPage opens.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class NotificationClickJobTest {
    @After
    fun stop() = Backend.stop()

    @Test
    fun notificationClickOpensMyTrips() {
        val host = AppHost().startBackend().launch().loggedIn()
        host.step("extras:onNotificationClick=1,onNotificationClickJson={\"ext\":\"{\\\"action\\\":\\\"3\\\"}\"}")
        host.idle(1000)
        assertEquals("MyTripPage", host.onMain { host.topPage() })
    }
}
