/*
 * Shows a popup campaign's image filling the item and forwards taps to the click action given with
 * the data.
 */
package com.braravel.driver.fragmentactivity.view.activity

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import app.ui.loadImage
import com.braravel.driver.data.response.PopupListResponse
import popup.PopupClickAction

/**
 * One page of the operations popup (FullActivityView): the campaign's picture; a tap hands the
 * popup to the PopupClickAction.
 */
class OperationsActivityItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val imageView = ImageView(context)

    init {
        // FIT_CENTER scales the picture to fit inside the item while keeping its aspect ratio, so
        // nothing is cropped.
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        addView(imageView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /**
     * Each call sets a new click listener in place of the old one, so a reused item reports only
     * the popup bound last.
     */
    fun bindData(data: PopupListResponse.PopupData, clickAction: PopupClickAction) {
        imageView.loadImage(context, data.imageUrl) {}
        setOnClickListener { clickAction.onPopupClick(data) }
    }
}
