/*
 * Shows the itinerary detail of one order, identified by the order id in the fragment arguments.
 * On a fresh creation, onCreate also takes a prefetched detail and cancel data from the arguments,
 * and it shows a risk-tip dialog when the cancel data has one. onViewCreated renders the
 * prefetched detail at once, and onResume asks the server again on every resume, re-rendering when
 * the code is 0. Rendering fills the itinerary header, shows one of three panels (appeal, report
 * or cancel responsibility) and binds the extra-function card.
 */
package com.braravel.driver.fragmentactivity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.driver.callback.DialogCallback
import com.braravel.driver.data.request.OrderDetailService
import com.braravel.driver.data.response.CancelOrderResponse
import com.braravel.driver.data.response.OrderDetailResponse
import com.braravel.driver.dialog.CommonAlertDialog
import com.braravel.driver.ipstack.BasePage
import com.braravel.driver.req.wrap.INetService
import com.braravel.driver.util.NetworkUtil
import com.braravel.driver.util.ToastUtil
import com.braravel.driver.util.ViewVisibilityUtil
import com.braravel.driver.web.WebViewPage
import app.ui.binding.ItineraryDetailsBinding
import app.net.callback.NetResponseCallback
import app.driver.DriverH5Routes
import ui.ActivityProvider
import app.ui.setGone
import app.ui.setVisible

/**
 * 作用：订单行程详情页面
 */
class ItineraryDetailsPage : BasePage() {

    /**
     * Read from INPUT_ORDER_ID in every onCreate, including restores, and empty when absent; it is
     * sent as orderNo on each refresh.
     */
    private var orderId: String = ""
    /**
     * Starts as the prefetched detail from the arguments and is replaced by every detail passed to
     * showOrderDetail.
     */
    private var orderDetail: OrderDetailResponse.OrderDetailData? = null
    private var cancelData: CancelOrderResponse.Data? = null
    private var binding: ItineraryDetailsBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        orderId = arguments?.getString("INPUT_ORDER_ID") ?: ""
        // On restore only the order id is read from the arguments and the risk dialog is not
        // shown again.
        if (isRestored()) {
            return
        }
        if (arguments != null) {
            // as? leaves orderDetail null when the argument is absent or of another type, so the
            // first render waits for the network.
            orderDetail = arguments!!.getSerializable("INPUT_ORDER_DETAIL_DATA") as? OrderDetailResponse.OrderDetailData
        }
        // Without cancel data, onCreate ends here and no dialog is built.
        val cancelDataArg = arguments?.getSerializable("INPUT_ORDER_CANCEL_DATA") ?: return
        cancelData = cancelDataArg as? CancelOrderResponse.Data
        val cancelMsg = cancelData?.riskTip
        // A null or empty riskTip shows no dialog; the dialog can be closed with back or by
        // touching outside it.
        if (!cancelMsg.isNullOrEmpty()) {
            CommonAlertDialog.Builder(ActivityProvider.getContainerActivity())
                .setTitle("风控提示")
                .setMessage(cancelData?.riskTip)
                .setPositiveButton("确认") { v -> ItineraryDetailsPage.onCancelConfirm(v) }
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .show()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // A reused binding keeps its listeners; its root is detached from the previous parent
        // before being returned again.
        if (binding == null) {
            binding = ItineraryDetailsBinding.inflate(layoutInflater)
            bindListeners()
        } else {
            (binding!!.root.parent as ViewGroup?)?.removeView(binding!!.root)
        }
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After a restore, onCreate skipped the arguments, so orderDetail is null here and the
        // screen waits for the request.
        orderDetail?.let { showOrderDetail(it) }
    }

    override fun onResume() {
        super.onResume()
        // Refetches on every resume, so coming back from another page refreshes the detail.
        requestOrderDetail()
    }

    override fun isBackEnabled(): Boolean {
        return true
    }

    private fun bindListeners() {
        binding?.topBar?.setOnTopBarClickListener(object : DialogCallback {
            override fun onNegative() {
                goBack()
            }

            override fun onPositive() {}
        })
        binding?.safeCenter?.setOnClickListener { v -> ItineraryDetailsPage.onHelpClick(v) }
    }

