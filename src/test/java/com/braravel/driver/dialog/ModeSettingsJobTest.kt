/*
 * Opens the home page's mode settings sheet, flips the recommended-order option, saves, and
 * reopens the sheet to check that the flipped state was kept. The option's state is read before
 * the tap and compared after the reopen, so the test holds whichever way the option started.
 */
package com.braravel.driver.dialog

import backend.Backend
import com.braravel.driver.AppHost
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

/** The home page's mode settings sheet: a choice saved is what the next load shows. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class ModeSettingsJobTest {
    @After
    fun stop() = Backend.stop()

    @Test
    fun aSavedChoiceIsShownAtTheNextLoad() {
        val host = AppHost().startBackend().launch().loggedIn()
        host.step("tap:modeSettings")
        val before = host.onMain { host.view("recommend_order_select_icon").isSelected }
        host.step("tap:recommend_order_select_icon")
        host.step("tap:save_btn")
        // The sheet's title no longer on screen shows that saving closed the sheet.
        assertFalse(host.onMain { host.texts() }.contains("模式设置"))

        host.step("tap:modeSettings")
        assertTrue(host.onMain { host.texts() }.contains("模式设置"))
        assertTrue(host.onMain { host.view("recommend_order_select_icon").isSelected } != before)
    }
}
