/*
 * Sends one IM message for an order to ApiConfig.path(31), posting order_no, driver_id, msg_type,
 * msg and an optional send_id, and parses the reply as CommonResponse.
 */
package com.braravel.driver.data.request

import android.content.Context
import config.ApiConfig
import com.braravel.driver.data.response.CommonResponse
import com.braravel.driver.req.base.service.BaseService

class IMPushMsgService(context: Context) : BaseService<CommonResponse>(context) {

    override fun getUrl(): String {
        return ApiConfig.path(31)
    }

    // 请求参数
    var orderNo: String? = null      // 订单号
    var driverId: String? = null     // 司机id
    var msgType: String? = null       // 消息类型
    var msg: String? = null
    var sendId: String? = null
    var pushCount = 0
    var msgIds: MutableList<Long>? = null




    override fun buildPostParam(): HashMap<String, String> {
        val params = super.buildPostParam()
        // The four core keys are always sent, with null turned into an empty string, while send_id
        // is added only when it has content.
        params["order_no"] = orderNo ?: ""
        params["driver_id"] = driverId ?: ""
        params["msg_type"] = msgType ?: ""
        params["msg"] = msg ?: ""
        if (!sendId.isNullOrEmpty()) {
            params["send_id"] = sendId ?: ""
        }
        return params
    }


}
