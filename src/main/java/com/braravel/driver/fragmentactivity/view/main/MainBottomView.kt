package com.braravel.driver.fragmentactivity.view.main

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.driver.callback.DriverOperationCallback
import app.ui.binding.MainBottomBinding

/**
 * Bottom area of the home page; it holds the go-online / stop bar (MainOrderStatusView).
 */
class MainBottomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: MainBottomBinding =
        MainBottomBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Shows the listen status (a DriverListenStatus code) with the hint under it.
     */
    fun setState(status: Int, hint: String?) {
        // This only passes the values through. The status bar decides what each code shows.
        binding.mainOrderStatusView.setStatus(status, hint)
    }

    /**
     * A null callback is handed on as it is.
     */
    fun setOnViewCallback(callback: DriverOperationCallback?) {
        binding.mainOrderStatusView.setOnViewCallback(callback)
    }
}
