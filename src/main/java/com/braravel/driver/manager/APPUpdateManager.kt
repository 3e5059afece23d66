/*
 * Runs the in-app update flow. requestUpdateCheck asks the server for version data, and
 * UpdateResponseCallback caches the response and calls checkAndShowUpdate. That call shows
 * APPUpdateDialog when the driver's current listen status allows it. Accepting the dialog either
 * opens the app store or downloads the APK through ApkDownloader, whose ApkDownloadListener passes
 * the finished file to launchInstaller. In-memory flags stop the request and the dialog from
 * repeating, and restartUpdateCheck clears the request flag to ask again.
 */
package com.braravel.driver.manager

import android.content.Intent
import androidx.core.content.FileProvider
import app.eventbus.ActivityHolder
import app.ui.PageNavigator
import com.braravel.driver.MyApplication
import com.braravel.driver.constant.DriverListenStatus
import com.braravel.driver.data.request.APPUpdateService
import com.braravel.driver.data.response.APPUpdateResponse
import com.braravel.driver.dialog.APPUpdateDialog
import com.braravel.driver.downloader.ApkDownloader
import com.braravel.driver.util.LogUtil2
import com.braravel.driver.util.SessionManager
import com.braravel.driver.util.SystemNavigator
import com.braravel.driver.util.ToastUtil
import java.io.File

/**
 * 主要功能：
 * 1. 检查应用版本更新
 * 2. 显示更新对话框
 * 3. 下载并安装APK文件
 */
object APPUpdateManager {

    internal const val TAG = "APPUpdateManager"
    /**
     * Set to true by UpdateResponseCallback when a response arrives, not when the request is sent.
     */
    internal var updateRequested = false // 是否已经请求过更新检查
    /**
     * Only set to true after a dialog is shown and never cleared here, so the dialog appears at
     * most once while this object lives, even across restartUpdateCheck.
     */
    private var updateDialogShown = false // 更新弹窗是否已经弹出过
    internal var cachedUpdateResponse: APPUpdateResponse? = null // 缓存更新响应数据
    private var apkDownloader: ApkDownloader? = null // APK下载器实例

    private val updateJudgeHelper by lazy { UpgradeJudgeHelper(MyApplication.getContext()) }

    /**
     * Returns true only when the current order's dispatchStatus is one of the restricted listen
     * statuses or there is no session token; with no current order the status is taken as 0.
     */
    fun canUpdateNow(): Boolean {
        val data = ListenOrderDirector.getInstance().getCurrentOrder()
        // The restricted statuses are listen statuses, which the listen result carries as
        // dispatchStatus (its status is the order status).
        return isRestrictedStatus(data?.dispatchStatus ?: 0)
    }

    /**
     * 检查并显示更新
     */
    fun checkAndShowUpdate() {
        if (updateDialogShown) {
            return  // 如果已经弹出过，则不再弹出
        }

        if (!canUpdateNow()) {
            return  // 如果不可以更新，则不弹出
        }

        // Nothing is shown until a response carrying data has been cached.
        val data = cachedUpdateResponse?.data ?: return
        val updateType = data.updateType
        if (updateType.isNullOrEmpty()) {
            return
        }

        // A forced update (updateType "2") is shown every time this point is reached; an optional
        // one is shown only when updateJudgeHelper allows it, and recordPrompt is called after it
        // is shown.
        if (isForceUpdate(data)) {
            LogUtil2.log(TAG, "强制更新...")
            showUpdateDialog(data)
        } else if (updateJudgeHelper.shouldPrompt()) {
            LogUtil2.log(TAG, "非强制更新...")
            showUpdateDialog(data)
            updateJudgeHelper.recordPrompt()
        } else {
            LogUtil2.log(TAG, "不需要弹出更新对话框...")
        }
    }

    /**
     * 请求更新检查
     */
    fun requestUpdateCheck() {
        if (updateRequested) {
            LogUtil2.log(TAG, "已经请求过更新检查，不再重复请求")
            return  // 如果已经请求过，则不重复请求
        }
        LogUtil2.log(TAG, "检查更新...")
        // Uses the container activity from PageNavigator as the request context.
        val service = APPUpdateService(PageNavigator.getContainerActivity())
        service.request(UpdateResponseCallback())
    }

