/*
 * Shows the more-actions screen for one order: passenger and trip details, calling, chat, the
 * order description page, cancellation and an end-after switch. Order detail and IM info come in
 * the arguments and are then kept current by OrderDetailDirector, which the page listens to only
 * between onResume and onPause; each update rebinds the views and refetches IM info. The switch is
 * set only from the server's answer to fetchEndAfterStatus, which runs on resume, on the first
 * detail and after a successful toggle. Cancelling fetches cancel tips first, then shows a
 * retention dialog inside dialogContainer, which the back key closes before the page itself is
 * left.
 */
package com.braravel.driver.fragmentactivity

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.MoreActionsBinding
import app.driver.callback.DialogCallback
import com.braravel.driver.fragmentactivity.view.PassengerTripInfoView
import com.braravel.driver.MyApplication
import com.braravel.driver.data.request.CancelTipsService
import com.braravel.driver.data.request.IMGetBaseInfoService
import com.braravel.driver.data.request.MoreActionService
import com.braravel.driver.data.request.SetEndAfterOrderService
import com.braravel.driver.data.response.CancelOrderResponse
import com.braravel.driver.data.response.CancelTipsResponse
import com.braravel.driver.data.response.CommonResponse
import com.braravel.driver.data.response.IMBaseInfoResponse
import com.braravel.driver.data.response.IMBaseInfoResponse.IMBaseInfoData
import com.braravel.driver.data.response.MoreActionResponse
import com.braravel.driver.data.response.OrderDetailResponse.OrderDetailData
import com.braravel.driver.dialog.OrderCancelRetentionDialog
import com.braravel.driver.ipstack.BasePage
import com.braravel.driver.manager.OrderDetailDirector
import com.braravel.driver.req.wrap.INetService
import com.braravel.driver.util.LogUtil2
import com.braravel.driver.util.NetworkUtil
import com.braravel.driver.util.SystemNavigator
import com.braravel.driver.util.ToastUtil
import com.braravel.driver.util.UrlParamUtil
import com.braravel.driver.web.WebViewPage
import app.driver.DriverH5Routes
import loading.LoadingDialogHelper as LoadingHelper
import app.net.callback.NetResponseCallback
import app.ui.PageNavigator
import app.ui.ViewExtensions

/**
 * 更多操作页
 */
class MoreActionsPage : BasePage(), OrderDetailDirector.OrderDetailListener {

    /**
     * Inflated on the first onCreateView and kept afterwards, so later onCreateView calls return
     * the same view tree.
     */
    private var binding: MoreActionsBinding? = null
    private var orderDetail: OrderDetailData? = null
    /**
     * Set from the retention dialog's callback with the data it passes after a cancellation.
     */
    private var cancelOrderData: CancelOrderResponse.Data? = null
    private var imBaseInfo: IMBaseInfoData? = null

    companion object {
        fun launch(bundle: Bundle) {
            PageNavigator.startPage(MoreActionsPage::class.java, bundle)
        }
    }

