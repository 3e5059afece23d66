/*
 * Shows a fixed retry message and forwards a tap on it to whichever callback was set last.
 */
package com.braravel.driver.fragmentactivity.view.main

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.ui.binding.ErrorTipsBinding

/**
 * Home page tip shown when the driver's data could not be loaded; its retry text calls
 * Callback.onRetry.
 */
class ErrorTipsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    interface Callback {
        fun onRetry()
    }

    private val binding: ErrorTipsBinding =
        ErrorTipsBinding.inflate(LayoutInflater.from(context), this, true)
    private var callback: Callback? = null

    init {
        binding.tvRetry.text = "数据加载失败，点击重试"
        // The callback is read when the tap happens, so one set after init is used, and a tap with
        // none set does nothing.
        binding.tvRetry.setOnClickListener { callback?.onRetry() }
    }

    /**
     * Replaces any earlier callback; null clears it.
     */
    fun setCallback(callback: Callback?) {
        this.callback = callback
    }
}
