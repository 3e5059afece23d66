/*
 * Lists Baidu map search results (PoiInfo), showing each place's name and address. A tap on a
 * row's root container passes that row's PoiInfo to the function given in the constructor.
 */
package com.braravel.driver.fragmentactivity.adapter

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.base.BaseRecyclerAdapter
import app.base.BaseViewHolder
import com.baidu.mapapi.search.core.PoiInfo
import com.braravel.driver.huwosousou.R

class PoiAdapter(
    context: Context,
    layoutRes: Int,
    data: List<PoiInfo>,
    private val itemClickListener: (PoiInfo) -> Unit
) : BaseRecyclerAdapter<PoiInfo>(context, layoutRes, data) {


    override fun convert(holder: BaseViewHolder?, poi: PoiInfo?, position: Int) {
        // Binding happens only when both the result and the holder are present. Otherwise the row
        // keeps its earlier content and listener.
        if (poi != null) {
            if (holder != null) {
                holder.getView<TextView>(R.id.poiName).text = poi.name
                holder.getView<TextView>(R.id.poiAddress).text = poi.address
                // 为整个item添加点击事件
                holder.getView<RelativeLayout>(R.id.rootContainer).setOnClickListener { v ->
                    handleItemClick(this@PoiAdapter, poi, v)
                }
            }
        }
    }

    private fun handleItemClick(
        adapter: PoiAdapter,
        poi: PoiInfo,
        view: View?
    ) {
        adapter.itemClickListener(poi)
    }


}
