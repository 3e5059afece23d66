package com.braravel.driver.manager

import android.os.Bundle
import app.eventbus.ActivityHolder
import app.ui.PageNavigator.openPage
import com.braravel.driver.MyApplication
import com.braravel.driver.fragmentactivity.GuideLoginPage
import com.braravel.driver.util.SessionManager
import com.braravel.driver.web.WebViewPage
import map.MapInitializer

/**
 * 登录入口：打开登录引导页，H5 登录页关闭时回调登录结果。
 * 登录成功后初始化地图 SDK（应用启动时未登录则尚未初始化）。
 */
object LoginManager {

    interface LoginCallback {
        fun onLogin(result: Boolean)
    }

    private var callback: LoginCallback? = null

    /**
     * H5 登录页关闭时由 WebViewPage 回调。
     */
    private object LoginCloseCallback : WebViewPage.ICloseCallback {
        private fun readResolve(): Any = LoginCloseCallback

        override fun onClose(isLogin: Boolean) {
            val loggedIn = isLogin && SessionManager.hasSessionToken()
            if (loggedIn) {
                MapInitializer.init(MyApplication.context)
            }
            val cb = callback
            callback = null
            cb?.onLogin(loggedIn)
        }
    }

    fun login(callback: LoginCallback?) {
        this.callback = callback
        ActivityHolder.getInstance().finishOthers()
        val bundle = Bundle()
        bundle.putSerializable("closeCallback", LoginCloseCallback)
        openPage(GuideLoginPage::class.java, bundle)
    }
}
