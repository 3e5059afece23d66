/*
 * Binds order list entries into recycler rows. Each row shows the type, status, time, start and
 * end names, and a price with a unit suffix. Taps on the row container are forwarded to the
 * caller's itemClick callback. Both status branches set the text color and typeface because rows
 * are reused, and one could otherwise keep an earlier item's styling. A nested decoration adds a
 * top gap above every item.
 */
package com.braravel.driver.fragmentactivity.adapter

import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.braravel.driver.data.response.OrderListResponse
import com.braravel.driver.fragmentactivity.callback.NoDoubleClickListener
import com.braravel.driver.huwosousou.R
import app.base.BaseRecyclerAdapter
import app.base.BaseViewHolder
import com.braravel.driver.util.DensityUtils
import com.braravel.driver.util.AmountFormatter

/**
 * itemClick receives the bound item itself rather than its position.
 */
class MyTripAdapter(
    context: Context,
    resLayout: Int,
    data: List<OrderListResponse.OrderListData>,
    val itemClick: (data: OrderListResponse.OrderListData) -> Unit
) : BaseRecyclerAdapter<OrderListResponse.OrderListData>(context, resLayout, data) {
    override fun convert(
        holder: BaseViewHolder?,
        item: OrderListResponse.OrderListData?,
        position: Int
    ) {
        // When the item is null nothing is bound, so a reused row keeps the texts and listener
        // from its previous binding.
        item?.let {
            holder?.setOnClickListener(
                R.id.rl_order_container,
                object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(view: View?) {
                        itemClick(it)
                    }
                })
            holder?.setText(R.id.tv_order_type, it.typeName)
            holder?.setText(R.id.tv_order_status, it.statusText)
            // Status codes 2, 3 and 4 are shown in bold green, all others in regular grey
            if (it.status == 2 || it.status == 3 || it.status == 4) {
                holder?.setTextColor(R.id.tv_order_status, context.getColor(R.color.text_green_0eb387))
                (holder?.getView(R.id.tv_order_status) as TextView?)?.typeface = Typeface.DEFAULT_BOLD
            } else {
                // Resetting the typeface here undoes any bold style left from an earlier item
                // shown in this row.
                holder?.setTextColor(R.id.tv_order_status, context.getColor(R.color.text_grey_5C6373))
                (holder?.getView(R.id.tv_order_status) as TextView?)?.typeface = Typeface.DEFAULT
            }
            holder?.setText(R.id.tv_order_time, it.time)
            holder?.setText(R.id.tv_order_start_name, it.startName)
            holder?.setText(R.id.tv_order_end_name, it.endName)
            val unit = "元"
            val display = AmountFormatter.formatAmount(it.price)
            // For example, if formatAmount returns "12.50", fullString is "12.50元" and display
            // "12.50" is its leading part.
            val fullString = display + unit
            val price = AmountFormatter.buildAmountSpan(
                fullString, display,
                23, "#11141A", 3, context
            )
            holder?.setText(R.id.tv_order_price, price)
        }
    }

    class SpaceItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State,
        ) {
            // Only the top offset is changed afterwards, so the other sides keep what the
            // superclass set.
            super.getItemOffsets(outRect, view, parent, state)
            // The gap applies to every item, including the first, so the list also starts 10 dp
            // below the top.
            outRect.top = DensityUtils.dp2px(10f)
        }
    }
}
