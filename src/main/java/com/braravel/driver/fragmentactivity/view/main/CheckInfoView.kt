package com.braravel.driver.fragmentactivity.view.main

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import app.navigation.PageNavigator
import app.permission.PermissionUtils
import app.ui.binding.CheckInfoBinding
import com.braravel.driver.util.NetworkUtil

/**
 * Home page entry of the listen-order check. refresh runs the phone's own checks (network,
 * hotspot, location), the same ones ListenOrderCheckPage runs first, and shows how many failed; a
 * tap opens ListenOrderCheckPage for the full check and its fixes.
 */
class CheckInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val binding: CheckInfoBinding =
        CheckInfoBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.infoLeft.text = "听单检测"
        binding.infoRight.text = "去检测"
        binding.checkInfo.setOnClickListener { PageNavigator.openListenOrderCheck() }
        binding.infoRight.setOnClickListener { PageNavigator.openListenOrderCheck() }
    }

    fun refresh() {
        // Each failed check adds one, so the count runs from 0 to 3.
        var problems = 0
        if (!NetworkUtil.isNetworkAvailable(context)) {
            problems++
        }
        // Being connected to a hotspot counts as a problem, the opposite sense to the network
        // check above.
        if (NetworkUtil.isHotspotConnected(context)) {
            problems++
        }
        // Location is a single check. It fails when location is off or background location is
        // missing, and it counts once even if both are true.
        if (!(PermissionUtils.isLocationEnabled(context) && PermissionUtils.hasBackgroundLocation(context))) {
            problems++
        }
        if (problems == 0) {
            binding.infoStatus.text = "正常"
            binding.infoSupplement.text = "网络与定位正常，可正常听单"
        } else {
            binding.infoStatus.text = "${problems}项异常"
            binding.infoSupplement.text = "可能影响听单，点击查看"
        }
    }
}
