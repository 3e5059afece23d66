/*
 * Launches the app with no session and checks that MainFramePage shows the terms prompt with its
 * agree button. Tapping agree is what moves the driver on to GuideLoginPage.
 */
package com.braravel.driver.fragmentactivity

import backend.Backend
import com.braravel.driver.AppHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

/** The app starts as Android starts it and, with no session yet, leads to the login page. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class MainActivityStartTest {
    @After
    fun stop() = Backend.stop()

    @Test
    fun launcherOpensMainFramePageThenLoginOnceTermsAreAgreed() {
        val host = AppHost().startBackend().launch()
        // topPage is read here directly, without onMain, unlike the later check.
        assertEquals("MainFramePage", host.topPage())
        assertTrue(host.onMain { host.texts() }.contains("同意"))
        host.step("tap:btnAgree")
        assertEquals("GuideLoginPage", host.onMain { host.topPage() })
    }
}
