/*
 * Binds banner items into a list. For each item it loads the picture URL into the banner image and
 * makes the whole row clickable, handing the item's jump info to the caller's onItemClick. The
 * nested decoration adds vertical spacing between rows.
 */
package com.braravel.driver.fragmentactivity.adapter

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseRecyclerAdapter
import app.base.BaseViewHolder
import com.braravel.driver.data.response.BannerListResponse
import com.braravel.driver.huwosousou.R
import com.braravel.driver.util.DensityUtils

class BannerAdapter2(context: Context, layoutId: Int, data: MutableList<BannerListResponse.BannerData>,
                     private val onItemClick: (BannerListResponse.JumpInfo) -> Unit
) : BaseRecyclerAdapter<BannerListResponse.BannerData>(context, layoutId, data) {
    /**
     * A null item is skipped entirely. The click listener reads jumpInfo only when tapped, so an
     * item without jumpInfo is still clickable but does nothing.
     */
    override fun convert(holder: BaseViewHolder?, data: BannerListResponse.BannerData?, position: Int) {
        data?.let {
            holder?.getConvertView()?.setOnClickListener {
                data.jumpInfo?.apply {
                onItemClick(this)
                }
            }
            // Without picInfo the image view is left untouched.
            data.picInfo?.let {
                holder?.setImageUrl(R.id.image_banner, it.url)
            }
        }
    }

    class BannerItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            val currentPosition = parent.getChildAdapterPosition(view)
            // Views being removed or not yet laid out report NO_POSITION and get no offset.
            if (currentPosition == RecyclerView.NO_POSITION) {
                return
            }
            val adapter = parent.adapter ?: return
            // Every item gets a 10dp top gap, and only the last one also gets a 10dp bottom gap.
            // With 3 items, position 2 gets both, so gaps between items stay 10dp, not 20.
            outRect.top = DensityUtils.dp2px(10f)
            if (currentPosition == adapter.itemCount - 1) {
                outRect.bottom = DensityUtils.dp2px(10f)
            }
        }
    }
}
