/*
 * Parsed listen-order check. data holds groups, each with a key, a title, a pass flag and check
 * items. Each item has a type, a result with a status and texts, and an action the driver can
 * take. isPassed comes from the server rather than being worked out from the items here, so it can
 * be read without walking them.
 */
package com.braravel.driver.data.response

import app.json.JsonFieldName
import com.braravel.driver.req.base.model.BaseResponseModel
import java.io.Serializable

/**
 * 听单检测：按分组的检测项，每项有结果（status 0 通过，1 提醒，2 异常）与处理动作。
 */
class ListenOrderCheckResponse : BaseResponseModel() {
    @JsonFieldName("data")
    var data: Data? = null

    class Data : Serializable {
        @JsonFieldName("groups")
        var groups: ArrayList<CheckItemGroup>? = null
    }

    class CheckItemGroup : Serializable {
        @JsonFieldName("key")
        var key: String? = null

        @JsonFieldName("title")
        var title: String? = null

        @JsonFieldName("items")
        var items: List<CheckItem>? = null

        /** 组内各项都通过 */
        @JsonFieldName("is_passed")
        var isPassed: Boolean = false
    }

    /**
     * Both result and action default to null.
     */
    class CheckItem : Serializable {
        @JsonFieldName("type")
        var type: String? = null

        @JsonFieldName("result")
        var result: CheckResult? = null

        @JsonFieldName("action")
        var action: Action? = null
    }

    /**
     * Defaults to 0, which reads as passed.
     */
    class CheckResult : Serializable {
        @JsonFieldName("status")
        var status: Int = 0

        @JsonFieldName("title")
        var title: String? = null

        @JsonFieldName("desc")
        var desc: String? = null
    }

    /**
     * type 0 打开网页 target，1 拨打电话 target，2 打开对应的系统设置。
     */
    class Action : Serializable {
        @JsonFieldName("type")
        var type: Int = 0

        @JsonFieldName("text")
        var text: String? = null

        /**
         * Read as a page address for type 0 and as a phone number for type 1.
         */
        @JsonFieldName("target")
        var target: String? = null
    }
}
