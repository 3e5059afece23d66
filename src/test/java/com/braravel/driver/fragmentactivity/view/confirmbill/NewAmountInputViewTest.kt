package com.braravel.driver.fragmentactivity.view.confirmbill

import android.view.ContextThemeWrapper
import com.braravel.driver.huwosousou.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NewAmountInputViewTest {

    private fun type(keys: String): String {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val view = NewAmountInputView(context)
        for (key in keys) {
            view.text!!.append(key)
        }
        return view.text.toString()
    }

    @Test
    fun keepsAnAmountInWholeCentsUpTo9999_99() {
        // a third decimal is refused, so the fee stays in whole cents
        assertEquals("12.34", type("12.345"))
        // at most four digits before the point
        assertEquals("9999.99", type("99999.999"))
        // no leading zero before a digit, no point first, no second point, no letters
        assertEquals("0.5", type("00.5"))
        assertEquals("5", type(".5"))
        assertEquals("1.23", type("1.2.3"))
        assertEquals("15", type("1a5"))
    }
}
