/*
 * Shows reward banners in two tabs and loads each tab's banners from the network. The tab position
 * picks the one-based page sent to HomeBannerListService, and currentPage remembers it for the
 * first load and for retries. Every load goes through renderState, which switches between the
 * list, loading and error views and, on success, refills the banners list the adapter reads.
 * Tapping a banner opens its jump URL in a web page.
 */
package com.braravel.driver.fragmentactivity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.driver.DriverResult
import app.driver.callback.DialogCallback
import app.net.callback.NetResponseCallback
import app.ui.PageNavigator
import app.ui.binding.RewardsCenterBinding
import com.braravel.driver.constant.ErrorType
import com.braravel.driver.data.request.HomeBannerListService
import com.braravel.driver.data.response.BannerListResponse
import com.braravel.driver.fragmentactivity.adapter.BannerAdapter2
import com.braravel.driver.fragmentactivity.adapter.TabAdapter
import com.braravel.driver.fragmentactivity.view.CommonErrorView
import com.braravel.driver.huwosousou.R
import com.braravel.driver.ipstack.BasePage
import com.braravel.driver.req.wrap.INetService
import com.braravel.driver.util.NetworkUtil
import com.braravel.driver.util.ToastUtil
import com.braravel.driver.util.ViewUtils
import com.braravel.driver.web.WebViewPage
import com.braravel.driver.widget.TabView
import com.braravel.driver.widget.TabViewConfig

/**
 * 奖励中心
 */
class RewardsCenterPage : BasePage() {

    /**
     * Cached so the view is inflated and set up once; later onCreateView calls detach the root
     * from its old parent and reuse it.
     */
    private var binding: RewardsCenterBinding? = null

