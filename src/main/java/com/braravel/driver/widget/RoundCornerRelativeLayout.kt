/*
 * A RelativeLayout that clips its own drawing and its children to a rounded rectangle.
 * onSizeChanged stores the view bounds in rectF, and every draw and dispatchDraw rebuilds the
 * shared path from those bounds before clipping, so later size or radius changes take effect on
 * the next frame. A nonzero uniform radius overrides the per-corner values.
 */
package com.braravel.driver.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.braravel.driver.huwosousou.R

@SuppressLint("CustomViewStyleable")
open class RoundCornerRelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    private val path = Path()
    private val rectF = RectF()
    private var radius =  0f
    private var lt = 0f
    private var rt = 0f
    private var lb = 0f
    private var rb = 0f

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerRelativeLayout)
        // These indexes follow this layout's own styleable order and do not match
        // RoundCornerFrameLayout's.
        radius = array.getDimensionPixelSize(4, 0).toFloat()
        lt = array.getDimensionPixelSize(1, 0).toFloat()
        rt = array.getDimensionPixelSize(3, 0).toFloat()
        lb = array.getDimensionPixelSize(0, 0).toFloat()
        rb = array.getDimensionPixelSize(2, 0).toFloat()
        array.recycle()
    }


    private fun buildClipPath() : Path {
        path.reset()
        if (radius != 0f) {
            path.addRoundRect(rectF, radius, radius, Path.Direction.CW)
        } else {
            // Radii go in x,y pairs clockwise from the top-left corner: lt, rt, rb, then lb.
            path.addRoundRect(rectF, floatArrayOf(lt, lt, rt, rt, rb, rb, lb, lb), Path.Direction.CW)
        }
        return path
    }

    /**
     * Children are clipped here too, because dispatchDraw can run without draw when the group
     * itself does not draw.
     */
    override fun dispatchDraw(canvas: Canvas) {
        canvas.save()
        canvas.clipPath(buildClipPath())
        super.dispatchDraw(canvas)
        canvas.restore()
    }

    override fun draw(canvas: Canvas) {
        canvas.save()
        canvas.clipPath(buildClipPath())
        super.draw(canvas)
        canvas.restore()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Without this update the clip would keep the previous size.
        rectF.set(0f, 0f, w.toFloat(), h.toFloat())
    }

    /**
     * A radius of 0 hands control back to the four corner values. postInvalidate allows calls from
     * a background thread.
     */
    fun setRadius(radius: Float) {
        this.radius = radius
        postInvalidate()
    }
}
