/*
 * Sends app log entries and crash log files to the server through LogUploadService. Plain entries
 * go out at once with a callback that ignores the result. Crash files are read from two log
 * directories on an IO coroutine, parsed into a CrashLog, turned into JSON and uploaded one by
 * one. A file counts as done only when a sibling file with the .uploaded suffix exists.
 * UploadResultCallback creates that file after a successful response, so failed files are picked
 * up again on the next uploadCrashInfo call.
 */
package com.braravel.driver.log

import com.braravel.driver.MyApplication
import com.braravel.driver.data.request.LogUploadService
import com.braravel.driver.developer.CrashLog
import com.braravel.driver.util.AppStateChecker
import com.braravel.driver.util.JsonUtils
import com.braravel.driver.util.LogUtil2
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 主要功能：
 * 1. 上传应用内部日志到服务器
 * 2. 上传崩溃日志到服务器
 * 3. 处理日志文件的上传和标记
 */
object LogUploadManager {

    /**
     * Marker files sit in the same directory as the crash logs; listLogFiles skips names ending in
     * this suffix, and isUploaded looks for the file name plus this suffix.
     */
    private const val UPLOADED_SUFFIX = ".uploaded" // 上传成功的标记后缀

    // 崩溃日志目录
    private val crashLogDirs: List<String> = listOf(
        "main_crash_logs",
        "child_crash_logs",
    )

    /**
     * 上传日志到服务器
     *
     * @param traceKey 服务器接口上要上传的Key
     * @param traceContent 服务器接口上要上传的Value
     */
    fun uploadLogFile(traceKey: String, traceContent: String) {
        // When the app state is not ready the entry is dropped, not queued.
        if (!AppStateChecker.isReady()) {
            return
        }
        val service = LogUploadService(MyApplication.getContext())
        service.traceKey = traceKey
        service.traceContent = traceContent
        // UploadNoOpCallback ignores the result, so a failed send is not retried.
        service.request(UploadNoOpCallback())
    }

    /**
     * 上传一条日志（uploadLogFile 的另一个名字）
     */
    fun info(traceKey: String, traceContent: String) = uploadLogFile(traceKey, traceContent)

    /**
     * 上传崩溃日志信息
     *
     * - 获取所有未上传的崩溃日志文件
     * - 解析日志文件内容
     * - 逐个上传并标记为已上传
     */
    fun uploadCrashInfo() {
        if (!AppStateChecker.isReady()) {
            return
        }
        // Each call starts a new coroutine on the IO dispatcher and returns at once, so file reads
        // and regex parsing stay off the calling thread.
        CoroutineScope(Dispatchers.IO).launch {
            crashLogDirs.forEach {
                // The try sits inside the loop, so an error in one directory is printed and the
                // next directory is still processed.
                try {
                    val list = listLogFiles(it)
                    if (list.isEmpty()) {
                        LogUtil2.log("LogUploadManager", "无待上传的崩溃日志: $it")
                        return@forEach
                    }
                    // The directory name is passed on and later used as the upload key, so uploads
                    // from main_crash_logs and child_crash_logs carry different keys.
                    list.forEach { file -> parseCrashFile(file, it) }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 获取日志目录下的所有未上传文件
     *
     * @param dir 日志目录名
     * @return 未上传的日志文件列表
     */
    private fun listLogFiles(dir: String): List<File> {
        val logDir = MyApplication.getLogDir(dir)
        if (logDir == null || !logDir.exists() || !logDir.isDirectory) {
            LogUtil2.log("LogUploadManager", "日志目录不存在: ${logDir?.absolutePath}")
            return emptyList()
        }
        // Keeps only regular, non-empty files that are not markers; a null from listFiles, as on
        // an I/O error, also gives an empty list.
        return logDir.listFiles()?.filter {
            !it.name.endsWith(UPLOADED_SUFFIX) && it.isFile && it.length() > 0
        } ?: emptyList()
    }

    /**
     * 解析崩溃日志文件
     *
     * - 读取文件内容
     * - 解析崩溃信息（时间、线程、堆栈等）
     * - 转换为JSON格式
     * - 上传到服务器
     *
     * @param file 崩溃日志文件
     * @param dir 崩溃日志目录名
     */
    fun parseCrashFile(file: File, dir: String) {
        synchronized(file) {
            // Checked again here so a file marked after listLogFiles ran is not sent twice.
            if (isUploaded(file)) {
                return
            }
            try {
                val crashLog = file.readText()
                if (crashLog.isBlank()) {
                    LogUtil2.log("LogUploadManager", "文件内容为空，跳过: ${file.name}")
                    return
                }
                // Each field is the rest of the first line that starts with its label, because '.'
                // does not match a line break; for example, "Thread: main" gives "main", and a
                // missing label gives an empty string.
                val time = Regex("Time: (.*)").find(crashLog)?.groupValues?.get(1) ?: ""
                val thread = Regex("Thread: (.*)").find(crashLog)?.groupValues?.get(1) ?: ""
                // Everything after the first "Crash Info:" becomes the exception text; if the
                // label is missing, substringAfter returns the whole file content.
                val exception = crashLog.substringAfter("Crash Info:")
                val version =
                    Regex("App Version: (.*)").find(crashLog)?.groupValues?.get(1) ?: ""
                // Builds two lines, for example "OS: 13" and "Device: X1", with empty values where
                // a label is missing.
                val phoneInfo = StringBuilder().apply {
                    append("OS: ")
                    append(Regex("OS Version: (.*)").find(crashLog)?.groupValues?.get(1) ?: "")
                    append("\n")
                    append("Device: ")
                    append(Regex("Model: (.*)").find(crashLog)?.groupValues?.get(1) ?: "")
                }.toString()

                val javaBean = CrashLog(time, thread, exception, version, phoneInfo)
                val toJson = JsonUtils.toJson(javaBean)
                // If JSON conversion gives null, the raw file text is sent instead.
                uploadFileAndMark(toJson ?: crashLog, file, dir)
            } catch (e: Exception) {
                // Read or parse errors are logged by file name only and leave the file unmarked,
                // so it is tried again on the next run.
                LogUtil2.log("LogUploadManager", "处理文件失败: ${file.name}")
            }
        }
    }

    /**
     * 上传文件内容并标记为已上传
     *
     * - 调用日志上传服务
     * - 根据上传结果创建标记文件
     *
     * @param traceContent 要上传的内容
     * @param file 源文件
     * @param traceKey 服务器接口键名
     */
    private fun uploadFileAndMark(traceContent: String, file: File, traceKey: String) {
        val service = LogUploadService(MyApplication.getContext())
        service.traceKey = traceKey
        service.traceContent = traceContent
        // The file is not marked here; marking depends on the response handed to
        // UploadResultCallback.
        service.request(UploadResultCallback(file))
    }

    /**
     * 创建上传成功标记文件
     *
     * @param file 已上传成功的文件
     */
    internal fun createUploadedMarker(file: File) {
        // Creates an empty sibling file; createNewFile returns false and changes nothing when the
        // file already exists.
        File(file.parent, "${file.name}${UPLOADED_SUFFIX}").createNewFile()
    }

    /**
     * 检查文件是否已上传
     *
     * @param file 要检查的文件
     * @return true表示已上传，false表示未上传
     */
    private fun isUploaded(file: File): Boolean {
        return File(file.parent, "${file.name}${UPLOADED_SUFFIX}").exists()
    }
}
