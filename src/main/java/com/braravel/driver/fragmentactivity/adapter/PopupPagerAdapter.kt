/*
 * Builds one page per PopupData for a pager. Each page is an OperationsActivityItem bound to its
 * data and to the shared PopupClickAction.
 */
package com.braravel.driver.fragmentactivity.adapter

import android.content.Context
import android.view.View
import com.braravel.driver.data.response.PopupListResponse.PopupData
import com.braravel.driver.fragmentactivity.view.activity.OperationsActivityItem
import com.braravel.driver.widget.viewpager.BasePagerAdapter
import popup.PopupClickAction

class PopupPagerAdapter(
    private val mContext: Context,
    private val clickAction: PopupClickAction
) : BasePagerAdapter<PopupData>() {
    override fun createView(adapterData: PopupData): View {
        // A type 1 item and any other type both produce an OperationsActivityItem bound with the
        // same data and click action.
        return if (adapterData.type == 1) {
            OperationsActivityItem(mContext).apply {
               this.bindData(adapterData, clickAction)
            }
        } else {
            OperationsActivityItem(mContext).apply {
                this.bindData(adapterData, clickAction)
            }
        }
    }
}
