/*
 * Fills an order card with the start and end names, a status label, three formatted amounts and
 * the first equity tip, shown as styled text. The equity text is built by joining every content
 * entry and then styling each entry's character range in the same order. The card takes in every
 * touch that reaches it, so those touches are not passed to the views behind it.
 */
package com.braravel.driver.fragmentactivity.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout

import app.ui.binding.OrderPlayLayoutBinding
import app.ui.PageNavigator
import app.ui.loadImage
import app.ui.setGone
import app.ui.setVisible

import com.braravel.driver.data.response.OrderDetailResponse
import com.braravel.driver.util.AmountFormatter
import com.braravel.driver.util.ViewUtils

class OrderPlayCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val binding = OrderPlayLayoutBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Touch consumption is set up once, when the card is built.
     */
    init {
        setupTouchIntercept()
    }

    /**
     * The names are always updated. When cardInfo is null, the label, amounts and equity tip keep
     * whatever they showed before.
     */
    fun show(startName: String, endName: String, cardInfo: OrderDetailResponse.CardInfo?) {
        binding.startName.text = startName
        binding.endName.text = endName
        // The string template with ?: turns a null amount into an empty string before it is
        // formatted.
        if (cardInfo != null) {
            ViewUtils.showText(binding.topTextStatusLabelText, cardInfo.statusLabel)

            // 预估费用
            binding.estimatedPrice.text = AmountFormatter.format(
                "${cardInfo.estimatedPrice ?: ""}",
                "${cardInfo.estimatedPrice ?: ""}",
                42, "",
                3,
                PageNavigator.getContainerActivity()
            )

            // 接客距离
            binding.distance.text = AmountFormatter.format(
                "${cardInfo.distance ?: ""}",
                "${cardInfo.distance ?: ""}",
                24, "",
                3,
                PageNavigator.getContainerActivity()
            )

            // 送客距离
            binding.totalDistance.text = AmountFormatter.format(
                "${cardInfo.totalDistance ?: ""}",
                "${cardInfo.totalDistance ?: ""}",
                24, "",
                3,
                PageNavigator.getContainerActivity()
            )

            // Only the first equity tip is used. A null or empty tip list hides the right-hand
            // label.
            cardInfo.equityTips?.firstOrNull()?.let { tip ->
                binding.topTextStatusLabelRight.setVisible()
                // The empty lambda means nothing extra happens once the icon has loaded.
                binding.icon.loadImage(context, tip.iconUrl) {}

                val text = buildEquityText(tip.contents, context)
                binding.labelRightText.text = text
            } ?: run {
                // 隐藏
                binding.topTextStatusLabelRight.setGone()
            }
        }
    }

    /**
     * 构建权益文本
     */
    private fun buildEquityText(contentList: List<OrderDetailResponse.EquityTipContent>?, context: Context): SpannableString {
        // A null or empty list gives empty text, not a null result.
        if (contentList.isNullOrEmpty()) {
            return SpannableString("")
        }

        // The first pass joins every entry's text, with null counted as empty, so the offsets in
        // the second pass point into this string.
        val fullText = StringBuilder()
        for (item in contentList) {
            fullText.append(item.text ?: "")
        }

        val spannable = SpannableString(fullText.toString())

        // 计算每个部分的长度和位置
        var start = 0
        // The second pass walks the same order. Entries that are empty or null are skipped without
        // moving start. For example, texts "Get ", "3" and " off" put "3" at 4..5.
        for (item in contentList) {
            val text = item.text ?: ""
            if (text.isNotEmpty()) {
                val end = start + text.length
                // Style 1 gets a size of 16 times the screen density in pixels (48px at density
                // 3), bold, and a foreground color span. Any other style gets only a color span.
                if (item.style == 1) {
                    // 16号字体，加粗
                    val sizeSpan = android.text.style.AbsoluteSizeSpan(
                        (16 * context.resources.displayMetrics.density).toInt()
                    )
                    spannable.setSpan(sizeSpan, start, end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spannable.setSpan(
                        ForegroundColorSpan(Color.parseColor("")),
                        start, end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                } else {
                    // 其他部分
                    spannable.setSpan(
                        ForegroundColorSpan(Color.parseColor("")),
                        start, end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                // Moves start to the end of this entry so the next entry's range begins right
                // after it.
                start = end
            }
        }

        return spannable
    }

    /**
     * The listener returns true for every event, so touches that reach the card itself stop here.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupTouchIntercept() {
        this.setOnTouchListener { v, event ->
            consumeTouch(v, event)
        }
    }

    /**
     * Always returns true, which marks each event as handled whatever its action.
     */
    private fun consumeTouch(v: View?, event: MotionEvent): Boolean {
        return true
    }
}
