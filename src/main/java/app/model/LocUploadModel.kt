/*
 * Carries one location sample for upload: coordinates, speed, bearing, fix timing, location type
 * and accuracy. Each numeric field defaults to -1 and networkLocType to an empty string, so a
 * model can be built without supplying any values.
 */
package app.model

import android.icu.text.SimpleDateFormat
import app.json.JsonFieldName
import java.util.Date
import java.util.Locale

/**
 * 上传经纬度数据结构模型
 *
 */
data class LocUploadModel(
    /**
     * 经度
     */
    @JsonFieldName("lng")
    val longitude: Double = -1.0,

    /**
     * 纬度
     */
    @JsonFieldName("lat")
    val latitude: Double = -1.0,

    /**
     * 坐标上传时间，取值为秒数
     */
    @JsonFieldName("timestamp")
    private val locUploadTime: Long = -1,

    /**
     * 速度
     */
    @JsonFieldName("speed")
    private val speed: Float = -1f,

    /**
     * 运动方向
     */
    @JsonFieldName("bearing")
    private val bearing: Float = -1f,

    /**
     * 定位时间
     */
    @JsonFieldName("loc_time")
    private val locTime: Long = -1,

    /**
     * 定位SDK回调时间
     */
    @JsonFieldName("loc_callback_time")
    private val locCallbackTime: Long = -1,

    /**
     * 定位类型
     */
    @JsonFieldName("loc_type")
    private val locType: Int = -1,

    /**
     * 定位精度
     */
    @JsonFieldName("loc_radius")
    private val locRadius: Float = -1f,

    /**
     * 当前gps运动方向
     */
    @JsonFieldName("gps_direction")
    private val gpsDirection: Int = -1,

    /**
     * 网络定位的类型
     */
    @JsonFieldName("network_loc_type")
    private val networkLocType: String = ""
) {

    /**
     * locUploadTime holds seconds but Date takes milliseconds, hence the multiply by 1000; a value
     * of 60 formats as one minute after the epoch in the device's default time zone.
     */
    fun formatLocUploadTime(): String = SimpleDateFormat(
        "yyyy-MM-dd HH:mm:ss", Locale.getDefault()
    ).format(Date((locUploadTime * 1000)))

    /**
     * Lists only the coordinates and the formatted upload time; all other fields are omitted.
     */
    override fun toString(): String {
        return "LocUploadModel(longitude=$longitude, latitude=$latitude, locUploadTime=${formatLocUploadTime()}"
    }

}
