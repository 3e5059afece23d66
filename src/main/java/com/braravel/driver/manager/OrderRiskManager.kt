/*
 * Decides whether a driver's arrival action needs confirmation, using the current order and the
 * device location. setOrderDetail must supply the order first. checkRisk measures the distance to
 * the order's start point while picking up, or to its end point while metering. It may open a
 * non-cancelable dialog whose confirm button runs the supplied callback. dismissAll closes any
 * dialog still showing.
 */
package com.braravel.driver.manager

import com.baidu.mapapi.model.CoordUtil
import com.baidu.mapapi.model.LatLng
import com.baidu.platform.comapi.basestruct.Point
import com.braravel.driver.data.response.OrderDetailResponse
import com.braravel.driver.dialog.CommonAlertDialog
import com.braravel.driver.location.KyLinLocationChangeListener
import com.braravel.driver.location.KyLinLocationManager
import com.braravel.driver.util.AppStateChecker
import com.braravel.driver.util.LogUtil2
import com.braravel.driver.util.ToastUtil
import app.ui.PageNavigator

class OrderRiskManager {
	private val TAG = "OrderRiskManager"
	
	/**
	 * Null here, or a null clientSetting, makes checkRisk return false without any check.
	 */
	private var orderDetail: OrderDetailResponse.OrderDetailData? = null
	/**
	 * Kept so a later check or dismissAll can close the previous dialog.
	 */
	private var pickupDialog: CommonAlertDialog? = null
	private var meteringDialog: CommonAlertDialog? = null
	
	
	//订单风控判断
	fun checkRisk(confirm: () -> Unit): Boolean {
		// Returns true when a toast or dialog was shown instead, and false when no check applies
		// or the thresholds pass; confirm runs only from the dialog's positive button.
		orderDetail?.let {
			val setting = orderDetail?.clientSetting ?: return false
			
			if (!KyLinLocationManager.hasValidLocation()) {
				ToastUtil.show("无法获取定位信息，请稍后再试")
				// A missing fix counts as blocking, so this returns true with only a toast and no
				// dialog.
				return true
			}
			
			val maxDistance = setting.maxDistance
			
			// 接驾中
			if (orderDetail!!.status == 2) {
				val locationData =
					KyLinLocationManager.getLocationInfo(KyLinLocationChangeListener.CoordType.CoordType_BD09)
				val pickupPoint = CoordUtil.ll2mc(LatLng(orderDetail!!.startLat, orderDetail!!.startLng))
				
				val distance =
					CoordUtil.getDistance(
						Point(
							locationData.longitude,
							locationData.latitude
						),
						Point(
							pickupPoint.longitude,
							pickupPoint.latitude
						)
					)
				
				LogUtil2.log(TAG, "PICKING_UP distance: $distance")
				
				// Example: with maxDistance 500, a distance of 800 opens the dialog only if
				// shouldCheckPickupRisk also agrees for this order, while 300 returns false.
				if (distance > maxDistance && AppStateChecker.shouldCheckPickupRisk(orderDetail!!.orderId)) {
					// Closes an earlier pickup dialog so two never stack.
					dismissPickupDialog()
					pickupDialog = CommonAlertDialog.Builder(PageNavigator.getContainerActivity())
						.setMessage("当前位置距离订单起点较远，请确认是否已到达约定位置？")
						.setNegativeButton("返回导航") {
							//不执行额外代码
						}
						.setPositiveButton("确认到达") {
							confirm.invoke()
						}
						.setCancelable(false)
						.setAutoDismiss(true)
						.show()
					
					return true
				}
				
				return false
			}
			
			// 计费中
			if (orderDetail!!.status == 4) {
				val locationData =
					KyLinLocationManager.getLocationInfo(KyLinLocationChangeListener.CoordType.CoordType_BD09)
				val meteringPoint = CoordUtil.ll2mc(LatLng(orderDetail!!.endLat, orderDetail!!.endLng))
				
				val distance =
					CoordUtil.getDistance(
						Point(locationData.longitude, locationData.latitude),
						Point(meteringPoint.longitude, meteringPoint.latitude)
					)
				
				// 是否行程信息变化过快
				val isTooFastChange =
					setting.startTime > 0L && (System.currentTimeMillis() / 1000) - setting.startTime < setting.minDuration
				
				LogUtil2.log(TAG, "METERING distance: $distance isTooFastChange: $isTooFastChange")
				
				// startTime is in seconds, and 0 disables the duration check. Example: start 1000
				// s, now 1100 s and minDuration 300 give 100 < 300, so the short-trip message
				// shows even within maxDistance.
				if ((distance > maxDistance || isTooFastChange) && AppStateChecker.shouldCheckMeteringRisk(orderDetail!!.orderId)) {
					dismissMeteringDialog()
					meteringDialog = CommonAlertDialog.Builder(PageNavigator.getContainerActivity())
						.setMessage(if (isTooFastChange) "行程时间较短，请确认是否已到达目的地？" else "当前位置距离订单终点较远，请确认是否已到达目的地？")
						.setNegativeButton("返回导航") {
							//不执行额外代码
						}
						.setPositiveButton("确认到达") {
							confirm.invoke()
						}
						.setCancelable(false)
						.setAutoDismiss(true)
						.show()
					
					return true
				}
			}
			
			return false
		}
		
		return false
	}
	
	private fun dismissMeteringDialog() {
		if (meteringDialog?.isShowing == true) {
			meteringDialog?.dismiss()
		}
	}
	
	private fun dismissPickupDialog() {
		if (pickupDialog?.isShowing == true) {
			pickupDialog?.dismiss()
		}
	}
	
	fun dismissAll() {
		dismissPickupDialog()
		dismissMeteringDialog()
	}
	
	fun setOrderDetail(orderDetail: OrderDetailResponse.OrderDetailData?) {
		this.orderDetail = orderDetail
	}
}
