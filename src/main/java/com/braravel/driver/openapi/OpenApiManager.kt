/*
 * Singleton deep-link hub. handleUri parses a Uri, and dispatch checks it against the app's own
 * lazily computed scheme, then hands it to the first matching route strategy. That same scheme is
 * used by buildUrl, so outgoing and incoming links agree. External URIs are opened through an
 * ACTION_VIEW intent. Failures are logged or swallowed and reported as false instead of being
 * thrown.
 */
package com.braravel.driver.openapi

import app.eventbus.ActivityHolder
import android.content.Intent
import android.net.Uri
import com.braravel.driver.MyApplication
import com.braravel.driver.util.LogUtil2

/**
 * App间互相跳转管理
 */
class OpenApiManager private constructor() {

    /**
     * 全APP使用的Scheme
     */
    val scheme by lazy {
        computeScheme()
    }


    /**
     * 生成深链链接
     */
    fun buildUrl(host: String, path: String, params: Map<String, String>): String {
        return OpenApiUrl.buildEncodedUrl(scheme, host, path, params)
    }

    /**
     * 计算当前APP的Scheme
     */
    private fun computeScheme(): String {
        // The result is this prefix plus the last dot-separated segment of the fixed name, e.g.
        // kylin + huwosousou gives kylinhuwosousou.
        var deepScheme = "kylin"
        try {
            val name = "com.braravel.driver.huwosousou"
            val splitArray = name.split(".")
            if (splitArray.size > 1) {
                deepScheme = "${deepScheme}${splitArray.last()}"
            }
        } catch (e: Exception) {
            LogUtil2.error(TAG, "计算应用Scheme失败", e)
        }
        return deepScheme
    }

    /**
     * 打开第三方的URI
     */
    fun openThirdAppUri(uri: Uri) {
        val context = MyApplication.getAppContext()
        try {
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // The application context is not an activity, so NEW_TASK is required; CLEAR_TASK also
            // clears the target's existing task.
            intent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK //这里需要加Intent.FLAG_ACTIVITY_NEW_TASK，否则会crash
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            context.startActivity(intent)
            LogUtil2.debug(TAG, "gotoThirdApp: 打开第三方的URI成功: $uri")
        } catch (e: Exception) {
            LogUtil2.error(TAG, "gotoThirdApp: 打开第三方的URI失败: $uri", e)
        }
    }

    /**
     * 解析深链字符串并打开
     */
    fun openDeepLink(deepLink: String) {
        try {
            val uri = Uri.parse(deepLink)
            openThirdAppUri(uri)
        } catch (e: Exception) {
            LogUtil2.error(TAG, "gotoThirdApp: 打开第三方的URI失败: $deepLink", e)
        }
    }

    /**
     * 调度入口：通过打开，此方法通过路由策略执行跳转等到操作
     */
    fun dispatch(parsedUrl: OpenApiUrl.OpenApiModel): Boolean {
        val schemeStr = parsedUrl.scheme ?: return false
        val host = parsedUrl.host ?: return false
        val lowId = parsedUrl.path ?: ""
        // Links carrying another scheme are rejected before any side effect such as finishing
        // activities.
        if (schemeStr != this.scheme) {
            return false
        }
        val mode = parsedUrl.params["mode"]
        // ROOT_MODE finishes the other activities before the strategy runs.
        if (mode == "ROOT_MODE") {
            //累计清除之前的页面
            ActivityHolder.getInstance().finishOthers()
        }
        return RouteStrategyFactory.findStrategy(host, lowId)?.handle(parsedUrl) ?: run {
            LogUtil2.warn(TAG, "未找到对应的策略: $host, path: $lowId")
            false
        }
    }

    /**
     * 给外部来调用，给定 url 进行路由操作
     */
    fun handleUri(uri: Uri): Boolean {
        // Exceptions from parsing or dispatching are swallowed, so callers only ever see false.
        try {
            val openApiModel = OpenApiUrl.parseUri(uri) ?: return false
            return dispatch(openApiModel)
        } catch (_: Exception) {
        }
        return false
    }

    companion object {
        private const val TAG = "OpenApiManager"

        @Volatile
        private var instance: OpenApiManager? = null

        /**
         * Double-checked locking reads the volatile field without a lock and creates the instance
         * inside synchronized only while it is still null.
         */
        fun getInstance(): OpenApiManager = instance ?: synchronized(this) {
            instance ?: OpenApiManager().also { instance = it }
        }
    }
}