    override fun isRemovable(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the page is restored, the arguments are not read again.
        if (isRestored()) return
        arguments?.let {
            orderDetail = it.getSerializable("INPUT_ORDER_DETAIL_DATA") as OrderDetailData?
            imBaseInfo = it.getSerializable("INPUT_IM_BASE_INFO_DATA") as IMBaseInfoData?
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // On a repeat call the existing root is first detached from its old parent, because a view
        // can have only one parent and the caller attaches it again.
        if (binding == null) {
            binding = MoreActionsBinding.inflate(layoutInflater)
            bindOrderDetail(orderDetail)
            updatePassengerInfoView()
            bindListeners()
        } else {
            val parent = binding!!.root.parent as ViewGroup?
            parent?.removeView(binding!!.root)
        }
        return binding?.root
    }

    override fun onPause() {
        super.onPause()
        // Detail updates arrive only while the page is resumed; onResume adds the listener back
        // and refreshes the end-after state each time.
        OrderDetailDirector.removeListener(this)
    }

    override fun onResume() {
        super.onResume()
        OrderDetailDirector.addListener(this)
        fetchEndAfterStatus()
    }

    override fun onDetailUpdated(data: OrderDetailData?) {
        if (isHidden()) {
            LogUtil2.d("MoreActionsPage", "onDataUpdate pageNotShow")
            return
        }
        if (data != null) {
            // firstDetail is true only when no detail came in the arguments; onResume then had no
            // order number to query, so the end-after state is fetched now.
            val firstDetail = orderDetail == null
            orderDetail = data
            if (firstDetail) fetchEndAfterStatus()
            bindOrderDetail(data)
            fetchImBaseInfo()
        }
    }

    /**
     * Director errors are ignored and the last shown data stays.
     */
    override fun onError(msg: String?) {}

    /**
     * 填充行程信息（乘车人/OrderTopbar）
     */
    private fun bindOrderDetail(data: OrderDetailData?) {
        if (data == null) return
        binding!!.also {
            it.passengerTripInfo.setOrderDetail(data)
            it.orderTopBar.setOrderDetail(data)
        }
    }

    /**
     * 结束后行程模块
     */
    private fun updateEndAfterView(state: Int) {
        // The switch is selected for any state except 1: state 0 selects it, and state 1 clears
        // it.
        val container = binding?.orderRemarkContainer ?: return
        ViewExtensions.setVisible(container)
        binding?.orderRemarkSwitch?.isSelected = state != 1
    }


    private fun bindListeners() {
        // Only the negative top-bar action is wired, and it leaves the page.
        binding?.topBar?.setOnTopBarClickListener(object : DialogCallback {
            override fun onPositive() {
            }

            override fun onNegative() {
                goBack()
            }
        })
        binding?.passengerTripInfo?.setPassengerTripInfoCallback(object : PassengerTripInfoView.PassengerTripInfoCallback {
            override fun onCallClick() {
                val data = orderDetail
                SystemNavigator.dialPhone(data?.passengerPhone)
            }

            override fun onOrderDescClick() {
                val rules = DriverH5Routes
                // The order_no parameter is appended only when the order id is non-empty;
                // otherwise the bare URL opens.
                var url = rules.getUrl(2)
                if (!TextUtils.isEmpty(orderDetail?.orderId)) {
                    url =
                        UrlParamUtil.appendParameter(
                            rules.getUrl(2),
                            "order_no",
                            orderDetail?.orderId
                        )
                }
                WebViewPage.openWebPageWithCallback(url, true, null)
            }

            override fun onChatClick() {
                // Missing order data is passed on as an empty order id and status 0.
                app.navigation.PageNavigator.openInstantMessage(
                    orderDetail?.orderId.orEmpty(),
                    orderDetail?.status ?: 0,
                    imBaseInfo
                )
            }

            override fun onCancelClick() {
                showCancelOrderTips()
            }
        })
        binding?.orderRemarkSwitch?.setOnClickListener { onEndAfterClicked(it) }
    }

    private fun onEndAfterClicked(v: View?) {
        LoadingHelper.show(activity)

        val detail = orderDetail ?: return
        val orderNo = detail.orderId ?: return

        val service = SetEndAfterOrderService(PageNavigator.getContainerActivity())
        service.orderNo = orderNo

        val switch = binding?.orderRemarkSwitch
        val isSelected = switch?.isSelected == true
        // The request carries the opposite of the current selection: a selected switch sends 0, an
        // unselected one sends 1. The switch is not flipped here; SetEndAfterCallback refetches
        // the state and updateEndAfterView redraws it.
        service.endAfterFlag = if (isSelected) 0 else 1
        service.request(SetEndAfterCallback(this))
    }

    /**
     * 获取结束后点击状态
     */
    private fun fetchEndAfterStatus() {
        // Without an order id no request is sent and the module stays as it is.
        val orderNo = orderDetail?.orderId ?: return

        val service = MoreActionService(PageNavigator.getContainerActivity())
        service.orderNo = orderNo
        service.request(object :
            NetResponseCallback<MoreActionResponse> {
            override fun onResponse(
                service: INetService<MoreActionResponse>,
                response: MoreActionResponse?,
                businessCode: Int
            ) {
                // Responses that arrive while the page is hidden are dropped.
                if (isHidden()) {
                    LogUtil2.d("MoreActionsPage", "onDataUpdate pageNotShow")
                    return
                }
                // A missing body or any non-zero code shows the server message as a toast and
                // leaves the switch unchanged.
                if (response?.data == null || response.code != 0) {
                    ToastUtil.show(response?.message)
                    return
                }
                val body = response.data!!
                LogUtil2.d("refreshEndAfterView", body.status.toString())
                updateEndAfterView(response.data!!.status)
            }
        })
    }

    /**
     * 更新乘车人信息视图
     */
    private fun updatePassengerInfoView() {
        val info = imBaseInfo ?: return
        // IM is offered only when imStatus is 2; with no IM info the view is not touched.
        binding?.passengerTripInfo?.setImAvailable(info.imStatus == 2)
    }

    /**
     * 获取通讯信息
     */
    private fun fetchImBaseInfo() {
        // Uses the application context, while the other requests here use the container activity;
        // a response with no data keeps the previous imBaseInfo.
        val service = IMGetBaseInfoService(MyApplication.getAppContext())
        service.orderNo = orderDetail?.orderId
        service.request(object : NetResponseCallback<IMBaseInfoResponse> {
            override fun onResponse(
                service: INetService<IMBaseInfoResponse>,
                response: IMBaseInfoResponse?,
                businessCode: Int
            ) {
                if (response == null || response.data == null) {
                    return
                }
                imBaseInfo = response.data
                updatePassengerInfoView()
            }
        })
    }

    /**
     * 查询取消信息
     */
    private fun showCancelOrderTips() {
        // No network or an empty order number each show a toast, and no request is sent.
        if (!NetworkUtil.isConnected(PageNavigator.getContainerActivity())) {
            ToastUtil.show("网络连接异常！")
            return
        }

        val orderNo = orderDetail?.orderId
        if (orderNo.isNullOrEmpty()) {
            ToastUtil.show("订单号为空")
            return
        }

        val service = CancelTipsService(PageNavigator.getContainerActivity())
        service.orderNo = orderDetail?.orderId
        service.request(object :
            NetResponseCallback<CancelTipsResponse> {
            override fun onResponse(
                service: INetService<CancelTipsResponse>,
                response: CancelTipsResponse?,
                businessCode: Int
            ) {
                if (response == null || response.code != 0 || response.data == null) {
                    ToastUtil.show(response?.message)
                    return
                }

                // Any earlier dialog is cleared, so only one retention dialog sits in the
                // container.
                binding!!.dialogContainer.removeAllViews()

                val activity = PageNavigator.getContainerActivity()
                val orderNoValue = orderDetail?.orderId

                // On a cancellation result the data is kept and the director is asked to refresh;
                // the update reaches onDetailUpdated only if the page is still resumed and
                // listening.
                val dialog = OrderCancelRetentionDialog(activity, orderNoValue!!) { data ->
                    cancelOrderData = data
                    OrderDetailDirector.requestRefresh(true)
                }

                dialog.setAnimationDuration(200L)
                dialog.setCancelable(true)
                dialog.showTips(response.data, orderDetail)

                dialog.show(binding!!.dialogContainer)
            }
        })
    }

    override fun onBackPressed(): Boolean {
        val container = binding?.dialogContainer
        // Back first closes an open dialog and reports the key as handled; only with an empty
        // container does the page go back normally.
        if (container != null && container.childCount > 0) {
            container.removeAllViews()
            return true
        }
        return super.onBackPressed()
    }

    /**
     * Callback for the end-after toggle; it hides the loading dialog shown in onEndAfterClicked
     * whether the request succeeds or fails.
     */
    private class SetEndAfterCallback(
        private val page: MoreActionsPage
    ) : NetResponseCallback<CommonResponse> {

        override fun onResponse(
            service: INetService<CommonResponse>,
            response: CommonResponse?,
            businessCode: Int
        ) {
            LoadingHelper.hide()

            if (response == null || response.code != 0) {
                ToastUtil.show(response?.message)
                return
            }
            // On success the state is asked from the server again, so the switch shows what the
            // server stored.
            page.fetchEndAfterStatus()
        }
    }
}
