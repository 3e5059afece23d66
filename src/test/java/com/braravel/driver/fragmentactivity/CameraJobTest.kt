/*
 * Drives a fresh install through the terms and the login tap to an H5 page, then sends a takePhoto
 * bridge message with callback id cb2 and follows CameraPage until the photo comes back. The final
 * check compares the single file in the app's pictures folder, byte for byte, with the base64
 * payload of the script handed to the page. So the saved file and the callback must carry the same
 * JPEG.
 */
package com.braravel.driver.fragmentactivity

import android.os.Environment
import android.util.Base64
import backend.Backend
import com.braravel.driver.AppHost
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

/** An H5 page asks for an ID photo: CameraPage, the camera allowed, a frame taken and used, the photo handed to the page. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class CameraJobTest {
    @After
    fun stop() = Backend.stop()

    @Test
    fun pageTakesAPhotoAndGetsItBack() {
        val host = AppHost().startBackend().launch()
        // The js step carries the bridge message; its cardName is what the camera prompt later
        // shows after "请对准".
        listOf("tap:btnAgree", "tap:agreementCheckIv", "tap:loginOrRegisterContainer", "wait:1000",
            "js:{\"method\":\"takePhoto\",\"callbackId\":\"cb2\",\"params\":{\"cardType\":\"1\",\"cardName\":\"DriverLicence\"}}",
            "tap:exampleTakePhoto").forEach(host::step)
        // an interrupted permission request comes back with empty arrays: the page stays
        host.onMain { host.activity.onRequestPermissionsResult(1017, emptyArray(), IntArray(0)) }
        assertEquals("CameraPage", host.onMain { host.topPage() })
        host.step("allow")
        assertEquals("CameraPage", host.onMain { host.topPage() })
        assertTrue(host.onMain { host.texts() }.contains("请对准DriverLicence"))

        host.step("tap:cameraTakePhoto")
        assertTrue(host.onMain { host.texts() }.contains("请确认是否使用该照片"))
        host.step("tap:useCurrentPhoto")
        assertEquals("WebViewPage", host.onMain { host.topPage() })
        // single() fails if the folder holds no photo or more than one, so this also checks that
        // exactly one file was written.
        val photo = host.activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.listFiles()!!.single()
        val script = host.onMain { host.script() }!!
        assertTrue(script.startsWith("window.nativeBridge._invokeCallback('cb2', "))
        // The callback's argument is taken as the text between the first comma-space and the
        // closing parenthesis, then parsed as JSON.
        val data = JSONObject(script.substringAfter(", ").removeSuffix(")")).getString("base64Data")
        assertArrayEquals(photo.readBytes(), Base64.decode(data.removePrefix("data:image/jpeg;base64,"), Base64.DEFAULT))
    }
}
