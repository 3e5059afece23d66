/*
 * Turns ApkDownloader events into user feedback: progress is only logged, start, finish and
 * failure show toasts, and a finished file is passed to APPUpdateManager.launchInstaller.
 */
package com.braravel.driver.manager

import com.braravel.driver.downloader.ApkDownloader
import com.braravel.driver.util.LogUtil2
import com.braravel.driver.util.ToastUtil
import java.io.File

/**
 * APK下载监听器
 *
 * 处理APK下载过程中的回调事件
 */
internal class ApkDownloadListener : ApkDownloader.DownloadCallback {

    override fun onProgress(progress: Int) {
        LogUtil2.log(APPUpdateManager.TAG, "下载进度：$progress%")
    }

    override fun onStart() {
        ToastUtil.show("开始下载")
    }

    override fun onSuccess(apkFile: File) {
        ToastUtil.show("下载完成")
        APPUpdateManager.launchInstaller(apkFile)
    }

    override fun onFailure(error: String) {
        ToastUtil.show("下载失败")
    }

}
