/*
 * Keeps one process-wide Baidu LocationClient and one shared LocationData that holds the latest
 * fix. init() creates the client and registers BaiduLocationListener, and startLocation() applies
 * clientOption and requests fixes. Each fix goes through onReceiveLocation into updateLocation.
 * That method overwrites the shared LocationData in place, posts FirstLocationEvent once per
 * firstFix reset, and passes that same object to a snapshot of the registered listeners.
 * getLocationInfo returns the shared object for BD09LL, or a converted clone for BD09 and GCJ02.
 * startLocation and stopLocation only log and return until init() has run.
 */
package com.braravel.driver.location

import android.annotation.SuppressLint
import locationevent.FirstLocationEvent
import app.eventbus.EventBus
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.platform.comapi.basestruct.GeoPoint
import com.baidu.platform.comapi.location.CoordinateUtil
import com.braravel.driver.MyApplication
import com.braravel.driver.location.KyLinLocationChangeListener.CoordType
import com.braravel.driver.util.LogUtil2
import app.looper.DelayedTask
import app.looper.MainThreadHandler
import java.text.SimpleDateFormat
import java.util.HashSet
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 百度定位管理类
 *
 */
object KyLinLocationManager {
    /**
     * Log tag for every message this object writes through LogUtil2, except the diagnostic log,
     * which uses its own tag.
     */
    private val tag = KyLinLocationManager::class.java.simpleName

    // 监听器集合
    @Volatile
    private var listeners: HashSet<KyLinLocationChangeListener> = hashSetOf()

    // 设置返回位置信息坐标系类型
    val DEFAULT_COORD_TYPE = CoordType.CoordType_BD09LL


    /**
     * Stays null until init(). startLocation and stopLocation read it into a local and return
     * early while it is null.
     */
    @SuppressLint("StaticFieldLeak")
    // 定位发起类
    @Volatile
    private var locationClient: LocationClient? = null

    // 定位相关信息
    @Volatile
    private var locationInfo: LocationData = LocationData()

    // 当前定位模块是否已经初始化
    @Volatile
    internal var isStarted: Boolean = false

    /**
     * True while no valid fix has been announced. updateLocation flips it to false with
     * compareAndSet, and resetFirstFix sets it back to true.
     */
    val firstFix = AtomicBoolean(true)

    /**
     * Runs when the object is first touched, so the privacy agreement is set before init() can
     * construct any LocationClient.
     */
    init {
        // 设置是否同意隐私政策
        LocationClient.setAgreePrivacy(true)
    }

    // 百度定位回调
    private var locationListener: BaiduLocationListener = BaiduLocationListener()

    // 定位参数
    private var clientOption: LocationClientOption = createClientOption()

    /**
     * Falls back to "0" when the stored id is null or empty, so callers never get either of those.
     */
    fun getLocationId(): String {
        return if (locationInfo.getLocationId().isNullOrEmpty()) {
            "0"
        } else {
            locationInfo.getLocationId()
        }
    }

    /**
     * Built once when the object is created, but applied only in startLocation, the first time the
     * client is not yet running. Changes made here do not reach a client that is already started
     * until stop and start.
     */
    private fun createClientOption(): LocationClientOption {
        val option = LocationClientOption()
        // Uses the same DEFAULT_COORD_TYPE that updateLocation stamps on the stored data, so the
        // raw coordinates are treated as that type.
        option.setCoorType(DEFAULT_COORD_TYPE.toString())  // 设置返回位置信息坐标系类型
        option.setScanSpan(3000) // 设置定位间隔
        option.setIsNeedAddress(true) // 设置是否需要地址信息
        option.setIsNeedLocationDescribe(true) // 设置是否需要位置语义化结果
        option.setNeedDeviceDirect(true) // 设置是否需要返回设备方向
        option.setLocationNotify(false) // 设置GPS有效时是否按固定频率输出GPS结果
        option.setIgnoreKillProcess(true) // 设置是否忽略杀进程

        option.setIsNeedLocationDescribe(true) // 是否需要返回位置描述信息
        option.setIsNeedLocationPoiList(true) // 是否需要返回周边poi信息
        option.SetIgnoreCacheException(true)  // 设置是否忽略缓存异常
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy) // 设置定位模式
        option.setIsNeedAltitude(false) // 是否需要返回海拔高度
        option.setFirstLocType(LocationClientOption.FirstLocType.ACCURACY_IN_FIRST_LOC) // 首次定位的优化方式

