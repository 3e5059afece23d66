/*
 * Shows where waiting orders cluster around the driver and offers navigation to the busiest
 * cluster. A fresh page recentres on the driver's position, and loadHeatMap asks HeatMapService
 * for hot areas around center. showHeatPoints draws one marker per area and keeps the one with the
 * most orders in hotArea. It fills the bottom card at once and then fills it again when
 * HeatMapDirectService answers with the count of orders on the way. The fields center,
 * heatOverlays and hotArea hold this state between the two requests, the refresh and navigation
 * buttons, and onPageDestroy.
 */
package com.braravel.driver.fragmentactivity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.navigation.PageNavigator
import app.net.callback.NetResponseCallback
import app.ui.binding.HeatMapBinding
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.Overlay
import com.baidu.mapapi.model.CoordUtil
import com.baidu.mapapi.model.LatLng
import com.baidu.navisdk.adapter.BNRoutePlanNode
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory
import com.baidu.platform.comapi.basestruct.Point
import com.braravel.driver.data.request.HeatMapDirectService
import com.braravel.driver.data.request.HeatMapService
import com.braravel.driver.data.response.HeatMapDirectResponse
import com.braravel.driver.data.response.HeatMapResponse
import com.braravel.driver.huwosousou.R
import com.braravel.driver.ipstack.BasePage
import com.braravel.driver.location.KyLinLocationManager
import com.braravel.driver.req.wrap.INetService
import com.braravel.driver.util.NetworkUtil
import com.braravel.driver.util.ToastUtil
import com.braravel.driver.util.ViewUtils
import java.util.Locale

/**
 * 订单热力图：以地图中心（司机当前位置）查询附近待派订单的分布（HeatMapService），在地图上标出各热区，
 * 底部卡片展示订单最多的热区：位置、距离与前往途中的顺路订单数（HeatMapDirectService），可一键导航前往。
 */
class HeatMapPage : BasePage() {

    /**
     * Kept across view recreations, so the markers and the card survive when the page's view is
     * built again; it is null only before the first onCreateView.
     */
    private var binding: HeatMapBinding? = null

    /** Centre of the heat query; the driver's position until the map is recentred again. */
    private var center: LatLng? = null

    /** Markers of the hot areas now on the map. */
    private val heatOverlays = mutableListOf<Overlay>()

