/*
 * Shows a driver's orders as a cursor-paged list that can be filtered by status and by year and
 * month. onCreateView builds the binding, list and wheels once and reuses them later, and
 * onViewCreated starts the first loadOrders unless the page is restored. Each request sends
 * lastCursor, the status and the chosen year and month. The response's pageIndex decides whether
 * pull-up loading stays enabled, and showState turns the outcome into the empty, loading, error or
 * list view. A null or empty lastCursor marks a first page, which replaces orders, any other
 * cursor appends to them, and changing a filter clears the cursor and reloads from the top.
 */
package com.braravel.driver.fragmentactivity

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ListView
import appcontext.ContextHolder
import com.braravel.driver.constant.ErrorType
import com.braravel.driver.data.request.OrderListService
import com.braravel.driver.data.response.OrderListResponse
import com.braravel.driver.fragmentactivity.adapter.MonthWheelAdapter
import com.braravel.driver.fragmentactivity.adapter.OrderListAdapter
import com.braravel.driver.fragmentactivity.adapter.YearWheelAdapter
import com.braravel.driver.fragmentactivity.view.CommonErrorView
import com.braravel.driver.huwosousou.R
import com.braravel.driver.ipstack.BasePage
import com.braravel.driver.req.wrap.INetService
import com.braravel.driver.util.ViewUtils
import com.braravel.driver.util.ToastUtil
import com.braravel.driver.util.CollectionUtils
import com.braravel.driver.util.NetworkUtil
import com.braravel.driver.util.DensityUtils
import com.braravel.driver.widget.pulltofresh.PullToRefreshBase
import com.braravel.driver.widget.pulltofresh.PullToRefreshListView
import com.braravel.driver.widget.pulltofresh.StateModeInfo
import com.braravel.driver.widget.wheel.WheelView
import app.ui.binding.PageMyTripBinding
import app.driver.callback.DialogCallback
import app.model3.OrderListFilterModel
import app.navigation.PageNavigator
import app.net.callback.NetResponseCallback
import app.pulltorefresh.OnRefreshListener
import app.driver.DriverResult
import com.braravel.driver.widget.wheel.OnWheelChangedListener
import java.util.Calendar

class MyTripPage : BasePage() {

    companion object {
        /**
         * Sent as the size of every request, converted to a string.
         */
        private const val DEFAULT_PAGE_SIZE = 20
        private val LABEL_ALL = "全部订单"
        private val LABEL_FINISHED = "已完成"
        private val LABEL_UNSETTLED = "未结算"
        private val LABEL_CANCELED = "已取消"
    }

    /**
     * Created once in onCreateView and kept when the view is recreated, so the same views and
     * listeners survive; null until then.
     */
    private var binding: PageMyTripBinding? = null

    private var yearWheel: WheelView? = null
    private var monthWheel: WheelView? = null
    private var yearAdapter: YearWheelAdapter? = null
    private var monthAdapter: MonthWheelAdapter? = null

    /**
     * Assigned only in initRefreshList; anything that touches the list before onCreateView has run
     * would throw.
     */
    private lateinit var refreshList: PullToRefreshListView
    private lateinit var listView: ListView

    /**
     * Set from the response's pageIndex; only the value 1 lets a pull-up fetch the next page, and
     * 0 disables pull-up.
     */
    private var pageIndex: Int = 0
    private var orderAdapter: OrderListAdapter? = null
    /**
     * Cursor for the next request: null before the first load and "" after a filter change both
     * mean a first page, while the id of the last loaded order, or "0" when there is none, asks
     * for the following page.
     */
    private var lastCursor: String? = null

    /**
     * Starts on status "0" and the current year and month; the wheels and labels read it and the
     * filter options write into it.
     */
    private var filter: OrderListFilterModel = OrderListFilterModel("0", currentYear(), currentMonth())
    /**
     * Rows backing the list; showState replaces them on a first page and appends otherwise, then
     * refreshes the adapter.
     */
    private val orders = ArrayList<OrderListResponse.OrderListData>()

