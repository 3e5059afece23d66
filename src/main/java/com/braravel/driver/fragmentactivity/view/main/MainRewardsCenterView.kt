/*
 * Shows a rewards-center entry card filled from a BannerListResponse.Data and opens
 * RewardsCenterPage when its action view is tapped. updateData hides the whole card when data is
 * null. Otherwise it shows the card, sets the title, and loads the icon and background from the
 * PicInfo URLs, using a bundled background drawable when no URL is available.
 */
package com.braravel.driver.fragmentactivity.view.main

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import app.ui.PageNavigator
import app.ui.loadImage
import app.ui.setGone
import app.ui.setVisible
import app.ui.binding.MainRewardsCenterBinding
import com.braravel.driver.data.response.BannerListResponse
import com.braravel.driver.fragmentactivity.RewardsCenterPage
import com.braravel.driver.huwosousou.R
import com.braravel.driver.tts.CustomTTSScene
import com.braravel.driver.tts.TtsManager
import com.braravel.driver.util.ViewUtils

/**
 * 奖励中心view
 */
class MainRewardsCenterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val binding: MainRewardsCenterBinding = MainRewardsCenterBinding.inflate(
        LayoutInflater.from(context), this
    )

    init {
        setupClickListener()
    }

    /**
     * 打开奖励中心
     */
    private fun openRewardsCenter(view: View) {
        // The page is started first, and the OPEN_REWARD TTS scene is played right after, on the
        // same tap.
        PageNavigator.startPage(RewardsCenterPage::class.java)

        TtsManager.play(CustomTTSScene.OPEN_REWARD)
    }

    fun setupClickListener() {
        binding.action.setOnClickListener { openRewardsCenter(it) }
    }

    fun updateData(data: BannerListResponse.Data?) {
        if (data != null) {
            this.setVisible()

            ViewUtils.setTitle(binding.action, data.title, true)

            val info: BannerListResponse.PicInfo? = data.picInfo
            if (info != null) {
                // An empty iconUrl leaves the icon's visibility untouched, so an icon shown by an
                // earlier update stays visible.
                if (!TextUtils.isEmpty(info.iconUrl)) {
                    ViewUtils.setVisibility(binding.icon, true)
                    binding.icon.loadImage(context, info.iconUrl) {}
                }

                if (!TextUtils.isEmpty(info.backgroundUrl)) {
                    binding.viewBackground.loadImage(context, info.backgroundUrl) {}
                } else {
                    // An empty backgroundUrl falls back to the bundled background, the same image
                    // used when picInfo is null.
                    binding.viewBackground.setImageResource(R.drawable.bg_home_rewards_center)
                }
            } else {
                // Without picInfo, the icon is hidden and the default background is restored,
                // which also undoes images loaded by an earlier call.
                ViewUtils.setVisibility(binding.icon, false)
                binding.viewBackground.setImageResource(R.drawable.bg_home_rewards_center)
            }
        } else {
            // Null data hides the whole card; a later call with non-null data shows it again.
            this.setGone()
        }
    }
}
