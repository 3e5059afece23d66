package com.braravel.driver.tts

import android.speech.tts.TextToSpeech
import com.braravel.driver.MyApplication
import com.braravel.driver.util.LogUtil2
import java.util.Locale

/**
 * 语音播报，基于系统 TextToSpeech。
 * 引擎初始化完成前的播报先排队，就绪后依次播出；interrupt 为 true 时打断正在播的内容。
 */
object KylinTTSPlayer {

    private const val TAG = "KylinTTSPlayer"

    private var tts: TextToSpeech? = null
    private var ready = false
    private val pending = mutableListOf<Pair<String, Boolean>>()
    private var utteranceId = 0

    private fun engine(): TextToSpeech {
        return tts ?: TextToSpeech(MyApplication.context) { status ->
            onInit(status)
        }.also { tts = it }
    }

    private fun onInit(status: Int) {
        if (status != TextToSpeech.SUCCESS) {
            LogUtil2.warn(TAG, "tts init failed: $status")
            pending.clear()
            return
        }
        tts?.language = Locale.CHINA
        ready = true
        val queued = pending.toList()
        pending.clear()
        queued.forEach { (text, interrupt) -> doSpeak(text, interrupt) }
    }

    private fun doSpeak(text: String, interrupt: Boolean) {
        val mode = if (interrupt) TextToSpeech.QUEUE_FLUSH else TextToSpeech.QUEUE_ADD
        tts?.speak(text, mode, null, "kylin_tts_" + (utteranceId++))
    }

    /**
     * 播报文案（排在当前播报之后）
     */
    fun speak(text: String?) = speak(text, false)

    /**
     * 播报文案
     * @param interrupt true 打断当前播报
     */
    fun speak(text: String?, interrupt: Boolean) {
        if (text.isNullOrEmpty()) {
            return
        }
        LogUtil2.info(TAG, "speak: $text")
        engine()
        if (ready) {
            doSpeak(text, interrupt)
        } else {
            if (interrupt) {
                pending.clear()
            }
            pending.add(text to interrupt)
        }
    }

    fun play(text: String?, interrupt: Boolean) = speak(text, interrupt)

    /** 立即播报，打断当前内容 */
    fun speakNow(text: String?, interrupt: Boolean) = speak(text, interrupt)

    /**
     * 停止播报并释放引擎，下次播报时重新创建
     */
    fun release() {
        tts?.stop()
        tts?.shutdown()
        tts = null
        ready = false
        pending.clear()
    }
}
