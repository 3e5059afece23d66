/*
 * Shows one order's details to a driver, fed by an order id, a top-bar flag and optional cached
 * order data, mock-GPS and violation prompts passed in as arguments. onCreate reads these
 * arguments, onCreateView inflates the binding once and reuses it, and onViewCreated draws any
 * cached order. Each onResume sends two requests: the order detail response goes through
 * renderOrderDetail, and the listen-status response sets the backHomePage label. A change in order
 * status drives the full-screen activity view, which a back press or onStop closes.
 */
package com.braravel.driver.fragmentactivity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.braravel.driver.constant.DriverListenStatus
import com.braravel.driver.data.request.ListenOrderService
import com.braravel.driver.data.request.OrderDetailService
import com.braravel.driver.data.response.ListenOrderResponse
import com.braravel.driver.data.response.MockGpsModel
import com.braravel.driver.data.response.OrderDetailResponse
import com.braravel.driver.data.response.OrderDetailResponse.OrderDetailData
import com.braravel.driver.data.response.ViolationInfoModel
import com.braravel.driver.dialog.CommonAlertDialog
import com.braravel.driver.huwosousou.R
import com.braravel.driver.ipstack.BasePage
import com.braravel.driver.req.wrap.INetService
import com.braravel.driver.util.AmountFormatter
import com.braravel.driver.util.NetworkUtil
import com.braravel.driver.util.ToastUtil
import com.braravel.driver.util.ViewUtils
import com.braravel.driver.web.WebViewPage
import app.ui.binding.PageOrderDetailBinding
import app.ui.PageNavigator.getContainerActivity
import app.ui.loadImage
import app.ui.setGone
import app.driver.callback.DialogCallback
import app.navigation.PageNavigator
import app.net.callback.NetResponseCallback
import app.driver.DriverH5Routes

/**
 * 订单详情页面
 */
class OrderDetailPage : BasePage() {

    companion object

