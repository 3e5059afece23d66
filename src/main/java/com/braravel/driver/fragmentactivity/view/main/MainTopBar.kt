/*
 * Top bar of the main screen that inflates MainTopBarBinding into itself and lets the host attach
 * a NoDoubleClickListener to the user-center element.
 */
package com.braravel.driver.fragmentactivity.view.main

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import app.ui.binding.MainTopBarBinding
import com.braravel.driver.fragmentactivity.callback.NoDoubleClickListener

class MainTopBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val binding: MainTopBarBinding

    init {
        val inflater = LayoutInflater.from(context)
        binding = MainTopBarBinding.inflate(inflater, this)
    }

    /**
     * 设置用户中心点击事件
     */
    fun setUserCenterClick(click: NoDoubleClickListener) {
        // Replaces any listener attached earlier, because a view keeps only one click listener.
        binding.userCenter.setOnClickListener(click)
    }
}
