/*
 * Draws the bubble in onDraw from the view's size: a rounded box over the upper part and a
 * triangular tail in the strip below it. The sizes are dp values converted once to pixels, and the
 * rectangle and path are reused on every draw.
 */
package com.braravel.driver.fragmentactivity.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.braravel.driver.huwosousou.R

/**
 * Speech-bubble background under the new-order card's status label: a round-cornered box in the
 * theme colour with a small tail at its bottom left, pointing at the card.
 */
class OrderPlayLabelBubbleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * On a density-3 screen this gives a radius of 24px and a tail of 18px.
     */
    private val density = resources.displayMetrics.density
    private val radius = 8 * density
    private val tailSize = 6 * density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.theme_color)
    }
    private val box = RectF()
    private val tail = Path()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The box ends one tail height above the bottom, so the tail fits in the strip below it.
        val bottom = height - tailSize
        // A view too small to hold the tail draws nothing.
        if (width <= 0 || bottom <= 0) {
            return
        }
        // With width 200 and height 60 at density 3, the box spans 0 to 200 across and 0 to 42
        // down.
        box.set(0f, 0f, width.toFloat(), bottom)
        canvas.drawRoundRect(box, radius, radius, paint)
        tail.reset()
        // The tail starts where the bottom-left corner's curve ends. With the numbers above its
        // points are (24,42), (42,42) and (24,60), a right triangle with a vertical left edge.
        tail.moveTo(radius, bottom)
        tail.lineTo(radius + tailSize, bottom)
        tail.lineTo(radius, height.toFloat())
        tail.close()
        canvas.drawPath(tail, paint)
    }
}
