/*
 * Binds a list of plain strings, passing each item to setTextWithFlag with the flag set to true.
 * It also supplies an item decoration that puts space above every row.
 */
package app.adapter

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseRecyclerAdapter
import app.base.BaseViewHolder
import com.baidu.navisdk.embed.R
import com.braravel.driver.util.DensityUtils

class StringAdapter(context: Context, layoutId: Int, data: List<String>) : BaseRecyclerAdapter<String>(context, layoutId, data) {

    override fun convert(holder: BaseViewHolder?, item: String?, position: Int) {
        if (holder != null) {
            holder.setTextWithFlag(R.id.tv_content, item, true)
        }
    }

    /**
     * Only the top offset is set, so every item, the first included, gets 10 dp above it,
     * converted to pixels by DensityUtils.
     */
    class SpacingItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            outRect.top = DensityUtils.dp2px(10f)
        }
    }

}
