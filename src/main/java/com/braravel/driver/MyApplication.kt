/*
 * Ties process-wide setup to the Android application lifecycle. attachBaseContext publishes the
 * application as a static context. onCreate then installs a crash handler chosen by process, and
 * in the main process only it initializes SDKs and counts started activities. When that count
 * falls to zero the app is marked BACKGROUND and ForegroundService is asked to show its
 * notification; when it returns to one the app is marked FORGROUND and the service is stopped.
 */
package com.braravel.driver

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import com.braravel.driver.huwosousou.R
import com.braravel.driver.exception.CustomUncaughtExceptionHandler
import com.braravel.driver.fragmentactivity.AppStatus
import com.braravel.driver.log.LogUploadManager
import com.braravel.driver.manager.ListenOrderDirector
import com.braravel.driver.service.ForegroundService
import com.braravel.driver.thirdpart.wechat.WXManager
import com.braravel.driver.util.AppStateChecker
import com.braravel.driver.util.LogUtil2
import com.braravel.driver.util.SessionManager
import app.permission.ChannelHelper
import app.audio.AudioRecorder
import app.crash.ChildCrashHandler
import analytics.AnalyticsInitializer
import app.base.KylinPushManager
import map.MapInitializer
import java.io.File

open class MyApplication : Application() {

    /**
     * This is one of the two gates checked in startForegroundNotification.
     */
    open fun hasOverlayPermission(): Boolean {
        if (!Settings.canDrawOverlays(this)) {
            return false
        }
        return true
    }

    /**
     * If no running process matches the current pid, getProcessName returns an empty string, so
     * this returns false and the process is treated as a child process.
     */
    fun isMainProcess(): Boolean {
        return packageName == getProcessName(this)
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // This runs before onCreate, so the companion's context is set before any SDK init reads
        // it; reading it earlier throws because it is lateinit.
        MyApplication.context = this
    }

    /**
     * Counts activities that have started but not yet stopped, and only the main process updates
     * it. For example: A starts (1, foreground), B starts (2), A stops (1), B stops (0,
     * background).
     */
    private var foregroundCount = 0

    private fun onAppBackgrounded() {
        AppStatus.setStatus(AppStatus.BACKGROUND)
        LogUtil2.info("KylinApp", "onAppBackgrounded")
        // 应用进入后台
        startForegroundNotification()
    }

    private fun onAppForegrounded() {
        AppStatus.setStatus(AppStatus.FORGROUND)
        LogUtil2.info("KylinApp", "onAppForegrounded")
        // 应用回到前台
        stopForegroundNotification()
    }

