/*
 * Runs the driver home screen and decides when a driver may go on or off duty and when to jump
 * into a running trip. It reacts to page lifecycle calls, event-bus notices, a location-provider
 * broadcast and two director callbacks. Going on duty passes a gate of location switch,
 * PermissionMapping readiness and overlay permission; toggleDriverState then calls the server,
 * whose reply may raise mock-GPS, background-check, violation or error handling. On success it
 * starts or restarts order listening and speaks once the listen status changes. Order pushes open
 * the trip page or bill confirmation only after the same gate and once the map SDK and first
 * location fix are ready.
 */
package com.braravel.driver.fragmentactivity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.baidu.idl.face.api.manager.FaceServiceManager
import com.braravel.driver.MyApplication
import com.braravel.driver.ban.BanDriverManager
import com.braravel.driver.ban.BanInfoEvent
import com.braravel.driver.constant.DriverListenStatus
import com.braravel.driver.constant.DriverOperationType
import com.braravel.driver.data.request.DriverStateToggleService
import com.braravel.driver.data.request.FaceRecognitionService
import com.braravel.driver.data.request.HomeBannerListService
import com.braravel.driver.data.request.ModeSettingsInfoService
import com.braravel.driver.data.response.BannerListResponse
import com.braravel.driver.data.response.CommonResponse
import com.braravel.driver.data.response.DriverInfoResponse
import com.braravel.driver.data.response.ListenOrderResponse
import com.braravel.driver.data.response.MockGpsModel
import com.braravel.driver.data.response.ModeSettingsInfoResponse
import com.braravel.driver.data.response.ToggleResponse
import com.braravel.driver.data.response.ViolationInfoModel
import com.braravel.driver.dialog.CommonAlertDialog
import com.braravel.driver.dialog.ModeSettingsDialog
import com.braravel.driver.fragmentactivity.manager.BackgroundCheckManager
import com.braravel.driver.fragmentactivity.callback.NoDoubleClickListener
import com.braravel.driver.fragmentactivity.view.TermsPopupManager
import com.braravel.driver.fragmentactivity.view.main.ErrorTipsView
import com.braravel.driver.huwosousou.R
import com.braravel.driver.ipstack.BasePage
import com.braravel.driver.location.KyLinLocationManager
import com.braravel.driver.log.LogUploadManager
import com.braravel.driver.manager.APPUpdateManager
import com.braravel.driver.manager.DriverInfoDirector
import com.braravel.driver.manager.ListenOrderDirector
import com.braravel.driver.manager.LocUploadManager
import com.braravel.driver.manager.LoginManager
import com.braravel.driver.manager.PermissionMapping
import com.braravel.driver.mapsearch.KylinLatLng
import com.braravel.driver.req.upload.BaseUploadService
import com.braravel.driver.req.wrap.INetService
import com.braravel.driver.thirdpart.SDKInit.Status
import com.braravel.driver.tts.CustomTTSScene
import com.braravel.driver.tts.KylinTTSPlayer
import com.braravel.driver.tts.TtsManager
import com.braravel.driver.util.FirstLaunchUtil
import com.braravel.driver.util.LogUtil2
import com.braravel.driver.util.NetworkUtil
import com.braravel.driver.util.OrderStatusHelper
import com.braravel.driver.util.SessionManager
import com.braravel.driver.util.ToastUtil
import com.braravel.driver.util.security.RiskAssessment
import com.braravel.driver.util.security.RiskLevel
import com.braravel.driver.web.WebViewPage
import com.braravel.driver.widget.refresh.DefaultRefreshHeader
import app.eventbus.ActivityHolder
import app.eventbus.EventBus
import app.ui.binding.MainFragmentBinding
import loading.LoadingDialogHelper
import locationevent.FirstLocationEvent
import map.MapInitializer
import app.navigation.PageNavigator
import app.net.callback.NetResponseCallback
import notification.NotificationHelper
import app.driver.callback.DriverOperationCallback
import org.json.JSONException
import org.json.JSONObject
import app.permission.PermissionUtils
import app.audio.RecoveryHelper
import app.driver.DriverH5Routes
import sdk.SdkInitializer
import app.sdk.SdkTypeHolder
import app.looper.DelayedTask
import app.looper.MainThreadHandler
import ui.ActivityProvider
import app.ui.ActivityUtils
import app.upload.UploadCallback

/**
 * 司机首页
 */
