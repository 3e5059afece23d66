package com.braravel.driver.developer

import app.driver.DriverH5Routes
import app.logging.NetworkLogStore
import backend.Backend
import com.braravel.driver.AppHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast

/**
 * On a trip the driver long-presses the help (safety centre) button: the developer panel opens;
 * its network log shows the app's requests, its test push is sent, its page-name switch names the next page; its test address dialog adds "localhost:PORT" (the backend under another name) and selects it,
 * and the app's next requests go to that address; the FE address dialog does the same for the H5 pages.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class TestAddressJobTest {
    /**
     * JUnit runs this even when an assertion fails first, so the backend this test started is
     * always stopped.
     */
    @After
    fun stop() = Backend.stop()

    @Test
    fun chosenTestAddressTakesTheRequests() {
        val host = AppHost().startBackend().launch().loggedIn()
        host.onTrip()
        host.idle(6000) // the order's play card goes after 5 s and the navigation views show
        host.step("longtap:proNaviSafeCenter")
        assertEquals("DeveloperActivity", host.onMain { host.topPage() })
        // its network log lists the app's requests
        host.step("tap:netWorkLog")
        assertTrue(host.onMain { host.texts() }.any { it.startsWith("NetworkRequest(url=http://127.0.0.1:${host.port}/") })
        host.step("back")
        // its test push form sends a push through the server
        listOf("tap:testPush", "type:etTitle=Hi", "type:etDesc=Test", "type:etPushMode=1", "tap:btnTestPush", "wait:1000").forEach(host::step)
        assertEquals("推送成功", ShadowToast.getTextOfLatestToast())
        // with page names on, the next page (the help page) shows its name over the content
        listOf("taptext:显示页面名称", "back", "tap:proNaviSafeCenter", "wait:1000").forEach(host::step)
        assertTrue(host.onMain { host.texts() }.contains("com.braravel.driver.web.WebViewPage"))
        listOf("back", "longtap:proNaviSafeCenter").forEach(host::step)
        // This is the same backend under another name. Every later URL starting with it shows the
        // switch and not just a server that answers.
        val address = "localhost:${host.port}"
        listOf("tap:testAddress", "type:et_address=$address", "tap:btn_add", "taptext:$address").forEach(host::step)
        assertTrue(host.onMain { host.texts() }.contains("当前地址:http://$address"))
        NetworkLogStore.clearLogs()
        host.idle(7000)
        val urls = NetworkLogStore.getLogs().mapNotNull { it.request?.url }
        // all() on an empty list is true, so isNotEmpty keeps a run with no requests from passing.
        assertTrue(urls.toString(), urls.isNotEmpty() && urls.all { it.startsWith("http://$address/") })

        // "FE地址" opens the FE address dialog: the chosen one hosts the H5 pages (the help page here)
        listOf("tap:fe_add", "type:et_address=$address", "tap:btn_add", "taptext:$address").forEach(host::step)
        assertTrue(host.onMain { host.texts() }.contains("当前FE地址:http://$address"))
        // The H5 route builder takes its prefix from the chosen FE address.
        assertTrue(DriverH5Routes.getUrl(4).startsWith("http://$address/"))
    }
}
