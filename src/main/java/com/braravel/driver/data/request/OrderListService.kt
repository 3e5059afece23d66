/*
 * Requests orders from ApiConfig.path(13), filtering by optional year, month and status and paging
 * with an id cursor and a size, and parses the reply as OrderListResponse.
 */
package com.braravel.driver.data.request

import android.content.Context
import config.ApiConfig
import com.braravel.driver.data.response.OrderListResponse
import com.braravel.driver.req.base.service.BaseService

class OrderListService(context: Context) : BaseService<OrderListResponse>(context) {

    override fun getUrl(): String {
        return ApiConfig.path(13)
    }


    var year: String? = null
    var month: String? = null
    var lastId: String? = null
    var size: String? = null
    var status: String? = null

    override fun buildPostParam(): HashMap<String, String> {
        val params = super.buildPostParam()
        // The filters are optional, and a null or empty year, month, size or status omits that
        // key.
        year?.takeIf{it.isNotEmpty()}?.let {
            params["year"] =it.toString()
        }
        month?.takeIf{it.isNotEmpty()}?.let {
            params["month"] =it.toString()
        }
        // id is the only key that is always present. A request with no lastId, or an empty one,
        // sends id "0", while lastId "57" sends id "57".
        lastId?.takeIf{it.isNotEmpty()}?.let {
            params["id"] =it.toString()
        }?: run {
            params["id"] ="0"
        }
        size?.takeIf{it.isNotEmpty()}?.let {
            params["size"] =it.toString()
        }
        status?.takeIf{it.isNotEmpty()}?.let {
            params["status"] =it.toString()
        }
        return params

    }

}