    /**
     * 显示更新对话框
     */
    private fun showUpdateDialog(data: APPUpdateResponse.Data) {
        // The callback receives whether the user accepted and the download URL; a null or empty
        // URL falls back to the app store.
        APPUpdateDialog(PageNavigator.getContainerActivity(), data) { isUpdate, downloadUrl ->
            if (isUpdate) {
                // 检查downloadUrl是否为空
                if (downloadUrl.isNullOrEmpty()) {
                    // 如果没有下载链接，跳转到应用商店
                    SystemNavigator.openAppStore(PageNavigator.getContainerActivity())
                } else {
                    // 否则执行下载操作
                    downloadApk(downloadUrl)
                }
            } else {
                ToastUtil.show("稍后再说...")
            }
        }.show()
        updateDialogShown = true // 标记更新弹窗已经弹出过
    }

    /**
     * 下载APK文件
     *
     * @param apkUrl APK文件下载链接
     */
    fun downloadApk(apkUrl: String) {
        LogUtil2.log(TAG, "downloadApk: $apkUrl")
        if (apkDownloader?.isDownloading() == true) {
            return  // 如果已经在下载中，则不再重复下载
        }

        // The downloader is created only once, so later calls reuse the URL and the fixed file
        // name from the first call.
        if (apkDownloader == null) {
            apkDownloader =
                ApkDownloader(apkUrl, "kylin-app-update.apk", ApkDownloadListener())
        }
        apkDownloader?.startDownload()
    }

    /**
     * 重新启动更新检查
     */
    fun restartUpdateCheck() {
        updateRequested = false  // 重置状态
        requestUpdateCheck()  // 重新请求更新检查
    }

    /**
     * 判断是否处于限制接单的状态
     *
     * @param status 当前订单状态
     * @return true表示可以更新，false表示不能更新
     */
    private fun isRestrictedStatus(status: Int): Boolean {
        // Any one of five listen statuses, or a missing session token, makes this true.
        return status == DriverListenStatus.RESTING.getCode()
                || status == DriverListenStatus.TIME_LIMITED_DISPATCH.getCode()
                || status == DriverListenStatus.RESTRICT_ORDERS.getCode()
                || status == DriverListenStatus.LIMITED_TIME_BAN_DRIVING.getCode()
                || status == DriverListenStatus.PERMANENT_BAN_DRIVING.getCode()
                || !SessionManager.hasSessionToken()
    }

    /**
     * 判断是否为强制更新
     *
     * @return true表示强制更新，false表示非强制更新
     */
    fun isForceUpdate(data: APPUpdateResponse.Data): Boolean {
        // Any other non-empty updateType is treated as optional.
        return data.updateType == "2"
    }

    /**
     * 启动应用安装
     *
     * @param file 已下载的APK文件
     */
    fun launchInstaller(file: File) {
        try {
            val activity = ActivityHolder.getInstance().getCurrentActivity()
            // The authority is the package name plus ".provider" and must match a FileProvider
            // declared for the app; a file outside its configured paths makes getUriForFile throw,
            // and the catch below turns that into a toast.
            val uri = FileProvider.getUriForFile(
                activity, "${activity.packageName}.provider", file
            )
            val intent = Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(uri, "application/vnd.android.package-archive")
                // The read grant lets the installer open the content URI.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
            }
            // resolveActivity returns null when no app handles the APK type, and in that case
            // startActivity is not called.
            if (intent.resolveActivity(activity.packageManager) != null) {
                activity.startActivity(intent)
            } else {
                ToastUtil.show("没有找到可用的安装程序")
            }
        } catch (e: Exception) {
            LogUtil2.log(TAG, "安装异常：" + e.message)
            ToastUtil.show("应用安装失败")
        }
    }

    /**
     * 未登录时检查更新（只请求一次）
     */
    fun checkUpdate() = requestUpdateCheck()

    /**
     * 收车后重新检查更新：休息状态下可以弹出更新
     */
    fun onRest() = restartUpdateCheck()

}
