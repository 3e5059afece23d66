/*
 * Holds a serializable coordinate pair with an address and converts it to and from the Baidu map
 * LatLng type.
 */
package com.braravel.driver.mapsearch

import com.baidu.mapapi.model.LatLng
import java.io.Serializable

data class KylinLatLng(var lat: Double = 0.0, var lng: Double = 0.0, var address: String = "") : Serializable {
	fun fromLatLng(mapLatLng: LatLng): KylinLatLng {
		lat = mapLatLng.latitude
		lng = mapLatLng.longitude
		return this
	}
	
	fun isValid(): Boolean {
		// Zero or negative values fail.
		return lat > 0 && lng > 0
	}
	
	fun toLatLng(): LatLng {
		return LatLng(lat, lng)
	}
}
