/*
 * Fallback route strategy that accepts every host and path, logs the non-blank hosts, and opens
 * MainFramePage with no arguments.
 */
package com.braravel.driver.openapi

import com.braravel.driver.fragmentactivity.MainFramePage
import com.braravel.driver.util.LogUtil2
import app.ui.PageNavigator

/**
 * 默认策略（兜底处理）
 */
class DefaultRouteStrategy : RouteStrategy {
    override fun canHandle(host: String, path: String): Boolean {

        //除了  主页 其他的路由一律打印
        if (host.isNotBlank()) {
            LogUtil2.info("DefaultRouteStrategy", "未知的路由: $host/$path")
        }

        // 默认策略处理所有请求
        return true
    }

    /**
     * Ignores the parsed URL entirely and always reports success.
     */
    override fun handle(parsedUrl: OpenApiUrl.OpenApiModel): Boolean {
        PageNavigator.openPage(MainFramePage::class.java)
        return true
    }
}
