package com.braravel.driver.log

import backend.Backend
import com.braravel.driver.AppHost
import com.braravel.driver.MyApplication
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import java.io.File

/** A crash on the main thread is written to a crash file, which the app's next start uploads and marks. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class CrashLogUploadJobTest {
    @After
    fun stop() = Backend.stop()

    @Test
    fun crashFileIsUploadedAndMarked() {
        val host = AppHost().startBackend().launch().loggedIn()
        host.step("crash")
        val dir = MyApplication.getLogDir("main_crash_logs")!!
        val crashFile = dir.listFiles()!!.single { it.name.startsWith("crash_") && it.name.endsWith(".log") }
        assertTrue(crashFile.readText().contains("RemoteServiceException"))

        host.step("restart")
        host.idle(1500)
        assertTrue(File(dir, crashFile.name + ".uploaded").exists())
        assertTrue(host.post("/ops/driver?phone=13800000001").contains("\"main_crash_logs\""))
    }
}
