/*
 * Parsed answer of the bill confirmation. data carries the submit text, the fees to check again,
 * and models for mocked GPS and a violation, each null by default.
 */
package com.braravel.driver.data.response

import app.json.JsonFieldName
import com.braravel.driver.req.base.model.BaseResponseModel
import java.io.Serializable

/**
 * 确认账单。code 2016：费用超出常规，feeCheckList 列出需再次确认的费用。
 */
class DriverConfirmBillResponse : BaseResponseModel() {
    @JsonFieldName("data")
    var data: Data? = null

    class Data : Serializable {
        @JsonFieldName("submit_text")
        var submitText: String? = null

        /**
         * Filled when the code is 2016; each entry pairs what the driver typed with the estimate
         * for that fee.
         */
        @JsonFieldName("fee_check_list")
        var feeCheckList: ArrayList<FeeCheck>? = null

        @JsonFieldName("mock_gps")
        var mockGpsModel: MockGpsModel? = null

        @JsonFieldName("violation_info")
        var violationInfo: ViolationInfoModel? = null
    }

    /**
     * 金额为分，-1 表示无。
     */
    class FeeCheck : Serializable {
        @JsonFieldName("label")
        var label: String? = null

        @JsonFieldName("tip")
        var tip: String? = null

        /**
         * Starts at -1, the "none" value, so 0 stays a real amount of zero fen.
         */
        @JsonFieldName("actual_input_amount")
        var actualInputAmount: Int = -1

        @JsonFieldName("estimate_amount")
        var estimateAmount: Int = -1
    }
}
