package com.braravel.driver.fragmentactivity.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * Empty block as tall as the system status bar. Pages that draw under a transparent status bar
 * put it at their top, so their own content starts below the bar.
 */
class EmptyTopLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height ignores the parent's spec and is always the status bar height; the width
        // follows the spec.
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), statusBarHeight())
    }

    @SuppressLint("InternalInsetResource", "DiscouragedApi")
    private fun statusBarHeight(): Int {
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        // Without that system resource the block has zero height.
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }
}
