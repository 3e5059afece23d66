/*
 * Runs a checklist page. Each resume requests grouped check results from ListenOrderCheckService
 * with the current coordinates, and ensureHardwareGroup then fills the "phone_hardware_net" group
 * with locally computed network, hotspot and location items. runLoadingSequence steps a
 * main-thread Handler through a pending list, then a per-group pass/fail list, then
 * showResultSummary. That summary shows either the all-passed layout or only the non-passing
 * items, whose action buttons go to handleItemAction. The binding is inflated once and reused when
 * the view is recreated, while handler and refreshTask hold the one running sequence, which a new
 * run replaces and onPageDestroy cancels.
 */
package com.braravel.driver.fragmentactivity

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.driver.callback.DialogCallback
import com.braravel.driver.data.request.ListenOrderCheckService
import com.braravel.driver.data.response.ListenOrderCheckResponse
import com.braravel.driver.huwosousou.R
import com.braravel.driver.ipstack.BasePage
import com.braravel.driver.location.KyLinLocationManager
import com.braravel.driver.req.wrap.INetService
import com.braravel.driver.util.LogUtil2
import com.braravel.driver.util.NetworkUtil
import com.braravel.driver.util.SystemNavigator
import com.braravel.driver.web.WebViewPage
import app.ui.PageNavigator
import app.ui.ViewExtensions
import app.ui.binding.CategoryTitleBinding
import app.ui.binding.ItemCheckResultBinding
import app.ui.binding.ItemListenOrderCheckBinding
import app.ui.binding.ListenOrderCheckBinding
import app.net.callback.NetResponseCallback
import app.permission.PermissionUtils

class ListenOrderCheckPage : BasePage() {

    companion object

    /**
     * Inflated once in onCreateView and kept for the page's life, so every render method reaches
     * views through it and does nothing while it is null.
     */
    private var binding: ListenOrderCheckBinding? = null
    /**
     * The merged group list from the latest response, with the local hardware group already in
     * place.
     */
    private var itemGroups: ArrayList<ListenOrderCheckResponse.CheckItemGroup>? = null
    /**
     * A main-looper handler created for each loading sequence and kept so that the same instance
     * can later remove refreshTask.
     */
    private var handler: Handler? = null
    /**
     * The runnable of the current loading sequence; it reposts itself, so it can only be stopped
     * by removing it through handler.
     */
    private var refreshTask: Runnable? = null

    override fun onPageDestroy() {
        super.onPageDestroy()
        // Removal has to go through the handler that posted the task, so it runs before both
        // fields are nulled; otherwise a pending phase could still fire, where only the
        // isPageDestroyed check in run would stop it.
        refreshTask?.let { handler?.removeCallbacks(it) }
        handler = null
        refreshTask = null
        // The loading animation loops forever (see setupAnimation), so it is stopped explicitly
        // here.
        binding?.checkLoadingIcon?.let {
            it.cancelAnimation()
            it.clearAnimation()
        }
    }

