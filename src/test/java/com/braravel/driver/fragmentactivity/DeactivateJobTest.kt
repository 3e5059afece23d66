/*
 * Logs in, opens LogoutPage through a target_page_name extra, and taps the deactivate button
 * twice. The first tap comes before the agreement is ticked: it only toasts a request to confirm
 * the deactivation notes and stays on the page. The second tap comes after the tick.
 */
package com.braravel.driver.fragmentactivity

import backend.Backend
import com.braravel.driver.AppHost
import com.braravel.driver.util.SessionManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast

/** Account deactivation on LogoutPage (opened by an intent naming it): confirm, then the session ends. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class DeactivateJobTest {
    @After
    fun stop() = Backend.stop()

    @Test
    fun deactivationNeedsTheConfirmationAndEndsTheSession() {
        val host = AppHost().startBackend().launch().loggedIn()
        host.step("extras:target_page_name=${LogoutPage::class.java.name}")
        host.step("tap:logout")
        assertEquals("请确认同意账号注销说明", host.onMain { ShadowToast.getTextOfLatestToast() })
        assertEquals("LogoutPage", host.onMain { host.topPage() })

        host.step("tap:agreementCheck")
        host.step("tap:logout")
        // The idle gives the deactivation request and the move to the login guide time to finish
        // before the checks.
        host.idle(1000)
        assertEquals("GuideLoginPage", host.onMain { host.topPage() })
        // The stored session token must be gone, not only the page changed.
        assertFalse(SessionManager.hasSessionToken())
        assertEquals("注销成功，您已退出登录", host.onMain { ShadowToast.getTextOfLatestToast() })
    }
}
