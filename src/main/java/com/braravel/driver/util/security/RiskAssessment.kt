/*
 * Checks the device for emulator and root signs, and in ADVANCED mode also for a virtual
 * container, a debuggable build and injection frameworks. assess starts a new thread on every
 * call, where detect fills an ordered map of 0/1 flags and their sum picks the level. The result,
 * or any exception thrown on the way, is posted to mainHandler, so Callback methods run on the
 * main thread whichever thread called assess.
 */
package com.braravel.driver.util.security

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import android.os.Handler
import android.os.Looper
import java.io.File

/**
 * 司机端设备风险评估（后台线程检测，主线程回调）。
 * 各项结果为 1（命中）或 0：emulator 模拟器、root、cloud 虚拟环境（多开/云手机）、
 * tamper 应用被改为可调试、ginject 注入框架。BASIC 只检测模拟器与 root。
 * 命中 0 项为 LOW，1 项为 MEDIUM，2 项及以上为 HIGH。
 */
object RiskAssessment {

    enum class DetectionMode {
        BASIC,
        ADVANCED
    }

    interface Callback {
        fun onAssessmentComplete(riskLevel: RiskLevel, data: Map<String, Int>?)
        fun onAssessmentFailed(exception: Exception)
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    fun assess(context: Context, mode: DetectionMode, callback: Callback) {
        val appContext = context.applicationContext
        Thread({
            try {
                val data = detect(appContext, mode)
                // For example, a debuggable app on an emulator gives emulator=1 and tamper=1, a
                // sum of 2 and HIGH; in BASIC mode the sum can reach at most 2.
                val hits = data.values.sum()
                val level = when {
                    hits == 0 -> RiskLevel.LOW
                    hits == 1 -> RiskLevel.MEDIUM
                    else -> RiskLevel.HIGH
                }
                mainHandler.post { callback.onAssessmentComplete(level, data) }
            } catch (e: Exception) {
                mainHandler.post { callback.onAssessmentFailed(e) }
            }
        }, "RiskAssessment").start()
    }

    private fun detect(context: Context, mode: DetectionMode): Map<String, Int> {
        // Insertion order is kept: emulator and root, then cloud, tamper and ginject when
        // ADVANCED.
        val data = linkedMapOf(
            "emulator" to flag(isEmulator()),
            "root" to flag(isRooted())
        )
        if (mode == DetectionMode.ADVANCED) {
            data["cloud"] = flag(isVirtualEnvironment(context))
            data["tamper"] = flag(isDebuggable(context))
            data["ginject"] = flag(hasInjection())
        }
        return data
    }

    private fun flag(hit: Boolean) = if (hit) 1 else 0

    private fun isEmulator(): Boolean {
        val fingerprint = Build.FINGERPRINT ?: ""
        val model = Build.MODEL ?: ""
        val hardware = Build.HARDWARE ?: ""
        return fingerprint.startsWith("generic") || fingerprint.contains("emulator") ||
                model.contains("Emulator") || model.contains("Android SDK built for") ||
                hardware == "goldfish" || hardware == "ranchu"
    }

    private fun isRooted(): Boolean {
        // A build tagged test-keys counts as rooted before any file is checked; otherwise, any one
        // of the four listed su or Superuser paths existing is a hit.
        if (Build.TAGS?.contains("test-keys") == true) {
            return true
        }
        return listOf("/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk")
            .any { File(it).exists() }
    }

    /** 应用数据目录不在本应用自己的目录下，说明运行在多开/虚拟容器中 */
    private fun isVirtualEnvironment(context: Context): Boolean {
        val dataDir = context.applicationInfo.dataDir ?: return false
        // For example, for package com.a, a dataDir of /data/user/0/com.a passes, while any path
        // not ending in /com.a counts as virtual. A null dataDir counts as no hit.
        return !dataDir.endsWith("/" + context.packageName)
    }

    private fun isDebuggable(context: Context): Boolean =
        context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    /** 进程内存映射中出现 Xposed / Frida / Substrate */
    private fun hasInjection(): Boolean {
        val maps = File("/proc/self/maps")
        if (!maps.canRead()) {
            return false
        }
        // Lines are read lazily and the file is closed afterwards. Matching is case-sensitive and
        // stops at the first hit.
        return maps.useLines { lines ->
            lines.any { line ->
                line.contains("XposedBridge") || line.contains("frida") || line.contains("substrate")
            }
        }
    }
}
