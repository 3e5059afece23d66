/*
 * Holds TabView style values for applyConfig. Unlike the XML defaults, the width mode defaults to
 * CUSTOM with a 24dp indicator. textSize is in dp, and the pixel values are computed through
 * DensityUtils when the config is created.
 */
package com.braravel.driver.widget

import android.graphics.Color
import com.braravel.driver.util.DensityUtils

data class TabViewConfig(
    val indicatorWidthMode: TabView.IndicatorWidthMode = TabView.IndicatorWidthMode.CUSTOM,
    val customIndicatorWidth: Int = DensityUtils.dp2px(24f),
    val textSize: Float = 18f,
    val textColor: Int = Color.parseColor("#11141A"),
    val selectedTextColor: Int = Color.parseColor("#11141A"),
    val indicatorHeight: Int = DensityUtils.dp2px(5),
    val indicatorColor: Int = Color.parseColor("#E25159"),
    val indicatorMarginTop: Int = DensityUtils.dp2px(2)
)
