/*
 * Asks each strategy in list order and picks the first that accepts. DefaultRouteStrategy accepts
 * everything, so it must stay last or it would hide the others.
 */
package com.braravel.driver.openapi

/**
 * 策略工厂
 *
 */
object RouteStrategyFactory {

    val strategies: List<RouteStrategy> by lazy {
        listOf(
            MainPageRouteStrategy(),
            DefaultRouteStrategy() // 兜底策略
        )
    }

    /**
     * 根据host+path查找可处理的策略
     */
    fun findStrategy(host: String, path: String): RouteStrategy? {
        return strategies.firstOrNull { it.canHandle(host, path) }
    }
}