    /**
     * Tab labels in display order; position 0 maps to page 1 and position 1 to page 2.
     */
    private val tabTitles = listOf("进行中", "已结束")
    /**
     * Shared with BannerAdapter2 by reference, so renderState refills it in place instead of
     * replacing it.
     */
    private val banners = mutableListOf<BannerListResponse.BannerData>()
    /**
     * Starts at 1 to match the first tab; changed by tab clicks and reused by the first load and
     * the retry button.
     */
    private var currentPage = 1

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        if (binding == null) {
            binding = RewardsCenterBinding.inflate(layoutInflater)
            initViews()
            initListeners()
        } else {
            //由于我们给控件缓存住了，因此我们需要进行手动将之前使用的父控件给释放掉。防止出现 IllegalStateException
            (binding!!.root.parent as ViewGroup?)?.removeView(binding!!.root)
        }
        return binding?.root
    }

    private fun initViews() {
        val tabConfig = TabViewConfig(TabView.IndicatorWidthMode.CUSTOM)

        binding?.tabRecyclerView?.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding?.tabRecyclerView?.overScrollMode = View.OVER_SCROLL_NEVER
        // Tab clicks turn the zero-based position into a one-based page, so position 1 loads page
        // 2.
        val tabAdapter = TabAdapter(tabTitles, { position ->
            currentPage = position + 1
            loadBanners(currentPage)
        }, tabConfig)
        binding?.tabRecyclerView?.setHasFixedSize(true)
        binding?.tabRecyclerView?.isNestedScrollingEnabled = false
        binding?.tabRecyclerView?.adapter = tabAdapter
        // Marks the first tab as selected, matching the starting currentPage of 1.
        tabAdapter.selectTab(0)

        binding?.bannerRecyclerView?.layoutManager =
            LinearLayoutManager(PageNavigator.getContainerActivity())
        binding?.bannerRecyclerView?.addItemDecoration(BannerAdapter2.BannerItemDecoration())
        binding?.bannerRecyclerView?.adapter = BannerAdapter2(
            PageNavigator.getContainerActivity(),
            R.layout.adapter_item_rewards_center,
            banners,
            JumpClickListener()
        )
    }

    /**
     * Banner click handler as a function object: it returns without action when the jump info or
     * its URL is missing, otherwise opens the URL through WebViewPage.
     */
    class JumpClickListener : (BannerListResponse.JumpInfo?) -> Unit {
        override fun invoke(jumpInfo: BannerListResponse.JumpInfo?) {
            onJumpClick(jumpInfo)
        }

        private fun onJumpClick(jumpInfo: BannerListResponse.JumpInfo?) {
            if (jumpInfo == null || TextUtils.isEmpty(jumpInfo.url)) {
                return
            }
            val url = jumpInfo.url
            val args = null
            WebViewPage.openWebPageWithCallback(url, true, args)
        }
    }

    private fun initListeners() {
        binding?.let {
            // Only the top bar's negative action does anything: it leaves the page.
            it.topBar.setOnTopBarClickListener(object : DialogCallback {
                override fun onPositive() {
                }

                override fun onNegative() {
                    goBack()
                }
            })
            // Retry reloads whichever tab was last selected, through currentPage.
            it.errorView.setOnRetryListener(object : CommonErrorView.OnRetryListener {
                override fun onRetry() {
                    loadBanners(currentPage)
                }
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first load uses currentPage, which is 1 unless a tab click has changed it.
        loadBanners(currentPage)
    }

    private fun loadBanners(page: Int) {
        // Loading is shown first; each path below then replaces it with Error, Success or Idle.
        renderState(DriverResult.Loading)
        // Offline, the load fails at once with a network error state and no request.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtil.show("网络连接异常！")
            renderState(DriverResult.Error(ErrorType.NETWORK, "网络加载失败"))
            return
        }
        val request = HomeBannerListService(PageNavigator.getContainerActivity())
        request.page = page
        request.request(object :
            NetResponseCallback<BannerListResponse> {
            override fun onResponse(
                serverRequest: INetService<BannerListResponse>,
                response: BannerListResponse?,
                currentPage: Int,
            ) {
                // Responses that arrive while the page is hidden are dropped, so the last rendered
                // state, often the loading view, stays.
                if (isHidden) {
                    return
                }
                // A missing response or any non-zero code is a server failure; the server's
                // message is toasted when present, otherwise a generic network message.
                if (response == null || response.code != 0) {
                    if (!TextUtils.isEmpty(response?.message)) {
                        ToastUtil.show(response?.message)
                    } else {
                        ToastUtil.show("网络连接异常！")
                    }
                    renderState(DriverResult.Error(ErrorType.SERVER, "服务不可用"))
                    return
                }
                // Code 0 with a response counts as success and the payload goes on to
                // handleBannerData.
                handleBannerData(response.data)
            }
        })
    }

    private fun handleBannerData(data: BannerListResponse.Data?) {
        // Null data, a null list and an empty list all become Idle, which hides every view rather
        // than showing an empty list; this local name shadows the field.
        val banners = data?.banners?.takeIf { it.isNotEmpty() }
        if (banners != null) {
            renderState(DriverResult.Success(banners))
        } else {
            renderState(DriverResult.Idle)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun renderState(result: DriverResult<List<BannerListResponse.BannerData>>) {
        val localBinding = binding
        when (result) {
            is DriverResult.Success -> {
                ViewUtils.setVisible(localBinding?.bannerRecyclerView, true)
                ViewUtils.setVisible(localBinding?.loadingView, false)
                ViewUtils.setVisible(localBinding?.errorView, false)
                // The adapter's list changes only on Success; other states keep old entries but
                // hide the list.
                banners.clear()
                banners.addAll(result.data)
                localBinding?.bannerRecyclerView?.adapter?.notifyDataSetChanged()
            }

            is DriverResult.Error -> {
                ViewUtils.setVisible(localBinding?.bannerRecyclerView, false)
                ViewUtils.setVisible(localBinding?.loadingView, false)
                ViewUtils.setVisible(localBinding?.errorView, true)
                // The error view receives the type and message, so a network failure and a server
                // failure can be shown differently.
                localBinding?.errorView?.showError(result.type, result.message)
            }

            is DriverResult.Loading -> {
                ViewUtils.setVisible(localBinding?.bannerRecyclerView, false)
                ViewUtils.setVisible(localBinding?.loadingView, true)
                ViewUtils.setVisible(localBinding?.errorView, false)
            }

            is DriverResult.Idle -> {
                ViewUtils.setVisible(localBinding?.bannerRecyclerView, false)
                ViewUtils.setVisible(localBinding?.loadingView, false)
                ViewUtils.setVisible(localBinding?.errorView, false)
            }

            else -> {}
        }
    }

    override fun isSupportFullScreen(): Boolean {
        return true
    }
}
