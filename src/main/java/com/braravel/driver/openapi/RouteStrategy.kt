package com.braravel.driver.openapi

/**
 * 路由策略接口：定义路由的处理逻辑
 */
interface RouteStrategy {
    /**
     * 判断该策略是否可以处理当前请求
     */
    fun canHandle(host: String, path: String): Boolean

    /**
     * 处理路由请求
     */
    fun handle(parsedUrl: OpenApiUrl.OpenApiModel): Boolean
}