    private fun renderGroups(groups: ArrayList<ListenOrderCheckResponse.CheckItemGroup>) {
        val container = binding?.checkResultListContainer
        // Clearing first keeps repeated summaries from stacking old groups under new ones.
        container?.removeAllViews()
        for (group in groups) {
            val groupBinding = CategoryTitleBinding.inflate(
                LayoutInflater.from(context), container, false
            )
            groupBinding.categoryTitle.text = group.title
            container?.addView(groupBinding.root)

            // A group with null items still shows its title row but gets no child rows.
            val itemList = group.items ?: continue
            for (item in itemList) {
                val itemBinding = ItemCheckResultBinding.inflate(
                    LayoutInflater.from(context), groupBinding.childContainer, false
                )
                // Item status 0, 1 and 2 map to pass, warning and error icons; any other value or
                // a null result leaves the layout's default icon.
                when (item.result?.status) {
                    0 -> itemBinding.resultIcon.setImageResource(R.drawable.icon_check_pass)
                    1 -> itemBinding.resultIcon.setImageResource(R.drawable.icon_check_warning)
                    2 -> itemBinding.resultIcon.setImageResource(R.drawable.icon_check_error)
                }
                itemBinding.resultTitle.text = item.result?.title
                itemBinding.resultDesc.text = item.result?.desc
                // The button appears only when the action text is non-empty, so an action with a
                // type but no text can never be triggered.
                if (!item.action?.text.isNullOrEmpty()) {
                    itemBinding.resultActionBtn.visibility = View.VISIBLE
                    itemBinding.resultActionBtn.text = item.action?.text
                    itemBinding.resultActionBtn.setOnClickListener { handleItemAction(item) }
                } else {
                    itemBinding.resultActionBtn.visibility = View.GONE
                }
                groupBinding.childContainer.addView(itemBinding.root)
            }
        }
    }

    /**
     * Gives status 1 (a warning, not an error) when the activity reports a hotspot connection; a
     * passing item has no title, description or action.
     */
    private fun createHotNetItem(): ListenOrderCheckResponse.CheckItem {
        val item = ListenOrderCheckResponse.CheckItem()
        item.type = "CHECK_ACTION_TYPE_HOT_NET"

        val result = ListenOrderCheckResponse.CheckResult()
        if (NetworkUtil.isHotspotConnected(PageNavigator.getContainerActivity())) {
            result.status = 1
            result.title = "设备连接热点"
            result.desc = "切换至4G/5G或稳定WiFi,必要时重启网络或飞行模式开关"
            val action = ListenOrderCheckResponse.Action()
            action.type = 2
            action.text = "网络设置"
            item.action = action
        } else {
            result.status = 0
        }
        item.result = result
        return item
    }

    private fun createNoNetItem(): ListenOrderCheckResponse.CheckItem {
        val item = ListenOrderCheckResponse.CheckItem()
        item.type = "CHECK_ACTION_TYPE_NO_NET"

        val result = ListenOrderCheckResponse.CheckResult()
        // Unlike the hotspot check, this failure is status 2, and a pass leaves title and
        // description null.
        if (NetworkUtil.isNetworkAvailable(PageNavigator.getContainerActivity())) {
            result.status = 0
        } else {
            result.status = 2
            result.title = "无网络连接"
            result.desc = "设备无网络连接，请前往系统设置打开网络连接"
            val action = ListenOrderCheckResponse.Action()
            action.type = 2
            action.text = "网络设置"
            item.action = action
        }
        item.result = result
        return item
    }

    private fun createNoGpsItem(): ListenOrderCheckResponse.CheckItem {
        val item = ListenOrderCheckResponse.CheckItem()
        item.type = "CHECK_ACTION_TYPE_NO_GPS"

        val result = ListenOrderCheckResponse.CheckResult()
        // Both conditions must hold, so location switched on without background location
        // permission still fails with status 2.
        if (PermissionUtils.isLocationEnabled(PageNavigator.getContainerActivity())
            && PermissionUtils.hasBackgroundLocation(getActivity())
        ) {
            result.status = 0
        } else {
            result.status = 2
            result.title = "未获取定位权限"
            result.desc = "需开启「始终允许」定位权限后可出车"
            val action = ListenOrderCheckResponse.Action()
            action.type = 2
            action.text = "定位设置"
            item.action = action
        }
        item.result = result
        return item
    }

