/*
 * Parsed base info of an order's chat. data carries the chat and session status codes, the driver
 * id, the passenger's name and phone, and the preset phrases. The two status codes are separate
 * fields: one says whether chatting is allowed, the other whether the session is read only.
 */
package com.braravel.driver.data.response

import app.json.JsonFieldName
import com.braravel.driver.req.base.model.BaseResponseModel
import java.io.Serializable

/**
 * 订单 IM 基础信息。
 */
class IMBaseInfoResponse : BaseResponseModel() {
    @JsonFieldName("data")
    var data: IMBaseInfoData? = null

    /**
     * imStatus 2 为可以聊天；status 1 为只读（会话已结束）。
     */
    class IMBaseInfoData : Serializable {
        /**
         * A default of 0 is not 2, so chatting counts as not allowed.
         */
        @JsonFieldName("im_status")
        var imStatus: Int = 0

        @JsonFieldName("status")
        var status: Int = 0

        @JsonFieldName("driver_info")
        var driverInfo: DriverInfo? = null

        @JsonFieldName("passenger_info")
        var passengerInfo: PassengerInfo? = null

        /** 常用语 */
        @JsonFieldName("phrases")
        var phrases: ArrayList<Phrases>? = null
    }

    class DriverInfo : Serializable {
        @JsonFieldName("driver_id")
        var driverId: String? = null
    }

    class PassengerInfo : Serializable {
        @JsonFieldName("name")
        var name: String? = null

        @JsonFieldName("phone")
        var phone: String? = null
    }

    /**
     * 常用语：列表展示 title/subtitle，点击发送 content。
     */
    class Phrases : Serializable {
        @JsonFieldName("title")
        var title: String? = null

        @JsonFieldName("subtitle")
        var subtitle: String? = null

        /**
         * The text actually sent, which can differ from the title shown in the list.
         */
        @JsonFieldName("content")
        var content: String? = null
    }
}
