/*
 * Shows the charge breakdown for one order on a page that inflates its binding once and reuses it
 * each time the view is recreated. onCreateView sets up the top bar and both lists before
 * onViewCreated reads the order id from the arguments and calls loadBill. loadBill checks
 * connectivity, sends a BillDetailService request and passes a successful response to updateData.
 * updateData fills the header, flattens the nested charge and payment trees into leveled
 * PropertyItem rows for two adapters, and toggles the instruction container and status icon.
 */
package com.braravel.driver.fragmentactivity

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.driver.callback.DialogCallback
import app.model3.PropertyItem
import app.net.callback.NetResponseCallback
import app.ui.PageNavigator
import app.ui.ViewExtensions
import app.ui.binding.ChargeDetailsBinding
import com.braravel.driver.data.request.BillDetailService
import com.braravel.driver.data.response.BillDetailResponse
import com.braravel.driver.fragmentactivity.adapter.ChargeDetailsAdapter
import com.braravel.driver.ipstack.BasePage
import com.braravel.driver.req.wrap.INetService
import com.braravel.driver.util.AmountFormatter
import com.braravel.driver.util.NetworkUtil
import com.braravel.driver.util.ToastUtil
import com.braravel.driver.util.ViewUtils

class ChargeDetailsPage : BasePage() {
    /**
     * Held across view destruction so the layout is inflated only once; it is null only until the
     * first onCreateView.
     */
    private var binding: ChargeDetailsBinding? = null
    private var orderId: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The recycler views and the top-bar listener are set up only on first inflation, because
        // the reused binding keeps them.
        return if (binding == null) {
            binding = ChargeDetailsBinding.inflate(layoutInflater)
            setupRecyclerViews()
            setupTopBar()
            binding?.root
        } else {
            (binding?.root?.parent as? ViewGroup)?.removeView(binding?.root)
            binding?.root
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument gives an empty id, and the request is still sent with it.
        orderId = arguments?.getString("INPUT_ORDER_ID").orEmpty()
        loadBill()
    }

    override fun shouldRetainState(): Boolean = true

    fun setupTopBar() {
        binding?.topBar?.setOnTopBarClickListener(object : DialogCallback {
            override fun onNegative() {
                goBack()
            }

            override fun onPositive() {
            }
        })
    }

    fun setupRecyclerViews() {
        binding?.costDetailsRecyclerView?.apply {
            // The list does not dispatch nested scrolling, so it does not scroll separately from
            // its parent.
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(ChargeDetailsAdapter.ItemOffsetDecoration(false))
        }

        binding?.revenueAnalysisRecyclerView?.apply {
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(requireContext())
            // This list passes true to the decoration where the cost list passes false.
            addItemDecoration(ChargeDetailsAdapter.ItemOffsetDecoration(true))
        }
    }

    fun loadBill() {
        // Without a network, a toast is shown and no request is sent.
        if (!NetworkUtil.isNetworkAvailable(PageNavigator.getContainerActivity())) {
            ToastUtil.show("")
            return
        }

        val service = BillDetailService(PageNavigator.getContainerActivity())
        service.orderId = orderId
        service.request(object : NetResponseCallback<BillDetailResponse> {
            override fun onResponse(service: INetService<BillDetailResponse>, response: BillDetailResponse?, i: Int) {
                // A response that arrives while the page is hidden is dropped, so the views keep
                // their old data until loadBill runs again.
                if (isHidden) return
                if (response == null) {
                    ToastUtil.show("")
                    return
                }
                // Only code 0 is treated as success; any other code shows the server message when
                // it is non-empty.
                if (response.code == 0) {
                    updateData(response.data)
                } else if (!TextUtils.isEmpty(response.message)) {
                    ToastUtil.show(response.message)
                } else {
                    ToastUtil.show("")
                }
            }
        })
    }

    fun updateData(data: BillDetailResponse.Data?) {
        // Null data leaves every view as it was.
        data ?: return

        binding?.orderTypeDesc?.text = data.orderTypeDesc ?: ""

        val totalIncome = AmountFormatter.formatAmount(data.totalIncome)
        binding?.driverTotalIncome?.text = AmountFormatter.buildAmountText(
            "$totalIncome",
            totalIncome,
            24,
            "",
            2,
            PageNavigator.getContainerActivity()
        )

        // The section is hidden only when the list is null; an empty list still shows the
        // container, with an empty adapter.
        if (data.chargeDetails != null) {
            ViewUtils.setVisibility(binding?.costDetailsContainer, true)
            val items = buildChargeItems(data.chargeDetails)
            binding?.costDetailsRecyclerView?.adapter = ChargeDetailsAdapter(requireContext(), items)
        } else {
            ViewUtils.setVisibility(binding?.costDetailsContainer, false)
        }

        if (data.paymentDetails != null) {
            ViewUtils.setVisibility(binding?.revenueAnalysisContainer, true)
            val items = buildPaymentItems(data.commissionRatio, data.paymentDetails)
            binding?.revenueAnalysisRecyclerView?.adapter = ChargeDetailsAdapter(requireContext(), items)
        } else {
            ViewUtils.setVisibility(binding?.revenueAnalysisContainer, false)
        }

        // Only flag 1 shows the container; any other value hides it.
        if (data.instructionFlag == 1) {
            binding?.orderInstructions3Container?.let { ViewExtensions.setVisible(it) }
        } else {
            binding?.orderInstructions3Container?.let { ViewExtensions.setGone(it) }
        }

        binding?.orderStatusIcon?.let { imageView ->
            ViewExtensions.loadImage(imageView, PageNavigator.getContainerActivity(), data.statusIconUrl) {}
        }
    }

    /**
     * Flattens up to three nesting levels depth-first, using the level as the first field. One
     * charge with two sub-items, each having one child, gives five rows in this order: charge (0),
     * sub 1 (1), child (2), sub 2 (1), child (2).
     */
    fun buildChargeItems(details: List<BillDetailResponse.ChargeDetail>?): List<PropertyItem> {
        val items = mutableListOf<PropertyItem>()
        details?.forEach { detail ->
            items.add(PropertyItem(0, detail.name, detail.amount, 0))
            detail.subItems?.forEach { secondary ->
                items.add(PropertyItem(1, secondary.name, secondary.amount, 0))
                secondary.subItems?.forEach { tertiary ->
                    items.add(PropertyItem(2, tertiary.name, tertiary.amount, 0))
                }
            }
        }
        return items
    }

    /**
     * The first row is always a fixed row whose value is the ratio, or "0%" when the ratio is null
     * or empty. The details follow one level deeper than in buildChargeItems, so a null ratio and
     * one detail with one sub-item give three rows at levels 0, 1 and 2.
     */
    fun buildPaymentItems(ratio: String?, details: List<BillDetailResponse.PaymentDetail>?): List<PropertyItem> {
        val items = mutableListOf<PropertyItem>()
        items.add(PropertyItem(0, "\u5e73\u53f0\u62bd\u6210\u6bd4\u4f8b", if (TextUtils.isEmpty(ratio)) "0%" else ratio, 1))
        details?.forEach { detail ->
            items.add(PropertyItem(1, detail.name, detail.amount, 1))
            detail.subItems?.forEach { secondary ->
                items.add(PropertyItem(2, secondary.name, secondary.amount, 1))
            }
        }
        return items
    }
}
