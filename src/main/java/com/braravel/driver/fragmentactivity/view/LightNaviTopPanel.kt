/*
 * Shows the destination text and a remaining-trip text at the top of the navigation screen. The
 * order's status decides whether the destination shown is the start address or the end address. A
 * single click handler on the navigate button is set by the caller.
 */
package com.braravel.driver.fragmentactivity.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import app.ui.binding.LightNaviTopPanelBinding

import com.braravel.driver.data.response.OrderDetailResponse
import com.braravel.driver.fragmentactivity.callback.NoDoubleClickListener
import com.braravel.driver.util.ViewUtils

class LightNaviTopPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val binding = LightNaviTopPanelBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Each call replaces the previous listener on navigateButton.
     */
    fun setOnSwitchProClickListener(click: () -> Unit) {
        binding.navigateButton.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                click.invoke()
            }
        })
    }

    fun bindOrder(orderDetail: OrderDetailResponse.OrderDetailData) {
        // Status 2 shows the start address, and every other status shows the end address.
        if (orderDetail.status == 2) {
            ViewUtils.bindText(
                binding.destinationText,
                orderDetail.startAddress, true
            )
        } else {
            ViewUtils.bindText(
                binding.destinationText,
                orderDetail.endAddress, true
            )
        }
    }

    /**
     * Writes the given text into etaText through the same bindText call used for the destination.
     */
    fun setRemainText(text: String?) {
        ViewUtils.bindText(binding.etaText, text, true)
    }
}
