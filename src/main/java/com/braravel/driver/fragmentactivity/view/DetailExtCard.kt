/*
 * Shows an order's extra functions as a four-column grid under a fixed title. bind either hides
 * the whole card or makes it visible and gives the grid a new DetailExtAdapter built from the
 * items.
 */
package com.braravel.driver.fragmentactivity.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.binding.DetailExtCardBinding
import com.braravel.driver.data.response.OrderDetailResponse
import com.braravel.driver.fragmentactivity.adapter.DetailExtAdapter
import com.braravel.driver.huwosousou.R

/**
 * "其他功能" card of a finished order (OrderDetailPage, ItineraryDetailsPage): a grid of the
 * order's extra functions, each an icon with its name. Hidden while there is none.
 */
class DetailExtCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Number of columns: 6 items fill one row of 4 and a second row of 2.
     */
    companion object {
        private const val SPAN_COUNT = 4
    }

    private val binding: DetailExtCardBinding

    init {
        orientation = VERTICAL
        binding = DetailExtCardBinding.inflate(LayoutInflater.from(context), this)
        binding.txtTitle.text = "其他功能"
        binding.extRv.layoutManager = GridLayoutManager(context, SPAN_COUNT)
    }

    /**
     * Each call replaces the adapter, so the grid shows only the latest list.
     */
    fun bind(items: List<OrderDetailResponse.DetailExtGridItem>?) {
        // A null or empty list hides the whole card, title included.
        if (items.isNullOrEmpty()) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        // The adapter gets its own mutable copy, so later changes to the caller's list do not
        // reach the grid.
        binding.extRv.adapter = DetailExtAdapter(context, R.layout.adapter_item_detail_ext, items.toMutableList())
    }
}
