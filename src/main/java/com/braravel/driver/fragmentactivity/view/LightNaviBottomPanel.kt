/*
 * Fills a bottom panel from an order: a header that depends on the status, a tip with a red
 * prefix, the car number, and the start and end addresses. Clicks go out through one integer
 * callback: 1 from the more button and 2 from either chat container. The two phone views dial the
 * passenger phone of the order stored by the most recent bindOrder. setChatEnabled toggles the
 * unread markers on both headers at once.
 */
package com.braravel.driver.fragmentactivity.view

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import app.ui.binding.LightNaviBottomPanelBinding
import app.ui.setGone
import app.ui.setVisible

import com.braravel.driver.data.response.OrderDetailResponse
import com.braravel.driver.fragmentactivity.callback.NoDoubleClickListener
import com.braravel.driver.util.SystemNavigator
import com.braravel.driver.util.ViewUtils

class LightNaviBottomPanel @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {
    private val binding = LightNaviBottomPanelBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Receives 1 from moreBtn and 2 from pickMeImContainer or sendPassengerImContainer.
     */
    private var callback: ((Int) -> Unit)? = null
    /**
     * Stored so that the phone handlers dial the passenger of the last bound order.
     */
    private var orderDetail: OrderDetailResponse.OrderDetailData? = null

    fun setOnItemClickListener(listener: (Int) -> Unit) {
        callback = listener
    }

    fun bindOrder(orderDetail: OrderDetailResponse.OrderDetailData) {
        this.orderDetail = orderDetail
        val travelTypeDesc: String?
        val endPlace: String = ""
        // Status 2 shows the pick-up header with its phone button and uses the start address.
        // Status 3 shows the send-passenger header and also uses the start address. Any other
        // status shows the pick-up header without the phone button and uses the end address; for
        // example, status 5 shows endAddress.
        if (orderDetail.status == 2) {
            travelTypeDesc = orderDetail.startAddress
            binding.pickMeTitleLayout.setVisible()
            binding.pickMeTitlePhone.setVisible()
            binding.sendPassengerTitleLayout.setGone()
        } else if (orderDetail.status == 3) {
            travelTypeDesc = orderDetail.startAddress
            binding.pickMeTitleLayout.setGone()
            binding.sendPassengerTitleLayout.setVisible()
        } else {
            travelTypeDesc = orderDetail.endAddress
            binding.pickMeTitleLayout.setVisible()
            binding.pickMeTitlePhone.setGone()
            binding.sendPassengerTitleLayout.setGone()
        }

        var tip = orderDetail.statusTip
        // A null statusTip falls back to endPlace, which is always the empty string here, so tip
        // becomes empty.
        if (tip == null) {
            tip = endPlace + ""
        }

        binding.tipsText.text = tip

        // Only the tip part is colored red. For example, a tip of length 8 gives the span 0..8,
        // which ends before the separating space. An empty tip gives a zero-length span.
        val orderStatusDesc = "$tip $travelTypeDesc"
        val strObj = SpannableString(orderStatusDesc)
        strObj.setSpan(
            ForegroundColorSpan(Color.RED),
            0,
            tip.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.pickMeTitle.text = strObj
        binding.driverCarNo.text = orderDetail.carNum


        binding.startPlaceText.text = orderDetail.startAddress
        binding.endPlaceText.text = orderDetail.endAddress
    }

    /**
     * One flag controls the unread marker on both headers, so they never differ.
     */
    fun setChatEnabled(show: Boolean) {
        ViewUtils.setVisible(binding.sendPassengerImUnread, show)
        ViewUtils.setVisible(binding.pickMeImUnread, show)
    }

    init {
        // The more button reports code 1.
        binding.moreBtn.setOnClickListener(object:NoDoubleClickListener() {
            public override fun onNoDoubleClick(v: View?) {
                callback?.invoke(1)
            }
        })
        // Both phone views dial the passenger, and both chat containers report code 2, whatever
        // the handler names suggest.
        binding.pickMeTitlePhone.setOnClickListener(this::onMapClick)
        binding.sendPassengerPhone.setOnClickListener(this::onRouteClick)
        binding.pickMeImContainer.setOnClickListener(this::onSwitchProClick)
        binding.sendPassengerImContainer.setOnClickListener(this::onCancelClick)
    }

    /**
     * Dials the phone of the order saved by bindOrder.
     */
    private fun onMapClick(v: View?) {
        SystemNavigator.dialPhone(orderDetail?.passengerPhone)
    }

    private fun onRouteClick(v: View?) {
        SystemNavigator.dialPhone(orderDetail?.passengerPhone)
    }

    /**
     * Reports code 2, the same code as onCancelClick.
     */
    private fun onSwitchProClick(v: View?) {
        this.callback?.invoke(2)
    }

    private fun onCancelClick(v: View?) {
        this.callback?.invoke(2)
    }
}
