package com.braravel.driver.data.request

import android.os.Looper
import app.driver.ErrorCodeFilter
import app.net.callback.NetResponseCallback
import backend.Backend
import com.braravel.driver.MyApplication
import com.braravel.driver.developer.DevPrefs
import com.braravel.driver.developer.TestAddressManager
import com.braravel.driver.req.wrap.INetResponse
import com.braravel.driver.req.wrap.INetService
import com.braravel.driver.util.SessionManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.HttpURLConnection
import java.net.ServerSocket
import java.net.URL

/**
 * The request services against the backend stand-in, reached through the app's own request path:
 * the developer settings point UrlConfig at the stand-in, and the session token of SessionManager
 * goes out in the common parameters.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StandInRequestTest {

    private val context get() = RuntimeEnvironment.getApplication()
    private var port = 0

    @Before
    fun startStandIn() {
        // The test runs on a plain Application, so MyApplication.onCreate never sets this.
        MyApplication.context = context
        port = ServerSocket(0).use { it.localPort }
        Backend.start(port)
        DevPrefs.putValue("need_http", true)
        TestAddressManager.setCurrentAddress("127.0.0.1:$port")
    }

    @After
    fun stopStandIn() {
        Backend.stop()
    }

    @Test
    fun aMissingOrReplacedSessionComesBackAsALogoutCode() {
        // Without any token, the first call must get 1001.
        SessionManager.logout()
        val noToken = call(ListenOrderService(context))
        val first = register("13800000003")
        // A login with the same phone makes a second token; the first then counts as replaced and
        // gets 1007.
        val second = login("13800000003")
        SessionManager.setSessionToken(first)
        val replaced = call(ListenOrderService(context))
        SessionManager.setSessionToken(second)
        val current = call(ListenOrderService(context))

        assertEquals(1001, noToken.code)
        assertEquals(1007, replaced.code)
        // Both logout codes must be ones ErrorCodeFilter treats as retryable.
        assertTrue(ErrorCodeFilter.isRetryableError(noToken.code) && ErrorCodeFilter.isRetryableError(replaced.code))
        assertEquals(0, current.code)
    }

    /** Runs the request and the main looper until the callback has the parsed response. */
    private fun <T : INetResponse> call(service: INetService<T>): T {
        // Written by the callback on the main looper, which idle runs on this same thread.
        var response: T? = null
        var done = false
        service.request(object : NetResponseCallback<T> {
            override fun onResponse(service: INetService<T>, result: T?, statusCode: Int) {
                response = result
                done = true
            }
        })
        // Idles the main looper every 10 ms for up to 10 s, as the response comes back from a
        // network thread.
        val end = System.currentTimeMillis() + 10_000
        while (!done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("no response", done)
        // A done callback with a null result means no parsed response.
        return response ?: throw AssertionError("request failed")
    }

    /** The H5 register form, as the login stand-in page posts it: the session token is the KYUSS cookie. */
    private fun register(phone: String) = token(post("/h5/register", "phone=$phone&name=Zhang&car_no=A12345").first)

    private fun login(phone: String) = token(post("/h5/login", "phone=$phone").first)

    /**
     * The token is the KYUSS value up to the next ;. A missing header throws a
     * NullPointerException.
     */
    private fun token(setCookie: String?) = setCookie!!.substringAfter("KYUSS=").substringBefore(";")

    /** A plain form POST to the stand-in: the Set-Cookie header and the body. */
    private fun post(path: String, form: String): Pair<String?, String> {
        val connection = URL("http://127.0.0.1:$port$path").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        connection.outputStream.use { it.write(form.toByteArray()) }
        // inputStream throws on a status of 400 or more, so a refused form fails the test here.
        val body = connection.inputStream.bufferedReader().use { it.readText() }
        return connection.getHeaderField("Set-Cookie") to body
    }
}
