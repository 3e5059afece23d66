/*
 * Shows the driver's personal centre screen with a titled top bar whose back icon leaves the page.
 * The binding is inflated and set up once, then reused whenever the page builds its view again.
 */
package com.braravel.driver.fragmentactivity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.driver.callback.DialogCallback
import app.ui.binding.PageUserCenterLayoutBinding
import com.braravel.driver.ipstack.BasePage
import com.braravel.driver.util.ViewUtils

/**
 * 个人中心：司机信息头部与功能入口（opened from a notification click, NotificationClickHandler
 * action "4"). Nothing is loaded here, so the loading and error views stay hidden.
 */
class UserCenterPage : BasePage() {

    private var binding: PageUserCenterLayoutBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The first call inflates and sets up the views. Later calls detach the kept root from its
        // previous parent so it can be returned again.
        if (binding == null) {
            binding = PageUserCenterLayoutBinding.inflate(layoutInflater)
            initViews()
        } else {
            (binding!!.root.parent as ViewGroup?)?.removeView(binding!!.root)
        }
        return binding?.root
    }

    /**
     * Runs once per binding, so the title, the hidden state views and the back listener are not
     * set again when the view is reused.
     */
    private fun initViews() {
        binding?.apply {
            txtTitle.text = "个人中心"
            ViewUtils.setVisible(loadingView, false)
            ViewUtils.setVisible(errorView, false)
            // Only the left icon leaves the page; the right icon's onPositive is left empty.
            topBar.setOnTopBarClickListener(object : DialogCallback {
                override fun onNegative() {
                    goBack()
                }

                override fun onPositive() {}
            })
        }
    }
}
