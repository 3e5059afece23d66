/*
 * Fills one fee-check row from a DriverConfirmBillResponse.FeeCheck. The tip block shows only for
 * a non-empty tip. The label is copied as is. The actual input amount and the estimate amount are
 * formatted by AmountFormatter and shown as rich text, and -1 gives empty text. A null item leaves
 * the recycled row's views as they were.
 */
package app.adapter

import android.content.Context
import android.text.TextUtils
import app.base.BaseRecyclerAdapter
import app.base.BaseViewHolder
import com.braravel.driver.data.response.DriverConfirmBillResponse
import com.braravel.driver.huwosousou.R
import com.braravel.driver.util.AmountFormatter

class FeeCheckAdapter(context: Context, layoutId: Int, dataList: List<DriverConfirmBillResponse.FeeCheck>) : BaseRecyclerAdapter<DriverConfirmBillResponse.FeeCheck>(context, layoutId, dataList) {

    override fun convert(holder: BaseViewHolder?, check: DriverConfirmBillResponse.FeeCheck?, position: Int) {
        if (check != null) {
            // TextUtils.isEmpty is true for both null and "", so a missing tip hides the whole
            // container.
            if (TextUtils.isEmpty(check.tip)) {
                holder?.setVisible(R.id.tip_container, false)
            } else {
                holder?.setVisible(R.id.tip_container, true)
                holder?.setText(R.id.tv_tip, check.tip)
            }
            holder?.setText(R.id.tv_label, check.label)
            // This is formatted before the sentinel check, so formatAmount also receives -1, but
            // the result is used only in the else branch.
            val costPrice = AmountFormatter.formatAmount(check.actualInputAmount)
            // -1 means no amount
            if (check.actualInputAmount == -1) {
                holder?.setRichText(
                    R.id.tv_actual_input_amount,
                    AmountFormatter.buildAmountText("", "", 25, "", 1, context)
                )
            } else {
                holder?.setRichText(
                    R.id.tv_actual_input_amount,
                    AmountFormatter.buildAmountText("$costPrice", costPrice, 25, "", 1, context)
                )
            }
            val tradePrice = AmountFormatter.formatAmount(check.estimateAmount)
            // The estimate follows the same -1 rule on its own, so one column can be blank while
            // the other shows a value.
            if (check.estimateAmount == -1) {
                holder?.setRichText(
                    R.id.tv_estimate_amount,
                    AmountFormatter.buildAmountText("", "", 25, "", 1, context)
                )
            } else {
                holder?.setRichText(
                    R.id.tv_estimate_amount,
                    AmountFormatter.buildAmountText("$tradePrice", tradePrice, 25, "", 1, context)
                )
            }
        }
    }
}
