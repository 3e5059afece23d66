/*
 * Opens system screens through implicit intents and shares links through WXManager. It uses
 * MyApplication.context unless openAppStore is given a context. Every launch goes through start,
 * which adds FLAG_ACTIVITY_NEW_TASK and turns a missing handler activity into a logged warning and
 * a false result; only openAppStore acts on that result.
 */
package com.braravel.driver.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.braravel.driver.MyApplication
import com.braravel.driver.thirdpart.wechat.WXManager

/**
 * 跳转系统页面：拨号、短信、应用商店、系统设置，以及分享到微信。
 */
object SystemNavigator {

    private const val TAG = "SystemNavigator"

    /** 是否在行程导航中（行程页设置） */
    private var navigating = false

    fun setNavigating(navigating: Boolean) {
        this.navigating = navigating
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the context may be the application context rather
     * than an activity. Only ActivityNotFoundException is caught here; other exceptions pass on to
     * the caller.
     */
    private fun start(context: Context, intent: Intent): Boolean {
        return try {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            true
        } catch (e: ActivityNotFoundException) {
            LogUtil2.warn(TAG, "no activity for ${intent.action}")
            false
        }
    }

    /** 打开拨号盘 */
    fun dialPhone(phone: String?) {
        if (phone.isNullOrEmpty()) {
            return
        }
        start(MyApplication.context, Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
    }

    /** 打开短信编辑，多个号码以分号分隔 */
    fun sendSms(phones: String?, body: String?) {
        // With null phones the URI is just "smsto:", and a null body becomes an empty sms_body
        // extra.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (phones ?: "")))
        intent.putExtra("sms_body", body ?: "")
        start(MyApplication.context, intent)
    }

    /** 以链接形式分享到微信 */
    fun shareToWeChat(title: String?, description: String?, url: String?) {
        if (url.isNullOrEmpty()) {
            return
        }
        // Only onError reacts, by showing its message as a toast; success, cancel and denial are
        // silent.
        WXManager.getInstance(MyApplication.context).shareWebPage(url, title, description, null,
            object : WXManager.ShareCallback {
                override fun onSuccess() {}
                override fun onCancel() {}
                override fun onError(message: String) {
                    ToastUtil.show(message)
                }
                override fun onDenied() {}
            })
    }

    /** 应用外部缓存目录（不可用时用内部缓存目录） */
    fun getOutputCache(): String {
        val context = MyApplication.context
        // Falls back to the internal cache directory when externalCacheDir is null.
        return (context.externalCacheDir ?: context.cacheDir).absolutePath
    }

    /** 打开应用商店的本应用页面 */
    fun openAppStore(context: Context?) {
        val ctx = context ?: MyApplication.context
        if (!start(ctx, Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ctx.packageName)))) {
            ToastUtil.show("未找到应用商店")
        }
    }

    fun openSystemSettings() {
        start(MyApplication.context, Intent(Settings.ACTION_SETTINGS))
    }

    fun openLocationSettings() {
        start(MyApplication.context, Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }
}
