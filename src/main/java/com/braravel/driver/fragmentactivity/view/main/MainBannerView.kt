/*
 * Holds a banner pager whose adapter opens non-empty banner links in a web page, with an indicator
 * that follows the selected page. The view stays hidden until setBanners gives it a non-empty
 * list.
 */
package com.braravel.driver.fragmentactivity.view.main

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.viewpager.widget.ViewPager
import app.ui.binding.MainBannerBinding
import com.braravel.driver.data.response.BannerListResponse
import com.braravel.driver.fragmentactivity.adapter.BannerAdapter
import com.braravel.driver.web.WebViewPage

/**
 * Home page banners: one page per banner with dots under them; a tap opens the banner's link in
 * WebViewPage. Hidden while there is no banner.
 */
class MainBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val binding: MainBannerBinding = MainBannerBinding.inflate(LayoutInflater.from(context), this)
    /**
     * A null or empty url is ignored, so a banner without a link does nothing when tapped.
     */
    private val adapter = BannerAdapter(context) { url ->
        if (!url.isNullOrEmpty()) {
            WebViewPage.openWebPageWithCallback(url, true, null)
        }
    }

    init {
        binding.bannerViewPager.adapter = adapter
        binding.bannerViewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                binding.tabIndicator.setCurrent(position)
            }
        })
        visibility = View.GONE
    }

    fun setBanners(banners: ArrayList<BannerListResponse.BannerData>) {
        adapter.setData(banners)
        binding.tabIndicator.setCount(banners.size)
        // The count is set before the position, so the mark goes on a dot that exists. The
        // position is read back from the pager after the new data is set.
        binding.tabIndicator.setCurrent(binding.bannerViewPager.currentItem)
        visibility = if (banners.isEmpty()) View.GONE else View.VISIBLE
    }
}
