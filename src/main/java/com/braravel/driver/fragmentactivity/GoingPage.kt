/*
 * Runs the in-trip screen for one order. It shows the order on an embedded navigation map,
 * switches between a light navigation mode and a full-screen professional route guide, and lets
 * the driver report arrival with a slide control. Order updates come from OrderDetailDirector
 * polling into onDetailUpdated, which redraws the panels, plays voice tips, syncs the order to the
 * navigation SDK and opens another page when the status calls for it. The naviStarted flag picks
 * which SDK manager every lifecycle helper drives, and each mode switch runs pause, stop and
 * release, then create, start and resume. Navigation callbacks land in naviListener, which records
 * route readiness and arrival, reports waypoints and may start the professional guide itself.
 */
package com.braravel.driver.fragmentactivity

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import app.driver.DriverH5Routes
import business.OrderStatusMapper
import app.net.callback.NetResponseCallback
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.model.CoordUtil
import com.baidu.navisdk.adapter.BNCarNaviListener
import com.baidu.navisdk.adapter.BNRoutePlanNode
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory
import com.baidu.navisdk.adapter.IBNRouteGuideManager
import com.baidu.navisdk.adapter.IBNaviListener
import com.baidu.navisdk.adapter.IBNaviViewListener
import com.baidu.navisdk.adapter.sl.BNWayPointInfo
import com.baidu.navisdk.adapter.struct.BNGuideConfig
import com.baidu.navisdk.adapter.struct.BNaviLocation
import com.baidu.platform.comapi.basestruct.Point
import com.braravel.driver.MyApplication
import com.braravel.driver.constant.LocUploadStatus
import com.braravel.driver.data.request.IMGetBaseInfoService
import com.braravel.driver.data.request.PassWayPointService
import com.braravel.driver.data.response.CommonResponse
import com.braravel.driver.data.response.IMBaseInfoResponse
import com.braravel.driver.data.response.IMBaseInfoResponse.IMBaseInfoData
import com.braravel.driver.data.response.OrderDetailResponse.ChargeDetail
import com.braravel.driver.data.response.OrderDetailResponse.ClientSetting
import com.braravel.driver.data.response.OrderDetailResponse.OrderDetailData
import com.braravel.driver.data.response.OrderDetailResponse.RouteInfo
import com.braravel.driver.data.response.OrderDetailResponse.WayPoint
import com.braravel.driver.dialog.CommonAlertDialog
import com.braravel.driver.huwosousou.R
import com.braravel.driver.ipstack.BasePage
import com.braravel.driver.manager.BNOrderInfoSyncManager
import com.braravel.driver.manager.LocUploadManager
import com.braravel.driver.manager.OrderDetailDirector
import com.braravel.driver.manager.OrderRiskManager
import com.braravel.driver.manager.OrderVoiceTipsManager
import com.braravel.driver.req.wrap.INetService
import com.braravel.driver.tts.KylinTTSPlayer
import com.braravel.driver.util.AmountFormatter
import com.braravel.driver.util.AppStateChecker
import com.braravel.driver.util.DensityUtils
import com.braravel.driver.util.LogUtil2
import com.braravel.driver.util.SystemNavigator
import com.braravel.driver.util.TimeFormatter
import com.braravel.driver.util.ToastUtil
import com.braravel.driver.util.ViewUtils
import com.braravel.driver.web.WebViewPage
import com.braravel.driver.widget.slidetoggleview.SlideToggleView
import app.ui.binding.NaviBottomSlideBarBinding
import app.ui.binding.PageNaviBinding
import app.ui.binding.ProNaviTopBarBinding
import app.eventbus.UiThread2
import toggle.SlideToggleListener
import com.braravel.driver.manager.PassengerPoiOverlay
import app.navigation.PageNavigator
import ui.ActivityProvider
import app.ui.ViewExtensions
import java.text.DecimalFormat
import java.util.UUID

class GoingPage : BasePage(), SlideToggleListener, OrderDetailDirector.OrderDetailListener {

    private val TAG = "GoingPageLog"

    /** 视图绑定 */
    private var binding: PageNaviBinding? = null

    /**
     * Top bar shown inside the professional guide. It is inflated on the guide's first request and
     * then kept, so updateTitleText can refresh it on later order updates; while it is null,
     * updateTitleText does nothing.
     */
    private var proNaviTopBarBinding: ProNaviTopBarBinding? = null
    /**
     * Map view taken from the SDK map manager after attachMap. updateMapOverlay draws the
     * passenger position only while this view and its map are non-null.
     */
    private var mapView: MapView? = null
    /**
     * False means light navigation is running and true means the professional route guide. Every
     * create, start, stop, pause, resume and release helper dispatches on it. Only startNavi and
     * resetNaviStarted change it, between releasing the old mode and creating the new one.
     */
    private var naviStarted: Boolean = false

    /**
     * Latest order snapshot. onDetailUpdated compares its status with the incoming data before
     * replacing it, so the status-change branch relies on this still holding the previous value at
     * that point.
     */
    private var orderDetail: OrderDetailData? = null
    /**
     * True only for the order built locally in onCreate; confirmArrival then advances that order's
     * status itself instead of waiting for polling.
     */
    private var isNewOrder = false

    /**
     * Set in onPageDestroy after the last onPause and onStop calls. Navigation callbacks, posted
     * runnables and the play card timeout check it so they do no further work on a torn-down page.
     */
    private var isReleased: Boolean = false
    /**
     * Set by onArriveDest and cleared by onRoutePlanSuccess. startNavi reads it only to choose the
     * toast shown when the professional guide fails to start.
     */
    private var arrivedAtDestination = false
    /**
     * Raised by showStatusUi when an update brings status 4. It is consumed by the next
     * onRemainInfoUpdate with positive values, which plays the departure voice tip once per order.
     */
    private var arrivedAtPickup = false
    /**
     * Set on the first successful route plan and never cleared. The play card timeout uses it to
     * decide between starting the professional guide and restoring the light-mode controls.
     */
    private var routeReady = false

    /**
     * Chat information for this order, refreshed by requestImBaseInfo. It is passed to the
     * more-actions and chat pages and stays null until the first response with data.
     */
    private var imBaseInfo: IMBaseInfoData? = null

    companion object {

        /**
         * Read once, when the class is first used, from the container activity's dimension
         * resources; the value is 300 px when resources are null. initNavi passes these values as
         * the light navigation route margins.
         */
        var bottomMargin: Int = ActivityProvider.getContainerActivity().resources?.getDimensionPixelSize(R.dimen.page_light_navi_route_bottom_margin) ?: 300
        var topMargin: Int = ActivityProvider.getContainerActivity().resources?.getDimensionPixelSize(R.dimen.page_light_navi_route_top_margin) ?: 300
    }


    //**************************************************生命周期*********************************************************

