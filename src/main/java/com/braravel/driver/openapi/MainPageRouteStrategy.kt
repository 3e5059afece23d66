/*
 * Routes links whose host is main_page to MainFramePage, passing query parameters only for the ali
 * path.
 */
package com.braravel.driver.openapi

import android.os.Bundle
import com.braravel.driver.fragmentactivity.MainFramePage
import com.braravel.driver.util.LogUtil2
import app.ui.PageNavigator

/**
 * 9 服务主页
 */
class MainPageRouteStrategy : RouteStrategy {
    override fun canHandle(host: String, path: String): Boolean {

        LogUtil2.log("MainPageRouteStrategy", "canHandle host:$host path:$path")

        return host == "main_page"
    }

    override fun handle(parsedUrl: OpenApiUrl.OpenApiModel): Boolean {
        var bundle: Bundle? = null
        if (parsedUrl.path == "ali") {
            bundle = UrlBundle.toBundle(parsedUrl.params)
            bundle.putBoolean("isFromAliPayBg", true)
        }
        PageNavigator.openPage(MainFramePage::class.java, bundle)
        return true
    }
}
