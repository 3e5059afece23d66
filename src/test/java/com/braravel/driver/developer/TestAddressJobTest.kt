package com.braravel.driver.developer

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.logging.NetworkLogStore
import backend.Backend
import com.braravel.driver.AppHost
import com.braravel.driver.huwosousou.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/**
 * On a trip the driver long-presses the help (safety centre) button: the developer panel opens;
 * its test address dialog adds "localhost:PORT" (the backend under another name) and selects it,
 * and the app's next requests go to that address.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class TestAddressJobTest {
    @After
    fun stop() = Backend.stop()

    @Test
    fun chosenTestAddressTakesTheRequests() {
        val host = AppHost().startBackend().launch().loggedIn()
        host.onTrip()
        host.idle(6000) // the order's play card goes after 5 s and the navigation views show
        host.step("longtap:proNaviSafeCenter")
        // the panel is an activity of its own: the system starts it
        val started = host.onMain { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        assertEquals(DeveloperActivity::class.java.name, started.component?.className)
        host.onMain { Robolectric.buildActivity(DeveloperActivity::class.java, started).setup() }
        host.step("tap:testAddress")
        val address = "localhost:${host.port}"
        host.step("type:et_address=$address")
        host.step("tap:btn_add")
        host.onMain {
            // the driver taps the added address in the list
            val list = host.view("rv_addresses") as RecyclerView
            (0 until list.childCount).map { list.getChildAt(it) }
                .first { it.findViewById<TextView>(R.id.tv_address).text == address }
                .performClick()
        }
        assertTrue(host.onMain { host.texts() }.contains("当前地址:http://$address"))
        NetworkLogStore.clearLogs()
        host.idle(7000)
        val urls = NetworkLogStore.getLogs().mapNotNull { it.request?.url }
        assertTrue(urls.toString(), urls.isNotEmpty() && urls.all { it.startsWith("http://$address/") })
    }
}
