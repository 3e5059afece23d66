package com.braravel.driver.manager

import app.net.callback.NetResponseCallback
import com.braravel.driver.constant.DriverListenStatus
import com.braravel.driver.data.response.ListenOrderResponse
import com.braravel.driver.req.wrap.INetService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ListenOrderDirectorTest {

    /** Stands for the listen request the poller sends; the test hands its results in itself. */
    private class FakeListenService : INetService<ListenOrderResponse> {
        override val info: String = "listen"
        override fun request(callback: NetResponseCallback<ListenOrderResponse>) {}
        override fun cancel() {}
        override fun isCanceled(): Boolean = false
        override fun removeListener(callback: NetResponseCallback<ListenOrderResponse>) {}
    }

    private class Recorder : ListenOrderDirector.ListenOrderCallback {
        val events = mutableListOf<String>()
        var lastData: ListenOrderResponse.Data? = null
        override fun onOrderUpdate(data: ListenOrderResponse.Data?) {
            lastData = data
            events.add("update:${data?.orderNo}")
        }
        override fun onOrderCleared() {
            events.add("cleared")
        }
        override fun onListenStatusChanged(oldStatus: Int, newStatus: Int) {
            events.add("status:$oldStatus->$newStatus")
        }
    }

    private val director = ListenOrderDirector.instance
    private val service = FakeListenService()

    private fun result(code: Int, dispatchStatus: Int, status: Int = 0, orderNo: String? = null) =
        ListenOrderResponse().apply {
            this.code = code
            data = ListenOrderResponse.Data().apply {
                this.dispatchStatus = dispatchStatus
                this.status = status
                this.orderNo = orderNo
            }
        }

    @After
    fun tearDown() {
        director.release()
    }

    @Test
    fun handsEachResultToItsCallbacksAndReportsListenStatusChanges() {
        val recorder = Recorder()
        director.addCallback(recorder)
        val resting = DriverListenStatus.RESTING.code
        val listening = DriverListenStatus.LISTENING_ORDERS.code

        director.onResponse(result(0, resting), service)
        director.onResponse(result(0, resting), service)
        val dispatched = result(0, listening, status = 2, orderNo = "A100")
        director.onResponse(dispatched, service)

        // every result is handed on; the status change is reported only when it changes, the first
        // report coming from 0
        assertEquals(
            listOf("update:null", "status:0->$resting", "update:null", "update:A100", "status:$resting->$listening"),
            recorder.events
        )
        assertSame(dispatched.data, recorder.lastData)
        assertEquals(listening, director.listenStatus)
        assertEquals(2, director.orderStatus)
        assertEquals("A100", director.orderNo)
        assertEquals(true, director.isListenStatusActive)
        assertSame(dispatched.data, director.getCurrentOrder())
    }

    @Test
    fun anEndedSessionClearsTheOrderInsteadOfUpdatingIt() {
        val recorder = Recorder()
        director.addCallback(recorder)

        director.onResponse(result(1005, DriverListenStatus.LISTENING_ORDERS.code), service)

        assertEquals(listOf("cleared"), recorder.events)
        assertEquals(0, director.listenStatus)
    }
}
