/*
 * Request that reports the driver's location points along with the current order, the report
 * status, the navigation flag and the phone's heading. buildPostParam flattens these into string
 * parameters on top of the base ones, and the answer parses as CommonResponse.
 */
package com.braravel.driver.data.request

import android.content.Context
import app.model.LocUploadModel
import config.ApiConfig
import com.braravel.driver.constant.LocUploadStatus
import com.braravel.driver.data.response.CommonResponse
import com.braravel.driver.req.base.service.BaseService
import com.braravel.driver.util.JsonUtils

class DriverInfoReportService(context: Context) : BaseService<CommonResponse>(context) {

    override fun getUrl(): String {
        return ApiConfig.path(16)
    }

    // 请求参数
    var locations: ArrayList<LocUploadModel>? = null   // 待上报的定位点（含上次失败缓存的点）
    var orderNo: String? = null                        // 当前订单号，无订单为空
    var status: LocUploadStatus? = null                // 上报状态
    var naviOrder: String? = null                      // 是否在导航中
    var sensorX: Float = 0f                            // 手机朝向角度

    /**
     * locations goes as a JSON array; every other key is always sent, empty or 0 when unset.
     */
    override fun buildPostParam(): HashMap<String, String> {
        val params = super.buildPostParam()
        // A null list is serialized from an empty list rather than dropped, so the key is always
        // present.
        params["locations"] = JsonUtils.toJson(locations ?: arrayListOf<LocUploadModel>())
        params["order_no"] = orderNo ?: ""
        // Sends the enum's int value, with a null status sent as DEFAULT; for example, IN_SERVICE
        // becomes "2".
        params["status"] = (status ?: LocUploadStatus.DEFAULT).value.toString()
        params["order_in_navi"] = naviOrder ?: ""
        // Float.toString keeps a decimal point, so 90f goes out as "90.0".
        params["sensor_x"] = sensorX.toString()
        return params
    }
}
