package com.braravel.driver

import backend.Backend
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import java.io.File

/**
 * The README's start command: `bash tools/start.sh STEP...` starts the backend stand-in and the app,
 * runs the steps (see AppHost.step) and prints the page on top and the texts after each.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class StartApp {
    @Test
    fun start() {
        val host = AppHost().startBackend(Integer.getInteger("port", 0)).launch()
        println(host.report(File("target/screens/0-start.png")))
        // -Dsteps is split on spaces, so no step can hold a space; empty parts are skipped.
        System.getProperty("steps").orEmpty().split(' ').filter { it.isNotBlank() }.forEachIndexed { i, step ->
            host.step(step)
            println("> $step\n" + host.report(File("target/screens/${i + 1}.png")))
        }
        Backend.stop()
    }
}
