/*
 * Shows a driver the fee total for one order, collects optional highway toll and parking amounts,
 * and submits the bill. onResume loads the order detail, which fills the total and uses the
 * order's flag to decide whether the fee inputs appear. The confirm button checks the fee limits
 * and then submits with type 1. A 2016 reply that carries a fee-check list opens
 * ConfirmBillDialog, and confirming there resubmits with type 2. The binding and the dialog live
 * as long as the fragment, and a successful submit opens the order detail page for the same order.
 */
package com.braravel.driver.fragmentactivity

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.braravel.driver.data.request.DriverConfirmBillService
import com.braravel.driver.data.request.OrderDetailService
import com.braravel.driver.data.response.DriverConfirmBillResponse
import com.braravel.driver.data.response.OrderDetailResponse
import com.braravel.driver.dialog.ConfirmBillDialog
import com.braravel.driver.fragmentactivity.callback.NoDoubleClickListener
import com.braravel.driver.ipstack.BasePage
import com.braravel.driver.req.wrap.INetService
import com.braravel.driver.tts.CustomTTSScene
import com.braravel.driver.tts.KylinTTSPlayer
import com.braravel.driver.tts.TtsManager
import com.braravel.driver.util.AmountFormatter
import com.braravel.driver.util.CollectionUtils
import com.braravel.driver.util.NetworkUtil
import com.braravel.driver.util.ToastUtil
import com.braravel.driver.util.ViewUtils
import app.ui.PageNavigator
import app.ui.isVisible
import app.ui.binding.ConfirmBillBinding
import app.driver.callback.DialogCallback
import app.net.callback.NetResponseCallback
import kotlin.math.roundToInt

/**
 * 司机端确认账单页面
 */
class ConfirmBillPage : BasePage() {

    /**
     * Set from the fragment arguments in onViewCreated, or empty if absent; both requests and the
     * success announcement use it.
     */
    private var orderId = ""
    /**
     * Created on the first 2016 reply that has fee checks, then reused, so its confirm listener is
     * attached only once.
     */
    private var billDialog: ConfirmBillDialog? = null
    /**
     * Kept across view recreation; onCreateView inflates it only while it is null.
     */
    private var binding: ConfirmBillBinding? = null

