/*
 * Starts the Baidu push SDK once, off the calling thread, when app state allows it and
 * notifications can be shown. start() checks AppStateChecker and the shared started flag, then
 * hands a PushStartTask to TaskExecutor. The task enables each vendor proxy, calls
 * PushManager.startWork and only then sets started to true. PushExceptionCallback resets the flag
 * to false if the task throws, and isStarted() reads it.
 */
package app.base

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import app.crash.ExceptionCallback
import app.task.BackgroundTask
import app.task.TaskExecutor
import com.baidu.android.pushservice.PushManager
import com.braravel.driver.MyApplication
import com.braravel.driver.util.AppStateChecker
import com.braravel.driver.util.LogUtil2
import java.util.concurrent.atomic.AtomicBoolean

object KylinPushManager  {
    private val tag:String = "KylinPushManager"
    /**
     * Shared by start(), the background task and the exception callback; it stays false while
     * notifications are blocked, so a later start() tries again.
     */
    private val started = AtomicBoolean(false)

    fun canShowNotifications(context: Context): Boolean {
        try {
            val manager = NotificationManagerCompat.from(context)
            // Below Android 13 (TIRAMISU) there is no runtime POST_NOTIFICATIONS permission, so
            // only the app-level switch counts; from 13 on, both must hold.
            var canNotify = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || context.checkSelfPermission(android.Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
            return manager.areNotificationsEnabled() && canNotify
        } catch (e:Exception) {
            e.printStackTrace()
            // Any failure in the check counts as allowed, so push start goes ahead.
            return true
        }
    }

    fun isStarted(): Boolean {
        return started.get()
    }

    fun start() {
        if (!AppStateChecker.canStartPush()) {
            return
        }
        if (isStarted()) {
            // already started
            LogUtil2.log(tag, "start push, already bind")
            return
        }
        val task =  PushStartTask();
        task.setExceptionCallback(PushExceptionCallback());
        TaskExecutor.execute(task);
        LogUtil2.log(tag, "start push")
    }

    private class PushExceptionCallback: ExceptionCallback {
        override fun onException(e: Exception?) {
            LogUtil2.log(tag, "start push exception:" + e?.message)
            started.set(false)
        }
    }

    private class PushStartTask: BackgroundTask() {
        override fun run() {
            val context = MyApplication.getAppContext()
            if (!canShowNotifications(context)) {
                LogUtil2.log(tag, "notification is not enabled")
                // Returns without touching started, so the flag remains false.
                return
            }
            PushManager.enableHuaweiProxy(context, true)
            PushManager.enableXiaomiProxy(context, true, "XIAOMI_APP_ID", "XIAOMI_APP_KEY")
            PushManager.enableOppoProxy(context, true, "OPPO_APP_KEY", "OPPO_APP_SECRET")
            PushManager.enableVivoProxy(context, true)
            PushManager.enableHonorProxy(context, true)
            PushManager.startWork(context, 0, "PUSH_SDK_API_KEY")
            started.set(true)
            LogUtil2.log(tag, "start push success")
        }
    }
}