    private fun requestOrderDetail() {
        // Without network only a toast is shown, and the current content stays.
        if (!NetworkUtil.isNetworkAvailable(ActivityProvider.getContainerActivity())) {
            ToastUtil.show("网络连接异常！")
            return
        }
        val service = OrderDetailService(ActivityProvider.getContainerActivity())
        service.orderNo = orderId
        service.request(object : NetResponseCallback<OrderDetailResponse> {
            override fun onResponse(
                server: INetService<OrderDetailResponse>,
                response: OrderDetailResponse?,
                type: Int
            ) {
                // Responses that arrive while the page is hidden are dropped.
                if (isHidden) return
                // A null response, null data or a non-zero code changes nothing and shows no
                // message.
                val data = response?.data ?: return
                if (response.code == 0) showOrderDetail(data)
            }
        })
    }

    /**
     * Shows one of three panels and hides the other two: the appeal card when violationDetail is
     * set, the report container when only reportDetail is set, and otherwise the
     * cancel-responsibility container. Example: violationDetail null with reportDetail present
     * fills the report views with cancelDetail's statement, impact and impactTips, plus the
     * report's title, subtitle and tips.
     */
    private fun showOrderDetail(orderDetail: OrderDetailResponse.OrderDetailData) {
        this.orderDetail = orderDetail
        val b = binding
        b?.passengerItineraryContainer?.bindInfo(
            orderDetail.passengerInfo, orderDetail.startAddress, orderDetail.endAddress
        )

        // 依次尝试申诉信息、举报信息，都没有时展示取消责任说明
        orderDetail.violationDetail?.let { appealInfo ->
            b?.orderAppealCard?.setVisible()
            b?.responsibilityStatementContainer?.setGone()
            b?.responsibilityStatementReportContainer?.setGone()
            // This call is the block's result; if it yields null, as when binding is null, the ?:
            // chain goes on to the later branches.
            b?.orderAppealCard?.bindData(appealInfo)
        } ?: orderDetail.reportDetail?.let { shareInfo ->
            ViewVisibilityUtil.setTextWithVisibility(
                b?.responsibilityStatementReport, orderDetail.cancelDetail?.statement, true
            )
            ViewVisibilityUtil.setTextWithVisibility(
                b?.responsibilityImpactReport, orderDetail.cancelDetail?.impact, true
            )
            ViewVisibilityUtil.setTextWithVisibility(
                b?.responsibilityImpactTips, orderDetail.cancelDetail?.impactTips, true
            )
            ViewVisibilityUtil.setTextWithVisibility(b?.reportTitleTv, shareInfo.title, true)
            ViewVisibilityUtil.setTextWithVisibility(b?.reportSubTitleTv, shareInfo.subTitle, true)
            ViewVisibilityUtil.setTextWithVisibility(b?.reportTipsTv, shareInfo.tips, true)
            b?.orderAppealCard?.setGone()
            b?.responsibilityStatementContainer?.setGone()
            b?.responsibilityStatementReportContainer?.setVisible()
        } ?: run {
            ViewVisibilityUtil.setTextWithVisibility(
                b?.responsibilityStatement, orderDetail.cancelDetail?.statement, true
            )
            ViewVisibilityUtil.setTextWithVisibility(
                b?.responsibilityImpact, orderDetail.cancelDetail?.impact, true
            )
            b?.responsibilityStatementContainer?.setVisible()
            b?.responsibilityStatementReportContainer?.setGone()
            b?.orderAppealCard?.setGone()
        }
        // extInfo is bound whichever panel was chosen.
        b?.orderOtherFunctionsCard?.bind(
            orderDetail.extInfo
        )
    }

    companion object {
        private fun onCancelConfirm(v: View?) {}

        /**
         * Opens the URL that DriverH5Routes returns for 4, with a null close callback.
         */
        private fun onHelpClick(v: View) {
            WebViewPage.openWebPageWithCallback(
                DriverH5Routes.getUrl(4), true, null
            )
        }
    }
}
