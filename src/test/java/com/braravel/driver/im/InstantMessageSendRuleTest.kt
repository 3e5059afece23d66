package com.braravel.driver.im

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.eventbus.ActivityHolder
import backend.Backend
import com.braravel.driver.MyApplication
import com.braravel.driver.developer.DevPrefs
import com.braravel.driver.developer.TestAddressManager
import com.braravel.driver.huwosousou.R
import com.braravel.driver.ipstack.PageStackTest
import manager.ImManager
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.net.ServerSocket

/**
 * The chat's send rule: a blank or emoji-only text is refused with a hint, a text is cut at 140
 * characters, and one that passes shows in the list at once (its request goes to the backend
 * stand-in).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InstantMessageSendRuleTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Before
    fun startStandIn() {
        MyApplication.context = RuntimeEnvironment.getApplication()
        val port = ServerSocket(0).use { it.localPort }
        Backend.start(port)
        DevPrefs.putValue("need_http", true)
        TestAddressManager.setCurrentAddress("127.0.0.1:$port")
    }

    @After
    fun tearDown() {
        ActivityHolder.getInstance().destroy()
        idle()
        Backend.stop()
    }

    @Test
    fun refusesBlankAndEmojiOnlyTextsAndCutsAt140() {
        val task = Robolectric.buildActivity(PageStackTest.TestTask::class.java).setup().get()
        val args = Bundle().apply { putString("INPUT_ORDER_ID", "send-rule-order") }
        ActivityHolder.getTaskManager().pushPage(task, InstantMessagePage::class.java.name, "im@" + System.nanoTime(), args)
        idle()
        val root = (task.topPage() as InstantMessagePage).requireView()
        val edit = root.requireViewById<EditText>(R.id.edit_msg)
        val send = root.requireViewById<View>(R.id.word_send_bt)
        val list = root.requireViewById<RecyclerView>(R.id.message_rv)

        edit.setText("   ")
        send.performClick()
        assertEquals("不能发送空白消息", ShadowToast.getTextOfLatestToast())
        edit.setText("\uD83D\uDE00\uD83D\uDC4D")
        send.performClick()
        assertEquals("暂不支持发送表情", ShadowToast.getTextOfLatestToast())
        idle()
        assertEquals(0, list.adapter!!.itemCount)

        edit.setText("好".repeat(141))
        assertEquals(140, edit.text.length)
        send.performClick()
        idle()
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals("好".repeat(140), ImManager.getInstance().imModel.messages[0].content)
        assertEquals("", edit.text.toString())
    }
}
