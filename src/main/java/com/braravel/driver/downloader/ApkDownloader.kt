/*
 * Downloads an APK into an app-specific external folder and reports progress and the outcome
 * through a DownloadCallback. startDownload starts a coroutine on the main dispatcher that creates
 * the folder, checks the target path, then calls fetchApk on the IO dispatcher. fetchApk wraps the
 * callback-based HttpClient request as a suspend call that returns Success or throws, and
 * startDownload reports any thrown error through onFailure.
 */
package com.braravel.driver.downloader

import com.braravel.driver.MyApplication
import com.braravel.driver.network.handler.FileAsyncHttpResponseHandler
import http.HttpClient
import java.io.File
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.Headers

class ApkDownloader(
    private val apkUrl: String,
    private val apkFileName: String,
    private val callback: DownloadCallback
) {
    /**
     * The most recently launched download; isDownloading checks it so a second start is ignored
     * while one is active.
     */
    private var job: Job? = null

    /**
     * Suspends until the handler calls onSuccess or onFailure; errors are thrown as exceptions
     * rather than returned as Failure.
     */
    suspend fun fetchApk(url: String, file: File): DownloadResult = suspendCancellableCoroutine { cont ->
        HttpClient.getInstance().get(url, false, object : FileAsyncHttpResponseHandler(file) {
            override fun onSuccess(statusCode: Int, headers: Headers?, file: File?) {
                // The handler's file may be null or missing, so success is reported only when the
                // file exists on disk.
                if (file?.exists() == true) {
                    cont.resume(DownloadResult.Success(file), null)
                } else {
                    cont.resumeWithException(Exception("下载完成，但文件不存在"))
                }
            }

            override fun onProgress(bytesWritten: Long, totalSize: Long) {
                // Percent of the known size: 512 of 2048 bytes gives 25. The value -1 means the
                // total size is unknown.
                val progress = if (totalSize > 0) {
                    (bytesWritten.toFloat() / totalSize * 100).toInt()
                } else {
                    -1
                }
                callback.onProgress(progress)
            }

            override fun onFailure(statusCode: Int, headers: Headers?, throwable: Throwable?, file: File?) {
                // Uses the exception message first, then the HTTP status, then a generic text.
                val message = if (throwable != null) {
                    throwable.message ?: "未知错误"
                } else if (statusCode != 0) {
                    "HTTP $statusCode"
                } else {
                    "下载失败"
                }
                cont.resumeWithException(Exception(message))
            }
        })
    }

    sealed class DownloadResult {
        data class Success(val file: File) : DownloadResult()
        data class Failure(val error: String) : DownloadResult()
    }

    fun isDownloading(): Boolean = job?.isActive == true

    fun startDownload() {
        if (isDownloading()) return

        // The main dispatcher keeps onStart, onSuccess and onFailure on the main thread.
        job = CoroutineScope(Dispatchers.Main).launch {
            try {
                callback.onStart()

                // 创建下载目录
                val dir = File(MyApplication.getInstance().getExternalFilesDir(null), "kylindownload").apply {
                    if (!exists() && !mkdirs()) {
                        callback.onFailure("无法创建目录: $absolutePath")
                        return@launch
                    }
                }

                // 执行下载
                val file = File(dir, apkFileName)
                // Rejects names that resolve outside the folder, such as "../a.apk". The added
                // separator stops a sibling folder whose name starts with the same prefix from
                // passing.
                if (!file.canonicalPath.startsWith(dir.canonicalPath + File.separator)) {
                    callback.onFailure("无效的文件名: $apkFileName")
                    return@launch
                }
                val result = withContext(Dispatchers.IO) {
                    fetchApk(apkUrl, file)
                }

                // 处理结果
                when (result) {
                    is DownloadResult.Success -> callback.onSuccess(result.file)
                    is DownloadResult.Failure -> callback.onFailure(result.error)
                }
            } catch (e: Exception) {
                // Catches the exceptions thrown by fetchApk and reports them with a prefix.
                callback.onFailure("下载失败: ${e.message}")
            }
        }
    }

    /**
     * Progress values are percentages, or -1 when the total size is unknown.
     */
    interface DownloadCallback {
        fun onStart()
        fun onProgress(progress: Int)
        fun onSuccess(file: File)
        fun onFailure(error: String)
    }

}
