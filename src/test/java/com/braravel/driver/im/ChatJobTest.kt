package com.braravel.driver.im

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

/** Chatting with the passenger from the trip page: the backend stand-in carries both sides. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class ChatJobTest {
    @After
    fun stop() = Backend.stop()

    @Test
    fun driverAndPassengerExchangeMessagesAndABlankOneIsRefused() {
        val host = AppHost().startBackend().launch().loggedIn()
        val orderNo = Regex("\"order_no\":\"(\\w+)\"").find(host.onTrip())!!.groupValues[1]
        host.step("tap:naviTopBarPickMeIMContainer")
        host.idle(1000)
        assertEquals("InstantMessagePage", host.onMain { host.topPage() })

        host.step("type:edit_msg=hello")
        host.step("tap:word_send_bt")
        host.step("type:edit_msg=see you")
        host.step("tap:word_send_bt")
        host.step("tap:imItemContainer")
        val passengerSide = host.post("/passenger/im/pull?order_no=$orderNo")
        assertTrue(listOf("hello", "see you", "我已到达上车点，请尽快上车").all { passengerSide.contains(it) })

        host.post("/passenger/im/send?order_no=$orderNo&msg=coming")
        host.idle(4000)
        // the list keeps its newest messages in view (above the quick phrases on this small screen)
        assertTrue(host.onMain { host.texts() }.containsAll(listOf("我已到达上车点，请尽快上车", "coming")))

        host.step("type:edit_msg=   ")
        host.step("tap:word_send_bt")
        assertEquals("不能发送空白消息", host.onMain { ShadowToast.getTextOfLatestToast() })
    }
}
