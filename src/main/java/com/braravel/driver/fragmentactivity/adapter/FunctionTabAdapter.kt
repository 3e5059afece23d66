/*
 * Shows contact options in a grid with one shared layout. Each cell displays the item's name and
 * an icon picked by type. A tap passes the bound item to the optional OnItemClickListener.
 */
package com.braravel.driver.fragmentactivity.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model3.ImageItem
import app.base.BaseViewHolder
import app.base.BaseViewHolder.createViewHolder
import com.braravel.driver.huwosousou.R

class FunctionTabAdapter(
    val mContext: Context,
    private val items: MutableList<ImageItem>?,
    private val listener: OnItemClickListener?
) :
    RecyclerView.Adapter<BaseViewHolder>() {

    // 点击事件接口
    interface OnItemClickListener {
        /**
         * Called with the item whose cell was tapped.
         */
        fun onItemClick(item: ImageItem)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val viewHolder =
            createViewHolder(
                mContext,
                parent,
                R.layout.adapter_item_function_tab_grid
            )

        return viewHolder
    }


    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val item = items?.get(position)
        item?.let {
            // The click listener is set again on every bind and captures that bind's item, so a
            // recycled cell reports its current item.
            holder.convertView.setOnClickListener { view ->
                handleItemClick(this, item, view)
            }
            holder.getView<TextView>(R.id.customerServicePhone)?.let {
                it.text = item.name
            }
            val ivIcon = holder.getView<ImageView>(R.id.customerServicePhoneIcon)
            // Type 1 shows the call-phone icon and type 2 shows the customer-service icon. Any
            // other type sets no image here.
            if (item.type == 1) {
                ivIcon.setImageResource(R.drawable.icon_page_charge_details_call_phone)
            } else if (item.type == 2) {
                ivIcon.setImageResource(R.drawable.icon_page_charge_details_customer_service_phone)
            }
        }
    }

    private fun handleItemClick(
        functionTabAdapter: FunctionTabAdapter,
        item: ImageItem, view: View
    ) {
        // Nothing happens when no listener was supplied.
        functionTabAdapter.listener?.onItemClick(item)
    }


    override fun getItemCount(): Int = items?.size ?: 0

}
