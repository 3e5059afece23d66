/*
 * Renders the driver's bottom order-status panel from a status code and an optional hint, and
 * turns taps on it into DriverOperationCallback operations. updateStatus stores the code in
 * status, and the panel's click listener reads that field later, so a tap on the panel reports
 * DISPATCH only while the last code given was RESTING, while the action button reports RETURN.
 * Clicks have no effect until a callback is registered with setOnViewCallback. Each branch of
 * updateStatus sets the title, the two AnimationDrawable icons, the hint, the background and the
 * action button together. A code that matches no branch only updates status and the action button
 * text, and every other view keeps its previous look.
 */
package com.braravel.driver.fragmentactivity.view.main

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import app.driver.callback.DriverOperationCallback
import app.ui.binding.MainBottomOrderStatusBinding
import com.braravel.driver.constant.DriverListenStatus
import com.braravel.driver.constant.DriverOperationType
import com.braravel.driver.fragmentactivity.callback.NoDoubleClickListener
import com.braravel.driver.huwosousou.R
import com.braravel.driver.util.ViewUtils

class MainOrderStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val binding: MainBottomOrderStatusBinding =
        MainBottomOrderStatusBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Last code passed to updateStatus, kept so the panel click listener can check the current
     * state when a tap arrives.
     */
    private var status: Int = 0
    /**
     * Nullable, and read with a safe call, so taps that arrive before setOnViewCallback, or after
     * it is called with null, are dropped.
     */
    private var viewCallback: DriverOperationCallback? = null

    init {
        setupClickListeners()
    }

    /**
     * Called from init; calling it again replaces both listeners, because setOnClickListener keeps
     * only one listener per view.
     */
    fun setupClickListeners() {
        binding.orderStatusLayout.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                // The panel acts only in the resting state; in any listening or ban state a tap on
                // it does nothing.
                if (status == DriverListenStatus.RESTING.code) {
                    viewCallback?.onOperation(DriverOperationType.DISPATCH)
                }
            }
        })

        binding.orderStatusAction.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                // This handler does not check status; updateStatus hides this button for the
                // resting and ban codes and shows it only for the three listening-type codes.
                viewCallback?.onOperation(DriverOperationType.RETURN)
            }
        })
    }

    fun startIconBlink(imageView: ImageView) {
        // Requires the ImageView's drawable to be an AnimationDrawable; the cast throws for any
        // other drawable, including null.
        val animDrawable = imageView.drawable as AnimationDrawable
        if (!animDrawable.isRunning) {
            // The isRunning check skips views that are already animating, and start is posted to
            // the view's queue rather than called directly.
            imageView.post { animDrawable.start() }
        }
    }

    fun stopIconBlink(imageView: ImageView) {
        val animDrawable = imageView.drawable as AnimationDrawable
        if (animDrawable.isRunning) {
            imageView.post { animDrawable.stop() }
        }
    }

    /**
     * Same effect as updateStatus, with no extra work.
     */
    fun setStatus(code: Int, hint: String?) {
        updateStatus(code, hint)
    }

    fun updateStatus(code: Int, hint: String?) {
        status = code

        // The action button label is chosen before the state branches, so it is updated for every
        // code: TIME_LIMITED_DISPATCH and RESTRICT_ORDERS get the ban wording, and any other code,
        // such as LISTENING_ORDERS, gets the default label.
        if (code == DriverListenStatus.TIME_LIMITED_DISPATCH.code ||
            code == DriverListenStatus.RESTRICT_ORDERS.code
        ) {
            ViewUtils.setText(binding.orderStatusAction, "封禁中")
        } else {
            ViewUtils.setText(binding.orderStatusAction, "收车")
        }

        if (code == DriverListenStatus.RESTING.code) {
            // 休息中
            ViewUtils.setText(binding.orderStatusTitle, "出车")
            // Resting layout: white title at size 20, both icons hidden and stopped, the brand
            // background, and the action button hidden.
            ViewUtils.setTextColor(binding.orderStatusTitle, resources.getColor(R.color.white, null))
            ViewUtils.setTextSize(binding.orderStatusTitle, 20)
            ViewUtils.setVisibility(binding.orderStatusTitleContainer, true)
            ViewUtils.setVisibility(binding.orderStatusLeftIcon, false)
            ViewUtils.setVisibility(binding.orderStatusRightIcon, false)
            stopIconBlink(binding.orderStatusLeftIcon)
            stopIconBlink(binding.orderStatusRightIcon)

            // TextUtils.isEmpty is true for both null and "", so either value hides the hint line
            // in this branch and in the later ones.
            if (!TextUtils.isEmpty(hint)) {
                ViewUtils.setText(binding.orderStatusDesc, hint)
                ViewUtils.setTextColor(binding.orderStatusDesc, resources.getColor(R.color.white, null))
                ViewUtils.setVisibility(binding.orderStatusDesc, true)
                ViewUtils.setTextSize(binding.orderStatusDesc, 13)
            } else {
                ViewUtils.setVisibility(binding.orderStatusDesc, false)
            }

            ViewUtils.setBackgroundResource(binding.orderStatusLayout, R.drawable.shape_round_corner_36dp_app_brand_color)
            ViewUtils.setVisibility(binding.orderStatusAction, false)
        } else if (code == DriverListenStatus.LISTENING_ORDERS.code ||
            code == DriverListenStatus.TIME_LIMITED_DISPATCH.code ||
            code == DriverListenStatus.RESTRICT_ORDERS.code
        ) {
            // 听单中
            ViewUtils.setVisibility(binding.orderStatusTitleContainer, true)
            // The three listening-type codes share this layout: both icons are shown and set
            // blinking, and only the title text differs between them.
            ViewUtils.setVisibility(binding.orderStatusLeftIcon, true)
            ViewUtils.setVisibility(binding.orderStatusRightIcon, true)
            startIconBlink(binding.orderStatusLeftIcon)
            startIconBlink(binding.orderStatusRightIcon)

            if (code == DriverListenStatus.LISTENING_ORDERS.code) {
                ViewUtils.setText(binding.orderStatusTitle, "听单中")
            } else if (code == DriverListenStatus.TIME_LIMITED_DISPATCH.code) {
                ViewUtils.setText(binding.orderStatusTitle, "限时派单中")
            } else if (code == DriverListenStatus.RESTRICT_ORDERS.code) {
                ViewUtils.setText(binding.orderStatusTitle, "限制派单中")
            }

            // Listening states use the theme color at size 18, and the hint uses grey instead of
            // white to stand out against the light background set below.
            ViewUtils.setTextColor(binding.orderStatusTitle, resources.getColor(R.color.theme_color, null))
            ViewUtils.setTextSize(binding.orderStatusTitle, 18)

            if (!TextUtils.isEmpty(hint)) {
                ViewUtils.setText(binding.orderStatusDesc, hint)
                ViewUtils.setTextColor(binding.orderStatusDesc, resources.getColor(R.color.text_grey_5C6373, null))
                ViewUtils.setVisibility(binding.orderStatusDesc, true)
                ViewUtils.setTextSize(binding.orderStatusDesc, 13)
            } else {
                ViewUtils.setVisibility(binding.orderStatusDesc, false)
            }

            // The light background and the visible action button mark the panel as active, in
            // contrast to the brand-colored background used for resting.
            ViewUtils.setBackgroundResource(binding.orderStatusLayout, R.drawable.shape_round_corner_36dp_e9edf3)
            ViewUtils.setVisibility(binding.orderStatusAction, true)
        } else if (code == DriverListenStatus.LIMITED_TIME_BAN_DRIVING.code) {
            // 司机限时封禁
            ViewUtils.setText(binding.orderStatusTitle, "封禁中")
            // The time-limited ban layout follows the resting layout, but with the title at size
            // 18, the _alpha_50 background, and no DISPATCH on tap, because status no longer
            // equals RESTING.
            ViewUtils.setTextColor(binding.orderStatusTitle, resources.getColor(R.color.white, null))
            ViewUtils.setTextSize(binding.orderStatusTitle, 18)
            ViewUtils.setVisibility(binding.orderStatusTitleContainer, true)
            ViewUtils.setVisibility(binding.orderStatusLeftIcon, false)
            ViewUtils.setVisibility(binding.orderStatusRightIcon, false)
            stopIconBlink(binding.orderStatusLeftIcon)
            stopIconBlink(binding.orderStatusRightIcon)

            if (!TextUtils.isEmpty(hint)) {
                ViewUtils.setText(binding.orderStatusDesc, hint)
                ViewUtils.setTextColor(binding.orderStatusDesc, resources.getColor(R.color.white, null))
                ViewUtils.setVisibility(binding.orderStatusDesc, true)
                ViewUtils.setTextSize(binding.orderStatusDesc, 13)
            } else {
                ViewUtils.setVisibility(binding.orderStatusDesc, false)
            }

            ViewUtils.setBackgroundResource(
                binding.orderStatusLayout,
                R.drawable.shape_round_corner_36dp_app_brand_color_alpha_50
            )
            ViewUtils.setVisibility(binding.orderStatusAction, false)
        } else if (code == DriverListenStatus.PERMANENT_BAN_DRIVING.code) {
            // 封号
            ViewUtils.setVisibility(binding.orderStatusTitleContainer, false)
            // The permanent ban hides the whole title container, which leaves the hint as the only
            // text. The icons are stopped here, but their visibility is not changed.
            stopIconBlink(binding.orderStatusLeftIcon)
            stopIconBlink(binding.orderStatusRightIcon)

            if (!TextUtils.isEmpty(hint)) {
                ViewUtils.setText(binding.orderStatusDesc, hint)
                ViewUtils.setTextColor(binding.orderStatusDesc, resources.getColor(R.color.white, null))
                ViewUtils.setVisibility(binding.orderStatusDesc, true)
                // At size 15, the hint is larger here than in the other states because it is the
                // only text shown.
                ViewUtils.setTextSize(binding.orderStatusDesc, 15)
            } else {
                ViewUtils.setVisibility(binding.orderStatusDesc, false)
            }

            ViewUtils.setBackgroundResource(
                binding.orderStatusLayout,
                R.drawable.shape_round_corner_36dp_app_brand_color_alpha_50
            )
            ViewUtils.setVisibility(binding.orderStatusAction, false)
        }
    }

    /**
     * Passing null clears the callback, and later taps are then ignored.
     */
    fun setOnViewCallback(callback: DriverOperationCallback?) {
        viewCallback = callback
    }
}
