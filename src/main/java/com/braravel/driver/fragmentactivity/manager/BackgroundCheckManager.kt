/*
 * Gates driver actions behind a background-check status. startBackgroundCheck decides from a
 * status the caller already has, while requestBackgroundCheck fetches the status over the network;
 * both end in dialogs built on appContext. onPassedCallback is shared state: each start or request
 * call replaces it, the completed dialog's button runs it, and clearCallback drops it. The
 * wrappers at the end only forward to these methods.
 */
package com.braravel.driver.fragmentactivity.manager

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.net.callback.NetResponseCallback
import com.braravel.driver.data.request.BackgroundCheckService
import com.braravel.driver.data.response.BackgroundCheckResponse
import com.braravel.driver.data.response.ToggleResponse
import com.braravel.driver.dialog.CommonAlertDialog
import com.braravel.driver.openapi.OpenApiManager
import com.braravel.driver.req.wrap.INetService
import com.braravel.driver.util.AlipayUtil
import com.braravel.driver.util.ToastUtil
import loading.LoadingDialogHelper as LoadingHelper
import ui.ActivityProvider

/**
 * appContext must be able to host dialogs. The loading indicator is shown only when it is a
 * FragmentActivity.
 */
class BackgroundCheckManager(private val appContext: Context) {

    // The home page creates it without a context; its dialogs need the container activity.
    constructor() : this(ActivityProvider.getContainerActivity())

    /**
     * Only the completed dialog's button invokes this, so it holds whatever the latest start or
     * request call stored.
     */
    private var onPassedCallback: (() -> Unit)? = null

    /**
     * Status 1 opens the pending dialog and 3 the failure dialog; any other value runs onPassed at
     * once. The empty default lets startCheck pass nothing.
     */
    fun startBackgroundCheck(bgInfo: ToggleResponse.BackgroundCheckInfo, onPassed: () -> Unit = {}) {
        this.onPassedCallback = onPassed
        // 1: review not completed yet, 3: review failed
        when (bgInfo.status) {
            1 -> showPendingVerificationDialog(bgInfo)
            3 -> showFailureDialog()
            else -> onPassed.invoke()
        }
    }

    fun requestBackgroundCheck(onPassed: () -> Unit) {
        this.onPassedCallback = onPassed
        val bgService = BackgroundCheckService(appContext)
        if (appContext is androidx.fragment.app.FragmentActivity) {
            LoadingHelper.show(appContext)
        }
        bgService.request(object : NetResponseCallback<BackgroundCheckResponse> {

            override fun onResponse(
                service: INetService<BackgroundCheckResponse>,
                resp: BackgroundCheckResponse?,
                errno: Int
            ) {
                // Dismiss runs before every branch, including a null response, which only shows a
                // network toast.
                LoadingHelper.dismiss()
                resp?.let {
                    if (it.code == 0) {
                        it.data?.let { data ->
                            // status of verification, background check result
                            when (data.status) {
                                1 -> showRetryDialog()
                                3 -> showFailureDialog()
                                2 -> showCompletedDialog()
                                else -> {}
                            }
                        }
                    } else {
                        showRetryDialog()
                    }
                } ?: ToastUtil.show("网络连接异常")
            }
        })

    }


    fun isCheckRequired(bgInfo: ToggleResponse.BackgroundCheckInfo): Boolean {
        // Matches the statuses startBackgroundCheck turns into dialogs, so false means
        // startBackgroundCheck would call onPassed immediately.
        return bgInfo.status in arrayOf(1, 3)
    }

    private fun showFailureDialog() {
        CommonAlertDialog.Builder(appContext)
            .setMessage("背景审核未通过，请联系客服咨询详细信息")
            .setPositiveButton("知道了") { onKnowClicked(it) }
            .setAutoDismiss(true)
            .setCancelable(true)
            .show()
    }

    fun onKnowClicked(v: View) {}
    fun onCancelClicked(v: View) {}
    fun onCloseClicked(v: View) {}

    private fun showCompletedDialog() {
        // Not cancelable, so the dialog closes only through its button, which runs
        // onPassedCallback.
        CommonAlertDialog.Builder(appContext)
            .setMessage("已完成背景审核")
            .setPositiveButton("现在去接单吧") { onPassedCallback?.invoke() }
            .setAutoDismiss(true)
            .setCancelable(false)
            .show()
    }


    private fun showPendingVerificationDialog(bgInfo: ToggleResponse.BackgroundCheckInfo) {
        CommonAlertDialog.Builder(appContext)
            .setTitle("请先完成背景审核")
            .setMessage("为保障司乘安全，平台对司机背景实行常态化审核请完成背景审核后再接单")
            .setPositiveButton("去审核") {
                // The deep link is opened only when Alipay is installed; otherwise only a toast
                // appears.
                if (AlipayUtil.isAlipayInstalled(appContext).not()) {
                    ToastUtil.show("请先安装支付宝后，再进行背景审核")
                } else {
                    val openDeepLink: (String) -> Unit = {
                        OpenApiManager.getInstance().openDeepLink(it)
                    }
                    // A thirdPartSchema parameter built by OpenApiManager is appended to
                    // bgInfo.url. When url is null, the parameter string alone is opened.
                    val src = "&thirdPartSchema=" + OpenApiManager.getInstance().buildUrl("main_page", "ali", mapOf("mode" to "ROOT_MODE"))
                    bgInfo.url?.let {
                        openDeepLink(it + src)
                    } ?: openDeepLink(src)
                }
            }
            .setNegativeButton("取消") {onCancelClicked(it)}
            .setAutoDismiss(true)
            .setCancelable(true)
            .show()
    }

    private fun showRetryDialog() {
        CommonAlertDialog.Builder(appContext)
            .setTitle("抱歉，暂未收到结果")
            .setMessage("点击刷新重新查看，或者关闭弹窗重试")
            .setPositiveButton("刷新") {
                // keep the original callback, the request below replaces the field
                val callback = onPassedCallback
                // requestBackgroundCheck overwrites onPassedCallback, so the earlier callback is
                // captured first. A lambda that read the field at call time would end up invoking
                // itself.
                requestBackgroundCheck( onPassed =  { callback?.invoke() })
            }
            .setNegativeButton("关闭") {onCloseClicked(it)}
            .setAutoDismiss(true)
            .setCancelable(true)
            .show()
    }


    fun clearCallback() {
        // After this, the completed dialog's button does nothing.
        onPassedCallback = null
    }

    // Names the home page calls these by.
    fun runCheck(onPassed: () -> Unit) = requestBackgroundCheck(onPassed)

    fun shouldCheck(bgInfo: ToggleResponse.BackgroundCheckInfo): Boolean = isCheckRequired(bgInfo)

    /**
     * No onPassed is passed, so a passing status runs the empty default and also replaces any
     * stored callback with it.
     */
    fun startCheck(bgInfo: ToggleResponse.BackgroundCheckInfo) = startBackgroundCheck(bgInfo)

    fun release() = clearCallback()
}
