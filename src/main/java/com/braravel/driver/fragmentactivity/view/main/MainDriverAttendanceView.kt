package com.braravel.driver.fragmentactivity.view.main

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.binding.AttendanceBinding
import com.braravel.driver.data.response.DriverInfoResponse
import com.braravel.driver.fragmentactivity.adapter.DriverInfoAdapter

/**
 * The driver's attendance figures on the home page (online time, orders, ...), a grid of
 * DriverInfoResponse.GridItem cells.
 */
class MainDriverAttendanceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Three cells per row.
         */
        private const val SPAN_COUNT = 3
    }

    private val binding: AttendanceBinding =
        AttendanceBinding.inflate(LayoutInflater.from(context), this, true)
    private val adapter = DriverInfoAdapter(context, null)

    /**
     * True once a list has been set (even an empty one).
     */
    private var dataLoaded = false

    init {
        binding.recyclerView.layoutManager = GridLayoutManager(context, SPAN_COUNT)
        binding.recyclerView.adapter = adapter
    }

    /**
     * Null (no data from the server) keeps the cells shown so far.
     */
    fun setAttendance(list: List<DriverInfoResponse.GridItem>?) {
        // Returns before dataLoaded is set, so a null answer does not count as loaded.
        if (list == null) {
            return
        }
        dataLoaded = true
        // The adapter gets a copy, so later changes to the caller's list do not reach it.
        adapter.setItems(list.toMutableList())
    }

    fun isDataLoaded(): Boolean = dataLoaded

    /**
     * Draws the cells again from the data already set.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun refresh() {
        // Rebinds every cell from the items the adapter already holds; no item is added or
        // removed.
        adapter.notifyDataSetChanged()
    }
}