    override fun isImmersive(): Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val binding = binding
        // initRefreshList dereferences binding with !!, so the new binding must be stored before
        // initAll runs.
        if (binding == null) {
            val createdBinding = PageMyTripBinding.inflate(getLayoutInflater())
            this.binding = createdBinding
            initAll()
            bindListeners()
        } else {
            // A reused root may still sit in its previous container, and Android refuses to add a
            // view that already has a parent, so it is detached before being returned.
            val parent = binding.root.getParent() as ViewGroup?
            if (parent != null) {
                parent.removeView(this.binding!!.root)
            }
        }
        return this.binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A page coming back on top keeps the orders it loaded, so the first load is not triggered again.
        if (!isRestored()) {
            loadOrders()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    private fun initAll() {
        initRefreshList()
        initViews()
    }

    private fun initViews() {
        addWheels(context)
        updateTitle()
        updateFilterText()
    }

    /**
     * The top bar's negative action leaves the page; retry on the error view repeats loadOrders
     * with the same cursor and filter.
     */
    private fun bindListeners() {
        binding?.topBar?.setOnTopBarClickListener(object : DialogCallback {
            override fun onNegative() {
                goBack()
            }

            override fun onPositive() {
            }
        })

        binding?.errorView?.setOnRetryListener(object : CommonErrorView.OnRetryListener {
            override fun onRetry() {
                loadOrders()
            }
        })
        bindClickListeners()
    }

    private fun addWheels(context: Context?) {
        // Without a binding no wheels are created and yearWheel and monthWheel stay null, which
        // the confirm button tolerates.
        val container = binding?.wheelViewContainer ?: return
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // Both wheels get the same weight, so leftover width is shared equally between year and
        // month.
        layoutParams.weight = 0.5f
        yearWheel = createYearWheel(context)
        container.addView(yearWheel, layoutParams)
        monthWheel = createMonthWheel(context)
        container.addView(monthWheel, layoutParams)
    }

    private fun initRefreshList() {
        refreshList = PullToRefreshListView(context)
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        layoutParams.leftMargin = DensityUtils.dp2px(8)
        layoutParams.rightMargin = DensityUtils.dp2px(8)
        refreshList.setLayoutParams(layoutParams)
        // The end text starts empty; loadOrders sets it once the server reports whether more pages
        // exist.
        refreshList.setEndText("")
        // Only pull-up is enabled here; the pull-down handler below is empty.
        refreshList.setMode(StateModeInfo.Mode.PULL_UP_TO_REFRESH)
        refreshList.setRefreshingLabel("正在加载...")
        refreshList.setReleaseLabel("松手更新页面")
        refreshList.setPullLabel("点击或者上拉加载更多")
        refreshList.setUseCustomLabel(true)
        listView = refreshList.getRefreshableView()
        listView.setVerticalScrollBarEnabled(false)
        listView.setDivider(null)
        listView.setSelector(ColorDrawable(0))
        binding!!.orderListContainer.addView(refreshList)
        refreshList.setOnRefreshListener(object : OnRefreshListener<ListView> {
            override fun onPullDownToRefresh(pullToRefreshBase: PullToRefreshBase<ListView>) {
            }

            override fun onPullUpToRefresh(pullToRefreshBase: PullToRefreshBase<ListView>) {
                // only load more while the server reports further pages
                if (1 == pageIndex) {
                    // The cursor is the id of the last shown order, e.g. orders[19].id after
                    // twenty rows; an empty list sends "0", which is non-empty, so the result is
                    // appended rather than treated as a fresh first page.
                    lastCursor = if (orders.isNotEmpty()) orders[orders.size - 1].id else "0"
                    loadOrders()
                }
            }
        })
        bindItemClick()
        // Creates the adapter over the still empty orders and makes the list visible.
        refreshAdapter()
    }

    /**
     * Fetches one page for the current cursor and filter and routes every outcome through
     * showState; the first load, retry, pull-up and both filter changes all use it.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun loadOrders() {
        // a first page shows the loading view, further pages keep the current list
        showState(
            if (lastCursor.isNullOrEmpty()) DriverResult.Loading
            else DriverResult.Canceled
        )

        // Without a network the request is skipped; onRefreshComplete stops a pull-up spinner that
        // would otherwise keep running.
        if (!NetworkUtil.isNetworkAvailable(ContextHolder.getContext())) {
            ToastUtil.show("网络连接异常！")
            showState(DriverResult.Error(ErrorType.NETWORK, "网络加载失败"))
            refreshList.onRefreshComplete()
            return
        }
        // A new service is built per call and filled from the current cursor and filter, so each
        // request reflects the filter at the moment it is sent.
        val orderListService = OrderListService(requireActivity())
        orderListService.lastId = lastCursor
        orderListService.size = DEFAULT_PAGE_SIZE.toString()
        orderListService.status = filter.status
        orderListService.year = filter.year
        orderListService.month = filter.month
        orderListService.request(object : NetResponseCallback<OrderListResponse> {
            override fun onResponse(
                service: INetService<OrderListResponse>,
                response: OrderListResponse?,
                errorCode: Int
            ) {
                // The refresh indicator is stopped before any early return, so it never stays
                // spinning.
                refreshList.onRefreshComplete()
                // A hidden page drops the response, leaving its views and orders unchanged.
                if (isHidden) {
                    return
                }
                if (response == null) {
                    ToastUtil.show("网络连接异常!")
                    showState(DriverResult.Error(ErrorType.SERVER, "服务不可用"))
                    return
                }
                if (response.code == 0) {
                    val listData = response.data
                    // A missing data block counts as pageIndex 0, meaning no further pages.
                    pageIndex = listData?.pageIndex ?: 0
                    if (pageIndex == 0) {
                        showEndText("没有更多订单了")
                        refreshList.setMode(StateModeInfo.Mode.DISABLED)
                    } else {
                        // showEndText always disables pull-up, so the mode is set back right after
                        // it; swapping these two calls would stop paging.
                        showEndText("点击或者上拉加载更多")
                        refreshList.setMode(StateModeInfo.Mode.PULL_UP_TO_REFRESH)
                    }
                    showOrders(response.data?.list)
                    return
                }
                // A non-zero code shows the server's message when present, otherwise a generic
                // one, then the error view.
                if (!TextUtils.isEmpty(response.message)) {
                    ToastUtil.show(response.message)

                } else {
                    ToastUtil.show("网络连接异常！")
                }
                showState(DriverResult.Error(ErrorType.SERVER, "服务不可用"))
            }
        })
    }

    private fun showOrders(orders: List<OrderListResponse.OrderListData>?) {
        // A null list is handled as an empty one.
        val data = orders ?: ArrayList()
        if (CollectionUtils.isEmpty(data)) {
            // Only an empty first page shows the empty view; an empty later page falls through to
            // Success, appends nothing and keeps the loaded rows.
            if (lastCursor.isNullOrEmpty()) {
                showState(DriverResult.Idle)
                return
            }
        }
        showState(DriverResult.Success(data))
    }

    /**
     * Switches which of the empty, loading, error and list views is visible; Success also merges
     * the rows into orders.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun showState(state: DriverResult<List<OrderListResponse.OrderListData>>) {
        when (state) {
            DriverResult.Idle -> {
                ViewUtils.setVisible(binding?.emptyContainer, true)
                ViewUtils.setVisible(binding?.loadingView, false)
                hideRefreshList()
                ViewUtils.setVisible(binding?.errorView, false)
            }

            // Used for later pages, so the current list stays on screen while the next page loads.
            DriverResult.Canceled -> {
            }

            DriverResult.Loading -> {
                ViewUtils.setVisible(binding?.emptyContainer, false)
                hideRefreshList()
                ViewUtils.setVisible(binding?.loadingView, true)
                ViewUtils.setVisible(binding?.errorView, false)
            }

            is DriverResult.Success -> {
                ViewUtils.setVisible(binding?.emptyContainer, false)
                ViewUtils.setVisible(binding?.loadingView, false)
                ViewUtils.setVisible(binding?.errorView, false)
                // After a filter change lastCursor is "", so the new rows replace the old ones;
                // with a cursor such as the last order's id they are added after the existing
                // rows.
                if (lastCursor.isNullOrEmpty()) {
                    orders.clear()
                }
                orders.addAll(state.data)
                refreshAdapter()
            }

            is DriverResult.Error -> {
                ViewUtils.setVisible(binding?.emptyContainer, false)
                ViewUtils.setVisible(binding?.loadingView, false)
                ViewUtils.setVisible(binding?.errorView, true)
                // Hiding the list on error also applies to a failed later page, so the loaded rows
                // disappear until refreshAdapter shows the list again.
                hideRefreshList()
                binding?.errorView?.showError(state.type, state.message)
            }
        }
    }

    /**
     * Builds the adapter on first use over orders and afterwards only notifies it; either way the
     * list becomes visible again, undoing hideRefreshList.
     */
    private fun refreshAdapter() {
        val adapter = orderAdapter
        if (adapter == null) {
            orderAdapter = OrderListAdapter(context, orders)
            listView.setAdapter(orderAdapter)
        } else {
            adapter.notifyDataSetChanged()
        }
        refreshList.setVisibility(View.VISIBLE)
    }

    private fun hideRefreshList() {
        refreshList.setVisibility(View.GONE)
    }

    private fun bindItemClick() {
        listView.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // position indexes orders directly, so the list must show the rows of orders in
                // the same order.
                val order = orders[position]
                // The in-progress check wins over the status switch below.
                if (PageNavigator.isInProgressStatus(order.status)) {
                    PageNavigator.navigateToGoingPage(order.orderNo, false)
                    return
                }
                // Other status values do nothing on tap; orderNo falls back to an empty string for
                // these calls.
                when (order.status) {
                    5 -> PageNavigator.openConfirmBill(order.orderNo.orEmpty())
                    6, 8 -> PageNavigator.openOrderDetail(order.orderNo.orEmpty(), true)
                    7 -> PageNavigator.openItineraryDetails(order.orderNo.orEmpty())
                }
            }
        })
    }

    private fun bindClickListeners() {
        // The popup starts hidden, and tapping its backdrop closes both panels.
        binding?.filterPopupContainer?.setVisibility(View.GONE)
        // filterAllContainer opens the status panel and filterTimeContainer opens the year and
        // month panel.
        binding?.filterAllContainer?.setOnClickListener { showEmptyPanel() }
        binding?.filterTimeContainer?.setOnClickListener { showErrorPanel() }
        binding?.filterPopupContainer?.setOnClickListener { hidePanels() }
        binding?.filterAllOption?.setOnClickListener {
            // Status codes "0" to "3" match the labels in statusLabel; onFilterChanged reloads
            // only when the label actually changes.
            filter.status = "0"
            onFilterChanged()
        }
        binding?.filterFinishedOption?.setOnClickListener {
            filter.status = "1"
            onFilterChanged()
        }
        binding?.filterUnsettledOption?.setOnClickListener {
            filter.status = "2"
            onFilterChanged()
        }
        binding?.filterHasCancelOption?.setOnClickListener {
            filter.status = "3"
            onFilterChanged()
        }
        binding?.btnTimeCancel?.setOnClickListener { hidePanels() }
        binding?.btnTimeConfirm?.setOnClickListener {
            // Copies the selected wheel entries into filter; if a wheel or its adapter is missing,
            // that part of the filter keeps its old value.
            val year = yearAdapter
            if (year != null) {
                val wheel = yearWheel
                if (wheel != null) {
                    val yearIndex = year.getItem(wheel.getCurrentItem())
                    filter.year = yearIndex
                }
            }

            val month = monthAdapter
            if (month != null) {
                val wheel = monthWheel
                if (wheel != null) {
                    val monthIndex = month.getItem(wheel.getCurrentItem())
                    filter.month = monthIndex
                }
            }
            onDateChanged()
        }
    }

    private fun showEmptyPanel() {
        // Shows the status panel over the backdrop and hides the time panel; the ticks are
        // refreshed each time it opens.
        binding?.filterPopupContainer?.setVisibility(View.VISIBLE)
        binding?.orderStatusFilterContainer?.setVisibility(View.VISIBLE)
        binding?.timeFilterContainer?.setVisibility(View.GONE)
        updateFilterHighlight()
    }

    private fun showErrorPanel() {
        binding?.filterPopupContainer?.setVisibility(View.VISIBLE)
        binding?.orderStatusFilterContainer?.setVisibility(View.GONE)
        binding?.timeFilterContainer?.setVisibility(View.VISIBLE)
    }

    private fun hidePanels() {
        binding?.filterPopupContainer?.setVisibility(View.GONE)
        binding?.orderStatusFilterContainer?.setVisibility(View.GONE)
        binding?.timeFilterContainer?.setVisibility(View.GONE)
    }

    private fun updateFilterHighlight() {
        // All four options are reset to unticked and the default colour before the current one is
        // highlighted; the literal colours are used only when context is null.
        binding?.filterAllTick?.setVisibility(View.GONE)
        binding?.filterFinishedTick?.setVisibility(View.GONE)
        binding?.filterUnsettledTick?.setVisibility(View.GONE)
        binding?.filterHasCancelTick?.setVisibility(View.GONE)
        binding?.filterAllText?.setTextColor(context?.resources?.getColor(R.color.text_black_11) ?: Color.parseColor("#11141A"))
        binding?.filterFinishedText?.setTextColor(context?.resources?.getColor(R.color.text_black_11) ?: Color.parseColor("#11141A"))
        binding?.filterUnsettledText?.setTextColor(context?.resources?.getColor(R.color.text_black_11) ?: Color.parseColor("#11141A"))
        binding?.filterHasCancelText?.setTextColor(context?.resources?.getColor(R.color.text_black_11) ?: Color.parseColor("#11141A"))

        // A status outside "0" to "3" leaves every option unhighlighted.
        when (filter.status) {
            "0" -> {
                binding?.filterAllTick?.setVisibility(View.VISIBLE)
                binding?.filterAllText?.setTextColor(context?.resources?.getColor(R.color.text_blue_select) ?: Color.parseColor("#2196F3"))
            }
            "1" -> {
                binding?.filterFinishedTick?.setVisibility(View.VISIBLE)
                binding?.filterFinishedText?.setTextColor(context?.resources?.getColor(R.color.text_blue_select) ?: Color.parseColor("#2196F3"))
            }
            "2" -> {
                binding?.filterUnsettledTick?.setVisibility(View.VISIBLE)
                binding?.filterUnsettledText?.setTextColor(context?.resources?.getColor(R.color.text_blue_select) ?: Color.parseColor("#2196F3"))
            }
            "3" -> {
                binding?.filterHasCancelTick?.setVisibility(View.VISIBLE)
                binding?.filterHasCancelText?.setTextColor(context?.resources?.getColor(R.color.text_blue_select) ?: Color.parseColor("#2196F3"))
            }
        }
    }

    private fun updateTitle() {
        binding?.filterTime?.setText(formatYearMonth())
    }

    private fun showEndText(text: String) {
        val rawEndText = text
        // An empty text falls back to the no-more label, and the call always disables pull-up, so
        // callers that want paging to continue must set the mode again afterwards.
        val resolvedEndText = if (TextUtils.isEmpty(rawEndText)) "没有更多订单了" else rawEndText
        refreshList.setEndText(resolvedEndText)
        refreshList.setMode(StateModeInfo.Mode.DISABLED)
    }

    private fun onFilterChanged() {
        hidePanels()
        val text = binding?.filterAll?.getText()
        // filter.status was already updated, so a label equal to the shown text means the choice
        // did not change and no reload happens; picking "1" twice reloads only once.
        if (text.toString() == statusLabel()) {
            return
        }
        updateFilterText()
        // An empty cursor and pageIndex 0 make the next load a first page that shows the loading
        // view and replaces orders.
        lastCursor = ""
        pageIndex = 0
        listView.smoothScrollToPosition(0)
        loadOrders()
    }

    private fun onDateChanged() {
        hidePanels()
        val text = binding?.filterTime?.getText()
        // Same check as in onFilterChanged, comparing the formatted year and month with the
        // current title.
        if (text.toString() == formatYearMonth()) {
            return
        }
        updateTitle()
        lastCursor = ""
        pageIndex = 0
        listView.smoothScrollToPosition(0)
        loadOrders()
    }

    private fun statusLabel(): String {
        val status = filter.status
        // Any unknown status falls back to the label for all orders.
        return when {
            "1" == status -> LABEL_FINISHED
            "2" == status -> LABEL_UNSETTLED
            "3" == status -> LABEL_CANCELED
            else -> LABEL_ALL
        }
    }

    private fun formatYearMonth(): String {
        // Appends the 年 and 月 suffixes; the month has no leading zero, because both the wheel
        // entries and currentMonth produce unpadded numbers.
        return filter.year.toString() + "年" + filter.month + "月"
    }

    private fun updateFilterText() {
        binding?.filterAll?.setText(statusLabel())
    }

    private fun currentYear(): String {
        return Calendar.getInstance().get(Calendar.YEAR).toString()
    }

    private fun currentMonth(): String {
        // Calendar.MONTH is zero-based, so January is 0 and the +1 yields "1" to "12", matching
        // the month wheel entries.
        return (Calendar.getInstance().get(Calendar.MONTH) + 1).toString()
    }

    private fun createYearWheel(context: Context?): WheelView {
        val view = WheelView(context)
        val data: MutableList<String> = ArrayList()
        // The year wheel offers only 2025 to 2027.
        for (i in 2025..2027) {
            data.add(Integer.toString(i))
        }
        val adapter = YearWheelAdapter(context)
        adapter.setItems(data)
        adapter.setTextSize(16)
        adapter.setSelectedTextSize(20)
        adapter.setItemResource(R.layout.time_wheel_text)
        adapter.setItemTextResource(R.id.tvSubscribeTime)
        yearAdapter = adapter
        view.setViewAdapter(adapter)
        // Starts on the filter's year; a year outside the list gives index 0, i.e. 2025.
        view.setCurrentItem(indexOfYear(data))
        view.addChangingListener(object : OnWheelChangedListener {
            override fun onChanged(wheel: WheelView, oldValue: Int, newValue: Int) {
                yearAdapter?.getItem(wheel.getCurrentItem())
            }
        })
        return view
    }

    private fun createMonthWheel(context: Context?): WheelView {
        val view = WheelView(context)
        val data: MutableList<String> = ArrayList()
        for (i in 1..12) {
            data.add(Integer.toString(i))
        }
        val adapter = MonthWheelAdapter(context)
        adapter.setItems(data)
        adapter.setTextSize(16)
        adapter.setSelectedTextSize(20)
        adapter.setItemResource(R.layout.time_wheel_text)
        adapter.setItemTextResource(R.id.tvSubscribeTime)
        monthAdapter = adapter
        view.setViewAdapter(adapter)
        // Month entries are unpadded, so a filter month of "3" is found at index 2.
        view.setCurrentItem(indexOfMonth(data))
        view.addChangingListener(object : OnWheelChangedListener {
            override fun onChanged(wheel: WheelView, oldValue: Int, newValue: Int) {
                monthAdapter?.getItem(wheel.getCurrentItem())
            }
        })
        return view
    }

    private fun indexOfYear(data: List<String>): Int {
        val index = data.indexOf(filter.year.toString())
        // indexOf returns -1 when the value is absent, so the wheel falls back to its first entry.
        return if (index >= 0) index else 0
    }

    private fun indexOfMonth(data: List<String>): Int {
        val index = data.indexOf(filter.month.toString())
        return if (index >= 0) index else 0
    }

    override fun onBackPressed(): Boolean {
        val b = binding
        // Back first closes an open filter popup and consumes the press; otherwise BasePage
        // handles it.
        if (b?.filterPopupContainer?.getVisibility() == View.VISIBLE) {
            hidePanels()
            return true
        }
        return super.onBackPressed()
    }
}
