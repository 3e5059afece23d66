/*
 * Shows tab titles as equal-width TabViews spanning the screen and keeps one selected index. A tap
 * on a tab goes through selectTab, which redraws the old and new tabs and then reports the index
 * to onTabSelected. The shared tabConfig is applied when a view is created and again on every
 * bind.
 */
package com.braravel.driver.fragmentactivity.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.braravel.driver.util.DensityUtils
import com.braravel.driver.util.LogUtil2
import com.braravel.driver.widget.TabView
import com.braravel.driver.widget.TabViewConfig

/**
 * TabView 适配器
 */
class TabAdapter(
    private var tabTitles: List<String>,
    private val onTabSelected: (Int) -> Unit,
    private val tabConfig: TabViewConfig
) : RecyclerView.Adapter<TabAdapter.TabViewHolder>() {

    /**
     * Starts at 0, so the first tab is drawn selected before any tap, but onTabSelected is not
     * called for it.
     */
    private var selectedPosition = 0

    inner class TabViewHolder(private val tabView: TabView) : RecyclerView.ViewHolder(tabView) {
        init {
            tabView.setOnClickListener {
                // The position is read at click time, since the holder may have been rebound to
                // another index since it was created.
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    selectTab(position)
                }
            }
        }

        fun bind(title: String, isSelected: Boolean, itemWidth: Int) {
            tabView.layoutParams = RecyclerView.LayoutParams(itemWidth, RecyclerView.LayoutParams.WRAP_CONTENT)
            tabView.setTitle(title)
            tabView.setSelected(isSelected)
            tabView.applyConfig(tabConfig)
        }
    }

    /**
     * 计算每个item的宽度
     */
    private fun calculateItemWidth(): Int {
        return if (tabTitles.isEmpty()) {
            0
        } else {
            // Uses integer division and is recomputed on every bind. For example, a 1080px screen
            // with 4 tabs gives 270px each, while 7 tabs give 154px each and leave 2px unused.
            DensityUtils.getScreenWidth() / tabTitles.size
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder {
        val tabView = TabView(parent.context)
        tabView.applyConfig(tabConfig)
        return TabViewHolder(tabView)
    }

    override fun onBindViewHolder(holder: TabViewHolder, position: Int) {
        val itemWidth = calculateItemWidth()
        LogUtil2.d("TabAdapter", "onBindViewHolder: position=$position, itemWidth=$itemWidth")
        holder.bind(tabTitles[position], position == selectedPosition, itemWidth)
    }

    override fun getItemCount(): Int = tabTitles.size

    /**
     * 选中指定位置的标签
     */
    fun selectTab(position: Int) {
        // Tapping the already selected tab returns here, so onTabSelected fires only on a real
        // change.
        if (selectedPosition == position) return

        val previousPosition = selectedPosition
        selectedPosition = position

        // 刷新旧选中项
        if (previousPosition in tabTitles.indices) {
            notifyItemChanged(previousPosition)
        }

        // 刷新新选中项
        if (position in tabTitles.indices) {
            notifyItemChanged(position)
        }

        onTabSelected.invoke(position)
    }

}
