/*
 * Shows the passenger's reported position on a Baidu map for the current order.
 * updatePassengerLocation is called repeatedly with order details. Each call that carries a
 * passenger location moves one marker, and when the driver is within 1000 of the passenger it also
 * draws a dotted line to the order's start point. Calls without a location count toward a limit
 * that then clears both overlays.
 */
package com.braravel.driver.manager

import android.graphics.Color
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.Polyline
import com.baidu.mapapi.map.PolylineDottedLineType
import com.baidu.mapapi.map.PolylineOptions
import com.baidu.mapapi.model.CoordUtil
import com.baidu.mapapi.model.LatLng
import com.baidu.platform.comapi.basestruct.Point
import com.braravel.driver.data.response.OrderDetailResponse
import com.braravel.driver.huwosousou.R
import com.braravel.driver.location.KyLinLocationChangeListener
import com.braravel.driver.location.KyLinLocationManager
import com.braravel.driver.util.AppStateChecker
import com.braravel.driver.util.DensityUtils
import com.braravel.driver.util.ToastUtil

class PassengerPoiOverlay {

	companion object {
		@get:JvmName("lazyInstance")
		private val instance: PassengerPoiOverlay by lazy { PassengerPoiOverlay() }

		// The trip page's status handlers and its overlay field share this one overlay.
		fun getInstance(): PassengerPoiOverlay = instance
	}
	private val polylineWidth: Int = DensityUtils.dp2px(4)
	private val passengerIcon: BitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.passenger_poi_icon)
	/**
	 * Dotted line from passenger to pickup point; null when not drawn.
	 */
	private var passengerMarker: Polyline? = null
	/**
	 * Passenger icon marker, created once and then moved.
	 */
	private var passengerMarkerOverlay: Marker? = null
	/**
	 * Consecutive updates without a passenger location since one was last seen.
	 */
	private var staleCount = 0
	/**
	 * Null before the first location or after going stale, which lets the far-away toast check run
	 * again.
	 */
	private var passengerLocation: OrderDetailResponse.PassengerLocation? = null
	
	private fun removePassengerMarker() {
		passengerMarkerOverlay?.remove()
		passengerMarkerOverlay = null
	}
	
	private fun removeRoute() {
		passengerMarker?.remove()
		passengerMarker = null
	}
	
	fun clearAll() {
		removeRoute()
		removePassengerMarker()
	}
	
	/**
	 * Creates the polyline once and afterwards only replaces its points.
	 */
	private fun updateRoute(map: BaiduMap, points: List<LatLng>) {
		if (passengerMarker == null) {
			val options = PolylineOptions()
				.width(polylineWidth)
				.color(Color.parseColor("#3377ff"))
				.dottedLine(true) // 设置虚线为true
				.dottedLineType(PolylineDottedLineType.DOTTED_LINE_CIRCLE) // 设置虚线样式
				.points(points)
			
			passengerMarker = map.addOverlay(options) as Polyline
		} else {
			passengerMarker!!.points = points
		}
	}
	
	private fun updateMarker(map: BaiduMap, point: LatLng) {
		if (passengerMarkerOverlay == null) {
			val options = MarkerOptions()
				.position(point)
				.anchor(0.5f, 0.5f)
				.icon(passengerIcon)
			
			passengerMarkerOverlay = map.addOverlay(options) as Marker
		} else {
			passengerMarkerOverlay!!.position = point
		}
	}
	
	fun updatePassengerLocation(baiduMap: BaiduMap, data: OrderDetailResponse.OrderDetailData) {
		// updateMarker returns Unit, so the block after ?: runs only when the order has no
		// passenger location.
		data.passengerLocation?.let {
			staleCount = 0
			
			val myLocation = KyLinLocationManager.getLocationInfo(KyLinLocationChangeListener.CoordType.CoordType_BD09)
			val passengerLatLng = CoordUtil.ll2mc(LatLng(it.latitude, it.longitude))
			val distance = CoordUtil.getDistance(
				Point(myLocation.longitude, myLocation.latitude),
				Point(passengerLatLng.longitude, passengerLatLng.latitude)
			)
			
			if (passengerLocation == null) {
				// 同一订单只提示一次乘客距离较远
				if (AppStateChecker.lastFarTipOrderId() != data.orderId && distance >= 5000) {
					ToastUtil.show("乘客距离较远，请即时与乘客沟通上车位置")
					AppStateChecker.saveFarTipOrderId(data.orderId)
				}
			}
			
			passengerLocation = it
			
			val point = LatLng(it.latitude, it.longitude)
			val endPoint = LatLng(data.startLat, data.startLng)
			//只有与乘客距离1公里以内时，才显示乘客到订单起点的连线
			if (distance <= 1000) {
				// Example: a distance of 800 draws or moves the line, while 1200 removes it and
				// the marker stays.
				updateRoute(baiduMap, listOf(point, endPoint))
			} else {
				removeRoute()
			}
			updateMarker(baiduMap, point)
		} ?: {
			// Counting starts only after a location was seen; ten missing updates in a row forget
			// it, toast once and remove both overlays.
			if (passengerLocation != null) {
				staleCount++
				
				if (staleCount >= 10) {
					staleCount = 0
					passengerLocation = null
					
					ToastUtil.show("未获取到最新乘客位置")
					clearAll()
				}
			}
		}()
	}
}