    // Action types: 0 opens a web page, 1 dials a phone number, 2 opens a native screen by item type
    private fun handleItemAction(item: ListenOrderCheckResponse.CheckItem) {
        // An item without an action does nothing; renderGroups wires the click only when the
        // action text exists.
        val action = item.action ?: return
        when (action.type) {
            0 -> {
                if (!action.target.isNullOrEmpty()) {
                    // Type 0 is ignored when target is null or empty.
                    WebViewPage.openWebPageWithCallback(action.target, true, null)
                }
            }
            1 -> {
                // Type 1 passes target through without checking it.
                SystemNavigator.dialPhone(action.target)
            }
            2 -> {
                // Type 2 ignores target and picks the screen from the item type; all three locally
                // built items use type 2, and an unknown item type does nothing.
                when (item.type) {
                    "CHECK_ACTION_TYPE_NO_NET" -> SystemNavigator.openSystemSettings()
                    "CHECK_ACTION_TYPE_NO_GPS" -> SystemNavigator.openLocationSettings()
                    "CHECK_ACTION_TYPE_HOT_NET" -> SystemNavigator.openSystemSettings()
                    "driver_heat_map" -> app.navigation.PageNavigator.openHeatMap()
                }
            }
        }
    }

    private fun setupTopBar() {
        // Only the negative callback is used, and it closes the page; the positive one is empty.
        binding?.topBar?.setOnTopBarClickListener(object : DialogCallback {
            override fun onPositive() {}
            override fun onNegative() {
                this@ListenOrderCheckPage.goBack()
            }
        })
    }

    private fun setupAnimation() {
        binding?.checkLoadingIcon?.apply {
            // RESTART with INFINITE repeat loops the loading icon until onPageDestroy cancels it.
            repeatMode = com.airbnb.lottie.LottieDrawable.RESTART
            repeatCount = com.airbnb.lottie.LottieDrawable.INFINITE
            setAnimationFromUrl("https://assets.example/listen_check_animation.json ")
            playAnimation()
        }
    }

    // The hardware/network group is always filled with locally computed check items
    private fun ensureHardwareGroup(
        groups: ArrayList<ListenOrderCheckResponse.CheckItemGroup>?
    ): ArrayList<ListenOrderCheckResponse.CheckItemGroup> {
        // A null server list becomes a new list, so the result always holds at least the hardware
        // group.
        val result = groups ?: ArrayList()
        val hasHardware = result.any { it.key == "phone_hardware_net" }
        // An existing hardware group keeps its position and title, but any items the server sent
        // in it are replaced by the three local checks.
        if (hasHardware) {
            for (group in result) {
                if (group.key == "phone_hardware_net") {
                    val items = ArrayList<ListenOrderCheckResponse.CheckItem>()
                    items.add(createNoNetItem())
                    items.add(createHotNetItem())
                    items.add(createNoGpsItem())
                    group.items = items
                    // A group passes only if every local item has status 0, so a hotspot warning
                    // (status 1) also fails it.
                    group.isPassed = items.all { it.result?.status == 0 }
                }
            }
        } else {
            val group = ListenOrderCheckResponse.CheckItemGroup()
            group.key = "phone_hardware_net"
            group.title = "手机硬件与网络"
            val items = ArrayList<ListenOrderCheckResponse.CheckItem>()
            items.add(createNoNetItem())
            items.add(createHotNetItem())
            items.add(createNoGpsItem())
            group.items = items
            group.isPassed = items.all { it.result?.status == 0 }
            // Inserted at index 0 so the local group is shown first.
            result.add(0, group)
        }
        return result
    }

    private fun renderLoadingItems(items: ArrayList<CheckLoadingItemInfo>) {
        val container = binding?.checkItemsContainer
        container?.removeAllViews()
        for (item in items) {
            val itemBinding = ItemListenOrderCheckBinding.inflate(
                LayoutInflater.from(context), container, false
            )
            itemBinding.itemText.text = item.text
            // Loading statuses differ from item result statuses: -1 shows a pending text, 0 means
            // the group failed and 1 that it passed; any other value leaves both views as
            // inflated.
            when (item.status) {
                -1 -> {
                    itemBinding.itemStatusIcon.visibility = View.GONE
                    itemBinding.itemStatus.visibility = View.VISIBLE
                    itemBinding.itemStatus.text = "待检测"
                }
                0 -> {
                    itemBinding.itemStatusIcon.visibility = View.VISIBLE
                    itemBinding.itemStatusIcon.setBackgroundResource(R.drawable.icon_check_error)
                    itemBinding.itemStatus.visibility = View.GONE
                }
                1 -> {
                    itemBinding.itemStatusIcon.visibility = View.VISIBLE
                    itemBinding.itemStatusIcon.setBackgroundResource(R.drawable.icon_check_pass)
                    itemBinding.itemStatus.visibility = View.GONE
                }
            }
            container?.addView(itemBinding.root)
        }
    }

