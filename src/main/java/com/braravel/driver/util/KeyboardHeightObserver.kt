package com.braravel.driver.util

/**
 * 软键盘高度变化监听
 */
interface KeyboardHeightObserver {
    /**
     * @param height 键盘高度（px），收起时为 0
     * @param orientation 当前屏幕方向（Configuration.ORIENTATION_*）
     */
    fun onKeyboardHeightChanged(height: Int, orientation: Int)
}