class MainFramePage : BasePage(), EventBus.EventListener,
    DriverInfoDirector.DriverInfoCallback, ListenOrderDirector.ListenOrderCallback {

    companion object {
        /**
         * Log tag used by every LogUtil2 call on this page.
         */
        private const val TAG = "MainFramePage"
    }

    /**
     * Read from the "isFromAliPayBg" argument; onViewCreated runs requestBackgroundCheck once and
     * then clears it, so a recreated view does not repeat the check.
     */
    private var isFromAliPayBg = false

    /** 禁用自动寻单跳转 */
    private var disableAutoRedirect = false

    /** 是否已注册事件总线（防止重复注册） */
    private var eventsRegistered = false

    /** 是否已注册定位开关广播（防止重复注册） */
    private var locationReceiverRegistered = false

    /** 程序退入后台时为 true，回到前台后重置为 false */
    private var wasInBackground = false

    /** 定位权限请求管理器 */
    private var listenManager: PermissionMapping? = null

    /** 定位开关状态缓存 true:开启  false:关闭  null:未获取 */
    private var locationEnabled: Boolean? = null

    /** 最近一次出车/收车的操作类型 */
    private var pendingOperationType = 0

    /** 出车/收车请求成功后，等待听单状态变化时播报 */
    private var statusTtsPending = false

    /** 倒计时计时器 */
    private var countDownTimer: CountDownTimer? = null


    // ────────────────────── 惰性属性（延迟创建） ──────────────────────
    private val banDriverManager: BanDriverManager by lazy { BanDriverManager() }
    /**
     * Created on first use; onDestroy calls release on it, which creates it even if it was never
     * used before.
     */
    private val backgroundCheckManager by lazy { BackgroundCheckManager() }
    /**
     * Built on the first showTermsView call from the terms container and reused on every later
     * call.
     */
    private var termsPopupManager: TermsPopupManager? = null
    /**
     * Replaced on each successful loadModeSettings reply; onPoiSearchResult and onBackPressed act
     * on it only while it is showing.
     */
    private var modeSettingsDialog: ModeSettingsDialog? = null


    // ────────────────────── 状态标志 ──────────────────────
    /** 奖励中心是否已加载过 */
    private var rewardsLoaded = false



    /**
     * Called when this page becomes visible again; it refreshes driver content before reading any
     * coordinate handed back by the page that just closed.
     */
    override fun onPageShow(argument: Bundle?) {
        super.onPageShow(argument)
        if (isDriverMode()) {
            loadBanners()
            // The same setState(1) call is made in onViewCreated, so both first display and return
            // to this page put the activity view into that state.
            binding?.fullActivityView?.setState(1)
        }
        consumeLocationBackArgument()
    }


    /**
     * 接收定位选择页面回传的坐标
     * - 处理从选择页返回的定位信息
     * - 如果模式设置弹窗正在显示，则更新坐标
     */
    private fun consumeLocationBackArgument() {
        // resultBundle holds what the closed page handed back; with no bundle there is nothing to
        // apply.
        val bundle = resultBundle ?: return
        val location = bundle.getSerializable("POI_SEARCH_BACK_ARGUMENT") as KylinLatLng?
        if (location != null) {
            onPoiSearchResult(location)
            // The key is removed after use so the coordinate is applied once; otherwise every
            // later onPageShow would push the same point into the dialog again.
            bundle.remove("POI_SEARCH_BACK_ARGUMENT")
        }
    }

    /**
     * 当 POI 搜索结果返回时
     * - 通知模式设置弹窗更新坐标
     */
    fun onPoiSearchResult(location: KylinLatLng) {
        // If the dialog was dismissed or never created, the returned location is dropped.
        if (modeSettingsDialog?.isShowing == true) {
            modeSettingsDialog!!.updateEndLocation(location)
        }
    }


    private fun readArguments() {
        arguments?.let {
            // Missing keys read as false, so a page opened without arguments keeps automatic
            // redirection on.
            disableAutoRedirect = it.getBoolean("disableAutoRedirect")
            isFromAliPayBg = it.getBoolean("isFromAliPayBg", false)
        }
    }

    private fun playFirstLaunchTts() {
        // Only the first launch of the day, as judged by FirstLaunchUtil, plays the start-up
        // scene.
        if (!FirstLaunchUtil.isFirstLaunchToday()) {
            return
        }
        LogUtil2.info(TAG, "今天首次启动")
        TtsManager.playScene(CustomTTSScene.FIRST_STAR_UP_APP)
    }

    // ────────────────────── 透明状态栏 ──────────────────────
    override fun isImmersive(): Boolean = true

    // ────────────────────── 生命周期实现 ──────────────────────

    /** 存放主界面视图绑定（用于访问 XML 中的 View） */
    private var binding: MainFragmentBinding? = null

    /**
     * Registered once in onCreateView; requestOverlayPermission dereferences it with !!, so the
     * view must have been created before the overlay prompt's button runs.
     */
    private var overlayPermissionLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Lets isPageActive pass while onHiddenChanged replays onPause and onStop after another page
     * has been recorded on top; onPause clears it again, so it covers only that one pause.
     */
    private var hiddenOverride = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Done here rather than in onCreateView because the view is cached and onCreateView can
        // run many times; the flags inside both register methods keep each registration single.
        registerEvents() // 注册事件
        //注册系统广播
        registerLocationReceiver()

        // The first-fix state is reset on both create and destroy, so listenWithSdk waits for a
        // fresh fix for this page instance.
        KyLinLocationManager.resetFirstFix()
        // Arguments are read only when the page starts visible; a page created hidden keeps both
        // flags false.
        if(!isHidden()){
            readArguments()
        }
        if(isDriverMode()){
            playFirstLaunchTts()
        }
        LogUtil2.info(TAG,"onCreate")
    }

    /**
     * The binding survives view destruction. On the first call it inflates the layout and wires
     * the permission manager, click handlers, overlay launcher and pull-to-refresh; on later calls
     * it detaches the cached root from its old parent, since an Android View can have only one
     * parent, and returns the same root.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        //  检查是否已创建（有binding说明之前创建过）
        if (binding == null) {
            //  首次创建
            binding = MainFragmentBinding.inflate(layoutInflater)
            // Must precede initEvent and any permission gate; while listenManager is null the
            // dispatch handler treats it as ready and checkDispatchPermissions skips its readiness
            // branch.
            initLocationManager()
            initEvent()
            // registerForActivityResult must be called before the fragment reaches STARTED, which
            // holds here because this branch runs during the first view creation.
            registerOverlayLauncher()
            // 配置刷新布局
            binding?.refreshLayout?.setHeaderViewProvider(DefaultRefreshHeader())
            // onPullRefresh waits one second before refreshing; completeRefresh stops the spinner
            // when any driver-info callback arrives.
            binding?.refreshLayout?.setOnRefreshListener { onPullRefresh() }
        } else {
            //  从缓存恢复
            (binding?.root?.parent as? ViewGroup)?.removeView(binding?.root)
        }
        LogUtil2.info(TAG,"onCreateView")
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Risk assessment, banners, the activity view and the RecoveryHelper start only for a
        // visible page in driver mode.
        if (!isHidden() && isDriverMode()) {
            runRiskAssessment()
            loadBanners()
            binding?.fullActivityView?.setState(1)
            RecoveryHelper.getInstance(ActivityProvider.getContainerActivity()).start()
            if(isFromAliPayBg){
                requestBackgroundCheck()
                isFromAliPayBg = false
            }
        }
        LogUtil2.info(TAG, "onViewCreated")
    }


    override fun onStart() {
        super.onStart()
        if(isDriverMode()){
            // Each start in driver mode runs the gate in non-user mode, so a driver who is
            // listening without location or overlay permission gets prompts that cannot be
            // cancelled.
            checkDispatchPermissions(false)
            // wasInBackground is set in onStop only when AppStatus reports the background, so this
            // cue plays once per return from background and not on page switches.
            if (wasInBackground) {
                wasInBackground = false
                TtsManager.playScene(CustomTTSScene.APP_FOREGROUND)
            }
        }

        if(!isPageActive()){
            return
        }
    }

    override fun onResume() {
        super.onResume()
        LogUtil2.info(TAG,"onResume")
        // Returns early while another page is on top of the stack, so resuming the container under
        // a child page does not re-register callbacks or restart listening.
        if(!isPageActive()){
            return
        }
        if (isDriverMode()) {
            // 初始化开关状态
            locationEnabled = PermissionUtils.isLocationEnabled(ActivityProvider.getContainerActivity())
            // 1. 检查登录状态
            if (!SessionManager.hasSessionToken()) {
                LogUtil2.info(TAG, "onResume: 用户未登录")
                //登录入口
                LoginManager.login(object : LoginManager.LoginCallback {
                    override fun onLogin(result: Boolean) {
                    }
                })
                APPUpdateManager.checkUpdate()
                return // 未登录时不注册回调、不启动订单检查
            }
            // 2. 已登录：正常业务流程
            DriverInfoDirector.instance.addCallback(this)
            DriverInfoDirector.instance.refresh(true)
            ListenOrderDirector.instance.addCallback(this)
            ListenOrderDirector.instance.restartListening(true)
            binding?.checkInfoView?.refresh()
            LocUploadManager.restartUploadTask()
        } else {
            //显示协议弹窗
            showTermsView()
        }
    }

    override fun onPause() {
        super.onPause()
        LogUtil2.info(TAG,"onPause")
        // When another page is on top and hiddenOverride is not set, the callback stays registered
        // because onResume also skipped its setup.
        if (!isPageActive()) {
            return
        }
        // 停止司机信息更新
        DriverInfoDirector.instance.removeCallback(this)
        if (hiddenOverride) {
            hiddenOverride = false
        }
    }

    override fun onStop() {
        super.onStop()
        LogUtil2.info(TAG, "onStop")
        // An order status of 4 is checked before the listening status, so at most one of the two
        // spoken warnings plays when the app goes to the background.
        if (AppStatus.getStatus() == AppStatus.BACKGROUND) {
            wasInBackground = true
            if (ListenOrderDirector.instance.orderStatus == 4) {
                KylinTTSPlayer.speak("司机端置于后台，可能会影响导航路线与价格计算，请打开司机端查看订单详情")
            } else if (ListenOrderDirector.instance.listenStatus == DriverListenStatus.LISTENING_ORDERS.value) {
                KylinTTSPlayer.speak("司机端置于后台，可能会影响听单，请打开司机端及时接收订单通知")
            }
        } else {
            // When the stop is a page switch rather than backgrounding, the full activity view is
            // closed instead.
            binding?.fullActivityView?.close()
        }
        if (!isPageActive()) {
            return
        }
    }

    /**
     * Fragments shown or hidden by their container get no onPause or onResume, so this replays
     * pause and stop on hide and start and resume on show to keep the same setup and teardown.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        LogUtil2.info(TAG, "onHiddenChanged")
        if (hidden) {
            // Set before onPause so its isPageActive check passes even though the newly shown page
            // is already recorded as the top.
            hiddenOverride = true
            onPause()
            onStop()
        } else{
            onStart()
            onResume()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtil2.info(TAG,"onDestroy")
        // Pairs with addCallback in onResume; this is the only place the order callback is
        // removed.
        ListenOrderDirector.instance.removeCallback(this)
        unregisterEvents()
        unregisterLocationReceiver()

        KyLinLocationManager.resetFirstFix()

        //释放人脸
        FaceServiceManager.release()
        backgroundCheckManager.release()
    }


    override fun onBackPressed(): Boolean {
        // Back closes the topmost overlay first, the activity view and then the mode settings
        // dialog; returning true consumes the press, and only when neither shows does BasePage
        // handle it.
        if (binding?.fullActivityView?.isShowing() == true) {
            binding?.fullActivityView?.close()
            return true
        }
        if (modeSettingsDialog?.isShowing == true) {
            modeSettingsDialog?.dismiss()
            return true
        }
        return super.onBackPressed()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Every result is forwarded to listenManager first, so its own requests are answered
        // whatever the code.
        listenManager?.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1020) {
            // Request code 1020 is handled as the notification request here; 0 equals
            // PackageManager.PERMISSION_GRANTED. An empty grant array, as on a cancelled request,
            // falls into the denial branch, which shows the settings dialog only when
            // shouldShowRequestPermissionRationale returns false.
            if (grantResults.isNotEmpty() && grantResults[0] == 0) {
                NotificationHelper.onPermissionGranted()
            } else if (!shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
                // 通知权限被永久拒绝，引导去设置页开启
                CommonAlertDialog.Builder(ActivityProvider.getContainerActivity())
                    .setTitle("开启通知权限")
                    .setMessage("为正常接收通知功能，请前往设置页面开启通知权限")
                    .setCanceledOnTouchOutside(true)
                    .setPositiveButton("去设置") {
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        // The package URI opens the details page of this app's own package.
                        intent.data = Uri.parse("package:" + MyApplication.getContextObject().packageName)
                        startActivity(intent)
                    }
                    .setNegativeButton("不需要", null)
                    .setCancelable(true)
                    .showAndGet()
            }
        }
    }



    // ────────────────────── 事件注册 ──────────────────────
    /**
     * 注册事件监听器（SDK 初始化、首次定位、封禁信息）
     * - 仅当尚未注册则执行
     */
    private fun registerEvents() {
        // The flag is set before registering, so onCreate running again on the same instance
        // cannot add a second subscription.
        if (!eventsRegistered) {
            eventsRegistered = true
            // Subscribes to SDK-type, first-location and ban events; onEvent dispatches on exactly
            // these three types.
            EventBus.getDefault().register(
                this,
                SdkTypeHolder::class.java, FirstLocationEvent::class.java,
                BanInfoEvent::class.java
            )
        }
    }

    /**
     * 反注册事件监听器
     * - 确保页面销毁时释放资源，避免内存泄漏
     */
    private fun unregisterEvents() {
        if (eventsRegistered) {
            eventsRegistered = false
            // The flag is cleared first, so a second onDestroy call does nothing.
            EventBus.getDefault().unregister(this)
        }
    }

    /** 注册定位开关变化广播 */
    private fun registerLocationReceiver() {
        if (!locationReceiverRegistered) {
            locationReceiverRegistered = true
            // Registered on the container activity rather than a fragment context;
            // unregisterLocationReceiver looks the activity up again through ActivityProvider, so
            // the pair expects the same container at onDestroy.
            ActivityProvider.getContainerActivity().registerReceiver(
                locationReceiver,
                IntentFilter("android.location.PROVIDERS_CHANGED")
            )
        }
    }

    /** 反注册定位开关变化广播 */
    private fun unregisterLocationReceiver() {
        if (locationReceiverRegistered) {
            locationReceiverRegistered = false
            ActivityProvider.getContainerActivity().unregisterReceiver(locationReceiver)
        }
    }

    /**
     * Creates the launcher used by requestOverlayPermission.
     */
    private fun registerOverlayLauncher() {
        overlayPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                // The callback only re-reads the permission and discards the value; prompts are
                // updated by the next checkDispatchPermissions run, such as the one in onStart
                // when the settings screen closes.
                hasOverlayPermissionNow()
            }
    }

    /**
     * 检查页面是否处于活跃状态（前台且可见）
     */
    private fun isPageActive(): Boolean {
        // Example: no last record yields true; a last record naming MainFramePage yields true; any
        // other page class yields false unless hiddenOverride is set.
        val lastHistory = pageStack().history().lastRecord()
        return ((lastHistory?.pageClassName == null) // 首次启动
                || (lastHistory.pageClassName == MainFramePage::class.java.name) // 当前页面
                || (hiddenOverride)) // 手动 hidden 过
    }

    // ────────────────────── 事件处理 ─────────────────────
    /**
     * 事件总线回调，接收各类通知
     * @param data 事件数据
     */
    override fun onEvent(data: Any?) {
        // Events may arrive on any thread; both trip-related branches end in tryEnterDriving,
        // which handles the thread switch.
        when(data) {
            is SdkTypeHolder -> {
                // Only the "NaviSyncSDKInit" type triggers a retry; other SDK types are ignored.
                if ("NaviSyncSDKInit" == data.sdkType) {
                    LogUtil2.info(TAG, "NaviSyncSDKInit 初始化完成")
                    tryEnterDriving()
                }
            }
            is FirstLocationEvent -> {
                LogUtil2.info(TAG, "首次获取了用户定位" + KyLinLocationManager.getLocationInfo())
                tryEnterDriving()
            }
            is BanInfoEvent ->{
                // 封禁信息更新
                banDriverManager.updateBanInfo(data.banInfo)
            }
        }
    }

    /**
     * 尝试进入行程
     * - 在定位或 SDK 初始化完成后调用
     * - 如果司机处于进行中订单状态，直接进入行程
     */
    private fun tryEnterDriving() {
        // A trip can be entered only after both the map SDK and the first location fix are ready,
        // so each readiness event retries here. The retry requires an in-progress order, no trip
        // page already on the stack and a passing permission gate. Off the main thread the same
        // check is posted to MainThreadHandler because it may show dialogs and navigate.
        LogUtil2.info(TAG,"尝试再次进入行中")
        // Compares Looper identities; the main looper is a single instance, so reference equality
        // is enough.
        if (Looper.getMainLooper() !== Looper.myLooper()) {
            MainThreadHandler.postTask(object : DelayedTask() {
                override fun run() {
                    val pageNavigator = PageNavigator
                    if (pageNavigator.isInProgressStatus(
                            ListenOrderDirector.instance
                                .orderStatus
                        ) && !pageNavigator.isGoingPageOnStack() &&
                        !checkDispatchPermissions(false)
                    ) {
                      listenWithSdk(
                            ListenOrderDirector
                                .instance.orderStatus,
                            ListenOrderDirector
                                .instance.orderNo
                        )
                    }
                }
            })
        } else {
            val pageNavigator = PageNavigator
            if (pageNavigator.isInProgressStatus(
                    ListenOrderDirector.instance
                        .orderStatus
                ) && !pageNavigator.isGoingPageOnStack() &&
                !checkDispatchPermissions(false)
            ) {
                listenWithSdk(
                    ListenOrderDirector.instance
                        .orderStatus,
                    ListenOrderDirector.instance.orderNo
                )
            }
        }
    }

    // ────────────────────── 下拉刷新 ──────────────────────
    /**
     * 处理下拉刷新（延迟 1 秒执行）
     */
    private fun onPullRefresh() {
        // The one-second delay is fixed; the spinner keeps running until a driver-info callback
        // calls completeRefresh.
        MainThreadHandler.postTaskDelayed(object : DelayedTask() {
            override fun run() {
                DriverInfoDirector.instance.refresh(false)
            }
        }, 1000)
    }

    // ────────────────────── 用户中心点击 ──────────────────────
    /**
     * 用户中心点击处理类
     */
    private inner class UserCenterClickListener : NoDoubleClickListener() {
        override fun onNoDoubleClick(v: View) {
            KylinTTSPlayer.speak("选择模式",true)
        }
    }

    /**
     * 初始化页面内各控件的点击与回调
     */
    private fun initEvent() {
        binding?.topBar?.setUserCenterClick(UserCenterClickListener())
        binding?.bottomView?.setOnViewCallback(object : DriverOperationCallback {
            override fun onOperation(operationType: DriverOperationType) {
                // Network is checked here before pendingOperationType changes; toggleDriverState
                // checks again because face verification and re-login also call it.
                if (!NetworkUtil.isConnected(ActivityProvider.getContainerActivity())) {
                    ToastUtil.show("网络连接异常！")
                    return
                }
                // Stored so face verification and re-login can replay the same operation after
                // they finish.
                pendingOperationType = operationType.value
                if (operationType == DriverOperationType.DISPATCH) {
                    // 定位开关、定位权限、悬浮窗权限均满足时直接出车
                    if (PermissionUtils.isLocationEnabled(ActivityProvider.getContainerActivity())) {
                        if (listenManager?.isReady != false && hasOverlayPermissionNow()) {
                            toggleDriverState(operationType.value)
                            return
                        }
                    }
                    requestLocationPermission(true)
                } else {
                    // Operations other than dispatch go straight to the server without any
                    // permission check.
                    toggleDriverState(operationType.value)
                }
            }
        })
        binding?.modeSettings?.setOnClickListener {
            KylinTTSPlayer.speak("设置模式", true)
            loadModeSettings()
        }
        binding?.safeCenter?.setOnClickListener {
            WebViewPage.openWebPageWithCallback(DriverH5Routes.getUrl(4), true, null)
        }
        binding?.errorTipsView?.setCallback(object : ErrorTipsView.Callback {
            override fun onRetry() {
                // Retry repeats both requests whose failure can show the error tips view.
                DriverInfoDirector.instance.refresh(true)
                loadBanners()
            }
        })
    }

    // ────────────────────── 模式判断 ────────────────────────
    /**
     * 是否处于司机模式
     * @return true 表示司机模式
     */
    private fun isDriverMode(): Boolean {
        // Every driver-only branch on this page reads this value, so a change in
        // OrderStatusHelper.isOnline switches the page between driver content and the terms view
        // on the next resume.
        return OrderStatusHelper.isOnline
    }

    // ────────────────────── DriverInfoCallback 实现 ──────────────────────

    /**
     * 司机信息更新成功
     * - 停止下拉刷新动画
     * - 更新出勤信息
     * - 更新封禁信息
     * @param data 最新司机数据
     */
    override fun onDriverInfoUpdated(data: DriverInfoResponse.Data?) {
        // Updates are dropped while hidden; onResume requests a fresh refresh when the page is
        // shown again.
        if (isHidden) {
            return
        }
        // 停止刷新
        completeRefresh()
        //设置出勤信息
        binding?.driverAttendanceView?.setAttendance(data?.attendanceList)

        // The error tips view is hidden once both rewards and attendance data count as loaded, as
        // decided by shouldShowRewards.
        if(!shouldShowRewards() && isAttendanceVisible()){
            hideAttendanceView()
        }
        // 处理封禁信息
        banDriverManager.updateBanInfo(data?.banInfo)
    }

    /**
     * Reports whether the error tips view is visible, which showAttendanceView sets and
     * hideAttendanceView clears.
     */
    private fun isAttendanceVisible(): Boolean {
        return binding?.errorTipsView?.visibility == View.VISIBLE
    }

    /**
     * 司机信息更新失败
     * - 显示错误提示 View
     */
    override fun onError(message: String?) {
        // A failed driver-info refresh shows the error tips view only while rewards or attendance
        // data are still missing.
        completeRefresh()
        if (shouldShowRewards()) {
            showAttendanceView()
        }
    }

    /**
     * This error path only stops the spinner and leaves the error tips view as it is.
     */
    override fun onError2(message: String?) {
        completeRefresh()
    }

    /** 停止下拉刷新动画（刷新中时） */
    private fun completeRefresh() {
        // refreshComplete is called only while refreshing, so callbacks outside a pull do nothing
        // here.
        binding?.refreshLayout?.let { refreshLayout ->
            if (refreshLayout.isRefreshing) refreshLayout.refreshComplete()
        }
    }

    // ────────────────────── ListenOrderCallback 实现 ──────────────────────

    /**
     * 订单更新回调
     * @param data 最新订单数据（可能为 null）
     */
    override fun onOrderUpdate(data: ListenOrderResponse.Data?) {
        // Pushes are dropped when no activity is current; null data is also ignored.
        val currentTopActivity = ActivityHolder.getInstance().currentActivity
        if (currentTopActivity == null) {
            return
        }
        if (data != null) {
            if (!isHidden()) {
                // The bottom bar updates only while visible, but onListenOrder still runs, so
                // redirection can happen while the page is hidden.
                binding?.bottomView?.setState(data.dispatchStatus,data.driverState)
            }
            onListenOrder(data.status, data.orderNo)
        }
    }

    /**
     * 听单回调要求退出登录
     */
    override fun onOrderCleared() {
        // A cleared order logs the driver out only when this page is visible; while hidden the
        // push is ignored.
        val currentTopActivity = ActivityHolder.getInstance().currentActivity
        if (currentTopActivity == null) {
            return
        }
        if (!isHidden()) {
            SessionManager.logout()
            LoginManager.login(null)
            LogUploadManager.info("MainFramePage", "listen触发退出登录")
        }
    }

    /**
     * 听单状态变化
     * - 听单状态切换时刷新司机信息
     * - 出车/收车成功后播报
     */
    override fun onListenStatusChanged(oldStatus: Int, newStatus: Int) {
        // Example: old 0 to any status does no refresh; old 1 to new 2, where either counts as
        // active, refreshes driver info; an unchanged status does nothing.
        if (oldStatus != 0 && oldStatus != newStatus) {
            if (DriverListenStatus.isActiveStatus(oldStatus) || DriverListenStatus.isActiveStatus(newStatus)) {
                DriverInfoDirector.instance.refresh(true)
            }
        }
        // Set only after a toggle reply with code 0; the next status change consumes it even when
        // the new status is neither listening nor resting, so each toggle speaks at most once.
        if (statusTtsPending) {
            statusTtsPending = false
            if (newStatus == DriverListenStatus.LISTENING_ORDERS.value) {
                KylinTTSPlayer.speak("开始接单", true)
                // startCountdown cancels any running timer first, so repeated dispatches keep one
                // timer.
                startCountdown()
            } else if (newStatus == DriverListenStatus.RESTING.value) {
                KylinTTSPlayer.speak("停止接单", true)
            }
        }
    }


    /**
     * 处理订单状态推送
     * - 收到行中订单 → 进入行程
     * - 收到取消订单 → 跳转订单页
     * @param status 订单状态码
     * @param orderNo 订单号
     */
    fun onListenOrder(status: Int, orderNo: String?) {
        // Set from page arguments; when true, order pushes never navigate from this page.
        if (disableAutoRedirect) {
            return
        }
        // 权限检查拦截
        if (checkDispatchPermissions(false)) {
            return
        }
        // In-progress statuses go to the trip page and cancelled ones to bill confirmation; both
        // close the violation dialog first, and any other status is ignored.
        if (PageNavigator.isInProgressStatus(status)) {
            dismissViolationDialog()
            listenWithSdk(status, orderNo)
        } else if (PageNavigator.isCancelledStatus(status)) {
            dismissViolationDialog()
            navigateByRoute(orderNo)
        }
    }

    private fun navigateByRoute(orderNo: String?) {
        // 权限检查拦截
        if (checkDispatchPermissions(false)) {
            return
        }
        // A null order number becomes an empty string.
        PageNavigator.openConfirmBill(orderNo.orEmpty())
    }

    private fun listenWithSdk(status: Int, orderNo: String?) {
        // The "no other category" dialog from loadModeSettings is closed before a trip can open.
        if (pendingDialog?.isShowing == true) {
            pendingDialog?.dismiss()
        }
        //定位|| SDK 初始化未完成
        if(MapInitializer.getStatus() == Status.NOT_INIT) {
            LogUtil2.info(TAG,"司乘SDK还未初始化")
            return
        }
        if(MapInitializer.getStatus() == Status.FAIL_INIT) {
            LogUtil2.info(TAG,"司乘SDK初始化失败，请重启APP")
            ToastUtil.show("司乘SDK初始化失败，请重启APP")
            return
        }
        if(KyLinLocationManager.isFirstFixPending()){
            LogUtil2.info(TAG,"定位SDK首次定位未完成")
            return
        }
        if(PageNavigator.isInProgressStatus(status)){
            PageNavigator.navigateToGoingPage(orderNo,false)
        }
    }

    private fun hideAttendanceView(){
        binding?.errorTipsView?.visibility = View.GONE
    }

    /**
     * Example: rewardsLoaded false gives true; loaded rewards with attendance isDataLoaded false
     * gives true; both loaded gives false. With no binding the comparison is null == false, which
     * is false, so only rewardsLoaded decides.
     */
    private fun shouldShowRewards(): Boolean {
        return !rewardsLoaded || binding?.driverAttendanceView?.isDataLoaded() == false
    }


    // ────────────────────── Public API ──────────────────────
    /**
     * 发起后台检查，检查通过后执行出车
     */
    fun requestBackgroundCheck() {
        // The callback runs when runCheck allows it, marks the pending operation as dispatch and
        // toggles, so a later face verification or re-login replays a dispatch.
        backgroundCheckManager.runCheck {
            pendingOperationType = DriverOperationType.DISPATCH.value
            toggleDriverState(DriverOperationType.DISPATCH.value)
        }
    }


    // ────────────────────── 私有：首页加载 ──────────────────────
    /**
     * 获取首页 Banner 与奖励中心信息
     */
    private fun loadBanners() {
        HomeBannerListService(ActivityProvider.getContainerActivity()).request(object : NetResponseCallback<BannerListResponse> {
            override fun onResponse(apiClient: INetService<BannerListResponse>, response: BannerListResponse?, netCode: Int) {
                // A reply arriving while hidden changes nothing, not even rewardsLoaded, so the
                // next load repeats the work.
                if(isHidden) {
                    return
                }
                if (response != null) {
                    if (response.code == 0) {
                        // Any code-0 reply marks rewards loaded, even one without data.
                        rewardsLoaded = true
                        response.data?.let { data ->
                            binding?.rewardsCenterView?.updateData(data)
                            showBanners(data.banners)
                        }
                        if(!shouldShowRewards() && isAttendanceVisible()){
                            hideAttendanceView()
                        }
                    } else if (response.code == 2002) {
                        // Code 2002 counts as loaded with nothing to display: the flag is set but
                        // no rewards or banners change.
                        rewardsLoaded = true
                        if(!shouldShowRewards() && isAttendanceVisible()){
                           hideAttendanceView()
                        }
                    } else {
                        // Other codes and a null reply show the error tips view only while data is
                        // still missing.
                        if (shouldShowRewards()) {
                            showAttendanceView()
                        }
                    }
                } else {
                    if (shouldShowRewards()) {
                        showAttendanceView()
                    }
                }
            }
        })
    }

    // 当前城市暂无其他品类时的提示弹窗
    private var pendingDialog: CommonAlertDialog? = null


    /**
     * 获取模式设置信息，展示模式设置弹窗
     */
    private fun loadModeSettings() {
        ModeSettingsInfoService(ActivityProvider.getContainerActivity()).request(object : NetResponseCallback<ModeSettingsInfoResponse> {
            override fun onResponse(apiClient: INetService<ModeSettingsInfoResponse>, response: ModeSettingsInfoResponse?, netCode: Int) {
                // A reply arriving while hidden is dropped and no dialog is shown.
                if(isHidden) {
                    return
                }
                if (response != null) {
                    if (response.code == 0) {
                        // 请求成功（code = 0）
                        response.data?.let { data ->
                            // Fragment 是否还挂载在 Activity 上（防止页面已关闭却操作UI）
                            activity?.let { activity ->
                                // 清除 dialogContainer 中旧的弹窗视图
                                binding?.dialogContainer?.removeAllViews()

                                // 创建新的模式设置弹窗（ModeSettingsDialog），传入当前 Activity 上下文
                                modeSettingsDialog = ModeSettingsDialog(activity).apply {
                                    // 设置弹窗动画时长为 200 毫秒
                                    setAnimationDuration(200)
                                    // 弹窗可点击外部关闭
                                    setCancelable(true)
                                    // 将返回的模式配置数据绑定到弹窗上
                                    bindData(data)
                                    // 将弹窗视图添加到布局容器中
                                    attachTo(binding?.dialogContainer)
                                }
                            }
                        }
                    } else if (response.code == 3135) {
                        // 特定错误码处理 —— 当前城市暂无其他品类
                        val msg = if (!TextUtils.isEmpty(response.message)) {
                            response.message
                        } else {
                            "当前城市暂无其他品类，敬请期待" // 默认文案兜底
                        }
                        // 弹窗只创建一次
                        if (pendingDialog == null ) {
                            // Built only once, so the message of the first 3135 reply is kept for
                            // every later show even when the server sends different text.
                            pendingDialog = CommonAlertDialog.Builder(ActivityProvider.getContainerActivity())
                                .setMessage(msg)
                                .setPositiveButton(
                                    "我知道了"
                                ) {}
                                .setCancelable(true)
                                .setCanceledOnTouchOutside(true)
                                .create()
                        }
                        // 显示“我知道了”弹窗——告知司机当前城市暂无其他品类
                        pendingDialog?.show()
                    } else {
                        // 其他错误码 —— 如果有服务器返回的错误信息则提示给用户
                        if (!TextUtils.isEmpty(response.message)) {
                            // Other codes with an empty message show nothing.
                            ToastUtil.show(response.message)
                        }
                    }
                } else {
                    // 返回的 response 为空
                    ToastUtil.show("获取模式设置信息失败")
                }
            }
        })
    }

    /**
     * 展示 Banner 数据至 MainBannerView
     */
    private fun showBanners(banners: List<BannerListResponse.BannerData>?) {
        // A null list leaves the banners already shown unchanged.
        if (banners != null) {
            binding?.bannerView?.setBanners(banners as ArrayList<BannerListResponse.BannerData>)
        }
    }

    /**
     * 司机出车/收车
     * - 根据操作类型请求切换司机状态
     * - 切换成功后启动/重启听单
     */
    fun toggleDriverState(operationType: Int) {
        // The flow is network check, then for dispatch a user-mode gate and location tracking
        // reset, then a restart of location and upload, and finally the server call. The reply may
        // end early with a mock-GPS or background-check dialog; otherwise code 0 starts or
        // restarts listening and arms the status cue, and other codes go to handleServerError.
        if (!NetworkUtil.isConnected(ActivityProvider.getContainerActivity())) {
            ToastUtil.show("网络连接异常！")
            return
        }
        if (operationType == DriverOperationType.DISPATCH.value) {
            // 权限检查拦截
            if (checkDispatchPermissions(true)) {
                return
            }
            resetLocationTracking()
        }
        KyLinLocationManager.restartLocation()
        LocUploadManager.restartUploadTask()
        // The loading dialog is hidden as the first step of every reply, including a null one.
        LoadingDialogHelper.show(activity)
        val service = DriverStateToggleService(ActivityProvider.getContainerActivity())
        // The server receives the operation as its decimal string, such as "1" for a value of 1.
        service.action = operationType.toString()
        service.request(object : NetResponseCallback<ToggleResponse> {
            override fun onResponse(apiClient: INetService<ToggleResponse>, response: ToggleResponse?, netCode: Int) {
                LoadingDialogHelper.hide()
                if (response != null) {
                    // Ban info is applied first, so the checks below see the state from this
                    // reply.
                    banDriverManager.updateBanInfo(response.data?.banInfo)
                    if (!banDriverManager.isBanned()) {
                        // Mock GPS and a background check end handling early, skipping the result
                        // code and listen start; both are checked only when the driver is not
                        // banned.
                        response.data?.mockGps?.let {
                            showMockGpsDialog(response.data!!.mockGps!!)
                            return
                        }
                        //服务器返回了后台检查信息
                        response.data?.backgroundCheck?.let {
                            if (backgroundCheckManager.shouldCheck(it)) {
                                backgroundCheckManager.startCheck(it)
                                return
                            }
                        }
                    }

                    // 展示违规提示弹窗
                    if (!isMockGpsVisible() && !banDriverManager.isBanned()) {
                        response.data?.violation?.let {
                            showViolationDialog(response.data!!.violation!!)
                        }
                    }
                    // 处理返回码
                    if (response.code == 0) {
                        statusTtsPending = true
                        // Dispatch starts listening; any other operation reports rest to
                        // APPUpdateManager and restarts listening with false.
                        if (operationType == DriverOperationType.DISPATCH.value) {
                            ListenOrderDirector.instance.startListening(true)
                        } else {
                            APPUpdateManager.onRest()
                            ListenOrderDirector.instance.restartListening(false)
                        }
                    } else {
                        handleServerError(response.code, response.message)
                    }
                } else {
                    ToastUtil.show("网络连接异常！")
                }
            }
        })
    }

    /** 定位权限满足时恢复定位跟踪 */
    private fun resetLocationTracking() {
        // Location tracking resumes only when location permission is already granted; otherwise
        // dispatch still goes ahead.
        if (PermissionUtils.hasLocationPermission(ActivityProvider.getContainerActivity())) {
            OrderStatusHelper.restoreLocationTracking()
        }
    }

   // ────────────────────── 人脸采集 ──────────────────────

    private fun startFaceCollect(){
        // Collected data flows as follows: result code 0 with a map gives the "data" field of the
        // JSON in the map's data entry and the sKey with newlines removed. After 500 ms
        // FaceVerifyTask submits them, and a passed check replays pendingOperationType through
        // toggleDriverState.
        FaceServiceManager.getInstance().startFaceCollect(ActivityProvider.getContainerActivity()) { resultCode, resultContentMap ->
            LogUtil2.debug("FaceServiceManager",
                "startFaceCollector-resultCode:$resultCode")
            //录制成功
            if (resultCode == 0) {
                if (resultContentMap!= null) {
                    //上传人脸、SKEY、xDeviceId，根据后台接口要求
                    LogUtil2.info("FaceServiceManager",
                        resultContentMap["xDeviceId"].toString())
                    var data = ""
                    var sKey = ""
                    // sKey is assigned after the JSON parse, so a JSONException leaves both
                    // strings empty and the submission still goes ahead with them.
                    try {
                        val obj =
                            JSONObject(resultContentMap["data"].toString())
                        data = obj.optString("data", "")
                        // A missing key becomes the text "null", since Kotlin's toString on a null
                        // value returns that string.
                        sKey = resultContentMap["sKey"].toString().replace("\n","")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    // 延迟500毫秒
                    MainThreadHandler.postTaskDelayed(FaceVerifyTask(data, sKey, resultContentMap), 500)

                } else {
                    ToastUtil.show("人脸校验未通过，请重试")
                }
            } else {
                // For result code 1001 the SDK status is reset to NOT_INIT before the same failure
                // toast.
                if (resultCode == 1001) {
                    SdkInitializer.setStatus(Status.NOT_INIT)
                }
                ToastUtil.show("人脸校验未通过，请重试")
            }
        }
    }

    /** 显示错误提示视图并刷新出勤信息 */
    fun showAttendanceView() {
        // The attendance view is refreshed whenever the error tips are shown, so retries reload
        // its data.
        binding?.errorTipsView?.visibility = View.VISIBLE
        binding?.driverAttendanceView?.refresh()
    }

    // ────────────────────── 人脸 ──────────────────────
    /**
     * 执行人脸验证
     *
     * @param faceData 采集的人脸数据
     * @param sKey     从SDK层获取
     */
    fun submitFaceVerification(faceData: String, sKey: String, xDeviceId: String) {
        if (!NetworkUtil.isConnected(ActivityProvider.getContainerActivity())) {
            ToastUtil.show("网络连接异常！")
            return
        }
        // A null activity passes this check; only an attached but dead activity stops the upload.
        if (activity != null && !ActivityUtils.isActivityAlive(activity)) {
            return
        }
        LoadingDialogHelper.show(activity)
        val service = FaceRecognitionService(MyApplication.getContextObject())
        service.faceData = faceData
        service.skey = sKey
        service.deviceId = xDeviceId
        service.upload(object : UploadCallback<CommonResponse> {
            override fun onUploadResult(
                apiClient: BaseUploadService<CommonResponse>,
                response: CommonResponse?,
                netCode: Int
            ) {
                LoadingDialogHelper.hide()
                if (response != null) {
                    if (response.code == 0) {
                        // A passed check replays the operation stored in pendingOperationType,
                        // normally the dispatch that led here.
                        ToastUtil.show("人脸校验通过")
                        //继续之前的出车/收车操作
                        toggleDriverState(pendingOperationType)
                    } else if (!TextUtils.isEmpty(response.message)) {
                        ToastUtil.show(response.message)
                    } else {
                        ToastUtil.show("人脸校验未通过，请重试")
                    }
                } else {
                    ToastUtil.show("网络连接异常！")
                }
            }
        })
    }

    /**
     * 处理出车/收车时服务端返回的错误码
     * @param code 错误码
     * @param msg  错误信息（服务器返回的字符串）
     */
    private fun handleServerError(code: Int, msg: String?) {
        // Codes 1001, 1005 and 1007 log out and re-login, then retry the pending operation. Code
        // 2073 initialises the SDK and starts face collection, whose success retries the
        // operation. Codes 2061 and 2062 show a dialog only when a message exists, and any other
        // code shows the message or a network toast.
        when (code) {
            1001, 1005, 1007 -> {
                SessionManager.logout()
                LoginManager.login(object : LoginManager.LoginCallback {
                    override fun onLogin(result: Boolean) {
                        // The retry runs whatever the login result is.
                        toggleDriverState(pendingOperationType)
                    }
                })
                LogUploadManager.info("MainFramePage","出车触发退出登录")
            }
            2073 -> {
                initEventsForSdkCheck()
            }
            2061, 2062 -> {
                if (!TextUtils.isEmpty(msg)) {
                    CommonAlertDialog.Builder(ActivityProvider.getContainerActivity())
                        .setTitle("风控提示")
                        .setMessage(msg)
                        .setPositiveButton("确认") {}
                        .setCanceledOnTouchOutside(true)
                        .setCancelable(true)
                        .showAndGet()
                }
            }
            else -> {
                // 优先透传服务端返回的具体错误信息，兜底用友好提示
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.show(msg)
                } else {
                    ToastUtil.show("网络连接异常！")
                }
            }
        }
    }

    private var violationDialog : CommonAlertDialog? = null

    private fun showViolationDialog(violationInfo: ViolationInfoModel) {

        // An open violation dialog is left in place instead of being stacked with a new one.
        if (violationDialog != null && violationDialog!!.isShowing()) {
            return
        }

        violationDialog = CommonAlertDialog.Builder(ActivityProvider.getContainerActivity())
            .setMessage(violationInfo.message)
            .setPositiveButton(
                violationInfo.buttonText
            ){
                // 点击跳转
                if(!TextUtils.isEmpty(violationInfo.url)){
                    // The button opens the URL only when one is given.
                    WebViewPage.openWebPageWithCallback(
                        violationInfo.url, true, null
                    )
                }
            }
            .setIcon(R.drawable.icon_appeal_dialog_top)
            .setCancelable(true)
            .setCanceledOnTouchOutside(true).showAndGet()
    }

    private fun dismissViolationDialog(){
        // Called before redirecting to a trip or bill, so the dialog does not stay over the new
        // page.
        if(violationDialog  != null && violationDialog?.isShowing() == true){
            violationDialog?.dismiss()
        }

    }



    // ────────────────────── 协议 ──────────────────────
    /** 显示协议弹窗 */
    private fun showTermsView() {
        // With no binding nothing is shown.
        binding?.let { binding ->
            val termsContainer = binding.termsContainer
            if (termsPopupManager == null) {
                termsPopupManager = TermsPopupManager.create(termsContainer)
            }
            // On confirm it runs onResume again, which takes the driver branch if isDriverMode now
            // returns true, and then runs the risk assessment.
            termsPopupManager!!.onConfirm {
                onResume()
                // 协议确认后触发风险评估
                runRiskAssessment()
            }
        }
    }

    /** 执行风险评估（ADVANCED 模式） */
    private fun runRiskAssessment() {
        // The outcome is only logged and never blocks dispatch or navigation.
        RiskAssessment.assess(
            ActivityProvider.getContainerActivity(),
            RiskAssessment.DetectionMode.ADVANCED,
            object : RiskAssessment.Callback {
                override fun onAssessmentComplete(riskLevel: RiskLevel, data: Map<String, Int>?) {
                    LogUtil2.info(TAG, "司机端风险评估完成 - 风险等级: ${riskLevel.description}")
                    if (data != null) {
                        LogUtil2.info(TAG, "detect_code = ${riskLevel.code},模拟器 =${data["emulator"]}, 虚拟机 = ${data["cloud"]}, Root = ${data["root"]}, 篡改 = ${data["tamper"]}, G注入 = ${data["ginject"]}")
                    }
                }

                override fun onAssessmentFailed(exception: Exception) {
                    LogUtil2.error("风险评估失败: ${exception.message}")
                    // 评估失败不影响业务，仅记录日志
                }
            }
        )
    }

    /**
     * 检测出车所需权限，不满足时拦截并提示
     * @return true 表示已拦截
     */
    private fun checkDispatchPermissions(isToggleDrivingAction: Boolean): Boolean {
        // Intercepts only while recording or listening is active; otherwise it just closes stale
        // prompts and returns false. Example: listening with the location switch off raises the
        // location prompt and returns true.
        val isListeningState =
            ListenOrderDirector.instance.isRecordingStatus || ListenOrderDirector.instance.isListenStatusActive

        if (isListeningState) {
            if (!PermissionUtils.isLocationEnabled(ActivityProvider.getContainerActivity())) {
                requestLocationPermission(isToggleDrivingAction)
                return true
            }
            dismissLocationDialog() // 定位开关已开启

            // 检查权限管理器状态
            if (listenManager?.isReady == false) {
                // The manager is not ready. If it is still waiting but already enabled, the wait
                // is stopped; if not enabled, the overlay prompt gives way to the location
                // request. Either way the action is blocked.
                if (listenManager?.isActive == true && isListenManagerReady()) {
                    cancelLocationWait()
                }

                if (!isListenManagerReady()) {
                    dismissFloatDialog()
                    requestLocationPermission(isToggleDrivingAction)
                }
                return true
            } else {
                // The manager is ready or not created, so any wait is stopped. A missing overlay
                // permission blocks the action, raising a prompt only if the overlay dialog is not
                // already open.
                cancelLocationWait()
                if (!hasOverlayPermissionNow()) {
                    if (!isFloatDialogShowing()) {
                        requestLocationPermission(isToggleDrivingAction)
                    }
                    return true
                } else {
                    dismissFloatDialog()
                }
            }
        }

        // 权限已满足时关闭相关提示
        if (PermissionUtils.isLocationEnabled(ActivityProvider.getContainerActivity())) {
            // Reached when not listening, or listening with every permission met; prompts whose
            // condition is now met are closed.
            dismissLocationDialog()
        }
        if (listenManager?.isActive == true) {
            cancelLocationWait()
        }
        if (hasOverlayPermissionNow()) {
            dismissFloatDialog()
        }
        return false
    }

    /** 定位开关关闭时提示，开启时交给权限管理器申请定位权限 */
    private fun requestLocationPermission(isToggleDrivingAction: Boolean) {
        // With the switch off only the settings dialog appears; with it on, the manager requests
        // the runtime permission and its callback may follow with the overlay prompt.
        if (!PermissionUtils.isLocationEnabled(ActivityProvider.getContainerActivity())) {
            showLocationPermissionDialog(isToggleDrivingAction)
            return
        }
        listenManager?.request(isToggleDrivingAction)
    }


    /**
     * Reacts to provider changes only when the switch differs from the cached value; the null case
     * covers a broadcast before onResume cached it.
     */
    private val locationReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("android.location.PROVIDERS_CHANGED" == intent.action) {
                val currentState = PermissionUtils.isLocationEnabled(
                    ActivityProvider.getContainerActivity()
                )
                // 处理初次注册和状态变化
                if (locationEnabled == null || locationEnabled != currentState) {
                    locationEnabled = currentState
                    applyLocationState(currentState)
                }
            }
        }
    }
    /** 提示开启定位权限弹窗 */
    private fun showLocationPermissionDialog(isToggleDrivingAction: Boolean) {
        // While the manager is mid-check the dialog is closed instead. Otherwise any wait and the
        // overlay prompt are cleared first, so one prompt shows at a time.
        if (listenManager?.isChecking == true) {
            dismissLocationDialog()
            return
        }
        cancelLocationWait()
        //关闭悬浮弹窗
        dismissFloatDialog()
        if (isLocationDialogShowing()) {
            return
        }
        // Outside a user action the cancel label is empty and the dialog cannot be cancelled, so
        // the driver is pointed to settings.
        val cancelText = if (isToggleDrivingAction) "取消" else ""
        locationDialog = CommonAlertDialog.Builder(ActivityProvider.getContainerActivity())
            .setMessage("请开启设备定位权限，用于基于您的位置进行订单指派")
            .setPositiveButton(
                "去设置"
            ) { openLocationSettingsPage() }
            .setNegativeButton(cancelText) {}
            .setCancelable(isToggleDrivingAction)
            .showAndGet()
    }
    private var locationDialog: CommonAlertDialog? = null

    private var floatWindowDialog: CommonAlertDialog? = null

    /**
     * Shown only when no location dialog is open, the manager is not enabled and the activity is
     * attached; with the permission already granted it closes any open overlay dialog.
     */
    private fun showFloatWindowPrompt(requestByUser: Boolean) {
        if (isLocationDialogShowing()) {
            return
        }
        if (isListenManagerReady()) {
            return
        }
        if (!hasOverlayPermissionNow()) {
            if (isFloatDialogShowing()) {
                return
            }
            activity?.let {
                floatWindowDialog = CommonAlertDialog.Builder(it)
                    .setTitle("开启悬浮窗权限")
                    .setMessage("悬浮窗用于展示当前听单状态、来单提示、乘客来电等，便于快速获取听单信息和接听音视频电话")
                    .setPositiveButton(
                        "去设置"
                    ) { requestOverlayPermission() }
                    .setNegativeButton(if (requestByUser) "取消" else "") {}
                    .setCancelable(if (requestByUser) true else false)
                    .showAndGet()
            }
        } else {
            if (isFloatDialogShowing()) {
                dismissFloatDialog()
            }
        }
    }

    private fun isListenManagerReady(): Boolean {
        return listenManager?.isEnabled == true
    }

    private fun isLocationDialogShowing(): Boolean {
        return locationDialog?.isShowing == true
    }

    private fun isFloatDialogShowing(): Boolean {
        return floatWindowDialog?.isShowing == true
    }

    private fun dismissFloatDialog() {
        if (isFloatDialogShowing()) {
            floatWindowDialog?.dismiss()
        }
    }

    // 悬浮窗权限检查
    private fun hasOverlayPermissionNow(): Boolean {
        // A detached fragment counts as lacking the permission, so the gate keeps blocking until
        // it is attached again.
        val activity = activity ?: return false
        return Settings.canDrawOverlays(activity)
    }

    private var mockGpsDialog: CommonAlertDialog? = null

    /** 启动悬浮窗权限申请 */
    fun requestOverlayPermission() {
        // When the permission is already granted it only closes the prompt.
        if (hasOverlayPermissionNow()) {
            if (isFloatDialogShowing()) {
                dismissFloatDialog()
            }
            return
        }
        try {
            // 明确指定包名
            val intent = Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + MyApplication.getContextObject().packageName)
            )
            // Launch exceptions are caught and logged, so a device without this settings screen
            // leaves the prompt as it is.
            overlayPermissionLauncher!!.launch(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil2.error( "请求悬浮窗权限失败: ${e.message}")
        }
    }

    /** 打开定位权限设置页 */
    private fun openLocationSettingsPage() {
        // If the location settings screen cannot be opened, the app details page is opened
        // instead, without another catch.
        try {
            startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        } catch (e: Exception) {
            // 处理无法打开设置页面的异常
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .apply { data = Uri.parse("package:" + MyApplication.getContextObject().packageName) }
            startActivity(intent)
        }
    }

    private fun applyLocationState(isEnabled: Boolean) {
        // Turning the switch off prompts only while recording or listening; turning it on closes
        // the prompt.
        if (!isEnabled) {
            if (ListenOrderDirector.instance.isRecordingStatus || ListenOrderDirector.instance.isListenStatusActive) {
                showLocationPermissionDialog(false)
            }
        } else {
            dismissLocationDialog()
        }
    }

    private fun dismissLocationDialog() {
        if (isLocationDialogShowing()) {
            locationDialog?.dismiss()
        }
    }

    private fun isMockGpsVisible():Boolean{
        return mockGpsDialog != null && mockGpsDialog!!.isShowing
    }

    /**
     * An open mock GPS dialog is kept rather than stacked; its state decides whether
     * toggleDriverState shows the violation dialog.
     */
    private fun showMockGpsDialog(model: MockGpsModel) {

        if (mockGpsDialog != null && mockGpsDialog!!.isShowing()) {
            return
        }

        mockGpsDialog = CommonAlertDialog.Builder(ActivityProvider.getContainerActivity())
            .setTitle(model.title)
            .setMessage(model.message)
            .setPositiveButton(model.buttonText) {
            }.setCancelable(true)
            .setCanceledOnTouchOutside(true).showAndGet()
    }

    /**
     * Carries the face data across the 500 ms delay; xDeviceId is read from the map only when the
     * task runs.
     */
    private inner class FaceVerifyTask(
        val data: String,
        val sKey: String,
        val resultContentMap: Map<*, *>
    ) : DelayedTask() {
        /**
         * 提交人脸校验
         */
        override fun run() {
            submitFaceVerification(data, sKey, resultContentMap["xDeviceId"].toString())
        }
    }

    private fun cancelLocationWait() {
        listenManager?.stop()
    }

    /** 初始化定位权限管理器 */
    private fun initLocationManager() {
        // After a permission result the manager calls back here, and a missing overlay permission
        // raises the overlay prompt with the same cancellable or forced mode.
        listenManager = PermissionMapping(ActivityProvider.getContainerActivity()).also {
            it.setCallback(object : PermissionMapping.Callback {
                override fun onResult(requestByUser: Boolean) {
                    if (!hasOverlayPermissionNow()) {
                        showFloatWindowPrompt(requestByUser)
                    }
                }
            })
        }
    }

    // 启动倒计时
    private fun startCountdown() {
        // Only one timer exists at a time: the old one is cancelled before the new one starts.
        cancelCountdown()
        countDownTimer = CountdownTimerTask().start()
    }
    private fun cancelCountdown() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * Runs for 2 × 60 × 1000 = 120000 ms with 1000 ms ticks; ticks do nothing and finishing only
     * clears the stored reference.
     */
    private inner class CountdownTimerTask: CountDownTimer(2 * 60 * 1000L, 1000){
        override fun onTick(millisUntilFinished: Long) {

        }
        override fun onFinish() {
            cancelCountdown()
        }
    }
    /**
     * 初始化 SDK，成功后开始人脸采集
     */
    private fun initEventsForSdkCheck() {
        // The SDK is initialised again for each such error code, and face collection starts only
        // on success.
        SdkInitializer.init(MyApplication.getContextObject(),object : SdkInitializer.InitCallback {
            override fun onInit(state: Boolean, message: String) {
                if(state){
                    startFaceCollect()
                }else{
                    ToastUtil.show("服务开小差啦，请重试~")
                }
            }
        })
    }



}