        return option
    }

    /**
     * 获取最新成功的定位结果
     */
    fun getLocationInfo(): LocationData {
        return getLocationInfo(DEFAULT_COORD_TYPE)
    }

    /**
     * 获取最新成功的定位结果
     *
     * @param type 坐标系类型
     */

    fun getLocationInfo(type: CoordType): LocationData {
        // Returns the live shared object, not a copy, so its fields change under the caller on
        // every later callback.
        if (type == DEFAULT_COORD_TYPE) {
            return locationInfo
        }
        if (type == CoordType.CoordType_BD09) {
            // bd09llTobd09mc takes longitude first. Its result uses doubleY as latitude and
            // doubleX as longitude, and a null result turns into 0.0 for both coordinates.
            val latLng1 = GeoPoint(locationInfo.getLatitude(), locationInfo.getLongitude())
            val point = CoordinateUtil.bd09llTobd09mc(
                latLng1.longitude,
                latLng1.latitude
            )
            val latLng = if (point != null) GeoPoint(point.doubleY, point.doubleX) else null
            // Only the clone gets the converted coordinates, so the shared BD09LL data stays
            // unchanged for other readers.
            val info = locationInfo.clone()
            info.setLatitude(latLng?.latitude ?: 0.0)
            info.setLongitude( latLng?.longitude ?: 0.0)
            return info
        }

        if (type == CoordType.CoordType_GCJ02) {
            val latLng1 = GeoPoint(locationInfo.getLatitude(), locationInfo.getLongitude())
            // Same argument order and Y/X mapping as the BD09 branch, with a GCJ02 conversion.
            val point = CoordinateUtil.bd09llTogcj02ll(
                latLng1.longitude,
                latLng1.latitude
            )
            val latLng = if (point != null) GeoPoint(point.doubleY, point.doubleX) else null
            val info = locationInfo.clone()
            info.setLatitude(latLng?.latitude ?: 0.0)
            info.setLongitude( latLng?.longitude ?: 0.0)
            return info
        }
        // Any other coordinate type gets the unconverted shared BD09LL data.
        return locationInfo
    }

    /**
     * Guarded by isStarted, so a second call only logs. The method is not synchronized.
     */
    fun init() {
        if (isStarted) {
            LogUtil2.log(tag, "定位模块已经初始化，无需重复初始化")
            return
        }
        LogUtil2.log(tag, "开始初始化定位模块")
        val client = LocationClient(MyApplication.appContext)
        client.registerLocationListener(locationListener)
        locationClient = client
        // Means only that the client exists with the listener registered. Whether it is running is
        // checked separately through client.isStarted.
        isStarted = true
        LogUtil2.log(tag, "定位模块初始化成功")
    }

    /**
     * 是否有有效经纬度（用于首启首定判断）
     */
    fun hasValidLocation(): Boolean = locationInfo.getLatitude() > 0.0 && locationInfo.getLongitude() > 0.0

    /**
     * Stays true until a fix with positive latitude and longitude has posted FirstLocationEvent.
     */
    fun isFirstFixPending(): Boolean = firstFix.get()

    // 更新定位信息
    private fun updateLocation(location: BDLocation) {
        // Copies each field into the same shared LocationData instance one by one, rather than
        // building a new object per fix.
        locationInfo.setLocType(location.locType)
        locationInfo.setLatitude(location.latitude)
        locationInfo.setLongitude(location.longitude)
        locationInfo.setSpeed(location.speed)
        locationInfo.setRadius(location.radius)
        locationInfo.setDirection(location.direction)
        locationInfo.setSatelliteNumber(location.satelliteNumber)
        locationInfo.setCoordType( DEFAULT_COORD_TYPE)
        locationInfo.setBuildingId(location.buildingID)
        // Locale.ROOT keeps uppercasing independent of the device language. A null floor stays
        // null.
        locationInfo.setFloor( location.floor?.uppercase(Locale.ROOT))
        locationInfo.setParkAvailable(location.isParkAvailable)
        locationInfo.setIndoorLocMode(location.isIndoorLocMode)
        locationInfo.setUserIndoorState(location.userIndoorState)
        locationInfo.setNetworkLocationType(location.networkLocationType)
        locationInfo.setAltitude(location.altitude)
        locationInfo.setProvince(location.province)
        locationInfo.setCity(location.city)
        locationInfo.setCityCode(location.cityCode)
        locationInfo.setDistrict(location.district)
        locationInfo.setAddress(location.addrStr)
        locationInfo.setRoadLocString(location.roadLocString)
        locationInfo.setGpsBiasProb(location.getGpsBiasProb())
        locationInfo.setTraffic(location.traffic)
        locationInfo.setTrafficStation(location.isTrafficStation)
        locationInfo.setTrafficConfidence(location.trafficConfidence)
        locationInfo.setTrafficSkipProb(location.trafficSkipProb)
        locationInfo.setExtraInfo(location.extraInfo)
        locationInfo.setMockGpsProbability(location.mockGpsProbability)
        // The time string from the SDK becomes seconds, or -1 if it cannot be parsed. updateTime
        // is the device clock in seconds.
        locationInfo.setLocationTime(parseTimeToSeconds(location.time))
        locationInfo.setUpdateTime(System.currentTimeMillis() / 1000)
        locationInfo.setTown(location.town)
        locationInfo.setStreet(location.street)
        locationInfo.setPoiRegion(location.poiRegion)

        // Only positive latitude and longitude count, so fixes zeroed by onReceiveLocation never
        // qualify. compareAndSet makes sure only one event is posted until resetFirstFix is
        // called.
        if (hasValidLocation() && firstFix.compareAndSet(true, false)) {
            EventBus.getDefault().post(FirstLocationEvent())
        }

        // Copies the set under the lock, so add and remove during notification cannot disturb the
        // loop, and the callbacks run without holding the lock.
        val snapshot = synchronized(listeners) { HashSet(listeners) }
        if (snapshot.isEmpty()) {
            return
        }
        for (listener in snapshot) {
            // Every listener receives the shared instance itself, not a clone.
            listener.onLocationChanged(locationInfo)
        }
    }

    // 百度定位监听器，负责接收百度地图调用信息
    private class BaiduLocationListener : BDAbstractLocationListener() {
        override fun onReceiveLocation(location: BDLocation?) {
            //此处的BDLocation为定位结果信息类，通过它的各种get方法可获取定位相关的全部结果
            LogUtil2.log(tag, "定位开始回调")
            if (location != null) {
                // Replaces the Double.MIN_VALUE sentinel coordinates with 0.0 before storing. Such
                // a fix then fails hasValidLocation and cannot trigger the first-fix event.
                if(location.getLatitude() == Double.MIN_VALUE ||
                    location.getLongitude() == Double.MIN_VALUE){
                    location.setLatitude(0.0)
                    location.setLongitude(0.0)
                    LogUtil2.log(tag, "定位回调Double.MIN_VALUE")
                }
                // An empty hook, called before the shared data is updated.
                onLocationNoop(location)
                updateLocation(location)
             } else {
                LogUtil2.log(tag, "定位回调location==null")
            }
        }
        // 定位诊断信息回调
        override fun onLocDiagnosticMessage(locType: Int, diagnosticType: Int, diagnosticMessage: String?) {
            // Adds a message only for the listed locType and diagnosticType pairs; any other pair
            // logs just the prefix. The trimIndent blocks each reduce to a newline followed by
            // diagnosticMessage, and a null message appends "null".
            super.onLocDiagnosticMessage(locType, diagnosticType, diagnosticMessage)
            // Any exception while building the log is printed and swallowed, so this callback
            // never throws.
            try {
                val sb = StringBuffer()
                sb.append("诊断结果: ")
                when (locType) {
                    161         // 网络定位成功
                        -> {
                        // For locType 161, type 1 reports that GPS is off and type 2 reports that
                        // Wi-Fi is off.
                        when (diagnosticType) {
                            1 -> {
                                sb.append("网络定位成功，没有开启GPS，建议打开GPS会更好")
                                sb.append(
                                    """
                
                ${diagnosticMessage}
                """.trimIndent()
                                )
                            }
                            2 -> {
                                sb.append("网络定位成功，没有开启Wi-Fi，建议打开Wi-Fi会更好")
                                sb.append(
                                    """
                
                ${diagnosticMessage}
                """.trimIndent()
                                )
                            }
                        }
                    }
                    67                 // 定位失败
                        -> {
                        when (diagnosticType) {
                            3 -> {
                                sb.append("定位失败，请您检查您的网络状态")
                                sb.append(
                                    """
                
                ${diagnosticMessage}
                """.trimIndent()
                                )
                            }
                        }
                    }
                    62                 // 定位失败，无有效定位依据
                        -> {
                        when (diagnosticType) {
                            4 -> {
                                sb.append("定位失败，无法获取任何有效定位依据")
                                sb.append(
                                    """
                
                ${diagnosticMessage}
                """.trimIndent()
                                )
                            }
                            // Unlike its sibling cases, this one appends diagnosticMessage
                            // directly without a newline.
                            5 -> {
                                sb.append("定位失败，无法获取有效定位依据，请检查运营商网络或者Wi-Fi网络是否正常开启，尝试重新请求定位")
                                sb.append(diagnosticMessage)
                            }
                            6 -> {
                                sb.append("定位失败，无法获取有效定位依据，请尝试插入一张sim卡或打开Wi-Fi重试")
                                sb.append(
                                    """
                
                ${diagnosticMessage}
                """.trimIndent()
                                )
                            }
                            7 -> {
                                sb.append("定位失败，飞行模式下无法获取有效定位依据，请关闭飞行模式重试")
                                sb.append(
                                    """
                
                ${diagnosticMessage}
                """.trimIndent()
                                )
                            }
                            9 -> {
                                sb.append("定位失败，无法获取任何有效定位依据")
                                sb.append(
                                    """
                
                ${diagnosticMessage}
                """.trimIndent()
                                )
                            }
                        }
                    }

                    167                            // 定位失败
                        -> {
                        when (diagnosticType) {
                            8 -> {
                                sb.append("定位失败，请确认您定位的开关打开状态，是否赋予APP定位权限")
                                sb.append(
                                    """
                
                ${diagnosticMessage}
                """.trimIndent()
                                )
                            }
                        }
                    }
                }
                LogUtil2.log("onLocDiagnosticMessage", "$sb")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // 注册监听器
    fun addListener(locationChangeListener: KyLinLocationChangeListener) {
        // The HashSet ignores a listener that is already registered. After adding, the new
        // listener is called at once, outside the lock, with the shared default-type data. Before
        // any fix, that is whatever a fresh LocationData holds.
        synchronized(listeners) {
            locationChangeListener.also { listeners.add(it) }
        }
        // 立即回调当前缓存的定位信息
        locationChangeListener.onLocationChanged(getLocationInfo())
    }

    // 移除监听器
    fun removeListener(locationChangeListener: KyLinLocationChangeListener?)  {
        // The set only ever receives non-null listeners, so a null argument removes nothing.
        synchronized(listeners) {
            locationChangeListener.also { listeners.remove(it) }
        }
    }

    /**
     * 重置首次定位的锁。
     **/
    fun resetFirstFix() {
        // Lets the next valid fix post FirstLocationEvent again.
        firstFix.set(true)
    }

    /**
     * Scheduled by restartLocation to call startLocation after the delay.
     */
    private class LocationStartTask : DelayedTask() {
        override fun run() {
            startLocation()
        }
    }

    private fun onLocationNoop(location: BDLocation) {
        // 空实现
    }

    // 先停止定位，延时1秒后重新启动
    fun restartLocation() {
        // stopLocation returns before the task is posted. Because startLocation sees the client
        // stopped, it applies clientOption again.
        stopLocation();
        MainThreadHandler.postTaskDelayed(LocationStartTask(),1000)
    }

    // 启动定位
    @Synchronized
    fun startLocation() {
        // Reads the volatile field once, so the null check and later calls use the same client.
        val client = locationClient
        if(!isStarted || client == null){
            LogUtil2.log(tag, "定位模块未初始化或未创建，无法启动定位")
            return
        }
        // start and setLocOption run only when the client is stopped. Repeated calls while it is
        // running only request a new fix.
        if(!client.isStarted) {
            client.start()
            client.setLocOption(clientOption)
        }
        client.requestLocation()
        LogUtil2.log(tag, "请求定位")
    }

    // 停止定位
    @Synchronized
    fun stopLocation() {
        val client = locationClient
        if(!isStarted || client == null){
            LogUtil2.log(tag, "定位模块未初始化，无需停止")
            return
        }
        // Only stops the client; locationClient and its listener are kept, so a later
        // startLocation reuses them.
        if(client.isStarted)
            client.stop()
    }


    /**
     * 将形如 "yyyy-MM-dd HH:mm:ss" 的时间字符串转为秒级时间戳，无法解析时返回 -1。
     */
    private fun parseTimeToSeconds(timeStr: String?): Long {
        // Null or blank input gives -1. A string that does not match the pattern throws inside the
        // try and also gives -1. Parsing uses the device's default time zone, and a new formatter
        // is made on each call.
        if (timeStr.isNullOrBlank()) return -1
        return try {
            val df = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            val date = df.parse(timeStr) ?: return -1
            date.time / 1000
        } catch (e: Exception) {
            e.printStackTrace()
            -1
        }
    }
}
