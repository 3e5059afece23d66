/*
 * Parsed driver info: data carries the grid items of the home attendance area and the ban info.
 * BanInfo is the type BanDriverManager stores, and its status decides whether the ban dialog
 * shows.
 */
package com.braravel.driver.data.response

import app.json.JsonFieldName
import com.braravel.driver.req.base.model.BaseResponseModel
import java.io.Serializable

/**
 * 司机信息：首页出勤格子与封禁信息。
 */
class DriverInfoResponse : BaseResponseModel() {
    @JsonFieldName("data")
    var data: Data? = null

    class Data : Serializable {
        @JsonFieldName("attendance_list")
        var attendanceList: ArrayList<GridItem>? = null

        @JsonFieldName("ban_info")
        var banInfo: BanInfo? = null
    }

    /**
     * type 1 显示 value 文字（key 为 online_duration 时是在线小时数），其它显示 icon。
     */
    class GridItem : Serializable {
        @JsonFieldName("key")
        var key: String? = null

        @JsonFieldName("name")
        var name: String? = null

        @JsonFieldName("value")
        var value: String? = null

        @JsonFieldName("icon")
        var icon: String? = null

        /**
         * Defaults to 0, which is not 1, so an item without a type falls in the icon case.
         */
        @JsonFieldName("type")
        var type: Int = 0
    }

    /**
     * 封禁：status 0 未封禁，1 限时封禁（endTime 秒），2 永久封禁。
     */
    class BanInfo : Serializable {
        /**
         * BanDriverManager.isBanned treats any non-zero value as banned, not only 1 and 2.
         */
        @JsonFieldName("status")
        var status: Int = 0

        @JsonFieldName("title")
        var title: String? = null

        @JsonFieldName("message")
        var message: String? = null

        /**
         * In seconds, so compare it with System.currentTimeMillis() / 1000, not with milliseconds.
         */
        @JsonFieldName("end_time")
        var endTime: Long = 0
    }
}
