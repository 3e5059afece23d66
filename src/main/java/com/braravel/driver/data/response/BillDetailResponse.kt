/*
 * Parsed bill of one order. data holds the order type text, the total income, two lists of detail
 * lines, and flags for showing the fee notes and a status icon. Charge lines and payment lines
 * share the same shape, and each may nest lines of its own type, so a reader walks them as trees.
 */
package com.braravel.driver.data.response

import app.json.JsonFieldName
import com.braravel.driver.req.base.model.BaseResponseModel
import java.io.Serializable

/**
 * 账单明细：费用明细与收入分析（平台抽成比例及各项），各项可有下级。totalIncome 为分，
 * 明细 amount 为带单位的展示文字。
 */
class BillDetailResponse : BaseResponseModel() {
    @JsonFieldName("data")
    var data: Data? = null

    class Data : Serializable {
        @JsonFieldName("order_type_desc")
        var orderTypeDesc: String? = null

        /**
         * In fen, so 1250 stands for 12.50; it defaults to 0.
         */
        @JsonFieldName("total_income")
        var totalIncome: Int = 0

        @JsonFieldName("charge_details")
        var chargeDetails: ArrayList<ChargeDetail>? = null

        @JsonFieldName("payment_details")
        var paymentDetails: ArrayList<PaymentDetail>? = null

        /** 平台抽成比例，如 "10%" */
        @JsonFieldName("commission_ratio")
        var commissionRatio: String? = null

        /** 1 时展示费用说明 */
        @JsonFieldName("instruction_flag")
        var instructionFlag: Int = 0

        @JsonFieldName("status_icon_url")
        var statusIconUrl: String? = null
    }

    /**
     * A line of the fee breakdown. Because the type refers to itself, subItems can nest to any
     * depth, and a null list means a leaf line.
     */
    class ChargeDetail : Serializable {
        @JsonFieldName("name")
        var name: String? = null

        @JsonFieldName("amount")
        var amount: String? = null

        @JsonFieldName("sub_items")
        var subItems: ArrayList<ChargeDetail>? = null
    }

    /**
     * A line of the income analysis, built like ChargeDetail but kept as a separate type, so the
     * two lists cannot be mixed.
     */
    class PaymentDetail : Serializable {
        @JsonFieldName("name")
        var name: String? = null

        @JsonFieldName("amount")
        var amount: String? = null

        @JsonFieldName("sub_items")
        var subItems: ArrayList<PaymentDetail>? = null
    }
}
