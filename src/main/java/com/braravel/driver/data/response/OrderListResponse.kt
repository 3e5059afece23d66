/*
 * Models one page of the trip list. Data pairs an Int more-pages flag with the page's
 * OrderListData entries. Loading the next page depends on both parts: the flag decides whether to
 * request again, and the last entry's id is passed as the next request's id parameter.
 */
package com.braravel.driver.data.response

import app.json.JsonFieldName
import com.braravel.driver.req.base.model.BaseResponseModel
import java.io.Serializable

/**
 * 我的行程分页列表。
 */
class OrderListResponse : BaseResponseModel() {
    @JsonFieldName("data")
    var data: Data? = null

    class Data : Serializable {
        /** 1 还有下一页，0 没有更多 */
        @JsonFieldName("page_index")
        var pageIndex: Int = 0

        /**
         * Can be null or empty. The cursor can only be taken from the final element when the list
         * is non-empty.
         */
        @JsonFieldName("list")
        var list: ArrayList<OrderListData>? = null
    }

    class OrderListData : Serializable {
        /** 分页游标，下一页请求以最后一条的 id 为 id 参数 */
        @JsonFieldName("id")
        var id: String? = null

        /**
         * Non-null with an empty default, unlike the nullable text fields around it.
         */
        @JsonFieldName("order_no")
        var orderNo: String = ""

        /** 订单类型名称，如"实时单" */
        @JsonFieldName("type_name")
        var typeName: String? = null

        @JsonFieldName("status")
        var status: Int = 0

        @JsonFieldName("status_text")
        var statusText: String? = null

        @JsonFieldName("status_icon_url")
        var statusIconUrl: String? = null

        /** 下单时间 */
        @JsonFieldName("time")
        var time: String? = null

        @JsonFieldName("start_name")
        var startName: String? = null

        @JsonFieldName("end_name")
        var endName: String? = null

        /** 金额（分） */
        @JsonFieldName("price")
        var price: Int = 0
    }
}
