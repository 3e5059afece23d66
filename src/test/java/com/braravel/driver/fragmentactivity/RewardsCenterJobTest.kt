package com.braravel.driver.fragmentactivity

import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.braravel.driver.AppHost
import com.braravel.driver.developer.TestAddressManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

/**
 * The rewards center opened from its card on MainFramePage: the ongoing and the ended activities
 * by tab, and an activity's H5 page.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class RewardsCenterJobTest {
    @After
    fun stop() = Backend.stop()

    private lateinit var host: AppHost

    private fun recycler(id: String) = host.onMain { host.view(id) as RecyclerView }

    private fun banners() = host.onMain { recycler("bannerRecyclerView").adapter!!.itemCount }

    /** The finger taps the item at [position] of the list [id]. */
    private fun tapItem(id: String, position: Int) {
        // findViewHolderForAdapterPosition gives null for an item not laid out, and !! then fails
        // the test.
        host.onMain { recycler(id).findViewHolderForAdapterPosition(position)!!.itemView.performClick() }
        host.idle(1500)
    }

    @Test
    fun driverBrowsesOngoingAndEndedRewardsAndOpensOne() {
        // The activities are posted before launch, so the home card's first load already counts
        // them.
        host = AppHost().startBackend()
        // the operator's activities: two running, one that ended two days ago
        host.post("/ops/banner?title=Night&start_day=-3&end_day=10")
        // Without an end day this activity counts as running, making 2 with Night.
        host.post("/ops/banner?title=Airport&start_day=0")
        host.post("/ops/banner?title=Spring&start_day=-30&end_day=-2")
        host.launch().loggedIn()
        assertTrue(host.onMain { host.texts() }.contains("奖励中心 · 2 个活动进行中"))

        host.step("tap:action")
        host.idle(1000)
        assertEquals("RewardsCenterPage", host.onMain { host.topPage() })
        assertTrue(host.onMain { host.texts() }.containsAll(listOf("进行中", "已结束")))
        assertEquals(2, banners())

        tapItem("tab_recyclerView", 1)
        // Only Spring, which ended, is on the ended tab.
        assertEquals(1, banners())
        tapItem("tab_recyclerView", 0)
        assertEquals(2, banners())

        // the ended tab fails to load offline; its retry loads that tab again
        host.step("offline")
        tapItem("tab_recyclerView", 1)
        // Pointing requests at the backend again lets the retry load.
        host.onMain { TestAddressManager.setCurrentAddress("127.0.0.1:${host.port}") }
        host.step("tap:error_retry")
        host.idle(1500)
        assertEquals(1, banners())
        tapItem("tab_recyclerView", 0)

        // the second ongoing activity opens its H5 page
        tapItem("bannerRecyclerView", 1)
        assertEquals("WebViewPage", host.onMain { host.topPage() })
        val url = android.net.Uri.parse(host.onMain { host.webUrl() })
        assertEquals("/h5/activity", url.path)
        // The second ongoing item's page carries id 2.
        assertEquals("2", url.getQueryParameter("id"))
    }
}
