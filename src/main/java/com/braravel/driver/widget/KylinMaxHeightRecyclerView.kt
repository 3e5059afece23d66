/*
 * A RecyclerView that caps its measured height at a maximum taken from XML or from setMaxHeight,
 * keeping the width the normal measure pass produced.
 */
package com.braravel.driver.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.braravel.driver.huwosousou.R

class KylinMaxHeightRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {
    private var mMaxHeight = 0

    fun setMaxHeight(maxHeight: Int) {
        mMaxHeight = maxHeight
        requestLayout()
    }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.KylinMaxHeightRecyclerView)
        // The default of 0 means no cap, and onMeasure then leaves the normal measurement
        // untouched.
        mMaxHeight = a.getDimensionPixelOffset(0, 0)
        a.recycle()
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, heightSpec)
        if (mMaxHeight > 0) {
            var heightCompute = mMaxHeight
            // The smaller of the two heights wins: with a max of 300px, a content height of 500px
            // becomes 300px, while 200px stays 200px.
            if (mMaxHeight > measuredHeight) {
                heightCompute = measuredHeight
            }
            setMeasuredDimension(measuredWidth, heightCompute)
        }
    }
}