    /**
     * Kept across view recreation so the inflated layout and its listeners survive; onCreateView
     * reuses it instead of inflating again.
     */
    private var binding: PageOrderDetailBinding? = null
    private var orderId: String = ""
    private var backIconVisible: Boolean = false
    /**
     * Set from arguments in onCreate and replaced on every renderOrderDetail call, so
     * onViewCreated can redraw the last known order at once.
     */
    private var orderDetail: OrderDetailData? = null
    /**
     * Last status passed to updateFullActivityState; it starts at 0, so the first render with
     * status 6 or 8 always changes the activity view.
     */
    private var orderStatus: Int = 0
    private var mockGpsDialog: CommonAlertDialog? = null
    private var violationDialog: CommonAlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // The order id is read on every creation, but the remaining arguments only on a fresh
        // start, so after a restore the top bar stays hidden, no cached order is drawn and neither
        // prompt is shown again.
        orderId = arguments?.getString("INPUT_ORDER_ID") ?: ""
        if (!isRestored) {
            backIconVisible = arguments?.getBoolean("BACK_ICON_VISIBLE", false) ?: false
            arguments?.getSerializable("INPUT_ORDER_DETAIL_DATA")?.let {
                orderDetail = it as? OrderDetailData
            }
            arguments?.getSerializable("INPUT_ORDER_MOCK_GPS_DATA")?.let {
                (it as? MockGpsModel)?.let { showMockGpsDialog(it) }
            }
            // This runs after the mock GPS prompt, and showViolationDialog returns while that
            // prompt is showing, so when both arguments are present only the mock GPS prompt
            // appears.
            arguments?.getSerializable("INPUT_ORDER_VIOLATION_INFO_DATA")?.let {
                (it as? ViolationInfoModel)?.let { showViolationDialog(it) }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        
        if (binding == null) {
            // Inflated from the page's own layoutInflater; setting top-bar visibility and
            // listeners here means both happen once for the binding's life.
            binding = PageOrderDetailBinding.inflate(layoutInflater)
            updateBackIconVisibility()
            setupListeners()
        } else {
            // 如果 View 已经被添加到其他父布局中，先移除，防止 "The specified child already has a parent" 崩溃
            (binding!!.root.parent as ViewGroup?)?.removeView(binding!!.root)
        }

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Draws cached data right away; the request sent from onResume later redraws it with fresh
        // data.
        orderDetail?.let {
            renderOrderDetail(it)
        }
    }

    private fun setupListeners() {
        binding?.topBar?.setOnTopBarClickListener(object : DialogCallback {
            override fun onNegative() {
                goBack()
            }
            override fun onPositive() {}
        })
        
        binding?.backHomePage?.setOnClickListener(::onSupportClick)
        binding?.safeCenter?.setOnClickListener(::onWebPageClick)
        binding?.priceContainer?.setOnClickListener { view -> onOrderShareClick(view) }
    }

    private fun updateBackIconVisibility() {
        // The flag shows or hides the whole top bar, not only an icon.
        binding?.topBar?.visibility = if (backIconVisible) View.VISIBLE else View.GONE
    }

    private fun isDialogShowing(): Boolean {
        // Only the mock GPS dialog is checked, which is what lets that dialog block the violation
        // dialog.
        return mockGpsDialog?.isShowing == true
    }

    /**
     * Maps order status to an activity view state: status 6 gives state 6, status 8 gives state 7,
     * and any other status only updates orderStatus.
     */
    private fun updateFullActivityState(status: Int) {
        orderStatus = status
        if (status == 6) {
            binding?.fullActivityView?.setState(6)
        } else if (status == 8) {
            binding?.fullActivityView?.setState(7)
        }
    }

    private fun onSupportClick(view: View) {
        PageNavigator.openMainFrame()
    }

    private fun onWebPageClick(view: View) {
        WebViewPage.openWebPageWithCallback(DriverH5Routes.getUrl(4), true, null)
    }

    private fun onOrderShareClick(view: View) {
        PageNavigator.openChargeDetails(orderId)
    }

    override fun onResume() {
        super.onResume()
        // Both requests run on every resume, so returning to the page refreshes the order and the
        // label.
        loadOrderDetail()
        loadListenOrder()
    }

    override fun onStop() {
        super.onStop()
        if (AppStatus.getStatus() != AppStatus.BACKGROUND) {
            binding?.fullActivityView?.close()
        }
    }

    override fun isStatusBarLight(): Boolean = true

    override fun onBackPressed(): Boolean {
        // A back press that closes the activity view is consumed and does not leave the page.
        val hasActivityShown = binding?.fullActivityView?.isShowing() == true
        if (hasActivityShown) {
            binding?.fullActivityView?.close()
            return true
        }
        return super.onBackPressed()
    }

    /**
     * 加载订单详情
     */
    private fun loadOrderDetail() {
        // Without a network the request is skipped entirely and the page keeps whatever it last
        // drew.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtil.show("")
            return
        }

        val service = OrderDetailService(requireContext())
        service.orderNo = orderId
        service.request(object : NetResponseCallback<OrderDetailResponse> {
            override fun onResponse(service: INetService<OrderDetailResponse>, response: OrderDetailResponse?, requestCode: Int) {
                // Responses that arrive while the page is hidden are dropped without touching
                // views.
                if (isHidden) return
                
                // Trace: code 0 with data renders; a nonzero code toasts the server message or a
                // fallback; a null response, or code 0 with null data, keeps isError true and
                // falls to the final toast.
                var isError = true
                if (response != null && response.code == 0) {
                    val data = response.data
                    if (data != null) {
                        isError = false
                        renderOrderDetail(data)
                    }
                } else if (response != null) {
                    if (!TextUtils.isEmpty(response.message)) {
                        ToastUtil.show(response.message)
                    } else {
                        ToastUtil.show("")
                    }
                    isError = false
                }
                
                if (isError) {
                    ToastUtil.show("")
                }
            }
        })
    }

    /**
     * 显示模拟GPS弹窗
     */
    private fun showMockGpsDialog(model: MockGpsModel) {
        // Guards against stacking a second prompt on top of one that is still open.
        if (mockGpsDialog?.isShowing == true) return

        mockGpsDialog = CommonAlertDialog.Builder(getContainerActivity())
            .setTitle(model.title)
            .setMessage(model.message)
            .setPositiveButton(model.buttonText) { onMockGpsConfirmClick(it) }
            .setCancelable(true)
            .setCanceledOnTouchOutside(true)
            .show()
    }

