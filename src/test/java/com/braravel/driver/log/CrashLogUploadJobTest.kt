package com.braravel.driver.log

import backend.Backend
import com.braravel.driver.AppHost
import com.braravel.driver.MyApplication
import com.braravel.driver.exception.CustomUncaughtExceptionHandler
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import java.io.File

/** A crash on the main thread is written to a crash file, which is uploaded and marked. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class CrashLogUploadJobTest {
    @After
    fun stop() = Backend.stop()

    @Test
    fun crashFileIsUploadedAndMarked() {
        val host = AppHost().startBackend().launch().loggedIn()
        // the system throws this on the main thread when a foreground service starts too late; the
        // app's main-loop guard writes such an exempted crash down and goes on (Robolectric's
        // looper keeps a throw to itself, so the host hands it to the guard's handler)
        val crash = Class.forName("android.app.RemoteServiceException").getConstructor(String::class.java)
            .newInstance("Context.startForegroundService() did not then call Service.startForeground()") as Throwable
        val guard = Thread.getDefaultUncaughtExceptionHandler() as CustomUncaughtExceptionHandler
        assertTrue(guard.isExempted(crash))
        host.onMain { guard.reportCrash(Thread.currentThread(), crash) }
        val dir = MyApplication.getLogDir("main_crash_logs")!!
        val crashFile = dir.listFiles()!!.single { it.name.startsWith("crash_") && it.name.endsWith(".log") }
        assertTrue(crashFile.readText().contains("RemoteServiceException"))

        // the app's next start uploads the crash files it finds (MyApplication.onCreate)
        LogUploadManager.uploadCrashInfo()
        host.idle(1500)
        assertTrue(File(dir, crashFile.name + ".uploaded").exists())
    }
}
