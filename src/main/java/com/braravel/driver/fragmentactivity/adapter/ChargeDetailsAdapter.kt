/*
 * Binds fee-breakdown rows to a RecyclerView, choosing one of three row layouts by each item's
 * type. getItemViewType reads the item's type, onCreateViewHolder turns it into a layout, and
 * onBindViewHolder fills the title and value text. For items whose subType is 1, binding also
 * switches a subtitle and a dashed divider by row type. The nested ItemOffsetDecoration reads the
 * same view types from the attached adapter to set each row's top gap.
 */
package com.braravel.driver.fragmentactivity.adapter

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model3.PropertyItem
import app.base.BaseViewHolder
import app.base.BaseViewHolder.createViewHolder
import com.braravel.driver.huwosousou.R
import com.braravel.driver.util.DensityUtils.dp2px

/**
 * A null item list is treated as empty by getItemCount, so no binding runs for it.
 */
class ChargeDetailsAdapter(private val mContext: Context, private val items: List<PropertyItem>?) :
    RecyclerView.Adapter<BaseViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Type 0 maps to the lv1 layout and type 1 to lv2; every other value, including 2, uses
        // lv3.
        val viewHolder = when (viewType) {
            0 -> {
                createViewHolder(
                    mContext,
                    parent,
                    R.layout.adapter_holder_charge_details_lv1
                )
            }

            1 -> {
                createViewHolder(
                    mContext,
                    parent,
                    R.layout.adapter_holder_charge_details_lv2
                )
            }

            else -> {
                createViewHolder(
                    mContext,
                    parent,
                    R.layout.adapter_holder_charge_details_lv3
                )
            }
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val item = items?.get(position)
        // Only subType 1 rows change the subtitle and dash visibility; other rows only get their
        // title and value set below.
        if (item?.subType==1) {
            // Only type 0 rows show the fixed formula subtitle, which is passenger fare minus
            // driver pay, divided by passenger fare.
            if (getItemViewType(position) == 0) {
                holder.setVisible(R.id.tv_subtitle, true)
                holder.setText(
                    R.id.tv_subtitle,
                    "(乘客支付车费-司机劳动报酬)/乘客支付车费"
                )
            } else {
                holder.setVisible(R.id.tv_subtitle, false)
            }
            // Type 2 rows hide the dashed divider and all other types show it.
            if (getItemViewType(position) == 2) {
                holder.setGone(R.id.view_dash)
            } else {
                holder.setVisible(R.id.view_dash, true)
            }

        }

        holder.setText(R.id.tv_title, item?.name)
        holder.setText(R.id.tv_title_desc, item?.value)
    }

    override fun getItemCount(): Int = items?.size?:0

    override fun getItemViewType(position: Int): Int {
        // An item with a null type falls back to 0, so it gets the lv1 layout.
        return items?.get(position)?.type ?: 0
    }

    /**
     * Gives each row a top offset by view type. For example, a type 1 row gets 34dp in the top
     * section and 14dp elsewhere.
     */
    internal class ItemOffsetDecoration(private val isTopSection: Boolean) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            val itemPosition = parent.getChildAdapterPosition(view)
            // A view being removed has no adapter position, so it keeps the default offset from
            // super.
            if (itemPosition == RecyclerView.NO_POSITION) return
            val adapter = parent.adapter ?: return
            val itemViewType = adapter.getItemViewType(itemPosition)
            val spacing = when (itemViewType) {
                0 -> dp2px(34f)
                1 -> {
                    if (isTopSection) {
                       dp2px(34f)
                    } else {
                       dp2px(14f)
                    }
                }

                else -> {
                    if (isTopSection) {
                        dp2px(14f)
                    } else {
                        dp2px(10f)
                    }
                }
            }
            outRect.top = spacing
        }
    }
}
