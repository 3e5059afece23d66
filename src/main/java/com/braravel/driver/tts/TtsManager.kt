/*
 * All play calls end in playScene, which passes the scene's text and the flag true to
 * KylinTTSPlayer.speak; the overload with an order id first logs the scene name and the id.
 */
package com.braravel.driver.tts

import com.braravel.driver.util.LogUtil2

/**
 * 按场景播报
 */
object TtsManager {

    fun playScene(scene: CustomTTSScene) {
        KylinTTSPlayer.speak(scene.text, true)
    }

    fun play(scene: CustomTTSScene) = playScene(scene)

    fun play(scene: CustomTTSScene, orderId: String?) {
        LogUtil2.info("TtsManager", "play ${scene.name} for order $orderId")
        playScene(scene)
    }
}
