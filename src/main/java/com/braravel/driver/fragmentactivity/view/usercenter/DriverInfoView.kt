package com.braravel.driver.fragmentactivity.view.usercenter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import app.ui.binding.UserCenterDriverInfoBinding

/**
 * User center header: the driver's avatar, name and car type, and the link to the driver's page.
 * It only lays out its layout: no code of the app sets its content.
 */
class DriverInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with this view as parent, so the layout's views show inside the header.
     */
    private val binding: UserCenterDriverInfoBinding =
        UserCenterDriverInfoBinding.inflate(LayoutInflater.from(context), this)
}