    open fun startForegroundNotification() {
        // Both overlay permission and a session token are required; without either, going to the
        // background starts nothing.
        if (hasOverlayPermission() && SessionManager.hasSessionToken()) {
            try {
                val intent = Intent(this, ForegroundService::class.java)
                    .setAction(ForegroundService.ACTION_SHOW)
                // From Android O a background start must use startForegroundService, which
                // requires the service to call startForeground soon afterwards.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(intent)  // 启动 Service
                } else {
                    startService(intent)  // 启动 Service
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    open fun stopForegroundNotification() {
        try {
            val intent = Intent(this, ForegroundService::class.java)
                .setAction(ForegroundService.ACTION_HIDE)
            // stopService finds the service by its component class, so the ACTION_HIDE action
            // rides along but does not select anything.
            stopService(intent)  // 停止 Service
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate() {
        super.onCreate()
        val processName = getProcessName(this)
        LogUtil2.info("KylinApp", "Application started in process: $processName")

        // 设置 Crash 捕获
        if (isMainProcess()) {
            // The main process gets CustomUncaughtExceptionHandler; every other process gets
            // ChildCrashHandler along with its process name.
            Thread.setDefaultUncaughtExceptionHandler(
                CustomUncaughtExceptionHandler(this)
            )
        } else {
            Thread.setDefaultUncaughtExceptionHandler(ChildCrashHandler(this, processName))
        }
        if (isMainProcess()) {
            initApp(this)
            // 注册 Activity 生命周期监听
            registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
                override fun onActivityStarted(activity: Activity) {
                    // Only the step from zero to one started activity counts as returning to the
                    // foreground.
                    foregroundCount++
                    if (foregroundCount == 1) {
                        // 回到前台
                        onAppForegrounded()
                    }
                }

                override fun onActivityResumed(activity: Activity) {}
                override fun onActivityPaused(activity: Activity) {}
                override fun onActivityStopped(activity: Activity) {
                    // Only the drop to zero counts as backgrounding; when switching between
                    // activities the next one starts before the previous stops, so the count stays
                    // above zero.
                    foregroundCount--
                    if (foregroundCount == 0) {
                        // 进入后台
                        onAppBackgrounded()
                    }
                }

                override fun onActivitySaveInstanceState(
                    activity: Activity,
                    outState: Bundle
                ) {
                }

                override fun onActivityDestroyed(activity: Activity) {}
            })

            val appname = getString(R.string.app_name)
            ChannelHelper.setAppName(appname)
            LogUtil2.info("KylinApp", "appName: $appname")

            LogUploadManager.uploadCrashInfo()

        }
    }

    override fun onTerminate() {
        // Android calls onTerminate only in emulated processes, not on real devices, so this
        // release cannot be relied on.
        ListenOrderDirector.getInstance().release()
        AudioRecorder.getInstance(this).destroy()
        super.onTerminate()
    }


    companion object {

        /**
         * The value stored is the Application itself, not an Activity, so keeping it static holds
         * no screen.
         */
        @SuppressLint("StaticFieldLeak")
        @get:JvmName("context")
        lateinit var context: Context

        // Other names callers use for the application context.
        val appContext: Context
            /**
             * Every alias and getter below returns the same object set in attachBaseContext.
             */
            @JvmName("appContext") get() = context

        val AppContext: Context
            @JvmName("AppContext") get() = context

        @JvmStatic
        fun getInstance(): Context = context

        @JvmStatic
        fun getContext(): Context = context

        @JvmStatic
        fun getAppContext(): Context = context

        @JvmStatic
        fun getContextObject(): Context = context

        // The crash and log directories are app directories under other names.
        @JvmStatic
        fun getLogDir(dir: String): File? = getAppDir(dir)

        @JvmStatic
        fun getAppFilesDir(dir: String): File? = getAppDir(dir)

        @JvmStatic
        fun getAppDir(dir: String): File? {
            // getExternalFilesDir creates the directory path and returns null when shared storage
            // is unavailable.
            return context.getExternalFilesDir("kylin${File.separator}EZuMh2DhjDHdSneS${File.separator}${dir}")
        }

        fun getProcessName(context: Context): String {

            val pid = android.os.Process.myPid()
            val activityManager =
                context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            // A missing manager, a null list, or no entry for this pid all produce the empty
            // string.
            val runningProcesses = activityManager?.runningAppProcesses
            val processName =
                runningProcesses?.find { it.pid == pid }?.processName
                    ?: ""

            return processName
        }

        fun initApp(context: Context) {
            LogUtil2.info("KylinApp", "init Application")
            initSdks(context)
        }

        fun initSdks(context: Context) {
            // When this check fails, initApp does nothing beyond logging.
            if (AppStateChecker.isSdkInitAllowed()) {
                LogUtil2.info("KylinApp", "init initSDK")

                AnalyticsInitializer.init(context)

                KylinPushManager.start()

                // 初始化微信 SDK
                WXManager.getInstance(MyApplication.context).initWXSDK("")

                // The map SDK starts only if a session token already exists at startup.
                if (SessionManager.hasSessionToken()) {
                    MapInitializer.init(context)
                }


            }
        }
    }
}
