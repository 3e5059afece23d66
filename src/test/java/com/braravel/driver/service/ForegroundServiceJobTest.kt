package com.braravel.driver.service

import backend.Backend
import com.braravel.driver.AppHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

/** A logged-in driver leaves the app: ForegroundService shows its notification, and hides it when the app comes back. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class ForegroundServiceJobTest {
    @After
    fun stop() = Backend.stop()

    @Test
    fun notificationWhileInBackground() {
        val host = AppHost().startBackend().launch().loggedIn()
        host.step("grant")
        host.step("home")
        assertEquals(listOf("Driver: 司机端正在后台运行"), host.onMain { host.notifications() })
        host.step("open")
        assertEquals(emptyList<String>(), host.onMain { host.notifications() })
    }
}
