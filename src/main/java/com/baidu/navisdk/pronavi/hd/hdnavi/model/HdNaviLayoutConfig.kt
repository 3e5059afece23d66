/*
 * Computes pixel widths, heights and signed offsets for an HD navigation layout from the screen
 * size and dimension resources. The instance values are lazy, so the screen width is read on first
 * access rather than at construction, and each value is then fixed for the instance's life. They
 * use LazyThreadSafetyMode.NONE, which adds no locking. The constructor flag hideEtaBar decides
 * whether the ETA bar height counts toward widthPercent33Plus.
 */
package com.baidu.navisdk.pronavi.hd.hdnavi.model

import com.baidu.navisdk.embed.R
import com.baidu.navisdk.pronavi.util.ScreenSizeHelper
import com.baidu.navisdk.util.jar.JarUtils
import kotlin.LazyThreadSafetyMode

/**
 * HdNavi 布局尺寸配置
 *
 * 统一管理各组件的尺寸与偏移量计算逻辑。
 */
class HdNaviLayoutConfig(private val hideEtaBar: Boolean) {

    companion object {
        /**
         * These getters re-read the resource on every access and cache nothing, unlike the lazy
         * instance values below.
         */
        val dp4: Int get() = JarUtils.getResources().getDimensionPixelSize(R.dimen.navi_dimens_4dp)
        val dp9: Int get() = JarUtils.getResources().getDimensionPixelSize(R.dimen.navi_dimens_9dp)
        val shadowPortraitHeight: Int get() = JarUtils.getResources().getDimensionPixelSize(R.dimen.nsdk_rg_hd_shadow_portrait_height)
    }

    /**
     * 根据视图类型计算偏移量（竖屏/横屏不同）
     *
     * @param viewType 视图类型
     * @param portrait 是否竖屏
     * @return 偏移量（带符号）
     */
    fun computeOffset(viewType: Int, portrait: Boolean): Long {
        // Only portrait mode depends on viewType; types other than 2 and 3 give 0.
        if (portrait) {
            return when (viewType) {
                // For a 1080 px wide screen, widthPercent33 is 356 (356.4 truncated), and half of
                // it is 178. If 52dp is 156 px, the result is -(178 - 156) = -22.
                2 -> -((widthPercent33 / 2 - JarUtils.getResources().getDimensionPixelOffset(R.dimen.navi_dimens_52dp)).toLong())
                // Uses half the full screen width instead of the 33% width, so the offset is
                // measured from the screen centre.
                3 -> -(ScreenSizeHelper.getScreenWidth() / 2 - JarUtils.getResources().getDimensionPixelOffset(R.dimen.navi_dimens_190dp)).toLong()
                else -> 0L
            }
        }
        // 非竖屏时与视图类型无关
        return -((ScreenSizeHelper.getScreenHeight() / 2 - JarUtils.getResources().getDimensionPixelOffset(R.dimen.navi_dimens_90dp)).toLong())
    }

    /**
     * 根据标志选择合适的宽度值
     *
     * @param scale 为 true 时取 33% 宽度，否则取 34% 宽度
     * @return 选择的宽度值
     */
    fun pickWidth(scale: Boolean): Int {
        return if (scale) widthPercent33 else widthPercent34
    }

    // ============================================================
    // 布局尺寸（按需计算）
    // ============================================================

    private val negativeOneDefault: Int by lazy(LazyThreadSafetyMode.NONE) { -1 }

    /** 默认偏移量（总是返回 0） */
    val defaultOffset: Int by lazy(LazyThreadSafetyMode.NONE) { 0 }

    /**
     * 布局宽度：33% 屏幕宽度
     */
    val widthPercent33: Int by lazy(LazyThreadSafetyMode.NONE) {
        (ScreenSizeHelper.getScreenWidth() * 0.33).toInt()
    }

    /**
     * 布局宽度：34% 屏幕宽度
     */
    val widthPercent34: Int by lazy(LazyThreadSafetyMode.NONE) {
        (ScreenSizeHelper.getScreenWidth() * 0.34).toInt()
    }

    private val negativeOneFallback: Int by lazy(LazyThreadSafetyMode.NONE) { -1 }

    /**
     * ETA 栏高度
     */
    val etaHeight: Int by lazy(LazyThreadSafetyMode.NONE) {
        // When hideEtaBar is true the height is 0, so widthPercent33Plus equals widthPercent33.
        if (!hideEtaBar) {
            JarUtils.getResources().getDimensionPixelSize(R.dimen.nsdk_rg_bottom_bar_new_eta_height)
        } else {
            0
        }
    }

    // 读取屏幕高度（结果未使用）
    init {
        ScreenSizeHelper.getScreenHeight()
    }

    /**
     * 总高度：33% 宽度 + ETA 栏高度
     */
    val widthPercent33Plus: Int by lazy(LazyThreadSafetyMode.NONE) {
        // For example, 356 plus an ETA height of 144 gives 500.
        widthPercent33 + etaHeight
    }

    /**
     * 与 34% 宽度相同的值
     */
    val widthPercent34Value: Int by lazy(LazyThreadSafetyMode.NONE) {
        widthPercent34
    }

    // 读取屏幕高度（结果未使用）
    init {
        ScreenSizeHelper.getScreenHeight()
    }
}
