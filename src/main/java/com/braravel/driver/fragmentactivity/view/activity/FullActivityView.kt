package com.braravel.driver.fragmentactivity.view.activity

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.viewpager.widget.ViewPager
import app.net.callback.NetResponseCallback
import app.ui.binding.FullActivityBinding
import com.braravel.driver.data.request.PopupListService
import com.braravel.driver.data.response.PopupListResponse
import com.braravel.driver.fragmentactivity.adapter.PopupPagerAdapter
import com.braravel.driver.req.wrap.INetService
import com.braravel.driver.web.WebViewPage
import popup.PopupClickAction

/**
 * Full-screen operations popup (campaigns) laid over a page. setState(pageType) asks
 * PopupListService for the popups of that page (1 home, 2-4 the trip's statuses, 5 bill
 * confirmation, 6 unpaid, 7 paid) and shows them as pages with dots; the close icon or close()
 * hides it, and a tap on a popup opens its link in WebViewPage. A page type already asked for is
 * not asked again, so a closed popup stays closed while its page stays in that state.
 */
class FullActivityView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), PopupClickAction {

    private val binding: FullActivityBinding =
        FullActivityBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * The adapter reports popup taps back to this view through onPopupClick.
     */
    private val adapter = PopupPagerAdapter(context, this)
    /**
     * -1 matches no page type, so the first setState always asks.
     */
    private var state = -1

    init {
        binding.activityViewpager.adapter = adapter
        binding.activityViewpager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                binding.activityIndicator.setCurrent(position)
            }
        })
        binding.activityClose.setOnClickListener { close() }
        // Hidden until an answer brings at least one popup.
        visibility = View.GONE
    }

    fun setState(pageType: Int) {
        // Asking once per type keeps a closed popup closed until the page moves to another state.
        if (pageType == state) {
            return
        }
        // Set before the request, so an older reply sees the mismatch. After setState(2) then
        // setState(3), the answer for 2 is dropped.
        state = pageType
        val service = PopupListService(context)
        service.pageType = pageType
        service.request(object : NetResponseCallback<PopupListResponse> {
            override fun onResponse(
                service: INetService<PopupListResponse>, response: PopupListResponse?, statusCode: Int
            ) {
                // an answer for a state the page has already left is dropped
                if (pageType != state) {
                    return
                }
                val popups = response?.data?.list
                // A failure or an empty list leaves the visibility as it was.
                if (response?.code == 0 && !popups.isNullOrEmpty()) {
                    adapter.setData(popups)
                    binding.activityIndicator.setCount(popups.size)
                    // The dots and the pager both start again at the first popup.
                    binding.activityIndicator.setCurrent(0)
                    binding.activityViewpager.currentItem = 0
                    visibility = View.VISIBLE
                }
            }
        })
    }

    fun close() {
        visibility = View.GONE
    }

    fun isShowing(): Boolean = visibility == View.VISIBLE

    override fun onPopupClick(data: PopupListResponse.PopupData) {
        // Closed before the link opens, so the popup is gone when the driver comes back.
        close()
        val url = data.jumpUrl
        if (!url.isNullOrEmpty()) {
            WebViewPage.openWebPageWithCallback(url, true, null)
        }
    }
}
