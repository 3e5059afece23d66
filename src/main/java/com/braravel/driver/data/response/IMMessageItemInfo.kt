package com.braravel.driver.data.response

import app.json.JsonFieldName
import java.io.Serializable

/**
 * 一条 IM 消息。type 1 文本，2 状态回执（statusMid 为被回执的消息 id）；sendFlag 1 为对方发来的
 * 消息；status 2 为已读；sendId 为发送方生成的去重 id；time 为毫秒时间戳。showTime 是本地的展示
 * 状态，不来自服务端。
 */
open class IMMessageItemInfo : Serializable {
    @JsonFieldName("message_id")
    var messageId: Long = 0

    @JsonFieldName("type")
    var type: Int = 0

    @JsonFieldName("content")
    var content: String? = null

    @JsonFieldName("status")
    var status: Int = 0

    @JsonFieldName("status_mid")
    var statusMid: Long = 0

    @JsonFieldName("send_flag")
    var sendFlag: Int = 0

    @JsonFieldName("send_id")
    var sendId: String? = null

    /**
     * In milliseconds, unlike the ban endTime, which is in seconds.
     */
    @JsonFieldName("time")
    var time: Long = 0

    @Transient
    var showTime: Boolean = false
}
