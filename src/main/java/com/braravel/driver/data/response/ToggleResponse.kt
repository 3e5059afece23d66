/*
 * Carries the go-online or go-offline reply. Data bundles four optional notices: a ban record
 * reused from DriverInfoResponse, the mock-location alert, the background-check state and a
 * violation notice. Each notice is null when absent, so the caller handles whichever ones are set.
 */
package com.braravel.driver.data.response

import app.json.JsonFieldName
import com.braravel.driver.req.base.model.BaseResponseModel
import java.io.Serializable

/**
 * 出车/收车结果。
 */
class ToggleResponse : BaseResponseModel() {
    @JsonFieldName("data")
    var data: Data? = null

    class Data : Serializable {
        /** 封禁信息，无封禁时为空 */
        @JsonFieldName("ban_info")
        var banInfo: DriverInfoResponse.BanInfo? = null

        /** 发现模拟定位时的提示 */
        @JsonFieldName("mock_gps")
        var mockGps: MockGpsModel? = null

        /** 背景审核状态 */
        @JsonFieldName("background_check")
        var backgroundCheck: BackgroundCheckInfo? = null

        /** 违规提示 */
        @JsonFieldName("violation")
        var violation: ViolationInfoModel? = null
    }

    /**
     * status 1 审核未完成（url 为去审核的地址），2 已通过，3 未通过。
     */
    class BackgroundCheckInfo : Serializable {
        /**
         * The default 0 is none of the documented status codes.
         */
        @JsonFieldName("status")
        var status: Int = 0

        @JsonFieldName("url")
        var url: String? = null
    }
}
