/*
 * Shows a violation card in one of two layouts, depending on the violation type. Both action
 * buttons open the violation's detailUrl in a web page. bindData must run first, because the click
 * handlers read the violation it stores and do nothing until one is set. An appeal status of 5
 * both fades the appeal button and makes it ignore taps, so the look and the behavior match.
 */
package com.braravel.driver.fragmentactivity.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout

import app.ui.binding.OrderAppealBinding
import app.ui.setGone
import app.ui.setVisible

import com.braravel.driver.data.response.OrderDetailResponse
import com.braravel.driver.huwosousou.R
import com.braravel.driver.util.ViewUtils
import com.braravel.driver.web.WebViewPage

/**
 * 申诉卡片
 */
class OrderAppealCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val binding = OrderAppealBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Set by bindData and read by both click handlers at tap time.
     */
    private var violation: OrderDetailResponse.ViolationDetail? = null

    init {
        bindClicks()
    }

    private fun bindClicks() {
        // Does nothing when no violation is bound, when appealStatus is 5, or when detailUrl is
        // null or empty.
        binding.tvAppealAction.setOnClickListener {
            val violation = this.violation ?: return@setOnClickListener
            if (violation.appealStatus == 5) {
                return@setOnClickListener
            }

            if (TextUtils.isEmpty(violation.detailUrl)) {
                return@setOnClickListener
            }

            WebViewPage.openWebPageWithCallback(
                violation.detailUrl,
                true,
                null
            )
        }

        // Unlike the appeal action, this one does not check appealStatus and opens the URL for any
        // bound violation that has a detailUrl.
        binding.tvCheckAction.setOnClickListener {
            val violation = this.violation ?: return@setOnClickListener
            if (TextUtils.isEmpty(violation.detailUrl)) {
                return@setOnClickListener
            }

            WebViewPage.openWebPageWithCallback(
                violation.detailUrl,
                true,
                null
            )
        }
    }

    fun bindData(violation: OrderDetailResponse.ViolationDetail) {
        this.violation = violation
        ViewUtils.setText(binding.tvTitle, violation.title)
        ViewUtils.setText(binding.tvSubtitle, violation.subtitle)

        // Types 3 and 4 show the check section, and every other type shows the appeal section. For
        // example, type 4 hides llAppeal and fills tvCheckDesc.
        if (violation.type == 3 || violation.type == 4) {
            binding.llCheck.setVisible()
            binding.llAppeal.setGone()
            ViewUtils.setText(binding.tvCheckDesc, violation.checkDesc)
            ViewUtils.setText(binding.tvCheckAction, violation.actionText)
        } else {
            binding.llAppeal.setVisible()
            binding.llCheck.setGone()
            // The half-transparent background for status 5 goes with the click handler ignoring
            // taps in that state.
            if (violation.appealStatus == 5) {
                ViewUtils.setBackgroundRes(
                    binding.tvAppealAction,
                    R.drawable.shape_round_corner_100dp_e25159_alpha_50
                )
            } else {
                ViewUtils.setBackgroundRes(
                    binding.tvAppealAction,
                    R.drawable.shape_round_corner_100dp_e25159
                )
            }
            ViewUtils.setText(binding.tvAppealDesc, violation.appealDesc)
            ViewUtils.setText(binding.tvAppealAction, violation.actionText)
        }
    }
}
