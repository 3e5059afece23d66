/*
 * Lets the user deactivate their account after ticking a confirmation box. The logout button works
 * only while the box is selected; it then checks the network and sends a LogoutService request. On
 * code 0 the callback clears the session, opens the guide login page, shows a toast and uploads
 * the log file; any other code shows the server message.
 */
package com.braravel.driver.fragmentactivity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.driver.callback.DialogCallback
import com.braravel.driver.MyApplication
import com.braravel.driver.data.request.LogoutService
import com.braravel.driver.data.response.CommonResponse
import com.braravel.driver.ipstack.BasePage
import com.braravel.driver.log.LogUploadManager
import com.braravel.driver.req.wrap.INetService
import com.braravel.driver.util.NetworkUtil
import com.braravel.driver.util.SessionManager
import com.braravel.driver.util.ToastUtil
import app.ui.binding.LogoutLayoutBinding
import app.navigation.PageNavigator
import app.net.callback.NetResponseCallback
import ui.ActivityProvider

class LogoutPage : BasePage() {

    /**
     * Inflated once; on later view creations it is detached from its old parent and reused,
     * keeping its listeners.
     */
    private var binding: LogoutLayoutBinding? = null

    override fun isBackEnabled(): Boolean {
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        if (binding == null) {
            binding = LogoutLayoutBinding.inflate(layoutInflater)
            bindListeners()
        } else {
            (binding!!.root.parent as ViewGroup?)?.removeView(binding!!.root)
        }
        return binding?.root
    }

    override fun onResume() {
        super.onResume()
    }

    private fun bindListeners() {
        binding?.topBar?.setOnTopBarClickListener(object : DialogCallback {
            override fun onNegative() {
                goBack()
            }

            override fun onPositive() {}
        })
        binding?.agreementCheck?.setOnClickListener { v -> LogoutPage.onCheckToggle(v) }
        // The companion handler receives the page as an argument, because it has no access to the
        // instance otherwise.
        binding?.logout?.setOnClickListener { v -> LogoutPage.onLogoutClick(this, v) }
    }

    private fun requestDeactivate() {
        // Without network the request isn't sent and the page stays as it is.
        if (!NetworkUtil.isNetworkAvailable(ActivityProvider.getContainerActivity())) {
            ToastUtil.show("网络连接异常！")
            return
        }
        // LogoutCallback is a nested class, not an inner one, so it holds no reference to this
        // page.
        LogoutService(MyApplication.getAppContext()).request(LogoutCallback())
    }

    class LogoutCallback : NetResponseCallback<CommonResponse> {
        override fun onResponse(
            server: INetService<CommonResponse>, response: CommonResponse?, type: Int
        ) {
            response?.apply {
                // On success the session is cleared before the guide login page opens, and the log
                // upload starts last.
                if (code == 0) {
                    SessionManager.logout()
                    PageNavigator.openGuideLogin()
                    ToastUtil.show("注销成功，您已退出登录")
                    LogUploadManager.uploadLogFile("LogoutPage", "账号注销退出登录")
                } else {
                    ToastUtil.show(message)
                }
            } ?: ToastUtil.show("网络连接异常！")
        }
    }

    companion object {
        private fun onCheckToggle(v: View) {
            v.isSelected = !v.isSelected
        }

        private fun onLogoutClick(page: LogoutPage, v: View) {
            // Only an explicit false blocks deactivation; with a null binding the request is sent.
            if (page.binding?.agreementCheck?.isSelected == false) {
                ToastUtil.show("请确认同意账号注销说明")
            } else {
                page.requestDeactivate()
            }
        }
    }
}
