package com.braravel.driver.fragmentactivity

import android.net.ConnectivityManager
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.HeaderViewListAdapter
import android.widget.ListView
import backend.Backend
import com.braravel.driver.AppHost
import com.braravel.driver.widget.pulltofresh.PullToRefreshListView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import java.util.Calendar

/**
 * The driver's trips on MyTripPage, opened by an intent naming it: one trip to the bill and 21
 * orders the passengers cancelled, paged by 20, filtered by status and by month, opened by status.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class MyTripJobTest {
    @After
    fun stop() = Backend.stop()

    private lateinit var host: AppHost

    /**
     * The list is the first child of orderListContainer and is looked up anew on each call.
     */
    private fun refreshList() = host.onMain { (host.view("orderListContainer") as ViewGroup).getChildAt(0) as PullToRefreshListView }

    private fun list(): ListView = refreshList().refreshableView

    /**
     * Counts the wrapped adapter, leaving out the header and footer rows HeaderViewListAdapter
     * adds.
     */
    private fun rows() = host.onMain { (list().adapter as HeaderViewListAdapter).wrappedAdapter.count }

    /** A finger taps the list's row at [position]. */
    private fun tapRow(position: Int) {
        host.onMain {
            val list = list()
            // The row is brought into view and laid out first, because getChildAt only reaches
            // visible rows.
            list.setSelection(position)
        }
        host.idle()
        host.onMain {
            val list = list()
            // Child indexes count from the first visible row. For example, position 3 with row 1
            // first visible is child 2.
            val row = list.getChildAt(position - list.firstVisiblePosition)
            val y = row.top + row.height / 2f
            host.touch(list, MotionEvent.ACTION_DOWN, row.width / 2f, y)
            host.touch(list, MotionEvent.ACTION_UP, row.width / 2f, y)
        }
        host.idle(1500)
    }

    /** The finger scrolls to the end of the list and pulls it up. */
    private fun pullUp() {
        host.onMain { list().setSelection(list().count - 1) }
        host.idle()
        host.onMain {
            val v = refreshList()
            val x = v.width / 2f
            val bottom = v.height - 2f
            host.touch(v, MotionEvent.ACTION_DOWN, x, bottom)
            // Twenty moves of 20 px pull the finger 400 px up from just above the bottom, where
            // the UP lands.
            for (i in 1..20) host.touch(v, MotionEvent.ACTION_MOVE, x, bottom - i * 20f)
            host.touch(v, MotionEvent.ACTION_UP, x, bottom - 400f)
        }
        host.idle(1500)
    }

    /**
     * Holds the network info taken away, so network(true) restores that same one.
     */
    private var connected: android.net.NetworkInfo? = null

    /** The phone loses its network, or gets it back. */
    private fun network(on: Boolean) = host.onMain {
        val cm = host.activity.getSystemService(ConnectivityManager::class.java)
        // Only switching off stores the info. network(true) with nothing stored sets null.
        if (!on) connected = cm.activeNetworkInfo
        shadowOf(cm).setActiveNetworkInfo(if (on) connected else null)
    }

    /**
     * Takes the first order_no made of word characters; !! fails the test if the answer has none.
     */
    private fun orderNo(answer: String) = Regex("\"order_no\":\"(\\w+)\"").find(answer)!!.groupValues[1]

    @Test
    fun driverPagesFiltersAndOpensHisTrips() {
        host = AppHost().startBackend().launch().loggedIn()
        // one trip up to the confirmed bill: unsettled (待支付)
        host.onTrip()
        listOf("slide:slideToggleView", "slide:slideToggleView", "type:etDigit1=0", "type:etDigit2=2",
            "slide:slideToggleView", "tap:alert_positive", "wait:2000", "type:highwayTollsAmount=12", "tap:confirmOrder").forEach(host::step)
        assertEquals("OrderDetailPage", host.onMain { host.topPage() })
        // 21 orders dispatched to the driver and cancelled by their passengers
        repeat(21) {
            val no = orderNo(host.post("/passenger/order/create?passenger_phone=13900000002&start_name=Tiananmen&start_lat=39.9087" +
                "&start_lng=116.3975&end_name=Wangfujing&end_lat=39.9149&end_lng=116.4108"))
            var waited = 0
            // Polls every 0.5 s, for up to 8 s, until the status is 2. The cancel is sent either
            // way.
            while (!host.post("/passenger/order/info?order_no=$no").contains("\"status\":2") && waited < 8000) {
                host.idle(500)
                waited += 500
            }
            host.post("/passenger/order/cancel?order_no=$no")
        }
        // the app shows the last cancelled order's itinerary
        var waited = 0
        // Waits up to 10 s for the itinerary page, then 5 s more for the app to settle.
        while (host.onMain { host.topPage() } != "ItineraryDetailsPage" && waited < 10000) {
            host.idle(500)
            waited += 500
        }
        host.idle(5000)

        // no network: the error view; the network back, retry loads the first page of 20
        network(false)
        host.step("extras:target_page_name=com.braravel.driver.fragmentactivity.MyTripPage")
        assertEquals("MyTripPage", host.onMain { host.topPage() })
        assertTrue(host.onMain { host.view("errorView").isShown })
        network(true)
        host.step("tap:error_retry")
        // 21 cancelled orders plus one trip make 22 orders; the first page holds 20.
        assertEquals(20, rows())
        assertTrue(host.onMain { host.texts() }.containsAll(listOf("全部订单", "已取消")))

        // pulling up loads the second page: the other cancelled order and the trip
        pullUp()
        // 20 + 2 = 22. The second page holds the remaining two.
        assertEquals(22, rows())
        host.onMain { list().setSelection(list().count - 1) }
        host.idle()
        assertTrue(host.onMain { host.texts() }.contains("没有更多订单了"))

        // status filter: unsettled is the trip alone, which opens its order detail
        host.step("tap:filterAllContainer")
        host.step("tap:filterUnsettledOption")
        assertEquals(1, rows())
        assertTrue(host.onMain { host.texts() }.containsAll(listOf("未结算", "待支付")))
        tapRow(0)
        assertEquals("OrderDetailPage", host.onMain { host.topPage() })
        host.step("back")
        assertEquals("MyTripPage", host.onMain { host.topPage() })

        // cancelled: 20 of 21 on the first page; a cancelled order opens its itinerary
        host.step("tap:filterAllContainer")
        host.step("tap:filterHasCancelOption")
        // 20 of the 21 cancelled orders are on the first page.
        assertEquals(20, rows())
        // Under this filter every row is a cancelled order, so row 3 opens an itinerary.
        tapRow(3)
        assertEquals("ItineraryDetailsPage", host.onMain { host.topPage() })
        host.step("back")

        // month wheel on another month: no orders there
        host.step("tap:filterTimeContainer")
        // Calendar.MONTH counts from 0, so March gives 2 + 1 = 3 and the other month is 2.
        val month = Calendar.getInstance().get(Calendar.MONTH) + 1
        // January takes February, so the other month stays in the current year the assertion below
        // uses.
        val other = if (month == 1) 2 else month - 1
        // the finger drags the month wheel down by one of its five rows (up in January)
        val row = host.onMain { (host.view("wheelViewContainer") as ViewGroup).getChildAt(1).height / 5 }
        host.step("drag:$month=${if (month == 1) -row else row}")
        host.step("tap:btnTimeConfirm")
        assertTrue(host.onMain { host.texts() }.contains("${Calendar.getInstance().get(Calendar.YEAR)}年${other}月"))
        assertTrue(host.onMain { host.view("emptyContainer").isShown })
        // With no orders the list is hidden and only the empty view shows.
        assertEquals(false, host.onMain { refreshList().isShown })
    }
}
