package com.braravel.driver.manager

import app.net.callback.NetResponseCallback
import com.baidu.navisdk.adapter.BNCarNaviListener
import com.baidu.navisdk.adapter.BNRoutePlanNode
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory
import com.braravel.driver.MyApplication
import com.braravel.driver.data.request.OrderStatusFlowService
import com.braravel.driver.data.response.CommonResponse
import com.braravel.driver.data.response.OrderDetailResponse.OrderDetailData
import com.braravel.driver.req.wrap.INetService
import com.braravel.driver.util.LogUtil2

/**
 * Keeps the navigation SDK's ride-hailing ("use car") route in step with the order of the trip
 * page, and reports each status step the driver confirms to the server.
 *
 * - The route follows the order status: 2 (on the way to the passenger) goes to the pickup point,
 *   4 (in trip) through the waypoints not yet passed to the destination. Other statuses, waiting
 *   at the pickup (3) among them, have no route. A route is planned again only when its points
 *   change.
 * - A status report (OrderStatusFlowService, action = the status the driver leaves) hands the
 *   server's answer to the handler given by syncOrderInfo.
 */
class BNOrderInfoSyncManager {

    private val TAG = "BNOrderInfoSyncManager"

    private val naviListeners = mutableListOf<BNCarNaviListener>()

    /** Nodes of the route last planned; empty when there is none. */
    private var routeNodes: List<BNRoutePlanNode> = emptyList()

    /** Receives the server's answer to each status report of the order. */
    private var statusHandler: ((CommonResponse?) -> Unit)? = null

    fun addNaviListener(listener: BNCarNaviListener) {
        // Each listener is registered with the SDK once, and adding the same listener again does
        // nothing.
        if (!naviListeners.contains(listener)) {
            naviListeners.add(listener)
            BaiduNaviManagerFactory.getUseCarManager().registerCarNaviListener(listener)
        }
    }

    fun removeNaviListener(listener: BNCarNaviListener) {
        naviListeners.remove(listener)
        // The SDK is asked to unregister even a listener that was never added here.
        BaiduNaviManagerFactory.getUseCarManager().unRegisterCarNaviListener(listener)
    }

    /**
     * Sets the handler of the status reports for this order; the latest call wins.
     */
    fun syncOrderInfo(handler: (CommonResponse?) -> Unit, data: OrderDetailData) {
        LogUtil2.log(TAG, "syncOrderInfo order=${data.orderId} status=${data.status}")
        // Only the handler is kept here. The order data is logged, and the route comes from
        // updateOrderInfo.
        statusHandler = handler
    }

    /**
     * Plans the route of the order's current status when its points differ from the route last
     * planned; a status without a route drops the planned one.
     */
    fun updateOrderInfo(data: OrderDetailData) {
        val nodes = nodesOf(data)
        // sameRoute compares coordinates only, so a change of names alone does not plan again. Two
        // empty lists match, so a status without a route does not clear twice.
        if (sameRoute(nodes, routeNodes)) {
            return
        }
        // routeNodes is set before planning, so retryRoutePlan uses these same nodes.
        routeNodes = nodes
        if (nodes.isEmpty()) {
            BaiduNaviManagerFactory.getUseCarManager().clear()
        } else {
            LogUtil2.log(TAG, "routePlan status=${data.status} nodes=${nodes.size}")
            BaiduNaviManagerFactory.getUseCarManager().routePlan(nodes)
        }
    }

    /** Plans the current route again, from where the driver is now. */
    fun retryRoutePlan() {
        // With no route planned there is nothing to retry.
        if (routeNodes.isEmpty()) {
            return
        }
        BaiduNaviManagerFactory.getUseCarManager().routePlan(routeNodes)
    }

    /**
     * Reports that the driver has finished the step of status (2 arrived at the pickup, 3
     * passenger aboard, 4 trip ended); the answer goes to the handler set by syncOrderInfo.
     */
    fun reportOrderStatus(orderId: String, status: Int, orderInNavi: String?) {
        val service = OrderStatusFlowService(MyApplication.getInstance())
        service.orderNo = orderId
        service.action = status
        service.orderInNavi = orderInNavi
        service.request(object : NetResponseCallback<CommonResponse> {
            override fun onResponse(
                service: INetService<CommonResponse>,
                response: CommonResponse?,
                statusCode: Int
            ) {
                LogUtil2.log(TAG, "reportOrderStatus order=$orderId action=$status code=${response?.code}")
                // The handler is read when the answer arrives. The latest syncOrderInfo receives
                // it, and after release the answer is dropped.
                statusHandler?.invoke(response)
            }
        })
    }

    /** The trip page is leaving: its listeners go and the order's route is dropped. */
    fun release() {
        // Every listener added here is unregistered from the SDK before the list is emptied.
        naviListeners.forEach {
            BaiduNaviManagerFactory.getUseCarManager().unRegisterCarNaviListener(it)
        }
        naviListeners.clear()
        statusHandler = null
        routeNodes = emptyList()
        BaiduNaviManagerFactory.getUseCarManager().clear()
    }

    private fun nodesOf(data: OrderDetailData): List<BNRoutePlanNode> {
        return when (data.status) {
            // Status 2 has a single node, the pickup point.
            2 -> listOf(node(data.startLat, data.startLng, data.startName))
            4 -> {
                // Waypoints of type 1 are left out and the rest go in index order, with the
                // destination last. Waypoints with index 2, 1 (type 1) and 0 give [0, 2,
                // destination]. A null routeInfo or wayPoints list gives only the destination.
                val wayPoints = data.routeInfo?.wayPoints.orEmpty()
                    .filter { it.type != 1 }
                    .sortedBy { it.index }
                    .map { node(it.latitude, it.longitude, it.geo) }
                wayPoints + node(data.endLat, data.endLng, data.destination)
            }
            else -> emptyList()
        }
    }

    private fun node(latitude: Double, longitude: Double, name: String?): BNRoutePlanNode {
        return BNRoutePlanNode.Builder()
            .latitude(latitude)
            .longitude(longitude)
            .name(name)
            .build()
    }

    private fun sameRoute(a: List<BNRoutePlanNode>, b: List<BNRoutePlanNode>): Boolean {
        // Lists of different lengths never match.
        if (a.size != b.size) {
            return false
        }
        return a.indices.all {
            // Coordinates are compared position by position with exact double equality.
            a[it].latitude == b[it].latitude && a[it].longitude == b[it].longitude
        }
    }
}
