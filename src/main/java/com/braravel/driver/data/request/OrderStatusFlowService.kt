/*
 * Posts an action code, order number, navigation flag, a JSON location snapshot and four device
 * GPS states to ApiConfig.path(9), then parses the reply as CommonResponse. The location JSON and
 * the mock-GPS flag are computed again each time buildPostParam runs. As a result, the request
 * reflects the device at build time rather than at the time the fields were set.
 */
package com.braravel.driver.data.request

import android.content.Context
import config.ApiConfig
import app.model.LocUploadModel
import com.braravel.driver.data.response.CommonResponse
import com.braravel.driver.location.KyLinLocationManager
import com.braravel.driver.req.base.service.BaseService
import com.braravel.driver.util.JsonUtils
import permission.PermissionChecker

class OrderStatusFlowService(context: Context) : BaseService<CommonResponse>(context) {

    override fun getUrl(): String {
        return ApiConfig.path(9)
    }

    // 请求参数
    var orderNo: String? = null     // 订单号
    var action: Int = 0             // 动作
    var orderInNavi: String? = null      // 是否在导航中
    var mockGpsSwitch: String = "2"          // 模拟定位开关 1 开启，2 关闭

    override fun buildPostParam(): HashMap<String, String> {
        val params = super.buildPostParam()
        params["action"] = action.toString()
        params["order_no"] = orderNo ?: ""
        // A null orderInNavi is sent as "1", not as an empty string as order_no and location are.
        params["order_in_navi"] = orderInNavi ?: "1"
        params["location"] = location ?: ""
        params["system_gps_switch"] = systemGpsSwitchState()
        params["app_gps_permission_switch"] = gpsPermissionState()
        params["app_gps_high_accuracy_switch"] = highAccuracySwitchState()
        // This call also overwrites the mockGpsSwitch field, so any value assigned to it
        // beforehand is replaced by the detected state.
        params["mock_gps_switch"] = updateMockGpsSwitch()
        return params
    }

    fun updateMockGpsSwitch(): String {
        mockGpsSwitch = if (PermissionChecker.isMockGpsOn(getContext())) "1" else "2"
        return mockGpsSwitch
    }

    /**
     * Each read builds a new LocUploadModel from KyLinLocationManager's current location info and
     * serializes it with JsonUtils, so two reads can give different JSON.
     */
    val location: String?
        get() {
            // 获取当前的位置信息
            val locInfo = KyLinLocationManager.getLocationInfo()
            // locUploadTime is in seconds, so 1700000000123 ms becomes 1700000000.
            val locUpload = LocUploadModel(
                latitude = locInfo.latitude,
                longitude = locInfo.longitude,
                locUploadTime = System.currentTimeMillis() / 1000,  // 单位秒的时间戳
                locType = locInfo.locType,
                speed =  locInfo.speed,
                bearing = locInfo.bearing,
                locRadius = locInfo.accuracy,
                gpsDirection = locInfo.direction.toInt()
            )
            //将定位到的位置信息 封装成json
            return JsonUtils.toJson(locUpload)
        }

}
