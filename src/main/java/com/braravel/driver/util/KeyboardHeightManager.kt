/*
 * All observers share one global-layout listener on a single root view. The first addObserver
 * attaches it, and removing the last observer detaches it and resets the stored height. Each
 * layout pass recomputes the height, and only a change is sent to the observers.
 */
package com.braravel.driver.util

import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.ViewTreeObserver
import ui.ActivityProvider
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 软键盘高度：有观察者时监听承载页面的 Activity 的布局变化，
 * 以窗口可见区域底部与根视图高度之差（扣除底部导航栏高度）作为键盘高度，变化时通知观察者。
 */
object KeyboardHeightManager {

    private val observers = CopyOnWriteArrayList<KeyboardHeightObserver>()

    private var rootView: View? = null

    private var lastHeight = 0

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { onLayout() }

    fun addObserver(observer: KeyboardHeightObserver) {
        if (!observers.contains(observer)) {
            observers.add(observer)
        }
        if (rootView == null) {
            // The root view is taken from the container Activity only while none is held, and
            // later observers reuse it.
            val root = ActivityProvider.getContainerActivity().window.decorView
            root.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
            rootView = root
        }
    }

    fun removeObserver(observer: KeyboardHeightObserver) {
        observers.remove(observer)
        if (observers.isEmpty()) {
            rootView?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
            rootView = null
            lastHeight = 0
        }
    }

    private fun onLayout() {
        val root = rootView ?: return
        val visible = Rect()
        root.getWindowVisibleDisplayFrame(visible)
        val navBar = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) root.rootWindowInsets?.stableInsetBottom ?: 0 else 0
        // For a root 2400 px tall, a visible bottom of 1500 and a 120 px bar, the height is 780;
        // with the keyboard closed the visible bottom is 2280 and the result is 0, and negative
        // results are clamped to 0.
        val height = (root.rootView.height - visible.bottom - navBar).coerceAtLeast(0)
        // Unchanged heights are dropped, so observers are not called again on every layout pass.
        if (height == lastHeight) {
            return
        }
        lastHeight = height
        val orientation = root.resources.configuration.orientation
        observers.forEach { it.onKeyboardHeightChanged(height, orientation) }
    }
}
