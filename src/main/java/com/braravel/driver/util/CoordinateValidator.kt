/*
 * Accepts a point only when both values lie inside the latitude and longitude ranges and the point
 * is not exactly (0, 0).
 */
package com.braravel.driver.util

/**
 * 经纬度校验
 */
object CoordinateValidator {

    /** 经纬度在合法范围内且不是 (0, 0) */
    @JvmStatic
    fun isValidCoordinate(latitude: Double, longitude: Double): Boolean {
        // Needed because every comparison with NaN is false, so NaN would slip past the range test
        // below.
        if (latitude.isNaN() || longitude.isNaN()) {
            return false
        }
        if (latitude < -90.0 || latitude > 90.0 || longitude < -180.0 || longitude > 180.0) {
            return false
        }
        return !(latitude == 0.0 && longitude == 0.0)
    }
}
