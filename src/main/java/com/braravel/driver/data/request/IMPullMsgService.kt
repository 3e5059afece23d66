/*
 * Pulls IM messages for an order by posting order_no, driver_id, last_mid and is_past to
 * ApiConfig.path(30), with the reply parsed as IMMessageResponse.
 */
package com.braravel.driver.data.request

import android.content.Context
import config.ApiConfig
import com.braravel.driver.data.response.IMMessageResponse
import com.braravel.driver.req.base.service.BaseService

class IMPullMsgService(context: Context) : BaseService<IMMessageResponse>(context) {

    override fun getUrl(): String  {
        return ApiConfig.path(30)
    }

    // 请求参数
    var orderNo: String? = null     // 订单号
    var driverId: String? = null    // 司机id
    var lastMid: String? = null     // 上次拉取最后一条消息id
    var isPast: Int = 0

    override fun buildPostParam(): HashMap<String, String> {
        // Every key is always present, and null strings are sent as empty. A pull with no lastMid
        // sends last_mid as "", and the default isPast sends is_past as "0".
        val params = super.buildPostParam()
        params["order_no"] = orderNo ?: ""
        params["driver_id"] = driverId ?: ""
        params["last_mid"] = lastMid ?: ""
        params["is_past"] = isPast.toString()
        return params
    }


}
