package com.braravel.driver.fragmentactivity.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.braravel.driver.data.response.OrderDetailResponse

/** Order summary line of the more actions page: the order's status title. */
class OrderTopBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr) {

    fun setOrderDetail(data: OrderDetailResponse.OrderDetailData) {
        // A null title shows empty text.
        text = data.titleText.orEmpty()
    }
}
