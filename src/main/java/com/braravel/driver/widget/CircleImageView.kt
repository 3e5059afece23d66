/*
 * Draws the image through a circular clip centered in the padded content area, with a radius of
 * half the content's shorter side.
 */
package com.braravel.driver.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * ImageView that shows its picture cut to the largest circle that fits its bounds (avatars).
 */
class CircleImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val clip = Path()

    override fun onDraw(canvas: Canvas) {
        // For example, 100x60 with no padding gives radius 30 centered at (50, 30). A zero or
        // negative content size skips the clip.
        val radius = minOf(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom) / 2f
        if (radius <= 0f) {
            super.onDraw(canvas)
            return
        }
        clip.reset()
        clip.addCircle(
            paddingLeft + (width - paddingLeft - paddingRight) / 2f,
            paddingTop + (height - paddingTop - paddingBottom) / 2f,
            radius, Path.Direction.CW
        )
        // save and restoreToCount keep the clip from affecting anything drawn after super.onDraw.
        val saved = canvas.save()
        canvas.clipPath(clip)
        super.onDraw(canvas)
        canvas.restoreToCount(saved)
    }
}
