package com.braravel.driver.manager

import com.braravel.driver.tts.KylinTTSPlayer

/**
 * Speaks the voice tips that come with the order detail. The detail is polled, so the same tips
 * arrive again and again: each tip is spoken once per order, in the order given.
 */
class OrderVoiceTipsManager {

    private var orderId: String? = null
    private val spokenTips = HashSet<String>()

    fun handleTips(orderId: String?, tips: List<String>) {
        if (this.orderId != orderId) {
            this.orderId = orderId
            spokenTips.clear()
        }
        tips.filter { it.isNotEmpty() && spokenTips.add(it) }
            .forEach { KylinTTSPlayer.speak(it) }
    }
}
