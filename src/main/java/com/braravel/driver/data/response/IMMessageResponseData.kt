/*
 * One pulled batch of chat messages together with its flags.
 */
package com.braravel.driver.data.response

import app.json.JsonFieldName
import java.io.Serializable

/**
 * 一次拉取的消息：isEnd 会话已结束（只读），isRefresh 需整体刷新本地列表，totalCount 会话消息总数。
 */
class IMMessageResponseData : Serializable {
    @JsonFieldName("is_end")
    var isEnd: Boolean = false

    @JsonFieldName("is_refresh")
    var isRefresh: Boolean = false

    @JsonFieldName("total_count")
    var totalCount: Int = 0

    /**
     * Items can be ordered with MessageComparator, by time and then by id.
     */
    @JsonFieldName("list")
    var messageItemInfoList: ArrayList<IMMessageItemInfo>? = null
}
