/*
 * Robolectric test that starts the backend, launches and logs in the app host, then opens the
 * order detail page twice on the main thread. The first open carries only a mock GPS notice and
 * the second only a violation notice. The shown texts are checked after each open, and the first
 * notice's alert is dismissed before the second open.
 */
package com.braravel.driver.fragmentactivity

import backend.Backend
import com.braravel.driver.AppHost
import com.braravel.driver.data.response.MockGpsModel
import com.braravel.driver.data.response.ViolationInfoModel
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

/** The notices that ConfirmBillPage hands to OrderDetailPage from the bill's answer. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class OrderDetailNoticeJobTest {
    /**
     * JUnit runs this after each test, even a failing one, to stop the backend the test started.
     */
    @After
    fun stop() = Backend.stop()

    @Test
    fun orderDetailShowsTheMockGpsAndViolationNoticesItIsOpenedWith() {
        val host = AppHost().startBackend().launch().loggedIn()
        host.onMain {
            app.navigation.PageNavigator.openOrderDetailWithExtras("", false,
                MockGpsModel().apply { title = "检测到模拟定位"; buttonText = "我知道了" }, null)
        }
        // Lets the host settle after the page opens, before its texts are read.
        host.idle()
        assertTrue(host.texts().contains("检测到模拟定位"))
        // Closes the first notice's alert through its positive button before the page is opened
        // again.
        host.step("tap:alert_positive")
        host.onMain {
            // The GPS notice is null here, so only the violation notice's message and button text
            // are expected.
            app.navigation.PageNavigator.openOrderDetailWithExtras("", false, null,
                ViolationInfoModel().apply { message = "本单存在违规"; buttonText = "查看详情" })
        }
        host.idle()
        assertTrue(host.texts().containsAll(listOf("本单存在违规", "查看详情")))
    }
}
