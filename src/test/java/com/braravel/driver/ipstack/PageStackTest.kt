package com.braravel.driver.ipstack

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.eventbus.ActivityHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The page stack rule: a started page covers the one under it, going back takes it off and shows
 * the one under it again, with the result it closed with.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PageStackTest {

    class TestTask : BaseTask() {
        override fun onCreate(savedInstanceState: Bundle?) {
            ActivityHolder.getTaskManager().pushName(TestTask::class.java.name)
            ActivityHolder.getTaskManager().registerPage(this)
            initBase(savedInstanceState)
            val persist = FrameLayout(this).apply { id = View.generateViewId() }
            val replace = FrameLayout(this).apply { id = View.generateViewId() }
            setContentView(FrameLayout(this).apply { addView(persist); addView(replace) })
            layoutHelper.setContainerIds(persist.id, replace.id)
            layoutHelper.attach(this)
        }
    }

    class FirstPage : BasePage() {
        var shownWith: Bundle? = null

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            TextView(requireContext()).apply { text = "first" }

        override fun onPageShow(argument: Bundle?) {
            shownWith = argument
        }
    }

    class SecondPage : BasePage() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            TextView(requireContext()).apply { text = "second" }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** What app.ui.PageNavigator.startPage does: a new page with a tag of its own. */
    private fun startPage(task: TestTask, page: Class<out BasePage>) {
        ActivityHolder.getTaskManager().pushPage(task, page.name, page.simpleName + "@" + System.nanoTime(), null)
    }

    @After
    fun tearDown() {
        ActivityHolder.getInstance().destroy()
        idle()
    }

    @Test
    fun startedPageCoversTheFirstAndGoingBackHandsItTheResult() {
        val task = Robolectric.buildActivity(TestTask::class.java).setup().get()

        startPage(task, FirstPage::class.java)
        idle()
        val first = task.topPage() as FirstPage
        assertTrue(first.requireView().isShown)

        startPage(task, SecondPage::class.java)
        idle()
        val second = task.topPage() as SecondPage
        assertEquals(listOf(first, second), task.pageStack().toList())
        assertTrue(second.requireView().isShown)
        assertTrue(first.isDetached)

        second.goBackWithResult(Bundle().apply { putString("picked", "B") })
        idle()
        assertSame(first, task.topPage())
        assertTrue(first.requireView().isShown)
        assertEquals("B", first.resultBundle?.getString("picked"))
        assertEquals("B", first.shownWith?.getString("picked"))
        assertTrue(second.isPageDestroyed)
        assertFalse(second.isAdded)
        assertEquals(listOf(FirstPage::class.java.name), task.pageStack().history().map { it.pageClassName })

        // The back key does the same for a page that does not handle it.
        startPage(task, SecondPage::class.java)
        idle()
        task.onBackPressed()
        idle()
        assertSame(first, task.topPage())
        assertTrue(first.isRestored)
    }
}
