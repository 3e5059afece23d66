/*
 * Shows the passenger's phone number, start name and end name, each through ViewUtils.showText.
 */
package com.braravel.driver.fragmentactivity.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout

import app.ui.binding.PassengerItineraryInfoBinding

import com.braravel.driver.util.ViewUtils

class PassengerItineraryInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    private val binding = PassengerItineraryInfoBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Each value goes to its own view, so a null in one field does not affect the others.
     */
    fun bindInfo(startName: String?, endName: String?, phone: String?) {
        ViewUtils.showText(binding.userPhoneNumber, phone)
        ViewUtils.showText(binding.startName, startName)
        ViewUtils.showText(binding.endName, endName)
    }

}
