/*
 * Binds a settings row: the title text, and a right arrow whose visibility depends on the item
 * type and its content.
 */
package app.adapter

import android.content.Context
import androidx.loader.R
import app.base.BaseRecyclerAdapter
import app.base.BaseViewHolder
import com.braravel.driver.data.response.SettingResponse.SettingData

class SettingAdapter( context: Context,  layoutId: Int,  dataList: List<SettingData>) :
BaseRecyclerAdapter<SettingData>(context, layoutId, dataList) {
    override fun convert(holder: BaseViewHolder?, data: SettingData?, position: Int) {
        if (data != null) {
            holder?.setText(R.id.title, data.title)
            // Types 2 and 4 always show the arrow. Any other type shows it only for non-null,
            // non-empty content, so type 1 with content "" hides it.
            if (data.type == 2 || data.type == 4) {
                holder?.setVisible(com.braravel.driver.huwosousou.R.id.rightArrow, true)
            } else {
                // Arrow is shown only when there is content
                holder?.setVisible(com.braravel.driver.huwosousou.R.id.rightArrow, !data.content.isNullOrEmpty())
            }
        }
    }
}
