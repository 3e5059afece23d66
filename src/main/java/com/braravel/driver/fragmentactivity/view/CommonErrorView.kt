package com.braravel.driver.fragmentactivity.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.ui.binding.ErrorViewBinding
import com.braravel.driver.constant.ErrorType
import com.braravel.driver.huwosousou.R

/**
 * Full-area error state of a list page: a picture for the kind of error, its message and a retry
 * text that calls the OnRetryListener.
 */
class CommonErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    interface OnRetryListener {
        fun onRetry()
    }

    private val binding: ErrorViewBinding
    private var retryListener: OnRetryListener? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // Inflated straight into this layout, whose vertical, centred setup above places the
        // children.
        binding = ErrorViewBinding.inflate(LayoutInflater.from(context), this)
        binding.retryText.text = "重新加载"
        // The listener is read at tap time, so it may be set later. Without one, a tap does
        // nothing.
        binding.retryText.setOnClickListener { retryListener?.onRetry() }
    }

    fun setOnRetryListener(listener: OnRetryListener?) {
        retryListener = listener
    }

    /**
     * A network error shows the no-network picture, any other type the service-error picture.
     */
    fun showError(type: ErrorType, message: String?) {
        binding.image.setImageResource(
            if (type == ErrorType.NETWORK) R.drawable.icon_common_error_network
            else R.drawable.icon_common_error_server
        )
        // A null message clears the text rather than keeping the old one.
        binding.message.text = message ?: ""
    }
}
