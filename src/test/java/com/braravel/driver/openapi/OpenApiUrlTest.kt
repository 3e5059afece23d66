package com.braravel.driver.openapi

import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OpenApiUrlTest {
    @Test
    fun deepLinkParsesAndBuildsBack() {
        val url = OpenApiUrl.buildUrl("kylinhuwosousou", "main_page", "ali", linkedMapOf("mode" to "ROOT_MODE", "a" to "1"), false)
        assertEquals("kylinhuwosousou://main_page/ali?mode=ROOT_MODE&a=1", url)
        val model = OpenApiUrl.parseUri(Uri.parse(url))!!
        assertEquals("main_page", model.host)
        assertEquals("ali", model.path)
        assertEquals(mapOf("mode" to "ROOT_MODE", "a" to "1"), model.params)
        assertNull(OpenApiUrl.parseUri(Uri.parse("no-scheme")))
        assertEquals("", OpenApiUrl.buildUrl(" ", "main_page", "", emptyMap(), true))
    }
}
