package com.braravel.driver.fragmentactivity.view

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.driver.DriverH5Routes
import app.eventbus.ActivityHolder
import app.ui.binding.PageTermsLayoutBinding
import com.braravel.driver.util.OrderStatusHelper
import com.braravel.driver.web.WebViewPage

/**
 * The terms popup of the home page before the driver has agreed (OrderStatusHelper.isOnline
 * false). It lies in the given container: the agreements link opens the agreements H5 page,
 * "同意" records the consent (isOnline), removes the popup and runs the onConfirm action, and
 * "不同意" leaves the app.
 */
class TermsPopupManager private constructor(private val container: FrameLayout) {

    companion object {
        @JvmStatic
        fun create(container: FrameLayout): TermsPopupManager = TermsPopupManager(container)
    }

    private val binding: PageTermsLayoutBinding =
        PageTermsLayoutBinding.inflate(LayoutInflater.from(container.context), container, false)
    private var confirmAction: (() -> Unit)? = null

    init {
        binding.tvAgreementContent.text =
            "欢迎使用司机端。为了向您提供听单、接送乘客和结算服务，我们会在您同意后收集位置等必要信息。请阅读并同意《用户协议》与《隐私协议》后开始使用。"
        binding.agreements.text = "《用户协议》与《隐私协议》"
        binding.btnAgree.text = "同意"
        binding.btnDisAgree.text = "不同意"
        binding.agreements.setOnClickListener {
            WebViewPage.openWebPageWithCallback(DriverH5Routes.getUrl(1), true, null)
        }
        binding.btnAgree.setOnClickListener { onAgree() }
        binding.btnDisAgree.setOnClickListener { ActivityHolder.getInstance().destroy() }
    }

    /**
     * Shows the popup (once, however often it is called) and keeps action for the driver's
     * consent.
     */
    fun onConfirm(action: () -> Unit) {
        // A later call replaces the earlier action.
        confirmAction = action
        // The parent check lets repeated calls add the root only once, since Android refuses a
        // view that already has a parent.
        if (binding.root.parent == null) {
            container.addView(binding.root)
        }
        container.visibility = View.VISIBLE
    }

    private fun onAgree() {
        // Consent is recorded before the popup goes and the action runs.
        OrderStatusHelper.isOnline = true
        container.removeView(binding.root)
        container.visibility = View.GONE
        // The popup is only added by onConfirm, so by the time "同意" can be tapped, an action has
        // been set.
        confirmAction?.invoke()
    }
}