    private fun requestCheckData() {
        // Switches to the loading container and clears the previous loading rows before the
        // request starts.
        setResultsVisible(false)
        val request = ListenOrderCheckService(PageNavigator.getContainerActivity())
        // The location manager is read twice, once per field, when the request is built.
        request.lat = KyLinLocationManager.getLocationInfo().latitude
        request.lng = KyLinLocationManager.getLocationInfo().longitude
        request.request(object : NetResponseCallback<ListenOrderCheckResponse> {
            override fun onResponse(
                service: INetService<ListenOrderCheckResponse>,
                response: ListenOrderCheckResponse?,
                dataStatus: Int
            ) {
                // The callback may arrive after the page is gone; without this check it would
                // touch views and start a handler on a destroyed page.
                if (isPageDestroyed()) return
                // A null response or null data still yields a list holding the hardware group, so
                // the sequence always runs.
                itemGroups = ensureHardwareGroup(response?.data?.groups)
                runLoadingSequence(itemGroups!!)
                LogUtil2.debug(
                    "ListenOrderCheckPage",
                    "response=${response?.toString()}, dataStatus=$dataStatus"
                )
            }
        })
    }

    /**
     * Used for the all-passed case: hides the loading area and the failed list, and shows the
     * result container with the all-pass view.
     */
    private fun resetLayouts() {
        binding?.checkLoadingContainer?.let { ViewExtensions.setGone(it) }
        binding?.checkResultListScrollContainer?.let { ViewExtensions.setGone(it) }
        binding?.checkAllPassContainer?.let { ViewExtensions.setVisible(it) }
        binding?.checkResultContainer?.let { ViewExtensions.setVisible(it) }
    }

    // Shows every group as pending, then each group's result a second later, then the summary
    private fun runLoadingSequence(groups: ArrayList<ListenOrderCheckResponse.CheckItemGroup>) {
        // Cancels a sequence left by an earlier resume before the handler reference is replaced,
        // because after replacement the old task could no longer be removed.
        refreshTask?.let { handler?.removeCallbacks(it) }
        handler = Handler(Looper.getMainLooper())
        // Captured and changed by the runnable, so one Runnable instance walks through all three
        // phases.
        var phase = 0

        refreshTask = object : Runnable {
            override fun run() {
                if (isPageDestroyed()) return
                when (phase) {
                    0 -> {
                        val pending = ArrayList<CheckLoadingItemInfo>()
                        for (group in groups) {
                            pending.add(CheckLoadingItemInfo(group.title, -1))
                        }
                        renderLoadingItems(pending)
                        phase = 1
                        // Phase 0 runs at once, phase 1 one second later, and phase 2 two seconds
                        // after the start.
                        handler?.postDelayed(this, 1000)
                    }
                    1 -> {
                        val loaded = ArrayList<CheckLoadingItemInfo>()
                        for (group in groups) {
                            loaded.add(CheckLoadingItemInfo(group.title, if (group.isPassed) 1 else 0))
                        }
                        renderLoadingItems(loaded)
                        phase = 2
                        handler?.postDelayed(this, 1000)
                    }
                    2 -> {
                        showResultSummary(groups)
                    }
                }
            }
        }
        // The first phase is posted rather than called directly, so it runs on the main looper
        // after the current call returns.
        handler?.post(refreshTask!!)
    }

