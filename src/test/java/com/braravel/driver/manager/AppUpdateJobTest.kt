package com.braravel.driver.manager

import android.content.Intent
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
import java.io.File

/** A forced update set at the backend stand-in: offered at the start, downloaded and handed to the installer. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class AppUpdateJobTest {
    @After
    fun stop() = Backend.stop()

    @Test
    fun forcedUpdateIsOfferedDownloadedAndInstalled() {
        val host = AppHost().startBackend()
        host.post("/ops/settings?update_version=99.0.0&update_type=2&update_content=NewVersion&update_url=/static/driver.apk")
        host.launch()
        val apk = File(host.activity.getExternalFilesDir(null), "kylindownload/kylin-app-update.apk")
        host.step("tap:btnAgree")
        host.idle(1000)
        assertTrue(host.onMain { host.texts() }.contains("NewVersion"))
        // forced: the one button downloads
        host.step("tap:btnLater")
        host.idle(2000)
        assertEquals("下载完成", ShadowToast.getTextOfLatestToast())
        val install = host.started.last()
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("content", install.data!!.scheme)
        assertTrue(install.data!!.path!!.endsWith("kylin-app-update.apk"))
        assertEquals(22L, apk.length())
    }
}