    override fun onPageDestroy() {
        super.onPageDestroy()
        LogUtil2.log(TAG, "onPageDestroy")
        // onPause and onStop run before isReleased is set, because both return early once it is
        // true. This order ensures the navigation and map are paused and stopped before they are
        // released.
        onPause()
        onStop()
        isReleased = true

        // Removes this page as a listener, stops polling and clears the director's state, so no
        // further onDetailUpdated call reaches this page.
        OrderDetailDirector.run {
            removeListener(this@GoingPage)
            stopPolling()
            clear()
        }

        passengerPosManager.clearAll()

        // naviRelease destroys both the light navigation manager and the route-guide manager
        // whatever mode is active; after that the map is detached from this page's container.
        naviRelease()
        detachMap()

        orderInfoSyncManager.release()

        LocUploadManager.setOrderInNavi(null)

        orderRiskManager.dismissAll()

        SystemNavigator.setNavigating(false)

        // The upload status returns to LISTENER and the current order number is cleared, undoing
        // what onCreate and onDetailUpdated set.
        LocUploadManager.apply {
            setUploadStatus(LocUploadStatus.LISTENER)
            setCurrentOrderNo("")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // All setup here and in onViewCreated is skipped for a restored page, which keeps its
        // fields and binding.
        if (!isRestored()) {
            // The let body is an assignment, so parsed holds Unit rather than the order. It is
            // non-null whenever the argument exists, even if the cast fails and orderDetail stays
            // null. The local order below is built only when the argument is absent.
            val parsed = arguments?.getSerializable("INPUT_ORDER_DETAIL_DATA")?.let {
                orderDetail = it as? OrderDetailData
            }


            //仅仅用于测试
            if (parsed == null) {
                // The local order gets an id made of six characters of a dash-free UUID plus a
                // suffix, one waypoint, and a client setting whose server time is in seconds.
                // isNewOrder marks it so confirmArrival advances it on the device.
                OrderDetailData().also { data ->
                    data.driverName = ""
                    data.carNum = ""
                    data.orderId =
                        UUID.randomUUID().toString().replace("-", "").substring(0, 6) + "_orderId1"

                    data.status = 2
                    data.titleText = ""
                    data.name = ""
                    data.startName = "百度大厦北门"
                    data.destination = ""
                    data.chargeDetail = ChargeDetail().apply { amount = 1120 }
                    data.startLat = 40.0584952200396
                    data.startLng = 116.3074226334047
                    data.endLat = 40.049824467008094
                    data.endLng = 116.28056716137006
                    data.carType = ""

                    data.clientSetting = ClientSetting().apply {
                        arriveRadius = 100
                        serverTime = System.currentTimeMillis() / 1000
                        waitSeconds = 60
                    }

                    data.routeInfo = RouteInfo().apply {
                        routeId = ""
                        routeType = 1
                        wayPoints = arrayListOf<WayPoint>().apply {
                            add(WayPoint().apply {
                                latitude = 39.914363654843264
                                longitude = 116.40788067980303
                                geo = ""
                                index = 0
                            })
                        }
                    }
                    orderDetail = data
                    isNewOrder = true

                    OrderDetailDirector.setOrderId(data.orderId)
                }
            }

            // An explicit order id argument replaces the id that the local order set.
            arguments?.getString("INPUT_ORDER_ID")?.let {
                OrderDetailDirector.setOrderId(it)
            }

            // The upload manager and AppStateChecker take the id from OrderDetailDirector, so they
            // follow whichever of the two ids above was set last.
            LocUploadManager.setCurrentOrderNo(OrderDetailDirector.getOrderId())

            // Starts at "2", the same value onArriveDest sets. onRoutePlanSuccess switches it to
            // "1", and confirmArrival sends whatever value is current.
            LocUploadManager.setOrderInNavi("2")

            SystemNavigator.setNavigating(true)

            AppStateChecker.setCurrentOrder(OrderDetailDirector.getOrderId())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // The binding survives view recreation. Its root is first removed from any old parent,
        // because Android throws when a view that already has a parent is added to another one.
        if (binding == null) {
            binding = PageNaviBinding.inflate(layoutInflater)
        } else {
            (binding!!.root.parent as ViewGroup?)?.removeView(binding!!.root)
        }

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listeners and navigation are set up once per page instance; a restored page skips this
        // block.
        if (!isRestored()) {


            //帮助
            binding?.proNaviSafeCenter?.setOnClickListener {
                WebViewPage.openWebPageWithCallback(DriverH5Routes.getUrl(4), true, null)
            }
            // A long press on either help button opens the developer panel instead of the web
            // page.
            binding?.proNaviSafeCenter?.setOnLongClickListener {
                openDebugPanel()
                true
            }

            binding?.lightNaviSafeCenter?.setOnClickListener {
                WebViewPage.openWebPageWithCallback(DriverH5Routes.getUrl(4), true, null)
            }
            binding?.lightNaviSafeCenter?.setOnLongClickListener {
                openDebugPanel()
                true
            }

            //重新算路
            binding?.lightNaviRefreshRoute?.setOnClickListener {
                orderInfoSyncManager.retryRoutePlan()
            }

            //滑块
            binding?.bottomSlideBar?.slideToggleView?.setSlideToggleListener(this@GoingPage)
            binding?.bottomSlideBar?.slideToggleViewContainer?.let {
                ViewExtensions.setVisible(it)
            }
            // On screens at most 2000 px tall, the slider loses 4 dp of height and its block
            // padding drops to 1 dp on every side. The professional help button also moves to the
            // bottom, 300 dp above the bottom edge.
            if (DensityUtils.getScreenHeight() <= 2000) {
                binding?.bottomSlideBar?.slideToggleViewContainer?.let {
                    it.layoutParams.height -= DensityUtils.dp2px(4)
                    ViewExtensions.refreshLayoutParams(it)
                }
                binding?.bottomSlideBar?.slideToggleView?.setBlockPadding(DensityUtils.dp2px(1), DensityUtils.dp2px(1), DensityUtils.dp2px(1), DensityUtils.dp2px(1))
                binding?.proNaviSafeCenter?.let {
                    (it.layoutParams as? RelativeLayout.LayoutParams)?.run {
                        // Inside run, these names resolve to the RelativeLayout.LayoutParams
                        // fields, not to the companion topMargin and bottomMargin that initNavi
                        // uses.
                        topMargin = 0
                        bottomMargin = DensityUtils.dp2px(300)
                        addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    }
                    ViewExtensions.refreshLayoutParams(it)

                }
            }


            //导航开关
            binding?.switchNaviBtn?.setOnClickListener {
                // The same button toggles modes: from the professional guide it returns to light
                // navigation, and otherwise it tries to start the guide.
                if (naviStarted) {
                    resetNaviStarted()
                } else {
                    startNavi()
                }
            }

            //切换专业导航
            binding?.lightNaviTopPanel?.setOnSwitchProClickListener {
                startNavi()
            }

            //返回当前位置
            binding?.lightNaviMapLocIv?.setOnClickListener {
                BaiduNaviManagerFactory.getLightNaviManager().backLocation()
            }

            //更多功能
            binding?.lightNaviBottomPanel?.setOnItemClickListener {
                // Item 1 opens the more-actions page with the order and the chat info. Item 2
                // opens chat, using status 0 when there is no order. Other values are ignored.
                when (it) {
                    1 -> {
                        Bundle().apply {
                            putSerializable("INPUT_ORDER_DETAIL_DATA", orderDetail)
                            putSerializable("INPUT_IM_BASE_INFO_DATA", imBaseInfo)
                        }.let {
                            MoreActionsPage.launch(it)
                        }
                    }

                    2 -> {
                        PageNavigator.openInstantMessage(orderDetail?.orderId.orEmpty(), orderDetail?.status ?: 0, imBaseInfo)
                    }
                }


            }

            // The map is attached first so mapView exists for the overlay drawn by
            // onDetailUpdated. initNaviHook runs before createNavi so the SDK settings are in
            // place when light navigation is created.
            attachMap()

            orderDetail?.let {
                // isPolling is true here, so the first display speaks no status prompt and does
                // not raise arrivedAtPickup.
                showStatusUi(it.status, true)
            }

            initNaviHook()

            createNavi()

            // Passing the current order back in runs the full update once. Because it is the same
            // object, the status comparison finds no change and showStatusUi is not called again.
            onDetailUpdated(orderDetail)


            updateOrderPlayCard()
        }


    }


    override fun onDetailUpdated(data: OrderDetailData?) {
        if (isReleased) {
            return
        }
        // A null poll result is only logged; the current UI and order are kept.
        if (data != null) {

            // Each non-null update marks uploads as in service for this order. A status change
            // also restarts the upload task.
            LocUploadManager.setUploadStatus(LocUploadStatus.IN_SERVICE)
            LocUploadManager.setCurrentOrderNo(data.orderId)

            // This comparison runs before orderDetail is replaced below. When the same object is
            // passed in, the statuses are equal and this branch is skipped.
            if (orderDetail?.status != data.status) {
                showStatusUi(data.status, false)

                LocUploadManager.restartUploadTask()

            }

            //语音提示
            playVoiceTips(data)

            //更新地图
            updateMapOverlay(data)

            // orderDetail is replaced after the voice tips and map overlay have used the new data,
            // and before the panels and navigation sync read it.
            orderDetail = data

            orderRiskManager.setOrderDetail(data)

            //导航或者非导航
            if (naviStarted) {
                if (data.status == 3) {
                    resetNaviStarted()
                }
            } else {
                setNaviCardVisibility(true)
            }

            updateOrderPlayCard()

            //状态更新
            syncOrderState(data)

            // Statuses 1, 5, 6, 7 and 8 clear the passenger overlay and open another page; any
            // other status rebinds the panels here. For example, status 2 reaches bindOrderData
            // and status 6 opens the order detail page.
            when (data.status) {
                1 -> {
                    PassengerPoiOverlay.getInstance().clearAll()

                    PageNavigator.openMainFrame()
                }

                7 -> {
                    PassengerPoiOverlay.getInstance().clearAll()
                    // The trip page leaves, or its next poll would open the itinerary again.
                    app.ui.PageNavigator.removeHistoryRecords(GoingPage::class.java)
                    PageNavigator.openItineraryDetails(data.orderId.orEmpty())
                }

                8 -> {
                    PassengerPoiOverlay.getInstance().clearAll()
                    PageNavigator.openOrderDetail(data.orderId.orEmpty())
                }

                6 -> {
                    PassengerPoiOverlay.getInstance().clearAll()
                    PageNavigator.openOrderDetail(data.orderId.orEmpty())
                }

                5 -> {
                    PassengerPoiOverlay.getInstance().clearAll()
                    // The trip page leaves first: openConfirmBill opens nothing while it is open.
                    app.ui.PageNavigator.removeHistoryRecords(GoingPage::class.java)
                    PageNavigator.openConfirmBill(data.orderId.orEmpty(), GoingPage::class.java.name)
                }


                else -> {
                    bindOrderData(data)

                }
            }

        } else {
            LogUtil2.log(TAG, "onDataUpdate data is null")
        }
    }

    override fun onPause() {
        super.onPause()
        // After teardown, onPause does nothing more, so the SDK and map are not paused again once
        // naviRelease has run.
        if (isReleased) {
            return
        }
        LogUtil2.log(TAG, "onPause")
        pauseNavi()
        pauseMap()
    }

    override fun onResume() {
        super.onResume()
        LogUtil2.log(TAG, "onResume")
        // The navigation listener is added on each resume; naviRelease removes it during teardown.
        orderInfoSyncManager.addNaviListener(naviListener)
        resumeMap()
        resumeNavi()

        // The confirm-mobile page leaves CONFIRM_MOBILE_SUCCESS in the result bundle. The key is
        // removed after reporting, so a later resume does not report arrival a second time.
        val result = getResultBundle()
        if (result != null && result.containsKey("CONFIRM_MOBILE_SUCCESS")) {
            confirmArrival()
            getResultBundle()?.remove("CONFIRM_MOBILE_SUCCESS")
        }

        LocUploadManager.restartUploadTask()
    }

    override fun onStart() {
        super.onStart()
        LogUtil2.log(TAG, "onStart")
        // Starts whichever navigation mode is active, then registers for order polling;
        // onPageDestroy undoes the polling registration.
        startNaviSession()

        OrderDetailDirector.run {
            addListener(this@GoingPage)
            startPolling(true)
        }


    }

    override fun onStop() {
        super.onStop()

        if (isReleased) {
            return
        }

        LogUtil2.log(TAG, "onStop")
        stopNavi()

        // The full activity view is closed when the page stops, unless AppStatus reports
        // BACKGROUND.
        if (AppStatus.getStatus() != AppStatus.BACKGROUND) {
            binding?.fullActivityView?.close()
        }
    }


    //**************************************************回调*********************************************************

    override fun onSlideToggleEnd(slideToggleView: SlideToggleView?) {

    }

    override fun onBlockPositionChanged(view: SlideToggleView?, left: Int, total: Int, slide2left: Int) {
        LogUtil2.log("onBlockPositionChanged", "left=${left}  total=${total} slide=${slide2left}")
        // slide2left equal to total means the block reached the end of the track. The block is
        // reset first so the slider can be used again whatever happens next.
        if (slide2left == total) {

            binding?.bottomSlideBar?.slideToggleView?.resetBlock()
            // 乘客上车前核对手机尾号，核对成功后 onResume 上报
            if (orderDetail?.status == 3) {
                orderDetail?.let { PageNavigator.openConfirmMobile(it) }
                return
            }

            // checkRisk receives confirmArrival as its callback. When it returns false, arrival is
            // reported here at once; otherwise reporting is left to that callback.
            if (!orderRiskManager.checkRisk { confirmArrival() }) {
                confirmArrival()
            }
        }
    }


    override fun onError(msg: String?) {

        LogUtil2.log(TAG, "onPollingError: $msg")

    }

    /**
     * Returns true in every case, so back presses never leave this page; the only effect is
     * closing the full activity view when it is showing.
     */
    override fun onBackPressed(): Boolean {
        if (binding?.fullActivityView?.isShowing() == true) {
            binding?.fullActivityView?.close()
        }
        return true
    }

    override fun isSupportFullScreen(): Boolean = true


    //**************************************************私有方法*********************************************************


    private fun bindOrderData(data: OrderDetailData) {
        // Rebinds the title, slider, panels and help button, then fetches chat info again. This
        // runs on every update whose status does not lead to another page.
        updateTitleText()
        updateSlidePanel(mapOrderStatus(data.status), data.chargeDetail?.amount ?: 0)
        updateTopAndBottomPanels(data)
        updateHelpIcon(data)
        requestImBaseInfo()
    }

    private fun updateTitleText() {
        // Does nothing until the professional guide has inflated its top bar.
        proNaviTopBarBinding?.naviTopBarTipsTv?.run {
            orderDetail?.let {
                // The title shows the pickup name for status 2 and the destination for status 4,
                // and the pickup name otherwise. For example, titleText "Go to" and startName
                // "North Gate" give "Go to North Gate" with the first 5 characters in red.
                val title = when (it.status) {
                    2 -> it.startName
                    4 -> it.destination
                    else -> it.startName
                }
                val txt = it.titleText ?: ""
                SpannableString("$txt $title").apply {
                    setSpan(ForegroundColorSpan(Color.RED), 0, txt.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }.let {
                    text = it
                }

            }
        }
    }

    /**
     * The status here is the mapped value from OrderStatusMapper, not the raw order status.
     */
    private fun updateSlidePanel(status: Int, amount: Int) {
        binding?.bottomSlideBar?.slideToggleView?.run {
            // Mapped status 3 gets the green block and background; every other status gets black.
            if (status == 3) {
                setBlockDrawable(ViewExtensions.getDrawable(R.drawable.page_navi_bottom_lide_block_green))
                setBackgroundResource(R.drawable.going_page_slide_bg_green)
            } else {
                setBlockDrawable(ViewExtensions.getDrawable(R.drawable.page_navi_bottom_lide_block_black))
                setBackgroundResource(R.drawable.going_page_slide_bg_black)
            }
            setText(statusText(status))
            // The amount is divided by 100 and formatted with at most two decimals: 1120 gives
            // "11.2" and 1234 gives "12.34". A zero or negative amount leaves the right-side text
            // unchanged.
            if (amount > 0) {
                setRightText(DecimalFormat("#.##").format(amount / 100.0))
            }
        }
    }


    private fun setRightText(amount: String) {
        // The text built by AmountFormatter with the container activity becomes the slider's
        // right-side text.
        AmountFormatter.format(amount + "", amount, 24, "", 3, ActivityProvider.getContainerActivity())
            .let {
                binding?.bottomSlideBar?.slideToggleView?.setRightTextViewText(it)
            }
    }

    private fun updateHelpIcon(data: OrderDetailData?) {
        data?.let {
            // The refresh-route button shows only in light navigation, for status 2 or 4, while
            // the play card is hidden. Every other case hides it.
            if (!naviStarted && (it.status == 4 || it.status == 2) && !isCardVisible()) {
                binding?.lightNaviRefreshRoute?.let { view -> ViewExtensions.setVisible(view) }
            } else {
                binding?.lightNaviRefreshRoute?.let { view -> ViewExtensions.setGone(view) }
            }
        }
    }

    private fun updateTopAndBottomPanels(data: OrderDetailData) {
        binding?.lightNaviTopPanel?.bindOrder(data)
        binding?.lightNaviBottomPanel?.bindOrder(data)
    }

    private fun updateMapOverlay(data: OrderDetailData) {
        // Skipped until the map view and its map exist; otherwise the passenger overlay is redrawn
        // from the new order data.
        mapView?.takeIf {
            it.map != null
        }?.let {
            passengerPosManager.updatePassengerLocation(it.map, data)
        }
    }

    private fun updateCardIcon() {
        // The guide image stays visible until hideFirstBubbleIfVisible records the bubble as
        // shown.
        if (AppStateChecker.isBubbleShown()) {
            binding?.imGuide?.let { ViewExtensions.setGone(it) }
        } else {
            binding?.imGuide?.let { ViewExtensions.setVisible(it) }
        }


    }


    private fun playVoiceTips(data: OrderDetailData) {
        // Tips are handed to the manager together with the order id; an order without voiceTips
        // plays nothing here.
        data.voiceTips?.let {
            orderVoiceTipsManager.handleTips(data.orderId, it)
        }
    }


    /**
     * Hides the light-mode top controls, both help buttons and the refresh button, but leaves the
     * bottom panel as it is.
     */
    private fun hideNaviViews() {
        binding?.run {
            ViewExtensions.setGone(lightNaviTopPanel)
            ViewExtensions.setGone(lightNaviSafeCenter)
            ViewExtensions.setGone(lightNaviMapLocIv)
            ViewExtensions.setGone(lightNaviRefreshRoute)
            ViewExtensions.setGone(proNaviSafeCenter)
        }
    }

    private fun isCardVisible(): Boolean {
        // True only when the card exists and is VISIBLE; INVISIBLE and GONE both count as hidden.
        return binding?.orderPlayCard?.takeIf { it.visibility == View.VISIBLE } != null
    }

    private fun showOrderPlayCard(callBack: () -> Unit) {
        binding?.orderPlayCard?.let {
            // The card is marked as shown for this order before it appears, so updateOrderPlayCard
            // does not show it again on the next poll.
            AppStateChecker.markPlayCardShown(orderDetail?.orderId)


            ViewExtensions.setVisible(it)
            it.show(orderDetail?.startName ?: "", orderDetail?.destination ?: "", orderDetail?.cardInfo)
            // callBack runs 5000 ms later through UiThread2.postDelayed whether or not the page
            // still exists, so the caller checks isReleased.
            UiThread2.postDelayed(Runnable { callBack() }, 5000)

        }
    }

    private fun initNavi() {


        // Prepares light navigation: shows the light-mode controls, creates the light navigation
        // manager on the container activity, and sets route margins of 50 dp left and right with
        // the companion top and bottom values.
        setNaviCardVisibility(true)

        BaiduNaviManagerFactory.getLightNaviManager().onCreate(ActivityProvider.getContainerActivity())

        BaiduNaviManagerFactory.getLightNaviSettingManager().setRouteMargin(
            DensityUtils.dp2px(50), topMargin, DensityUtils.dp2px(50), bottomMargin
        )
    }

    private fun createNavi() {
        // createNavi and the helpers below choose by naviStarted: the route-guide manager in
        // professional mode and the light navigation manager otherwise.
        if (naviStarted) {
            proNaviViewOnCreate()
        } else {
            initNavi()
        }
    }

    private fun startNaviSession() {
        if (naviStarted) {
            startRouteGuide()
        } else {
            startLightNavi()
        }
    }

    private fun stopNavi() {
        if (naviStarted) {
            stopRouteGuide()
        } else {
            stopLightNavi()
        }
    }

    private fun resumeNavi() {
        if (naviStarted) {
            resumeRouteGuide()
        } else {
            resumeLightNavi()
        }
    }

    private fun pauseNavi() {
        if (naviStarted) {
            pauseRouteGuide()
        } else {
            pauseLightNavi()
        }
    }

    private fun releaseNavi() {
        if (naviStarted) {
            releaseRouteGuide()
        } else {
            releaseLightNavi()
        }
    }

    private fun releaseLightNavi() {
        // Failures while stopping and destroying light navigation are only printed, so a release
        // error does not abort the mode switch.
        try {
            BaiduNaviManagerFactory.getLightNaviManager().run {
                stopLightNavi(true)
                onDestroy(true)
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun pauseLightNavi() {
        BaiduNaviManagerFactory.getLightNaviManager().onPause()
    }

    private fun resumeLightNavi() {
        BaiduNaviManagerFactory.getLightNaviManager().onResume()
    }

    private fun startLightNavi() {
        BaiduNaviManagerFactory.getLightNaviManager().onStart()
    }

    private fun stopLightNavi() {
        BaiduNaviManagerFactory.getLightNaviManager().onStop()
    }

    private fun naviRelease() {
        // Used only from onPageDestroy. It removes the navigation listener and destroys both the
        // light and route-guide managers regardless of the active mode, passing false where the
        // mode-switch release helpers pass true.
        try {
            orderInfoSyncManager.removeNaviListener(naviListener)
            BaiduNaviManagerFactory.getLightNaviManager().stopLightNavi(false)
            BaiduNaviManagerFactory.getLightNaviManager().onDestroy(false)
            BaiduNaviManagerFactory.getRouteGuideManager().onDestroy(false)
            LogUtil2.log(TAG, "naviRelease")
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun attachMap() {
        // mapView is read only after the map has been attached to this page's container.
        BaiduNaviManagerFactory.getMapManager().attach(binding?.mapContainer)
        mapView = BaiduNaviManagerFactory.getMapManager().getMapView()


    }

    private fun detachMap() {
        BaiduNaviManagerFactory.getMapManager().detach(binding?.mapContainer)
    }

    private fun pauseMap() {
        BaiduNaviManagerFactory.getMapManager().onPause()
    }

    private fun resumeMap() {
        BaiduNaviManagerFactory.getMapManager().onResume()
    }

    private fun initNaviHook() {
        BaiduNaviManagerFactory.getCommonSettingManager().setMultiRouteEnable(false)
        // The car number goes to the SDK unless routeType is 1, in which case it is cleared.
        // Multi-route and node clicks are turned off in both cases.
        if (orderDetail?.routeInfo?.routeType != 1) {
            BaiduNaviManagerFactory.getCommonSettingManager().setCarNum(orderDetail?.carNum)
        } else {
            BaiduNaviManagerFactory.getCommonSettingManager().setCarNum("")
        }
        BaiduNaviManagerFactory.getUseCarManager().setWaitingStateRoute(true)
        BaiduNaviManagerFactory.getCommonSettingManager().setNodeClick(false)
    }

    private fun startNavi() {
        // Calling start again while in professional mode does nothing.
        if (naviStarted) {
            return
        }

        if (orderDetail?.status == 3) {
            ToastUtil.show("司机到达状态不允许发起导航")
            return
        }



        // Only a true result switches modes. Light navigation is paused, stopped and released, the
        // flag flips, and then the route guide is created, started and resumed, in that order.
        if (BaiduNaviManagerFactory.getLightNaviManager().startProfessionalNavi()) {
            pauseNavi()
            stopNavi()
            releaseNavi()
            naviStarted = true
            createNavi()
            startNaviSession()
            resumeNavi()
        } else {
            // On failure, the toast depends on arrivedAtDestination and the status. After arrival
            // it names the pickup point for status 2, the drop-off point for status 4 and the
            // navigation end otherwise; before arrival it reports a start failure.
            if (arrivedAtDestination) {
                val targetName = if (orderDetail?.status == 2) {
                    "已到达乘客上车点"
                } else if (orderDetail?.status == 4) {
                    "已到达乘客下车点"
                } else {
                    "已到达导航终点"
                }
                ToastUtil.show(targetName)
            } else {
                ToastUtil.show("导航发起失败")
            }
        }
    }

    private fun syncOrderState(data: OrderDetailData) {
        // syncOrderInfo is called first with a response callback, then updateOrderInfo passes the
        // same data to the sync manager.
        bindOrderDetail(data)
        orderInfoSyncManager.updateOrderInfo(data)
    }

    private fun setNaviCardVisibility(show: Boolean) {
        // With show true, the light-navigation layout appears. If the play card is visible, the
        // navigation views are hidden instead. Otherwise the bottom panel, light help button and
        // location button appear, and the top panel is hidden with its remaining text cleared for
        // status 3. With show false, the professional layout appears: every light control is
        // hidden, the professional help button is shown, and updateCardIcon sets the guide image.
        binding?.run {
            if (show) {
                if (isCardVisible()) {
                    hideNaviViews()
                } else {
                    ViewExtensions.setVisible(lightNaviBottomPanel)

                    if (orderDetail?.status == 3) {
                        ViewExtensions.setGone(lightNaviTopPanel)
                        lightNaviTopPanel.setRemainText("")
                    } else {
                        ViewExtensions.setVisible(lightNaviTopPanel)
                    }

                    ViewExtensions.setGone(proNaviSafeCenter)
                    ViewExtensions.setVisible(lightNaviSafeCenter)
                    ViewExtensions.setVisible(lightNaviMapLocIv)
                    updateHelpIcon(orderDetail)

                }
                ViewExtensions.setGone(imGuide)
            } else {
                ViewExtensions.setGone(lightNaviBottomPanel)
                ViewExtensions.setGone(lightNaviTopPanel)
                ViewExtensions.setGone(lightNaviMapLocIv)
                ViewExtensions.setGone(lightNaviSafeCenter)
                ViewExtensions.setGone(lightNaviRefreshRoute)
                ViewExtensions.setVisible(proNaviSafeCenter)
                updateCardIcon()

            }
        }
    }

    private fun updateOrderPlayCard() {

        // The card is offered once per order id. A card already shown ends the check here, and so
        // does a page already in the professional guide. The latter case also marks the card
        // shown, so it never appears later for this order.
        if (AppStateChecker.isPlayCardShown(orderDetail?.orderId)) return
        if (naviStarted) {
            AppStateChecker.markPlayCardShown(orderDetail?.orderId)
            return
        }

        // Only status 2 with cardInfo shows the card, which hides the navigation views for the 5
        // seconds it is up.
        if (orderDetail?.status == 2 && orderDetail?.cardInfo != null) {
            hideNaviViews()
            showOrderPlayCard {
                // the card's 5 s may outlast the page (an order cancelled at once)
                if (isReleased) return@showOrderPlayCard
                binding?.orderPlayCard?.let { ViewExtensions.setGone(it) }

                // If a route was planned while the card was up, onRoutePlanSuccess skipped its own
                // start, so the professional guide starts here; otherwise the light controls come
                // back.
                if (routeReady) {
                    startNavi()
                } else {
                    setNaviCardVisibility(true)
                    updateHelpIcon(orderDetail)
                }
            }
        }
    }

    private fun bindOrderDetail(data: OrderDetailData) {
        // The callback handles four cases. Code 0 marks the status as synced in
        // OrderDetailDirector. Codes 2036 and 2037 show the message in a single-button dialog when
        // it is non-empty. Code 2041 opens the order detail page. Anything else, including a null
        // response, shows the message as a toast.
        orderInfoSyncManager.syncOrderInfo({ response: CommonResponse? ->
            if (response != null && response.code == 0) {
                OrderDetailDirector.setStatusSynced(true)
            } else if (response != null && (response.code == 2036 || response.code == 2037)) {
                if (response.message.orEmpty().length != 0) {
                    CommonAlertDialog.Builder(ActivityProvider.getContainerActivity()).setMessage(response.message).setPositiveButton(
                        ""
                    ) { _ -> }.setSingleButton(true).setCancelable(true).show()
                }
            } else if (response != null && response.code == 2041) {
                openOrderPage()
            } else {
                ToastUtil.show(response?.message)
            }
        }, data)
    }

    private fun openOrderPage() {
        // Does nothing once the page is destroyed, since this runs from the sync response
        // callback.
        if (isPageDestroyed()) {
            return
        }
        orderDetail?.let {
            PageNavigator.openOrderDetail(it.orderId.orEmpty())
        }
    }

    private fun releaseRouteGuide() {
        try {
            BaiduNaviManagerFactory.getRouteGuideManager().onDestroy(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun pauseRouteGuide() {
        BaiduNaviManagerFactory.getRouteGuideManager().onPause()
    }

    private fun resumeRouteGuide() {
        BaiduNaviManagerFactory.getRouteGuideManager().onResume()
    }

    private fun startRouteGuide() {
        BaiduNaviManagerFactory.getRouteGuideManager().onStart()
    }

    private fun stopRouteGuide() {
        BaiduNaviManagerFactory.getRouteGuideManager().onStop()
    }

    private fun resetNaviStarted() {
        // Does nothing in light mode. It mirrors startNavi: the route guide is paused, stopped and
        // released, the flag is cleared, and light navigation is created, started and resumed;
        // startLightNavi is called on the light manager last.
        if (!naviStarted) {
            return
        }
        pauseNavi()
        stopNavi()
        releaseNavi()
        naviStarted = false
        createNavi()
        startNaviSession()
        resumeNavi()
        BaiduNaviManagerFactory.getLightNaviManager().startLightNavi()
    }

    private fun proNaviViewOnCreate() {
        // Hides the light-mode controls before the guide view replaces whatever the container
        // held.
        setNaviCardVisibility(false)


        binding?.naviViewContainer?.let { container ->

            container.removeAllViews()
            // These settings are applied before the guide is created. Yaw sound is turned on; the
            // bottom bar and the more, voice and refresh buttons are turned off; and full-view
            // margins of 10 dp top and 150 dp bottom are set.
            BaiduNaviManagerFactory.getProfessionalNaviSettingManager().run {
                setYawSoundEnable(true)
                // 退出时是否显示继续导航dialog
                setQuitNaviShow(true)
                enableBottomBarOpen(false)
                setBottomMoreBtnEnable(false)
                setVoiceButtonVisible(false)
                setRefreshButtonVisible(false)
                // 设置组件白天夜间模式
                setDayNightMode(2, 1)
                setFullViewMarginSize(
                    DensityUtils.dp2px(0), DensityUtils.dp2px(10), DensityUtils.dp2px(0), DensityUtils.dp2px(150)
                )
            }
            val params: Bundle = Bundle().also {
                // The guide adds no map of its own, and full-screen support follows
                // isSupportFullScreen, which returns true on this page.
                it.putBoolean("add_map", false)

                // 设置是否支持路线规划&导航的全屏模式
                it.putBoolean("is_support_full_screen", isSupportFullScreen())
            }

            val config = BNGuideConfig.Builder().params(params).addAboveBottomView(object : IBNRouteGuideManager.NaviAddViewCallback {
                override fun getViewHeight(): Int {
                    return ActivityProvider.getContainerActivity().resources.getDimensionPixelSize(R.dimen.page_pro_navi_top_top_bar_height)
                }

                override fun getAddedView(): View {

                    // The bar is inflated only on the first request. Its more button returns to
                    // light navigation, and the title is filled as soon as the bar exists.
                    if (proNaviTopBarBinding == null) {
                        proNaviTopBarBinding = ProNaviTopBarBinding.inflate(layoutInflater)
                        proNaviTopBarBinding!!.naviTopBarMoreBtn.setOnClickListener { resetNaviStarted() }
                        updateTitleText()
                    }
                    return proNaviTopBarBinding!!.root
                }
            }).addBelowBottomView(object : IBNRouteGuideManager.NaviAddViewCallback {
                override fun getViewHeight(): Int {
                    return ActivityProvider.getContainerActivity().resources.getDimensionPixelSize(R.dimen.page_navi_bottom_slide_bar_height)
                }

                override fun getAddedView(): View {
                    // A new slide bar is inflated on every request; it is separate from the page's
                    // own binding.bottomSlideBar.
                    return NaviBottomSlideBarBinding.inflate(layoutInflater).root
                }
            }).build()
            val view = BaiduNaviManagerFactory.getRouteGuideManager().onCreate(ActivityProvider.getContainerActivity() as FragmentActivity, config)

            // The guide view may still belong to an earlier container, so it is detached before
            // being added here.
            view?.also { guideView ->
                if (guideView.parent != null) {
                    (guideView.parent as ViewGroup).removeView(guideView)
                }
                container.addView(guideView)
            }


            BaiduNaviManagerFactory.getRouteGuideManager().setNaviListener(object : IBNaviListener() {

                override fun onLocationChange(loc: BNaviLocation?) {
                    super.onLocationChange(loc)
                    LogUtil2.log(
                        TAG, "onLocationChange: " + "longitude=" + loc?.longitude + ", latitude=" + loc?.latitude + ", speed=" + loc?.speed + ",direction=" + loc?.direction + ", altitude=" + loc?.altitude + ",time=" + loc?.time + " accuracy=" + loc?.accuracy
                    )
                }


                override fun onEnlargeMapUpdate(action: IBNaviListener.Action?, view: View?, text: String?, arriveDuration: Int, totalDuration: String?, stDrawable: Bitmap?) {
                    super.onEnlargeMapUpdate(action, view, text, arriveDuration, totalDuration, stDrawable)

                    // When the enlarged map appears, the first-time guide bubble is hidden and
                    // recorded as shown.
                    if (action == IBNaviListener.Action.SHOW) {
                        hideFirstBubbleIfVisible()
                    }
                }

                override fun onNaviGuideEnd() {
                    super.onNaviGuideEnd()
                    // When guidance ends, the page returns to light navigation if the professional
                    // guide is still active.
                    if (naviStarted) {
                        resetNaviStarted()

                    }
                    LogUtil2.log(TAG, "onNaviGuideEnd")

                }
            })

            BaiduNaviManagerFactory.getRouteGuideManager().setNaviViewListener(object : IBNaviViewListener {

                override fun onNaviBackClick() {
                    // The return is posted to the root view, so the mode switch runs after the
                    // SDK's back callback has returned.
                    binding?.root?.post {
                        if (naviStarted) {
                            resetNaviStarted()
                        }
                    }
                }
            })


        }


    }

    /**
     * 算路失败时自动重试一次
     */
    private var autoRetryEnabled = true

    /**
     * 引导监听
     */
    private val naviListener: BNCarNaviListener = object : BNCarNaviListener() {


        override fun syncPassengerRouteInfo(success: Boolean) {
            LogUtil2.log(TAG, "syncPassengerRouteInfo 路线同步success：$success")
        }

        override fun onArriveDest() {
            if (isReleased) {
                return
            }
            // Records arrival for the toast in startNavi and sets the navigation flag back to "2".
            arrivedAtDestination = true
            LocUploadManager.setOrderInNavi("2")
            ToastUtil.show("")
            LogUtil2.log(TAG, "")

        }


        override fun onArrivedWayPoin(wayPointInfo: BNWayPointInfo?, index: Int) {
            if (isReleased) {
                return
            }

            LogUtil2.log(TAG, "${wayPointInfo?.toString()} arriveingPointIndex=$index")

            // reportArrivedWayPoint matches the reached point against the order's waypoints.
            reportArrivedWayPoint(wayPointInfo)
        }

        override fun onRoutePlanSuccess() {
            if (isReleased) {
                return
            }
            // A new route clears the arrival flag, sets the navigation flag to "1", and records
            // that a route is ready for the play card timeout.
            arrivedAtDestination = false
            LocUploadManager.setOrderInNavi("1")
            LogUtil2.log(TAG, "算路成功 onRoutePlanSuccess")
            routeReady = true
            // For status 2 or 4, the professional guide starts automatically, except while the
            // play card is visible; in that case the card's timeout starts it instead.
            if (orderDetail?.status == 2 || orderDetail?.status == 4) {
                LogUtil2.log(TAG, "自动切换专业导航")
                if (ViewUtils.isVisible(binding?.orderPlayCard)) {
                    return
                }
                startNavi()
            }
        }

        override fun onRoutePlanStart() {
            LogUtil2.log(TAG, "算路开始 onRoutePlanStart")
        }

        override fun onMainRouteChanged(curPathIndex: Int) {
            LogUtil2.log(TAG, "$curPathIndex")
        }

        override fun onRoutePlanFailed(nErrorCode: Int, isRouteRevert: Int) {
            super.onRoutePlanFailed(nErrorCode, isRouteRevert)

            val handleFailure: () -> Unit = handle@{
                if (isReleased) {
                    return@handle
                }
                // autoRetryEnabled is only ever cleared, never set again, so one page gets a
                // single automatic replan. Every later failure shows the error code as a toast.
                if (autoRetryEnabled) {
                    autoRetryEnabled = false
                    orderInfoSyncManager.retryRoutePlan()
                    LogUtil2.log(TAG, "算路失败，自动重试一次")
                } else {
                    ToastUtil.show("$nErrorCode")
                }
                LogUtil2.log(TAG, "$nErrorCode")
            }
            // 回调可能不在主线程，切回主线程处理
            if (Looper.getMainLooper() != Looper.myLooper()) {
                UiThread2.post(Runnable { handleFailure() })
            } else {
                handleFailure()
            }
            LogUtil2.log(TAG, "$nErrorCode")
            ToastUtil.show("$nErrorCode isRouteRevert:$isRouteRevert")
        }

        override fun onRemainInfoUpdate(remainDistance: Int, remainTime: Int) {

            LogUtil2.log(TAG, "onRemainInfoUpdate remainDistance=$remainDistance remainTime$remainTime")

            val update: () -> Unit = update@{
                if (isReleased) {
                    return@update
                }

                // The remaining text is updated before the zero check, so a zero distance or time
                // still refreshes the panel but plays no tip.
                val distanceDesc = formatDistance(remainDistance)
                val remainTimeStr = TimeFormatter.formatDuration(remainTime)
                binding?.lightNaviTopPanel?.setRemainText("$distanceDesc $remainTimeStr")
                if (remainDistance <= 0 || remainTime <= 0) {
                    return@update
                }

                // The departure tip puts the destination name and the formatted remaining time
                // into the template. AppStateChecker records it, so it is spoken once per order.
                if (arrivedAtPickup) {
                    arrivedAtPickup = false
                    if (!AppStateChecker.isStartTipPlayed(orderDetail?.orderId)) {
                        val originTemplate =
                            "出发，前往{destination}，预计需要{duration}到达，请系好安全带"
                        val name = orderDetail?.destination ?: ""
                        val withName = originTemplate.replace("{destination}", name)
                        val voiceText = withName.replace("{duration}", remainTimeStr)
                        KylinTTSPlayer.speak(voiceText)
                        AppStateChecker.markStartTipPlayed(orderDetail?.orderId)
                    }
                }

                // The arrival tip plays once per order, for status 4, when less than 500 m or less
                // than 60 s remain. For example, 450 m with 300 s left qualifies, while 800 m with
                // 90 s does not.
                if (orderDetail?.status == 4 && (remainDistance < 500 || remainTime < 60)) {

                    if (!AppStateChecker.isArriveTipPlayed(orderDetail?.orderId)) {

                        KylinTTSPlayer.speak("即将到达目的地，请您带好手机和随身物品，也别忘了后备箱的行李。下车前请注意侧后方安全，感谢您的搭乘，祝您旅途愉快！")
                        AppStateChecker.markArriveTipPlayed(orderDetail?.orderId)
                    }

                }
            }

            // 回调可能不在主线程，切回主线程处理
            if (Looper.getMainLooper() != Looper.myLooper()) {
                UiThread2.post(Runnable { update() })
            } else {
                update()
            }
        }

        override fun onPointRemainInfoUpdate(remainDistance: Int, remainTime: Int, wayPointInfo: BNWayPointInfo) {
            LogUtil2.log(TAG, "onPointRemainInfoUpdate remainDistance=$remainDistance remainTime$remainTime wayPointInfo" + wayPointInfo.toString())
        }

        override fun onUserLocationUpdate(location: BNRoutePlanNode?) {
            LogUtil2.log(TAG, "onUserLocationUpdate=${location?.toString()}")
        }

        override fun onStartYawing() {
            super.onStartYawing()
            LogUtil2.log(TAG, "")
            ToastUtil.show("")
        }

        override fun startPositionChangeStart() {
            LogUtil2.log(TAG, "")
        }

        override fun endPositionChangeStart(node: BNRoutePlanNode) {
            LogUtil2.log(TAG, "endPositionChangeStart 终点变更")

        }

        override fun wayPositionChangeStart() {
            LogUtil2.log(TAG, "")
        }

        override fun startPositionChangeEnd(success: Boolean, source: Int) {
            LogUtil2.log(TAG, "$success")

        }

        override fun endPositionChangeEnd(success: Boolean, source: Int) {
            LogUtil2.log(TAG, "$success")
        }

        override fun wayPositionChangeEnd(success: Boolean, source: Int) {
            LogUtil2.log(TAG, "$success")
        }
    }

    private fun formatDistance(distanceMeters: Int): String {
        // At 1000 m or more, the distance is cut, not rounded, to one decimal of a kilometre: 1580
        // gives 15.8, which truncates to 15 and divides back to 1.5. If the formatted text ends
        // with ".0", its last two characters are dropped. Below 1000 m, the meter count is used as
        // it is.
        return if (distanceMeters >= 1000) {
            val kilometers = ((distanceMeters / 1000.0 * 10).toInt()) / 10.0
            val formatted = String.format("", kilometers)
            if (formatted.endsWith(".0")) {
                val index = formatted.length - 2
                formatted.substring(0, index) + ""
            } else {
                formatted + ""
            }
        } else {
            distanceMeters.toString() + ""
        }
    }

    private fun statusText(status: Int): String {
        // Only status 2 has a slider label.
        return when (status) {
            2 -> "到达约定地点"
            else -> ""
        }
    }


    private fun confirmArrival() {
        // The local order (isNewOrder) advances on the device. Its status is incremented and the
        // old status is reported; for example, status 2 reports 2 and becomes 3. onDetailUpdated
        // then runs with the same object, so its status-change branch is skipped, and the bubble
        // icons are set here instead. A real order reports its current status and waits for
        // polling to bring the next one.
        orderDetail?.let { data ->
            if (isNewOrder) {
                // 测试订单在本地推进状态
                val status = data.status
                data.status = status + 1
                orderInfoSyncManager.reportOrderStatus(data.orderId ?: "", status, LocUploadManager.getOrderInNavi())
                onDetailUpdated(orderDetail)
                updateNaviBubbleIcons(data.status)
            } else {
                orderInfoSyncManager.reportOrderStatus(data.orderId ?: "", data.status, LocUploadManager.getOrderInNavi())
            }
        }
    }


    private fun reportArrivedWayPoint(wayPointInfo: BNWayPointInfo?) {

        wayPointInfo ?: return
        // A callback without waypoint info or a node reports nothing.
        val node = wayPointInfo.node ?: return


        var targetIndex = -1
        var targetPoint: WayPoint? = null

        // Waypoints of type 1 are excluded; when none remain, nothing is reported.
        val points = orderDetail?.routeInfo?.wayPoints?.filter { point ->
            point.type != 1
        }

        if (points.isNullOrEmpty()) {
            return
        }

        // An exact coordinate match wins; when several waypoints match, the last one in the list
        // is kept.
        points.forEach { point ->
            if (point.latitude == node.latitude && point.longitude == node.longitude) {
                targetIndex = point.index
                targetPoint = point
            }
        }
        if (targetPoint == null) {
            LogUtil2.log(TAG, "没有完全匹配的途径点，开始计算最短距离")
            var distanceTemp = Double.MAX_VALUE
            // Without an exact match, the nearest waypoint by map distance is chosen; the strict
            // comparison keeps the earlier one on a tie.
            points.forEachIndexed { index, point ->
                val distance = distanceBetween(
                    node.latitude, node.longitude, point.latitude, point.longitude
                )
                LogUtil2.log(TAG, "$index" + "${distance}")

                if (distance < distanceTemp) {
                    distanceTemp = distance
                    targetIndex = point.index
                    targetPoint = point
                }
            }
            LogUtil2.log(TAG, "" + "${distanceTemp}" + "")
        }

        targetPoint?.let { waypoint ->
            LogUtil2.log(TAG, "到达途径点上报请求，索引：" + targetIndex)
            PassWayPointService(MyApplication.getInstance()).apply {
                this.orderNo = orderDetail!!.orderId
                // targetIndex is the waypoint's own index field, not its position in the filtered
                // list. The response code is only logged.
                waypointIndex = targetIndex
                pointGeo = waypoint.geo
            }.let {
                it.request(object : NetResponseCallback<CommonResponse> {
                    override fun onResponse(service: INetService<CommonResponse>, data: CommonResponse?, id: Int) {
                        LogUtil2.log(TAG, "${data?.code}")
                    }
                })
            }

        }
    }


    private fun distanceBetween(latSource: Double, lngSource: Double, latTarget: Double, lngTarget: Double): Double {
        // Point takes longitude first, so each pair is passed in the reverse order of this
        // method's parameters.
        return CoordUtil.getDistance(
            Point(lngSource, latSource), Point(lngTarget, latTarget)
        )
    }

    private fun mapOrderStatus(status: Int): Int {
        return OrderStatusMapper.map(status)
    }

    /** The developer panel (long press on the help buttons). */
    private fun openDebugPanel() {
        ActivityProvider.getContainerActivity().let { it.startActivity(android.content.Intent(it, com.braravel.driver.developer.DeveloperActivity::class.java)) }
    }

    private fun hideFirstBubbleIfVisible() {
        // The bubble is recorded as shown only if it was visible, which keeps updateCardIcon from
        // showing it again.
        if (binding?.imGuide?.let { ViewExtensions.isVisible(it) } == true) {
            binding?.imGuide?.let { ViewExtensions.setGone(it) }
            AppStateChecker.markBubbleShown()
        }
    }

    private fun updateChatEntry() {
        val info = imBaseInfo
        if (info != null) {
            // Chat is enabled only when imStatus is 2; the chat entry stays unchanged while no
            // chat info has arrived.
            binding?.lightNaviBottomPanel?.setChatEnabled(info.imStatus == 2)
        }
    }

    private fun requestImBaseInfo() {
        val service = IMGetBaseInfoService(MyApplication.getInstance())
        service.orderNo = orderDetail?.orderId
        // A null response or missing data keeps the previous chat info.
        service.request(object : NetResponseCallback<IMBaseInfoResponse> {
            override fun onResponse(service: INetService<IMBaseInfoResponse>, data: IMBaseInfoResponse?, id: Int) {
                if (data != null && data.data != null) {
                    imBaseInfo = data.data
                    updateChatEntry()
                }
            }
        })
    }

    private fun updateNaviBubbleIcons(status: Int) {
        when (status) {
            // Status 2 loads the start bubble into image 2 and shows it, while image 1 is hidden.
            // Statuses 3 and 4 load the start bubble into image 1, kept hidden, and the end bubble
            // into image 2, shown. Other statuses leave the map images unchanged.
            2 -> {
                val startBubble = ActivityProvider.getContainerActivity().resources?.let {
                    ViewExtensions.decodeBitmap(it, R.drawable.navi_start_bubble_icon)
                }
                BaiduNaviManagerFactory.getCommonSettingManager().setDIYImageToMap(startBubble, 2)
                BaiduNaviManagerFactory.getCommonSettingManager().setDIYImageStatus(true, 2)
                BaiduNaviManagerFactory.getCommonSettingManager().setDIYImageStatus(false, 1)
            }

            3, 4 -> {
                val startBubble = ActivityProvider.getContainerActivity().resources?.let {
                    ViewExtensions.decodeBitmap(it, R.drawable.navi_start_bubble_icon)
                }
                val endBubble = ActivityProvider.getContainerActivity().resources?.let {
                    ViewExtensions.decodeBitmap(it, R.drawable.navi_end_bubble_icon)
                }
                BaiduNaviManagerFactory.getCommonSettingManager().setDIYImageToMap(startBubble, 1)
                BaiduNaviManagerFactory.getCommonSettingManager().setDIYImageStatus(false, 1)
                BaiduNaviManagerFactory.getCommonSettingManager().setDIYImageToMap(endBubble, 2)
                BaiduNaviManagerFactory.getCommonSettingManager().setDIYImageStatus(true, 2)
            }
        }
    }

    /**
     * Each helper is created on first use and lives as long as the page. onPageDestroy releases
     * the sync manager and calls dismissAll on the risk manager.
     */
    private val orderInfoSyncManager: BNOrderInfoSyncManager by lazy { BNOrderInfoSyncManager() }
    private val orderRiskManager: OrderRiskManager by lazy { OrderRiskManager() }
    private val orderVoiceTipsManager: OrderVoiceTipsManager by lazy { OrderVoiceTipsManager() }
    /**
     * This is the same singleton that onDetailUpdated clears through
     * PassengerPoiOverlay.getInstance().
     */
    private val passengerPosManager: PassengerPoiOverlay by lazy { PassengerPoiOverlay.getInstance() }

    private fun showStatusUi(status: Int, isPolling: Boolean) {
        // Bubble icons and the full activity view follow every status passed in. Only calls with
        // isPolling false, which come from status changes in onDetailUpdated, speak the status 3
        // prompt or raise arrivedAtPickup for status 4.
        updateNaviBubbleIcons(status)
        binding?.fullActivityView?.setState(status)

        if (!isPolling) {
            when (status) {
                3 -> {
                    KylinTTSPlayer.speakNow(
                        "已到达约定地点，请等候乘客上车。确保所有乘客坐稳后再出发。平台要求每单开窗接乘客，请您现在开窗，通风到位，司乘安心",
                        true
                    )
                }
                4 -> arrivedAtPickup = true
            }
        }
    }

}
