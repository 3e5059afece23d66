/*
 * A vertical tab item with a TextView above a pill-shaped indicator that is shown only while the
 * tab is selected. Style comes from XML in loadAttributes or from a TabViewConfig through
 * applyConfig. Each property setter pushes its change straight to the child views, and
 * updateIndicatorLayout rebuilds the indicator's color, height, margin and width. The indicator
 * width is measured from the current text and typeface, so title, text size and selection changes
 * all re-run that layout.
 */
package com.braravel.driver.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.braravel.driver.huwosousou.R
import com.braravel.driver.util.DensityUtils

class TabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    // ============ 样式配置属性 ============
    
    // 指示器颜色
    var indicatorColor: Int = 0
        set(value) {
            // Each indicator setter skips equal values. A change rebuilds the indicator drawable
            // and its layout params. Field initializers bypass these setters, so the first real
            // apply happens in loadAttributes.
            if (field != value) {
                field = value
                updateIndicatorLayout()
            }
        }

    // 指示器高度
    var indicatorHeight: Int = 0
        set(value) {
            if (field != value) {
                field = value
                updateIndicatorLayout()
            }
        }

    // 指示器与文字的间距
    var indicatorMarginTop: Int = 0
        set(value) {
            if (field != value) {
                field = value
                updateIndicatorLayout()
            }
        }

    // 指示器宽度策略
    var indicatorWidthMode: IndicatorWidthMode = IndicatorWidthMode.MATCH_TEXT
        set(value) {
            if (field != value) {
                field = value
                updateIndicatorLayout()
            }
        }

    // 固定宽度 (当 indicatorWidthMode 为 CUSTOM 时生效)
    var customIndicatorWidth: Int = 0
        set(value) {
            if (field != value) {
                field = value
                updateIndicatorLayout()
            }
        }

    var textSize: Float = 0f
        set(value) {
            if (field != value) {
                field = value
                // The unit is dp rather than sp, so 18 means 18dp and the text ignores the user's
                // font scale.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, value)
                updateIndicatorLayout()
            }
        }
    var textColor: Int = 0
        set(value) {
            if (field != value) {
                field = value
                // Only the color for the current selection state is applied now. The other one is
                // kept for setSelected.
                if (!isSelected) {
                    textView.setTextColor(value)
                }
            }
        }
    var selectedTextColor: Int = 0
        set(value) {
            if (field != value) {
                field = value
                if (isSelected) {
                    textView.setTextColor(value)
                }
            }
        }

    // ============ 内部 View ============
    private val textView: TextView
    /**
     * Both child views are created in init before loadAttributes, because the setters that method
     * calls touch them.
     */
    private val indicatorView: View

    // 指示器宽度策略
    enum class IndicatorWidthMode {
        MATCH_TEXT,   // 默认：与文字等宽
        MATCH_PARENT, // 与容器等宽
        CUSTOM        // 自定义固定宽度
    }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        // 10dp of padding above and below.
        setPadding(0, DensityUtils.dp2px(10), 0, DensityUtils.dp2px(10))
        
        // 1. 初始化文字
        textView = TextView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            gravity = Gravity.CENTER
        }
        addView(textView)

        // 2. 初始化指示器
        indicatorView = View(context).apply {
            // The indicator stays hidden until setSelected(true).
            visibility = GONE
        }
        addView(indicatorView)

        // 3. 读取 XML 属性
        loadAttributes(attrs)
        
        // 初始状态
        isSelected = false
    }

    private fun applyTextStyle() {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)
        // This applies unconditionally, which covers XML values equal to the initial field values
        // whose setters therefore did nothing.
        textView.setTextColor(if (isSelected) selectedTextColor else textColor)
        updateIndicatorLayout()
    }

    /**
     * Each assignment goes through its setter, which already updates the views. The flags then
     * reapply the text style and indicator layout once more. For example, a config that differs
     * only in textColor sets the field and then colors the text for the current selection state.
     */
    fun applyConfig(config: TabViewConfig) {
        var textStyleChanged = false
        var indicatorLayoutChanged = false

        if (indicatorWidthMode != config.indicatorWidthMode) {
            indicatorWidthMode = config.indicatorWidthMode
            indicatorLayoutChanged = true
        }
        if (customIndicatorWidth != config.customIndicatorWidth) {
            customIndicatorWidth = config.customIndicatorWidth
            indicatorLayoutChanged = true
        }
        if (indicatorHeight != config.indicatorHeight) {
            indicatorHeight = config.indicatorHeight
            indicatorLayoutChanged = true
        }
        if (indicatorColor != config.indicatorColor) {
            indicatorColor = config.indicatorColor
            indicatorLayoutChanged = true
        }
        if (indicatorMarginTop != config.indicatorMarginTop) {
            indicatorMarginTop = config.indicatorMarginTop
            indicatorLayoutChanged = true
        }
        if (textSize != config.textSize) {
            textSize = config.textSize
            textStyleChanged = true
        }
        if (textColor != config.textColor) {
            textColor = config.textColor
            textStyleChanged = true
        }
        if (selectedTextColor != config.selectedTextColor) {
            selectedTextColor = config.selectedTextColor
            textStyleChanged = true
        }

        if (textStyleChanged) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)
            textView.setTextColor(if (isSelected) selectedTextColor else textColor)
        }
        if (indicatorLayoutChanged) {
            updateIndicatorLayout()
        }
    }

    /**
     * 创建药丸形状的 Drawable
     */
    private fun createIndicatorDrawable(color: Int): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            // 设置为足够大的值，确保两端为圆弧形 (Pill shape)
            cornerRadius = DensityUtils.dp2px(100f).toFloat()
            setColor(color)
        }
    }

    private fun loadAttributes(attrs: AttributeSet?) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.TabView)
        try {
            // The defaults apply when an attribute is missing from XML.
            indicatorColor = ta.getColor(1, Color.parseColor("#E25159"))
            indicatorHeight = ta.getDimensionPixelSize(2, DensityUtils.dp2px(5))
            indicatorMarginTop = ta.getDimensionPixelSize(3, DensityUtils.dp2px(2))
            
            val modeIndex = ta.getInt(4, 0) // 0: match_text, 1: match_parent, 2: custom
            // Any value other than 0 or 1 maps to CUSTOM.
            indicatorWidthMode = when(modeIndex) {
                0 -> IndicatorWidthMode.MATCH_TEXT
                1 -> IndicatorWidthMode.MATCH_PARENT
                else -> IndicatorWidthMode.CUSTOM
            }

            customIndicatorWidth = ta.getDimensionPixelSize(0, DensityUtils.dp2px(24))
            textColor = ta.getColor(6, Color.parseColor("#11141A"))
            selectedTextColor = ta.getColor(5, Color.parseColor("#11141A"))
            // getDimension returns pixels, so the value is divided by the density to give the dp
            // the textSize setter expects. The default of 18 is a dp number.
            textSize = ta.getDimension(7, 18f * resources.displayMetrics.density) / resources.displayMetrics.density

            // The remaining text-related views are refreshed together after all attributes are
            // read.
            applyTextStyle()
        } finally {
            // The finally block recycles the TypedArray even if a read throws.
            ta.recycle()
        }
    }

    /**
     * The drawable is recreated on every call, so the indicator picks up the current color.
     */
    private fun updateIndicatorLayout() {
        // 更新圆角药丸形 Drawable
        indicatorView.background = createIndicatorDrawable(indicatorColor)
        
        // 计算宽度：
        val params = indicatorView.layoutParams as? LinearLayout.LayoutParams 
            ?: LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                indicatorHeight
            ).also {
                it.topMargin = indicatorMarginTop
                it.gravity = Gravity.CENTER_HORIZONTAL
            }
        params.height = indicatorHeight
        params.topMargin = indicatorMarginTop
        
        // The width comes from the paint's current size and typeface. An empty title gives 0.
        val textWidth = textView.paint.measureText(textView.text.toString()).toInt()
        // With a text width of 48px, MATCH_TEXT gives 48px, CUSTOM with 24dp gives 24dp in pixels,
        // and CUSTOM with 0 gives 48px.
        params.width = when (indicatorWidthMode) {
            IndicatorWidthMode.MATCH_TEXT -> textWidth
            IndicatorWidthMode.MATCH_PARENT -> LinearLayout.LayoutParams.MATCH_PARENT
            // A custom width of 0 or less falls back to the text width.
            IndicatorWidthMode.CUSTOM -> if (customIndicatorWidth > 0) customIndicatorWidth else textWidth
        }

        // Reassigning the params makes the new size take effect on the next layout.
        indicatorView.layoutParams = params
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // 文字加粗
        textView.typeface = if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        // The typeface is set first so the indicator width is measured from the bold or regular
        // text it will show with.
        updateIndicatorLayout()
        textView.setTextColor(if (selected) selectedTextColor else textColor)
        indicatorView.visibility = if (selected) VISIBLE else GONE
    }

    fun setTitle(title: String) {
        textView.text = title
        // The indicator width depends on the text, so it is measured again.
        updateIndicatorLayout()
        requestLayout()
    }
}
