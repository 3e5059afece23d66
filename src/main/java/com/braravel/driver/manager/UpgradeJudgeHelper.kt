package com.braravel.driver.manager

import android.content.Context

/**
 * 非强制更新的弹窗频率：距上次弹出满一天才再次弹出。
 */
class UpgradeJudgeHelper(context: Context) {

    companion object {
        private const val PREFS_NAME = "kylin_upgrade"
        private const val KEY_LAST_PROMPT = "last_prompt_time"
        private const val PROMPT_INTERVAL_MS = 24 * 60 * 60 * 1000L
    }

    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun shouldPrompt(): Boolean {
        val last = prefs.getLong(KEY_LAST_PROMPT, 0L)
        return System.currentTimeMillis() - last >= PROMPT_INTERVAL_MS
    }

    fun recordPrompt() {
        prefs.edit().putLong(KEY_LAST_PROMPT, System.currentTimeMillis()).apply()
    }
}
