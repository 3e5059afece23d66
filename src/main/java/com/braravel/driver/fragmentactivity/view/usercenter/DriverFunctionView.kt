package com.braravel.driver.fragmentactivity.view.usercenter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.ui.binding.UserCenterDriverFunctionBinding

/**
 * User center function row: trips, wallet, flow and service points. It only lays out its
 * layout: no code of the app sets its content.
 */
class DriverFunctionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent true, so the layout's root becomes this row's child.
     */
    private val binding: UserCenterDriverFunctionBinding =
        UserCenterDriverFunctionBinding.inflate(LayoutInflater.from(context), this, true)
}
