/*
 * Shows the app's name and version, with a top bar whose back icon leaves the page. The view is
 * inflated once and reused whenever the page builds its view again.
 */
package com.braravel.driver.fragmentactivity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.driver.callback.DialogCallback
import app.ui.binding.SettingAbortBinding
import com.braravel.driver.ipstack.BasePage

/**
 * 关于：应用名称与版本号。
 */
class SettingAbortPage : BasePage() {

    private var binding: SettingAbortBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Later calls reuse the root after detaching it from its old parent, so initViews runs
        // only once.
        if (binding == null) {
            binding = SettingAbortBinding.inflate(layoutInflater)
            initViews()
        } else {
            (binding!!.root.parent as ViewGroup?)?.removeView(binding!!.root)
        }
        return binding?.root
    }

    private fun initViews() {
        val context = requireContext()
        binding?.apply {
            topBar.setTitle("关于")
            // Only the left icon does anything here; a tap on the right icon is ignored.
            topBar.setOnTopBarClickListener(object : DialogCallback {
                override fun onNegative() {
                    goBack()
                }

                override fun onPositive() {}
            })
            // The name is the label from the app's own manifest, not a fixed string.
            title.text = context.applicationInfo.loadLabel(context.packageManager)
            val versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName
            // versionName can be null, and then the text is just "版本号 V".
            tvVersion.text = "版本号 V" + versionName.orEmpty()
        }
    }
}
