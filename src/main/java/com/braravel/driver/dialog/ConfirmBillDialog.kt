/*
 * A bottom sheet that lists fee-check rows from a DriverConfirmBillResponse.Data and lets the
 * driver either continue submitting or go back to edit. bindData sets the continue label and
 * attaches a FeeCheckAdapter to the RecyclerView. The continue button dismisses the sheet and then
 * notifies the ConfirmBillListener stored by setOnConfirmBillListener. The back button only
 * dismisses.
 */
package com.braravel.driver.dialog

import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.FeeCheckAdapter
import com.braravel.driver.data.response.DriverConfirmBillResponse
import com.braravel.driver.huwosousou.R
import com.braravel.driver.util.ViewUtils
import android.content.Context

class ConfirmBillDialog @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseBottomDialog(context, attrs, defStyleAttr) {

    private var continueSubmitView: TextView? = null

    private var backModifyView: TextView? = null

    private var recyclerView: RecyclerView? = null

    private var confirmListener: ConfirmBillListener? = null

    override fun getLayoutResId() = R.layout.dialog_confirm_bill

    /**
     * The sheet is dismissed before onConfirm is called. With no listener set, the tap only closes
     * the sheet.
     */
    private fun onContinueClick(view: View) {
        dismiss()
        confirmListener?.onConfirm()
    }

    private fun onBackClick(view: View) {
        dismiss()
    }

    /**
     * This relies on the views looked up in initView. If they are still null when this runs, the
     * safe calls do nothing and the buttons get no click listeners.
     */
    override fun initListener() {
        super.initListener()
        continueSubmitView?.setOnClickListener(::onContinueClick)
        backModifyView?.setOnClickListener(::onBackClick)
    }

    override fun initView() {
        super.initView()
        continueSubmitView = findViewById(R.id.continue_submit)
        backModifyView = findViewById(R.id.back_modify)
        recyclerView = findViewById(R.id.recycler_view)
        recyclerView?.layoutManager = LinearLayoutManager(context)
    }

    fun setOnConfirmBillListener(listener: ConfirmBillListener?) {
        confirmListener = listener
    }

    /**
     * A null data leaves the sheet unchanged. Data whose feeCheckList is null still updates the
     * continue text but keeps whatever adapter was set before.
     */
    fun bindData(data: DriverConfirmBillResponse.Data?) {
        data?.let {
            ViewUtils.setTextVisible(continueSubmitView, it.submitText)
        }
        val list = data?.feeCheckList ?: return
        recyclerView?.adapter = FeeCheckAdapter(context, R.layout.adapter_item_confirm_bill_fee, list)
    }

    interface ConfirmBillListener {
        fun onConfirm()
    }
}
