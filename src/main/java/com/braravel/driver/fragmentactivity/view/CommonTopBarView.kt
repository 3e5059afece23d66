package com.braravel.driver.fragmentactivity.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import app.driver.callback.DialogCallback
import app.ui.binding.TopBarBinding

/**
 * The pages' top bar: a left (back) icon, a title and a right icon. A tap on the left icon is the
 * listener's onNegative, a tap on the right icon its onPositive.
 */
class CommonTopBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Declared before the init block, so the views exist when the click listeners are set.
     */
    private val binding: TopBarBinding = TopBarBinding.inflate(LayoutInflater.from(context), this)
    private var listener: DialogCallback? = null

    init {
        // The listener is read at tap time; without one, taps do nothing.
        binding.leftImg.setOnClickListener { listener?.onNegative() }
        binding.rightImg.setOnClickListener { listener?.onPositive() }
    }

    fun setOnTopBarClickListener(listener: DialogCallback?) {
        this.listener = listener
    }

    fun setTitle(title: String?) {
        binding.title.text = title ?: ""
    }

    fun setRightIconVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden icon takes no space.
        binding.rightImg.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
