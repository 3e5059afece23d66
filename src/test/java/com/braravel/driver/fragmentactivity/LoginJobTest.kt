/*
 * Walks a fresh install through the terms, the agreement tick and the H5 registration. It then
 * checks that a session token appears and that the token still holds after the home page's first
 * requests. The first login tap comes before the agreement tick: it must only toast and leave both
 * the page and the missing token as they were.
 */
package com.braravel.driver.fragmentactivity

import backend.Backend
import com.braravel.driver.AppHost
import com.braravel.driver.util.SessionManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast

/** Login through the stand-in's H5 page, from the start as a user does it. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class LoginJobTest {
    @After
    fun stop() = Backend.stop()

    @Test
    fun newDriverTicksTheAgreementLogsInAndLandsOnTheMainPage() {
        val host = AppHost().startBackend().launch()
        host.step("tap:btnAgree")
        host.step("tap:loginOrRegisterContainer")
        assertEquals("请阅读并同意《用户协议》、《隐私协议》", host.onMain { ShadowToast.getTextOfLatestToast() })
        assertEquals("GuideLoginPage", host.onMain { host.topPage() })
        assertFalse(SessionManager.hasSessionToken())

        host.step("tap:agreementCheckIv")
        host.step("tap:loginOrRegisterContainer")
        host.idle(1000)
        assertEquals("WebViewPage", host.onMain { host.topPage() })
        // The submit step sends the registration with the driver's phone, name and car number; the
        // js step then delivers an oAuthCallback bridge message with res set to 1.
        host.step("submit:/h5/register?phone=13800000001&name=Li&car_no=A12345")
        host.step("js:{\"method\":\"oAuthCallback\",\"params\":{\"res\":1}}")
        // Two seconds let the app store the token and switch to MainFramePage before the checks.
        host.idle(2000)
        assertEquals("MainFramePage", host.onMain { host.topPage() })
        assertTrue(SessionManager.hasSessionToken())
        // The home page's requests carry the new session: a missing or stale one would lead back
        // to the login page.
        host.idle(1500)
        assertEquals("MainFramePage", host.onMain { host.topPage() })
        assertTrue(host.onMain { host.texts() }.contains("出车"))
    }
}
