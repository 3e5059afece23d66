package app.base

import backend.Backend
import com.braravel.driver.AppHost
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

/** Push starts at an app start once the driver has agreed to the terms and notifications are allowed. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class PushStartJobTest {
    @After
    fun stop() = Backend.stop()

    @Test
    fun pushStartsAfterConsentAndPermission() {
        val host = AppHost().startBackend().launch().loggedIn()
        // Logged in but without permissions, push has not started.
        assertFalse(KylinPushManager.isStarted())
        host.step("grant")
        // The grant alone is not checked: push starts at an app start, which restart gives.
        host.step("restart")
        assertTrue(KylinPushManager.isStarted())
    }
}
