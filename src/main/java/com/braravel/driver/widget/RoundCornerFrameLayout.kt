/*
 * A FrameLayout that clips its own drawing and its children's drawing to a rounded rectangle.
 * onSizeChanged keeps rectF equal to the view bounds, and each draw pass rebuilds the one shared
 * path from it before clipping, so the shape follows size and radius changes. A nonzero uniform
 * radius takes precedence over the four per-corner radii read from XML.
 */
package com.braravel.driver.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import com.braravel.driver.huwosousou.R

@SuppressLint("CustomViewStyleable")
open class RoundCornerFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val path = Path()
    private val rectF = RectF()
    private var radius =  0f
    private var lt = 0f
    private var rt = 0f
    private var lb = 0f
    private var rb = 0f

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerFrameLayout)
        // The styleable indexes here are specific to this layout's attribute set and differ from
        // those in RoundCornerRelativeLayout.
        radius = array.getDimensionPixelSize(2, 0).toFloat()
        lt = array.getDimensionPixelSize(1, 0).toFloat()
        rt = array.getDimensionPixelSize(4, 0).toFloat()
        lb = array.getDimensionPixelSize(0, 0).toFloat()
        rb = array.getDimensionPixelSize(3, 0).toFloat()
        array.recycle()
    }


    private fun buildClipPath() : Path {
        path.reset()
        if (radius != 0f) {
            path.addRoundRect(rectF, radius, radius, Path.Direction.CW)
        } else {
            // The array holds an x and y radius per corner, clockwise from top-left: lt, rt, rb,
            // lb.
            path.addRoundRect(rectF, floatArrayOf(lt, lt, rt, rt, rb, rb, lb, lb), Path.Direction.CW)
        }
        return path
    }

    /**
     * A ViewGroup that skips its own drawing can have dispatchDraw called without draw, so the
     * children are clipped here as well.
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
        // The clip rect must follow the bounds, or the rounded shape keeps the old size after a
        // resize.
        rectF.set(0f, 0f, w.toFloat(), h.toFloat())
    }

    /**
     * Passing 0 switches back to the per-corner radii. postInvalidate lets this be called off the
     * UI thread.
     */
    fun setRadius(radius: Float) {
        this.radius = radius
        postInvalidate()
    }
}