    /** The hot area the bottom card shows and the navigation button leads to. */
    private var hotArea: HeatMapResponse.HeatPoint? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflation, hiding the card and binding listeners happen once. Later calls reuse the same
        // root and first detach it from its previous parent, because Android refuses to add a view
        // that already has a parent.
        if (binding == null) {
            binding = HeatMapBinding.inflate(layoutInflater)
            ViewUtils.setVisible(binding?.heatMapPanel, false)
            bindListeners()
        } else {
            (binding!!.root.parent as ViewGroup?)?.removeView(binding!!.root)
        }
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A restored page starts no query here, so its existing center, markers and card are left
        // as they are.
        if (!isRestored()) {
            moveToMyLocation()
        }
    }

    private fun bindListeners() {
        binding?.apply {
            mapBackIcon.setOnClickListener { goBack() }
            heatMapLoc.setOnClickListener { moveToMyLocation() }
            // Refresh queries again around the current center without moving it, unlike the
            // location icon, which first resets center to the driver.
            heatMapRefresh.setOnClickListener { loadHeatMap() }
            heatMapPanel.setOnNaviClickListener { navigateToHotArea() }
        }
    }

    /** Recentres the query on the driver's position and loads the heat around it. */
    private fun moveToMyLocation() {
        // Without a valid fix, center keeps its previous value, so a later refresh still queries
        // around the old center.
        if (!KyLinLocationManager.hasValidLocation()) {
            ToastUtil.show("定位获取异常，请稍后再试")
            return
        }
        center = myLocation()
        loadHeatMap()
    }

    private fun loadHeatMap() {
        // With no center yet, refresh does nothing and shows no message.
        val target = center ?: return
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtil.show("网络连接异常！")
            return
        }
        val service = HeatMapService(requireContext())
        service.centerGeo = geo(target)
        service.request(object : NetResponseCallback<HeatMapResponse> {
            override fun onResponse(
                service: INetService<HeatMapResponse>,
                response: HeatMapResponse?,
                statusCode: Int
            ) {
                // Answers that arrive after the page is gone are ignored, since its views may no
                // longer be usable.
                if (isPageDestroyed()) {
                    return
                }
                // Code 0 is success. On failure the server's message is shown, or the generic
                // network text when that message is null or empty, and the old markers stay.
                if (response == null || response.code != 0) {
                    ToastUtil.show(if (response?.message.isNullOrEmpty()) "网络连接异常！" else response?.message)
                    return
                }
                // Missing data or points become an empty list, which clears the markers and hides
                // the card.
                showHeatPoints(response.data?.points.orEmpty())
            }
        })
    }

    /**
     * Replaces the markers with one per hot area and puts the area with the most orders on the
     * bottom card; without any area the card is hidden.
     */
    private fun showHeatPoints(points: List<HeatMapResponse.HeatPoint>) {
        // Old markers are removed before the map check, so heatOverlays never holds markers from
        // an earlier answer.
        heatOverlays.forEach { it.remove() }
        heatOverlays.clear()
        val map = binding?.mapView?.map ?: return
        // One icon descriptor is shared by every marker; the anchor of 0.5, 0.5 centres it on the
        // area's point.
        val icon = BitmapDescriptorFactory.fromResource(R.drawable.icon_heat_map_point)
        points.forEach {
            heatOverlays.add(
                map.addOverlay(
                    MarkerOptions().position(LatLng(it.lat, it.lng)).anchor(0.5f, 0.5f).icon(icon)
                )
            )
        }
        // On a tie the first area wins. For counts 3, 7, 7 the second point is picked.
        val hottest = points.maxByOrNull { it.count }
        // Set before the second request, so the identity check in loadDirectCount accepts only the
        // answer for this area.
        hotArea = hottest
        if (hottest == null) {
            ViewUtils.setVisible(binding?.heatMapPanel, false)
            ToastUtil.show("附近暂无订单热区")
            return
        }
        // The card appears at once without the on-the-way count, and loadDirectCount fills it in
        // later.
        bindHotArea(hottest, null)
        loadDirectCount(hottest)
    }

    /** Asks how many waiting orders lie on the way from the driver to the hot area. */
    private fun loadDirectCount(area: HeatMapResponse.HeatPoint) {
        val service = HeatMapDirectService(requireContext())
        // The start is the driver's position at request time, which can differ from center if the
        // driver has moved since the last recentring.
        service.startGeo = geo(myLocation())
        service.endGeo = geo(LatLng(area.lat, area.lng))
        service.request(object : NetResponseCallback<HeatMapDirectResponse> {
            override fun onResponse(
                service: INetService<HeatMapDirectResponse>,
                response: HeatMapDirectResponse?,
                statusCode: Int
            ) {
                // A late answer for an area no longer shown is dropped.
                if (isPageDestroyed() || hotArea !== area) {
                    return
                }
                // On a failed answer the card simply keeps showing no on-the-way count.
                if (response == null || response.code != 0) {
                    return
                }
                // Rebinding rewrites the whole card, so the distance is also recomputed from the
                // driver's latest position.
                bindHotArea(area, response.data?.count)
            }
        })
    }

    private fun bindHotArea(area: HeatMapResponse.HeatPoint, directCount: Int?) {
        val panel = binding?.heatMapPanel ?: return
        // With 12 orders and a direct count of 3, the subtitle reads "该区域有 12 个待派订单，前往途中顺路订单 3 个";
        // with a null count only the first clause is shown. Locale.US keeps a dot as the decimal
        // sign in the position.
        panel.bind(
            "附近订单热区",
            "该区域有 ${area.count} 个待派订单" + (directCount?.let { "，前往途中顺路订单 $it 个" } ?: ""),
            String.format(Locale.US, "%.5f, %.5f", area.lat, area.lng),
            "距您" + formatDistance(distance(myLocation(), LatLng(area.lat, area.lng)))
        )
        ViewUtils.setVisible(panel, true)
    }

    /** Plans the route to the hot area and opens professional navigation along it. */
    private fun navigateToHotArea() {
        // Before any hot area has been found, the navigation button does nothing.
        val area = hotArea ?: return
        val node = BNRoutePlanNode.Builder()
            .latitude(area.lat)
            .longitude(area.lng)
            .name("订单热区")
            .build()
        // The list holds only the hot area's node. If routePlan returns false, a toast is shown
        // and the navigation page is not opened.
        if (!BaiduNaviManagerFactory.getUseCarManager().routePlan(listOf(node))) {
            ToastUtil.show("导航发起失败")
            return
        }
        PageNavigator.openProNavi()
    }

    private fun myLocation(): LatLng {
        // Read again at each call, so distances and the route start follow the driver's latest
        // fix.
        val location = KyLinLocationManager.getLocationInfo()
        return LatLng(location.latitude, location.longitude)
    }

    /** "lat,lng" in BD09LL degrees, the form the heat map requests take. */
    private fun geo(latLng: LatLng): String =
        String.format(Locale.US, "%.6f,%.6f", latLng.latitude, latLng.longitude)

    /**
     * Both points are projected with ll2mc, and the distance is taken between the projected
     * points, with longitude as x and latitude as y; formatDistance treats the result as meters.
     */
    private fun distance(from: LatLng, to: LatLng): Double {
        val a = CoordUtil.ll2mc(from)
        val b = CoordUtil.ll2mc(to)
        return CoordUtil.getDistance(Point(a.longitude, a.latitude), Point(b.longitude, b.latitude))
    }

    /**
     * For example, 1234.5 gives "1.2公里" and 1000 gives "1.0公里", while 999.9 gives "999米" because
     * toInt drops the fraction.
     */
    private fun formatDistance(meters: Double): String {
        return if (meters >= 1000) {
            String.format(Locale.US, "%.1f公里", meters / 1000)
        } else {
            "${meters.toInt()}米"
        }
    }

    /**
     * Markers are removed from the map here; callbacks still in flight are stopped by their
     * isPageDestroyed checks.
     */
    override fun onPageDestroy() {
        super.onPageDestroy()
        heatOverlays.forEach { it.remove() }
        heatOverlays.clear()
    }
}
