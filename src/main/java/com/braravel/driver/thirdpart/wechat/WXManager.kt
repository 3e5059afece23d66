package com.braravel.driver.thirdpart.wechat

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import com.braravel.driver.util.LogUtil2

/**
 * 微信登录/分享。
 *
 * 微信 SDK 不在工程里，这里只做不依赖 SDK 的部分：通过包管理器判断微信是否安装，
 * 分享网页时把标题与链接以文本交给微信（未安装时回调 onError）。
 */
class WXManager private constructor(context: Context) {

    private val appContext: Context = context.applicationContext ?: context

    private var appId: String = ""

    interface ShareCallback {
        fun onSuccess()
        fun onCancel()
        fun onError(message: String)
        fun onDenied()
    }

    companion object PROVIDER {
        private const val TAG = "WXManager"
        private const val WECHAT_PACKAGE = "com.tencent.mm"

        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: WXManager? = null

        @JvmStatic
        fun getInstance(context: Context): WXManager {
            return instance ?: synchronized(this) {
                instance ?: WXManager(context).also { instance = it }
            }
        }
    }

    fun initWXSDK(appId: String) {
        this.appId = appId
        LogUtil2.info(TAG, "initWXSDK appId=$appId")
    }

    fun isWXAppInstalled(): Boolean {
        return try {
            appContext.packageManager.getPackageInfo(WECHAT_PACKAGE, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    fun shareWebPage(url: String, title: String?, description: String?, thumb: Bitmap?, callback: ShareCallback) {
        if (!isWXAppInstalled()) {
            callback.onError("WeChat is not installed")
            return
        }
        val text = listOfNotNull(title, description, url).filter { it.isNotEmpty() }.joinToString("\n")
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, text)
            setPackage(WECHAT_PACKAGE)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            appContext.startActivity(intent)
            callback.onSuccess()
        } catch (e: Exception) {
            LogUtil2.error(TAG, "shareWebPage failed", e)
            callback.onError(e.message ?: "share failed")
        }
    }
}
