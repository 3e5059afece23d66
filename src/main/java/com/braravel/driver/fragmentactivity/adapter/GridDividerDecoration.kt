/*
 * Item decoration for a 4-column grid. It adds a gap under every row except the last and draws a
 * thin full-width line inside that gap. getItemOffsets reserves the space, and onDrawOver paints
 * the line in it after the children are drawn. The numbers only match a layout manager that also
 * uses 4 columns.
 */
package com.braravel.driver.fragmentactivity.adapter

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.ActivityUtils
import com.braravel.driver.util.DensityUtils.dp2px
import kotlin.math.ceil

class GridDividerDecoration : RecyclerView.ItemDecoration() {
    /**
     * The line is 0.5dp thick and sits inside a gap of 0.5dp plus 8dp below each row.
     */
    private val dividerHeight =  dp2px(0.5f)
    private val spacing =  dp2px(8f)
    private val dividerColor =  ActivityUtils.parseColor("#E9EBF0") // 横线颜色
    private val spanCount  = 4

    private val dividerPaint = Paint().apply {
        color = dividerColor
        style = Paint.Style.FILL
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0)
            return
        }

        val adapter = parent.adapter
        val totalItemCount = adapter?.itemCount ?: 0
        if (totalItemCount == 0) return

        // 计算总行数
        val totalRows = ceil(totalItemCount.toDouble() / spanCount).toInt()
        val currentRow = position / spanCount

        // Only rows before the last get the extra space, so the grid ends without a gap below its
        // last row.
        if (currentRow < totalRows - 1) {
            // 不是最后一行，设置底部偏移
            outRect.bottom = dividerHeight + spacing
        } else {
            // 是最后一行，不需要底部偏移
            outRect.bottom = 0
        }

        // 左右不需要偏移，因为我们的横线会贯穿全宽
        outRect.left = 0
        outRect.right = 0
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Row count here comes from state.itemCount, while getItemOffsets uses the adapter's
        // itemCount.
        val totalItemCount = state.itemCount
        if (totalItemCount == 0) return

        val totalRows = ceil(totalItemCount.toDouble() / spanCount).toInt()

        // Each child in a non-last row draws the same full-width line, so a row's line is painted
        // once per column in the same place.
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i) ?: continue
            val params = child.layoutParams as RecyclerView.LayoutParams
            val position = params.viewAdapterPosition

            if (position == RecyclerView.NO_POSITION) continue

            val currentRow = position / spanCount

            if (currentRow < totalRows - 1) {
                // 在当前项目的底部绘制横线
                val left = parent.paddingLeft.toFloat()
                val right = (parent.width - parent.paddingRight).toFloat()
                // The line starts half the spacing, 4dp, below the child's bottom margin, inside
                // the offset reserved by getItemOffsets.
                val top = child.bottom + params.bottomMargin + spacing / 2f
                val bottom = top + dividerHeight

                c.drawRect(left, top, right, bottom, dividerPaint)
            }
        }
    }

}