    @SuppressLint("ClickableViewAccessibility")
    private fun bindListeners() {
        // Top bar back
        binding?.topBar?.setOnTopBarClickListener(object : DialogCallback {
            override fun onPositive() {}
            override fun onNegative() {
                goBack()
            }
        })

        // Only the first failing limit is flagged: with toll 250 and parking 60, just the toll
        // warning shows and nothing is sent. When both amounts pass, the fees go out as rounded
        // hundredths strings with type 1.
        binding?.confirmOrder?.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                binding?.root?.rootView?.let { hideKeyboard(it) }
                // The fee containers are only visible after order detail sets the flag; while they
                // are hidden, empty fee strings are sent.
                val feeVisible = binding?.highWayTollsContainer?.isVisible() == true
                if (feeVisible) {
                    val tollFee =
                        AmountFormatter.parseAmount(binding?.highWayTollsAmount?.text?.toString() ?: "")
                    val parkingFee =
                        AmountFormatter.parseAmount(binding?.parkingFeeAmount?.text?.toString() ?: "")
                    if (tollFee > 200.0) {
                        ViewUtils.setWarningVisible(binding?.highWayTollsWarning, true)
                    } else if (parkingFee > 50.0) {
                        ViewUtils.setWarningVisible(binding?.parkingFeeWarning, true)
                    } else {
                        val tollFeeText = getTollFeeText()
                        val extraFeeText = getExtraFeeText()
                        // 确认账单，提交高速费 停车费明细
                        submitConfirmBill(tollFeeText, extraFeeText, 1)
                    }
                } else {
                    // 确认账单，不需要提交高速费 停车费明细
                    submitConfirmBill("", "", 1)
                }
            }
        })
        // Throws if binding is null; bindListeners runs only right after the binding is inflated.
        val parent = binding?.root?.rootView!!
        // Returns false so the touch still reaches other views; a press on a non-EditText view
        // hides the keyboard.
        parent.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                hideKeyboard(v)
            }
            false
        }
        // Focusing an amount field clears that field's own over-limit warning, so the driver can
        // correct the value.
        binding?.highWayTollsAmount?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                if (ViewUtils.isShown(binding?.highWayTollsWarning)) {
                    ViewUtils.setWarningVisible(binding?.highWayTollsWarning, false)
                }
            }
        }
        binding?.parkingFeeAmount?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                if (ViewUtils.isShown(binding?.parkingFeeWarning)) {
                    ViewUtils.setWarningVisible(binding?.parkingFeeWarning, false)
                }
            }
        }
    }

    /**
     * Leaves the keyboard alone when the touched view is an EditText. Otherwise it hides the
     * keyboard for the focused EditText and clears focus, so refocusing that field fires its focus
     * listener again.
     */
    private fun hideKeyboard(v: View) {
        if ((v is EditText)) {
            return
        }
        val act = activity ?: return
        val focus = act.currentFocus
        if (focus is EditText) {
            val im = act.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            im.hideSoftInputFromWindow(focus.windowToken, 0)
            focus.clearFocus()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        if (binding == null) {
            binding = ConfirmBillBinding.inflate(layoutInflater)
            bindListeners()
        } else {
            // A reused root may still be attached to an earlier container; it is detached because
            // a view can have only one parent.
            val p = binding!!.root.parent as ViewGroup?
            if (p != null) {
                p.removeView(binding!!.root)
            }
        }

        return binding?.root
    }

    /**
     * Skips the request when there is no network, and ignores the reply if the page has been
     * hidden by then.
     */
    private fun loadOrderDetail() {
        if (!NetworkUtil.isNetworkAvailable(PageNavigator.getContainerActivity())) {
            ToastUtil.show("")
            return
        }
        val service = OrderDetailService(PageNavigator.getContainerActivity())
        service.orderNo = orderId
        service.request(object : NetResponseCallback<OrderDetailResponse> {
            override fun onResponse(
                service: INetService<OrderDetailResponse>,
                response: OrderDetailResponse?,
                requestId: Int
            ) {
                if (isHidden) {
                    return
                }
                // Stays null only when the response is null, or code is 0 with null data; either
                // case ends in the generic toast.
                var t: Any? = null
                if (response != null) {
                    if (response.code == 0) {
                        val data = response.data
                        if (data != null) {
                            val chargeDetail = data.chargeDetail
                            // A missing charge detail shows a total of 0.
                            val totalFee = chargeDetail?.amount ?: 0
                            val amountText = AmountFormatter.formatFee(totalFee)
                            binding?.orderAmount?.let { tv ->
                                tv.text = AmountFormatter.formatWithStyle(
                                    "$amountText",
                                    amountText,
                                    43,
                                    "",
                                    1,
                                    PageNavigator.getContainerActivity()
                                )
                            }
                            // Only a flag of exactly 1 shows the inputs; any other value hides
                            // them and shows the remark about settling extra fees with the
                            // passenger.
                            setFeeVisible(data.feeVisibleFlag == 1)
                            t = Unit
                        }
                    } else {
                        if (!TextUtils.isEmpty(response.message)) {
                            ToastUtil.show(response.message)
                        } else {
                            ToastUtil.show("")
                        }
                        t = Unit
                    }
                }
                if (t == null) {
                    ToastUtil.show("")
                }
            }
        })
    }

    /**
     * Returns without effect if the view has not been inflated.
     */
    private fun setFeeVisible(visible: Boolean) {
        val b = binding ?: return
        if (visible) {
            b.highWayTollsContainer.visibility = View.VISIBLE
            b.parkingFeeContainer.visibility = View.VISIBLE
            b.orderRemark.text = ""
        } else {
            b.highWayTollsContainer.visibility = View.GONE
            b.parkingFeeContainer.visibility = View.GONE
            b.orderRemark.text =
                "如有高速路桥费等费用，请与乘客沟通好支付方式\n垫付的附加费无法计算到订单中"
        }
    }

    /**
     * Type 1 is the first submit and type 2 is the resubmit after the dialog is confirmed. Fees
     * are hundredths strings, or empty when not entered.
     */
    private fun submitConfirmBill(tollFee: String, extraFee: String, type: Int) {
        if (!NetworkUtil.isNetworkAvailable(PageNavigator.getContainerActivity())) {
            ToastUtil.show("")
            return
        }
        val service = DriverConfirmBillService(PageNavigator.getContainerActivity())
        service.orderId = orderId
        service.tollFee = tollFee
        service.extraFee = extraFee
        service.submitType = type.toString()
        service.request(object : NetResponseCallback<DriverConfirmBillResponse> {
            override fun onResponse(
                service: INetService<DriverConfirmBillResponse>,
                response: DriverConfirmBillResponse?,
                requestId: Int
            ) {
                if (isHidden) {
                    return
                }
                var t: Any? = null
                if (response != null) {
                    if (response.code == 0) {
                        // Clears the history records for this page class, then opens order detail
                        // with the reply's GPS and violation data and plays the success
                        // announcement.
                        PageNavigator.removeHistoryRecords(ConfirmBillPage::class.java)
                        app.navigation.PageNavigator.openOrderDetailWithExtras(
                            orderId,
                            false,
                            response.data?.mockGpsModel,
                            response.data?.violationInfo
                        )
                        TtsManager.play(CustomTTSScene.CONFIRM_BILL_SUCCESS, orderId)
                    } else if (response.code == 2016) {
                        val feeChecks = response.data?.feeCheckList
                        if (CollectionUtils.size(feeChecks) > 0) {
                            showConfirmDialog(response.data)
                        } else {
                            showToast(response.message)
                        }
                    } else {
                        showToast(response.message)
                    }
                    // Every non-null reply counts as handled, so only a null reply reaches the
                    // generic toast.
                    t = Unit
                }
                if (t == null) {
                    showToast("")
                }
            }
        })
    }

    /**
     * Shows the server message, or the fallback text when the message is null or empty.
     */
    private fun showToast(msg: String?) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.show(msg)
        } else {
            ToastUtil.show("")
        }
    }

    private fun showConfirmDialog(data: DriverConfirmBillResponse.Data?) {
        val act = activity ?: return
        // The container is emptied on every call before the dialog is shown again with fresh data.
        binding?.dialogContainer?.removeAllViews()
        if (billDialog == null) {
            billDialog = ConfirmBillDialog(act).apply {
                setAnimationDuration(200L)
            }
            billDialog?.setCancelable(true)
            billDialog?.setOnConfirmBillListener(object : ConfirmBillDialog.ConfirmBillListener {
                override fun onConfirm() {
                    val tollFeeText = getTollFeeText()
                    val extraFeeText = getExtraFeeText()
                    // 确认账单，提交高速费 停车费明细
                    submitConfirmBill(tollFeeText, extraFeeText, 2)
                }
            })
        }
        // bindData refreshes the reused dialog with the latest fee-check data.
        billDialog?.bindData(data)
        billDialog?.showIn(binding?.dialogContainer)
    }

    /**
     * Multiplies by 100 and rounds, so "3.456" becomes 345.6 and then "346". An amount that parses
     * to 0.0 gives an empty string.
     */
    private fun getExtraFeeText(): String {
        val parkingFeeAmount = binding?.parkingFeeAmount?.text?.toString() ?: ""
        val parkingFee = AmountFormatter.parseAmount(parkingFeeAmount)
        val extraFeeText =
            if (parkingFee == 0.0) "" else (parkingFee * 100).roundToInt().toString()
        return extraFeeText
    }

    private fun getTollFeeText(): String {
        val tollFeeAmount = binding?.highWayTollsAmount?.text?.toString() ?: ""
        val tollFee = AmountFormatter.parseAmount(tollFeeAmount)
        // Converts the same way as the parking fee: "12.5" becomes "1250", and 0.0 becomes empty.
        return if (tollFee == 0.0) "" else (tollFee * 100).roundToInt().toString()
    }

    /**
     * Always reports the back press as handled. It dismisses the dialog and closes the full view
     * when they are showing, but does not leave the page; only the top bar's negative action calls
     * goBack.
     */
    override fun onBackPressed(): Boolean {
        if (billDialog?.isShowing() == true) {
            billDialog?.dismiss()
        }
        if (binding?.fullActivityView?.isShowing() == true) {
            binding?.fullActivityView?.close()
        }
        return true
    }

    override fun onStop() {
        super.onStop()
        // The full view stays open when the app status is BACKGROUND and is closed on any other
        // stop.
        if (AppStatus.getStatus() != AppStatus.BACKGROUND) {
            binding?.fullActivityView?.close()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so the total and fee visibility reflect the current order
        // state.
        loadOrderDetail()
        binding?.fullActivityView?.setState(5)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val bundle = arguments
        // Read before the restore check so the order id is set even when the page is restored.
        orderId = bundle?.getString("INPUT_ORDER_ID") ?: ""
        if (isRestored()) {
            return
        }

        val pageFrom = arguments?.getString("INPUT_PAGE_FROM")
        // The arrival announcement plays only on a fresh open coming from GoingPage, and never on
        // restore.
        if (pageFrom == GoingPage::class.java.name) {
            val planPlayText =
                "已到达目的地，请提醒乘客带好随身物品，如有高速费记得添加，核对账单后发送给乘客"
            KylinTTSPlayer.speak(planPlayText, true)
        }
    }

    override fun isImmersive(): Boolean {
        return true
    }
}
