/*
 * A bottom sheet offered when an order is being cancelled. It lists tips from the server and lets
 * the confirm button either request cancellation or call customer service. initView wires the
 * views and builds the list over dataList. showTips refills the list and uses cancelType to choose
 * what the confirm button does. onConfirmClick then either sends a CancelOrderService request for
 * orderNo or dials the stored phone number. CancelOrderCallback handles the response: on success
 * it closes the sheet and passes the returned data to callback, otherwise it shows the server
 * message as a toast.
 */
package com.braravel.driver.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.StringAdapter
import app.driver.DriverH5Routes
import com.braravel.driver.data.request.CancelOrderService
import com.braravel.driver.data.response.CancelOrderResponse
import com.braravel.driver.data.response.CancelTipsResponse
import com.braravel.driver.data.response.OrderDetailResponse
import com.braravel.driver.huwosousou.R
import com.braravel.driver.req.wrap.INetService
import com.braravel.driver.util.SystemNavigator
import com.braravel.driver.util.ToastUtil
import com.braravel.driver.util.ViewUtils
import com.braravel.driver.web.WebViewPage
import app.net.callback.NetResponseCallback

@SuppressLint("ViewConstructor")
class OrderCancelRetentionDialog constructor(
    context: Context,
    val orderNo: String,
    val callback: (CancelOrderResponse.Data) -> Unit
) : BaseBottomDialog(context) {

    private var recyclerView: RecyclerView? = null

    private var confirmView: TextView? = null

    /**
     * This is created in initView. Calling showTips before initView would throw, because this
     * lateinit property is not yet set.
     */
    private lateinit var dataList: ArrayList<String>

    /**
     * Holds the servicePhone value taken from showTips. onConfirmClick dials it when confirmCancel
     * is false.
     */
    private var orderId: String? = null

    /**
     * Defaults to true, so a confirm tap before showTips runs sends a cancel request.
     */
    private var confirmCancel = true

    override fun getLayoutResId() = R.layout.dialog_order_cancel_retention

    /**
     * The tv_cancel_order view only closes the sheet. The actual cancel request is sent from
     * tv_confirm_cancel.
     */
    private fun onCancelOrderClick(view: View) {
        dismiss()
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onRulesClick(view: View) {
        WebViewPage.openWebPageWithCallback(DriverH5Routes.getUrl(3), true, null)
    }

    override fun initView() {
        recyclerView = findViewById(R.id.recycler_view)
        confirmView = findViewById<TextView?>(R.id.tv_confirm_cancel)!!.apply {
            setOnClickListener { onConfirmClick(it) }
        }
        findViewById<View>(R.id.tv_cancel_order)!!.setOnClickListener(::onCancelOrderClick)
        findViewById<View>(R.id.close_icon)!!.setOnClickListener(::onCloseClick)
        dataList = ArrayList()

        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.addItemDecoration(StringAdapter.SpacingItemDecoration())
        // showTips later changes the rows by mutating dataList and calling notifyDataSetChanged,
        // not by setting a new adapter.
        recyclerView?.adapter = StringAdapter(context, R.layout.adapter_item_cancel_retention_relus, dataList)

        findViewById<LinearLayout>(R.id.ll_cancel_rules)!!.setOnClickListener(::onRulesClick)
    }

    private fun onConfirmClick(view: View) {
        if (confirmCancel) {
            val service = CancelOrderService(context)
            service.orderNo = orderNo
            service.request(CancelOrderCallback(this))
        } else {
            SystemNavigator.dialPhone(orderId)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun showTips(data: CancelTipsResponse.Data?, data1: OrderDetailResponse.OrderDetailData?) {
        // A null data leaves the list, the phone number and the button mode unchanged. A null
        // tipsList empties the list.
        data?.run {
            dataList.clear()
            tipsList?.run {
                dataList.addAll(this)
            }
            recyclerView?.adapter?.apply {
                notifyDataSetChanged()
            }

            orderId = data1?.servicePhone
            // A cancelType of 1 keeps the button as a cancel request. Any other value, including
            // null, switches it to dialling the service phone.
            confirmCancel = if (1 == cancelType) {
                ViewUtils.setText(confirmView, "确认取消")
                true
            } else {
                ViewUtils.setText(confirmView, " 联系客服")
                false
            }
        }
    }

    class CancelOrderCallback(
        private val dialog: OrderCancelRetentionDialog
    ) : NetResponseCallback<CancelOrderResponse> {

        /**
         * Code 0 means success: the dialog is dismissed, then callback receives the data, or an
         * empty Data when the body has none. Any other code shows the server message as a toast. A
         * null response falls to the let branch, where response?.message is null.
         */
        override fun onResponse(call: INetService<CancelOrderResponse>, response: CancelOrderResponse?, tag: Int) {
            response?.run {
                if (0 == code) {
                    dialog.dismiss()
                    dialog.callback.invoke(data ?: CancelOrderResponse.Data())
                } else {
                    ToastUtil.show(message)
                }
            } ?: let {
                ToastUtil.show(response?.message)
            }
        }
    }
}