    /**
     * 显示违规弹窗
     */
    private fun showViolationDialog(model: ViolationInfoModel) {
        // Skipped while the mock GPS prompt is open, and also while an earlier violation prompt is
        // still up.
        if (isDialogShowing()) return
        if (violationDialog?.isShowing == true) return
        
        violationDialog = CommonAlertDialog.Builder(getContainerActivity())
            .setMessage(model.message)
            .setPositiveButton(model.buttonText) { onViolationDetailClick(model, it) }
            .setTopImage(R.drawable.icon_appeal_dialog_top)
            .setCancelable(true)
            .setCanceledOnTouchOutside(true)
            .show()
    }

    private fun onMockGpsConfirmClick(view: View) {
    }

    private fun onViolationDetailClick(model: ViolationInfoModel, view: View) {
        // An empty url leaves the button with no action.
        if (!TextUtils.isEmpty(model.url)) {
            WebViewPage.openWebPageWithCallback(model.url, true, null)
        }
    }

    /**
     * 渲染订单详情
     */
    @SuppressLint("")
    private fun renderOrderDetail(data: OrderDetailData?) {
        // Stored even when null, so a later onViewCreated draws nothing instead of stale data.
        orderDetail = data

        if (data != null) {
            ViewUtils.setTextAndVisible(binding?.topTips, data.topTips, true)
            binding?.otherFunctionContainer?.bind(data.extInfo)
            
            // Comparing with the cached status avoids resetting the activity view on every refresh
            // when the status is unchanged.
            if (orderStatus != data.status) {
                updateFullActivityState(data.status)
            }

            // Without an icon the title falls back to text chosen by status; with an icon the text
            // is cleared and the image is loaded.
            if (data.iconUrl.isNullOrEmpty()) {
                binding?.titleIv?.setGone()
                when (data.status) {
                    6 -> {
                        binding?.titleTv?.text = "行程结束｜待支付"
                    }
                    8 -> {
                        binding?.titleTv?.text = "行程结束｜已支付"
                    }
                    else -> {
                        binding?.titleTv?.text = ""
                    }
                }
            } else {
                binding?.titleTv?.text = ""
                binding?.titleIv?.loadImage(getContainerActivity(), data.iconUrl) { }
            }

            // A missing charge detail or amount is formatted as 0 instead of leaving the price
            // empty.
            val priceText = AmountFormatter.getCurrencyFormat(data.chargeDetail?.amount ?: 0)
            val formattedPrice = AmountFormatter.formatPriceText(priceText + "", priceText, 44, "", 1, getContainerActivity())
            ViewUtils.setFormattedTextAndVisible(binding?.priceTv, formattedPrice, true)
            ViewUtils.setVisible(binding?.priceContainer, true)

            binding?.passengerItineraryContainer?.bindInfo(
                data.passengerName,
                data.passengerPhone,
                data.itineraryId
            )
        }
    }

    /**
     * 加载听单状态
     */
    private fun loadListenOrder() {
        val service = ListenOrderService(requireContext())
        service.orderNo = orderId
        service.request(object : NetResponseCallback<ListenOrderResponse> {
            override fun onResponse(service: INetService<ListenOrderResponse>, response: ListenOrderResponse?, requestCode: Int) {
                // Same hidden-page guard as the order detail request; unlike that request, this
                // one does not check the network first.
                if (isHidden) return
                
                if (response?.data != null && response.code == 0) {
                    val data = response.data!!
                    // Listening, time-limited dispatch and restricted statuses share one branch;
                    // every other status, and any failed response, goes to the other branches.
                    when (data.dispatchStatus) {
                        DriverListenStatus.LISTENING_ORDERS.code,
                        DriverListenStatus.TIME_LIMITED_DISPATCH.code,
                        DriverListenStatus.RESTRICT_ORDERS.code -> {
                            binding?.backHomePage?.text = ""
                        }
                        else -> binding?.backHomePage?.text = ""
                    }
                } else {
                    binding?.backHomePage?.text = ""
                }
            }
        })
    }

}
