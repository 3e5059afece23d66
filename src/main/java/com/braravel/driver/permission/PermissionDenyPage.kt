package com.braravel.driver.permission

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.driver.callback.DialogCallback
import app.permission.PermissionUtils
import app.ui.binding.PagePermissionDenyBinding
import com.braravel.driver.ipstack.BasePage

/**
 * Shown by WebViewPage when the driver has refused a permission for good (saving a picture): it
 * says the permission is off, and a tap on the text opens the app's system settings to turn it
 * on. The top bar's back icon closes it.
 */
class PermissionDenyPage : BasePage() {

    private var binding: PagePermissionDenyBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        if (binding == null) {
            val created = PagePermissionDenyBinding.inflate(inflater, container, false)
            binding = created
            created.topBar.setTitle("权限未开启")
            created.topBar.setRightIconVisible(false)
            created.tvTitle.text = "存储权限未开启，无法保存图片。点击前往系统设置开启权限"
            created.topBar.setOnTopBarClickListener(object : DialogCallback {
                override fun onNegative() {
                    goBack()
                }

                override fun onPositive() {}
            })
            created.tvTitle.setOnClickListener { PermissionUtils.openAppSettings(context) }
        } else {
            (binding!!.root.parent as ViewGroup?)?.removeView(binding!!.root)
        }
        return binding?.root
    }
}
