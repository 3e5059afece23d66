package com.braravel.driver.location

/**
 * Told by KyLinLocationManager of each new location; CoordType names the coordinate systems that
 * KyLinLocationManager.getLocationInfo can return, each printing as the location SDK's name for it.
 */
interface KyLinLocationChangeListener {

    fun onLocationChanged(locationData: LocationData)

    enum class CoordType(private val sdkName: String) {
        // 国测局坐标
        CoordType_GCJ02("gcj02"),
        // 百度经纬度坐标
        CoordType_BD09LL("bd09ll"),
        // 百度墨卡托坐标
        CoordType_BD09("bd09");

        // Prints the SDK name, so CoordType_BD09LL shows as "bd09ll" in logs and string joins.
        override fun toString(): String = sdkName
    }
}
