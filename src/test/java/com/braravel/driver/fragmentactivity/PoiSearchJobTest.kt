/*
 * From the mode settings sheet the driver opens PoiSearchPage for the destination. It types a
 * keyword with no matches, then one with matches, and taps the result. The tap returns to
 * MainFramePage, where the sheet's destination field must read the picked place's name.
 */
package com.braravel.driver.fragmentactivity

import android.widget.TextView
import backend.Backend
import com.braravel.driver.AppHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast

/** The mode settings sheet's destination picked on PoiSearchPage: a keyword without and one with matches. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class PoiSearchJobTest {
    @After
    fun stop() = Backend.stop()

    @Test
    fun driverSearchesAPlaceAndTheSheetShowsItAsDestination() {
        val host = AppHost().startBackend().launch().loggedIn()
        host.step("tap:modeSettings")
        host.step("tap:hitchEndContentContainer")
        assertEquals("PoiSearchPage", host.onMain { host.topPage() })

        host.step("type:keyWordsView=火星")
        assertEquals("未找到结果", host.onMain { ShadowToast.getTextOfLatestToast() })
        // A keyword with no matches shows the no-results toast, and no place name starting with 北京
        // is listed.
        assertFalse(host.onMain { host.texts() }.any { it.startsWith("北京") })

        host.step("type:keyWordsView=北京站")
        // Both the match's name and its address line must be shown.
        assertTrue(host.onMain { host.texts() }.containsAll(listOf("北京站", "北京市东城区毛家湾胡同甲13号")))
        host.step("tap:rootContainer")
        assertEquals("MainFramePage", host.onMain { host.topPage() })
        assertEquals("北京站", host.onMain { (host.view("hitchEndContent") as TextView).text.toString() })
    }
}
