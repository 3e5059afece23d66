/*
 * Shows a toast from any thread. Null or empty text is dropped, and the given context is narrowed
 * to its application context, or MyApplication.context when null. Off the main looper, the toast
 * is wrapped in a DelayedTask and posted to MainThreadHandler.
 */
package com.braravel.driver.util

import android.content.Context
import android.os.Looper
import android.text.TextUtils
import android.widget.Toast
import app.looper.DelayedTask
import app.looper.MainThreadHandler
import com.braravel.driver.MyApplication

/**
 * Toast 提示，可在任意线程调用，空文案不提示。
 */
object ToastUtil {

    @JvmStatic
    fun show(msg: String?) {
        show(MyApplication.context, msg, Toast.LENGTH_SHORT)
    }

    @JvmStatic
    fun show(context: Context?, msg: String?, duration: Int) {
        if (TextUtils.isEmpty(msg)) {
            return
        }
        val ctx = context?.applicationContext ?: MyApplication.context
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(ctx, msg, duration).show()
        } else {
            MainThreadHandler.postTask(object : DelayedTask() {
                override fun run() {
                    Toast.makeText(ctx, msg, duration).show()
                }
            })
        }
    }
}
