/*
 * Fills a grid cell from an ExtGridItem: it loads the icon into ivIcon and puts the name in
 * tvName.
 */
package com.braravel.driver.fragmentactivity.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import app.ui.loadImage
import app.base.BaseRecyclerAdapter
import app.base.BaseViewHolder
import com.braravel.driver.data.response.UserCenterResponse.ExtGridItem
import com.braravel.driver.huwosousou.R

class MyCenterExtAdapter(
    context: Context,
    layoutRes: Int,
    dataList: MutableList<ExtGridItem>
) : BaseRecyclerAdapter<ExtGridItem>(context, layoutRes, dataList) {
    override fun convert(holder: BaseViewHolder?, item: ExtGridItem?, position: Int) {
        // A null holder binds nothing; a null item leaves the icon source and the name null.
        holder?.let {
            (holder.getView<ImageView>(R.id.ivIcon)).loadImage(context, item?.icon) {}
            (holder.getView<TextView>(R.id.tvName)).text = item?.name
        }
    }
}
