package com.braravel.driver.openapi

import backend.Backend
import com.braravel.driver.AppHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

/**
 * A link to the app's main page in root mode (as the Alipay background check returns to the app)
 * while another page is open: the pages above are closed and MainFramePage is on top.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class DeepLinkJobTest {
    @After
    fun stop() = Backend.stop()

    @Test
    fun mainPageLinkInRootModeBringsBackTheMainPage() {
        val host = AppHost().startBackend().launch().loggedIn()
        host.step("extras:onNotificationClick=1,onNotificationClickJson={\"ext\":\"{\\\"action\\\":\\\"3\\\"}\"}")
        host.idle(1000)
        host.step("link:kylinhuwosousou://main_page/ali?mode=ROOT_MODE")
        host.idle(1000)
        assertEquals("MainFramePage", host.onMain { host.topPage() })
    }
}
