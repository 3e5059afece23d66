/*
 * Shows a passenger's trip and contact details and turns taps on its entries into calls on one
 * PassengerTripInfoCallback. setOrderDetail fills the texts from an order, and setImAvailable
 * shows or hides the chat entry. Until a callback is set, or after it is set to null, taps are
 * ignored.
 */
package com.braravel.driver.fragmentactivity.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import app.ui.binding.PassengerTripInfoBinding
import com.braravel.driver.data.response.OrderDetailResponse
import com.braravel.driver.util.ViewUtils

/**
 * Passenger card of the more actions page: the trip's start and end, the passenger's phone, and
 * the call, chat and cancel entries, reported through PassengerTripInfoCallback.
 */
class PassengerTripInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Each method matches one tapped area of the card, wired in init.
     */
    interface PassengerTripInfoCallback {
        fun onCallClick()
        fun onOrderDescClick()
        fun onChatClick()
        fun onCancelClick()
    }

    private val binding = PassengerTripInfoBinding.inflate(LayoutInflater.from(context), this)
    private var callback: PassengerTripInfoCallback? = null

    init {
        // The passengerDrunk view reports onOrderDescClick, and the phone container reports
        // onCallClick.
        binding.passengerPhoneContainer.setOnClickListener { callback?.onCallClick() }
        binding.passengerDrunk.setOnClickListener { callback?.onOrderDescClick() }
        binding.iMContainer.setOnClickListener { callback?.onChatClick() }
        binding.passengerCancelOrder.setOnClickListener { callback?.onCancelClick() }
    }

    /**
     * Replaces any earlier callback; null turns every entry off without removing its listener.
     */
    fun setPassengerTripInfoCallback(callback: PassengerTripInfoCallback?) {
        this.callback = callback
    }

    fun setOrderDetail(data: OrderDetailResponse.OrderDetailData) {
        ViewUtils.showText(binding.passengerStartName, data.startName)
        ViewUtils.showText(binding.passengerEndName, data.destination)
        // The phone field shows the order's passengerInfo text.
        ViewUtils.showText(binding.passengerPhoneNumber, data.passengerInfo)
    }

    /**
     * Hiding the chat container also takes away its tap, so onChatClick cannot fire while it is
     * hidden.
     */
    fun setImAvailable(available: Boolean) {
        ViewUtils.setVisible(binding.iMContainer, available)
    }
}
