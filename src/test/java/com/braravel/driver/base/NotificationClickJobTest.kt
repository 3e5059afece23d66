package com.braravel.driver.base

import android.net.Uri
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
 * MyTripPage opens; action "1" opens the web page its data names.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class NotificationClickJobTest {
    @After
    fun stop() = Backend.stop()

    @Test
    fun notificationClicksOpenMyTripsAndAWebPage() {
        val host = AppHost().startBackend().launch().loggedIn()
        // ext is itself a JSON string, hence the doubled escapes; the inner object holds action 3.
        host.step("notify:{\"ext\":\"{\\\"action\\\":\\\"3\\\"}\"}")
        // More time after the step's own 500 ms for the page to open.
        host.idle(1000)
        assertEquals("MyTripPage", host.onMain { host.topPage() })

        // the page's address reaches the web view with its encoded values as sent
        val page = "http://127.0.0.1:${host.port}/h5/activity?id=1&name=%E4%B8%AD"
        host.step("notify:{\"ext\":\"{\\\"action\\\":\\\"1\\\",\\\"data\\\":\\\"$page\\\"}\"}")
        host.idle(1000)
        assertEquals("WebViewPage", host.onMain { host.topPage() })
        // A value encoded twice on the way would come back here as %E4%B8%AD, not 中.
        assertEquals("中", Uri.parse(host.onMain { host.webUrl() }).getQueryParameter("name"))
    }
}