    private fun showResultSummary(groups: ArrayList<ListenOrderCheckResponse.CheckItemGroup>) {
        // The color and layout choice follow the groups' isPassed flags, while the counts below
        // come from item statuses, so server groups are judged by their own flag.
        val allPassed = groups.all { it.isPassed }

        if (allPassed) {
            resetLayouts()
        } else {
            val failedGroups = ArrayList<ListenOrderCheckResponse.CheckItemGroup>()
            for (group in groups.filter { !it.isPassed }) {
                val newGroup = ListenOrderCheckResponse.CheckItemGroup()
                newGroup.key = group.key
                newGroup.title = group.title
                // The copy keeps only items whose status is not 0, so warnings, errors and items
                // with a null result stay; the original groups are not changed.
                newGroup.items = group.items?.filter { it.result?.status != 0 }?.toList()
                failedGroups.add(newGroup)
            }
            renderGroups(failedGroups)
            setResultsVisible(true)
            binding?.checkResultListScrollContainer?.let { ViewExtensions.setVisible(it) }
        }

        var totalCount = 0
        for (group in groups) {
            totalCount += group.items?.size ?: 0
        }
        val totalText = "共计${totalCount}项"
        val spannable = SpannableString(totalText)
        // The prefix holds no digits, so indexOf finds the number itself: for 12 items begin is 2
        // and end is 4, which colors just "12".
        val begin = totalText.indexOf(totalCount.toString())
        val end = begin + totalCount.toString().length
        val color = if (allPassed) Color.parseColor("#0EB387") else Color.parseColor("#E25159")
        spannable.setSpan(ForegroundColorSpan(color), begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding?.checkTotalCount?.text = spannable

        var problemCount = 0
        for (group in groups) {
            // Counts every non-zero status, so a group of 3 items with one warning plus a group of
            // 2 passing items gives 5 in total and 1 problem.
            problemCount += group.items?.count { it.result?.status != 0 } ?: 0
        }
        val problemText = "发现${problemCount}个"
        val problemSpan = SpannableString(problemText)
        val pBegin = problemText.indexOf(problemCount.toString())
        val pEnd = pBegin + problemCount.toString().length
        problemSpan.setSpan(ForegroundColorSpan(color), pBegin, pEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding?.checkTotalProblemCount?.text = problemSpan
    }

    override fun onBackPressed(): Boolean {
        return super.onBackPressed()
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        super.onCreateView(inflater, group, bundle)
        // A view can have only one parent, so a reused root is first detached from its old
        // container; adding it again while still attached would throw.
        if (binding == null) {
            binding = ListenOrderCheckBinding.inflate(getLayoutInflater())
            setupAnimation()
            setupTopBar()
        } else {
            (binding!!.root.parent as ViewGroup?)?.removeView(binding!!.root)
        }
        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The check is requested again on every resume, so returning from a settings screen reruns
        // it with fresh device state.
        requestCheckData()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
    }

    override fun isImmersive(): Boolean {
        return true
    }

    private fun setResultsVisible(visible: Boolean) {
        binding?.checkResultContainer?.visibility = if (visible) View.VISIBLE else View.GONE
        // The result and loading containers are always opposite; the all-pass view is hidden in
        // both cases, and only resetLayouts shows it.
        binding?.checkLoadingContainer?.visibility = if (visible) View.GONE else View.VISIBLE
        if (!visible) {
            binding?.checkItemsContainer?.removeAllViews()
        }
        binding?.checkAllPassContainer?.let { ViewExtensions.setGone(it) }
    }

    /**
     * One row of the loading list: a group title and a loading status of -1, 0 or 1 as read by
     * renderLoadingItems.
     */
    data class CheckLoadingItemInfo(val text: String?, val status: Int) {
        companion object
    }

}
