/*
 * Runs a self-rescheduling timer on the main thread. While a session token exists, each run sends
 * the current location to the server together with any points cached locally after earlier
 * failures for the same order number. Each response that is not cancelled schedules the next run,
 * and restartUploadTask cancels the pending task and creates a new one. Status, interval, order
 * number, orderInNavi and the latest orientation reading are written by the setters and the sensor
 * callback, and are read when each request is built. After a failed upload with a valid location,
 * the batch is stored with its order number; a later run for a different order number clears that
 * store.
 */
package com.braravel.driver.manager

import android.annotation.SuppressLint
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import app.crash.ExceptionCallback
import app.driver.ErrorCodeFilter
import app.model.LocUploadModel
import app.net.callback.NetResponseCallback
import com.braravel.driver.MyApplication
import com.braravel.driver.constant.LocUploadStatus
import com.braravel.driver.data.request.DriverInfoReportService
import com.braravel.driver.data.response.CommonResponse
import com.braravel.driver.developer.DraggableLogFloatView
import com.braravel.driver.location.KyLinLocationManager
import com.braravel.driver.log.LogUploadManager
import com.braravel.driver.req.wrap.INetService
import com.braravel.driver.util.AppStateChecker
import com.braravel.driver.util.JsonUtils
import com.braravel.driver.util.LogUtil2
import com.braravel.driver.util.NetworkUtil
import com.braravel.driver.util.SessionManager
import app.looper.DelayedTask
import app.looper.MainThreadHandler

/**
 * 司机定位上报管理器
 *
 * 职责：
 * 1. 管理定时上报任务（3s 或 9s 一次）
 * 2. 收集当前定位坐标
 * 3. 上报时携带 orderInNavi 参数与方向传感器数值
 * 4. 发送上报请求到服务器
 * 5. 失败时本地缓存，下次成功时一起上报
 */
object LocUploadManager : SensorEventListener {
    private const val TAG = "LocUploadManager"

    // 默认上传间隔为 默认：9s
    private var intervalMs: Long = 9000

    // 默认状态为 LISTENER
    private var status = LocUploadStatus.LISTENER
    //一个定时任务，控制多久上报一次
    private var uploadTask: DelayedTask? = null

    // 当前上报订单号
    private var currentOrderNo = ""

    /**
     * 上报时携带的 orderInNavi 参数
     */
    private var orderInNavi: String? = null

    // 方向传感器变量
    private var sensorManager: SensorManager? = null
    /**
     * Sent as sensorX until the first orientation event arrives; after that it holds the first
     * value of the latest event.
     */
    private var lastSensorX: Float = -1f


    // 上报接口
    @SuppressLint("StaticFieldLeak")
    private var reportService: DriverInfoReportService? = null

    /**
     * Runs on first access to the object, so the orientation listener is registered once and stays
     * registered; nothing in this object unregisters it.
     */
    init {
        initDirectionSensor()
    }

    /**
     * 构造当前的定位对象
     */
    private fun buildCurrentLocation(): LocUploadModel {
        val location = KyLinLocationManager.getLocationInfo()
        LogUtil2.info(TAG, "当前定位==$location")
        // locUploadTime is in whole seconds because of integer division, e.g. 12345 ms gives 12.
        return LocUploadModel(
            longitude = location.longitude,
            latitude = location.latitude,
            locUploadTime = System.currentTimeMillis() / 1000,
            speed = convertSpeedToKmh(mpsSpeed = location.speed),
            bearing = location.angle,
            locTime = location.locationTime,
            locCallbackTime = location.updateTime,
            locType = location.locType,
            locRadius = location.radius,
            gpsDirection = location.angle.toInt(),
            networkLocType = location.networkLocationType ?: ""
        )
    }

    /**
     * 构建失败定位信息
     */
    private fun loadFailData(orderNo: String): ArrayList<LocUploadModel> {

        // 1.判断当前这份数据是否属于本次的需要上传数据
        val failData = AppStateChecker.getLocUploadFailData()
        // An empty string is also what clearLocalFailCache writes, so a cleared cache takes this
        // branch.
        if (failData.isNullOrEmpty()) {
            LogUtil2.info(TAG, "无失败上报数据")
            return arrayListOf()
        }
        // If parsing yields null, an empty list is returned and the stored string is left in
        // place.
        val locUploadFailModel: LocUploadFailModel =
            JsonUtils.fromJson(failData, LocUploadFailModel::class.java) ?: return arrayListOf()
        // The cache belongs to one order; any other number, including the empty one set by
        // resetOrderParams, wipes it, so points are never merged across orders.
        if (locUploadFailModel.orderNO != orderNo) {
            LogUtil2.info(TAG, "单号变更")
            //单号变更,直接清除
            clearLocalFailCache()
            return arrayListOf()
        }
        return locUploadFailModel.cacheData
    }

    /**
     * 保存失败数据
     */
    private fun saveFailData(orderNO: String?, failData: ArrayList<LocUploadModel>) {
        // Overwrites the whole stored entry. The list passed in already holds the previous cache
        // plus the newest point, so the cache grows by one point per failed attempt, up to the 99
        // cap.
        val string = JsonUtils.toJson(LocUploadFailModel(orderNO, failData))
        AppStateChecker.setLocUploadFailData(string)
        LogUtil2.info(TAG, "失败数据存储到文件中==$string")
    }

    private fun clearLocalFailCache() {
        AppStateChecker.setLocUploadFailData("")
        LogUtil2.info(TAG, "清空本地失败缓存数据")
    }


    /**
     * 发送上报请求
     *
     * @param orderNo 订单号
     */
    private fun sendUploadRequest(orderNo: String) {
        // These locals are captured by the response callback, so the caching decision is based on
        // the exact batch that was sent.
        var isValidLocation = false
        var failData: ArrayList<LocUploadModel>? = null
        val finalData = arrayListOf<LocUploadModel>()

        try {
            val locUploadModel = buildCurrentLocation()
            // A point counts as valid if either coordinate is positive; a (0,0) point is still
            // sent, but no cache is merged for it or saved after it.
            isValidLocation = locUploadModel.longitude > 0 || locUploadModel.latitude > 0
            if (isValidLocation) {
                failData = loadFailData(orderNo)
                LogUtil2.info(TAG, "失败的定位==${JsonUtils.toJson(failData)}")
                finalData.addAll(failData)
            }
            // The current point is always added last, so the list runs from oldest to newest.
            finalData.add(locUploadModel)
            //进行数量截取
            if (finalData.size >= 99) {
                // Keeps the newest 99 points by dropping from the front: with 120 entries,
                // removeLocs is 21 and indices 0 to 20 go, leaving 99; at exactly 99 nothing is
                // removed.
                val removeLocs = finalData.size - 99
                finalData.subList(0, removeLocs).clear()
            }
            val finalDataStr = JsonUtils.toJson(finalData)
            LogUtil2.info(TAG, "最终上报定位==${finalDataStr}")
            LogUtil2.info(TAG, "orderInNavi==${orderInNavi}")
            LogUtil2.info(TAG, "lastSensorX==${lastSensorX}")
            DraggableLogFloatView.log("最终上报定位==${finalDataStr}")
        } catch (e: Exception) {
            // Exceptions while building are only logged; the request below is still sent with
            // whatever finalData holds at that point, which may be empty.
            LogUploadManager.uploadLogFile("LocUploadManager", "sendUploadRequest数据构造异常:${e.message}")
        }
        // 创建上报服务
        reportService?.cancel()
        // Any previous service is cancelled first. Its callback then returns at the isCanceled
        // check without scheduling, so only this request continues the timer chain.
        reportService = DriverInfoReportService(MyApplication.getInstance()).apply {
            locations = finalData
            this.orderNo = orderNo
            this.status = this@LocUploadManager.status
            naviOrder = orderInNavi
            sensorX = lastSensorX
            request(object : NetResponseCallback<CommonResponse> {
                override fun onResponse(
                    service: INetService<CommonResponse>, data: CommonResponse?, code: Int
                ) {
                    // Returning here also skips startUploadTask, so a cancelled request never
                    // schedules another run.
                    if (service.isCanceled()) {
                        LogUtil2.info(TAG, "网络请求取消")
                        return
                    }
                    // 开启下一次任务
                    startUploadTask()
                    if (data != null && data.code == 0) {
                        LogUtil2.info(TAG, "上传成功")
                        // Storage is cleared only if this batch actually included cached points; a
                        // batch without cached points leaves storage untouched.
                        if (isValidLocation && !failData.isNullOrEmpty()) {
                            clearLocalFailCache()
                        }
                    } else {
                        //上传失败
                        LogUtil2.info(TAG, "上传失败")
                        val netWorkConnect =
                            NetworkUtil.isNetworkConnected(MyApplication.context)
                        if (!netWorkConnect) {
                            LogUtil2.info(TAG, "网络异常")
                        }
                        if (data != null && ErrorCodeFilter.isRetryableError(data.code)) {
                            //本地错误,也可能是服务器错误需要直接清除掉！
                            clearLocalFailCache()
                        } else {
                            // Batches built without a valid location are never cached.
                            if (isValidLocation) {
                                //可重试的错误
                                //在上传失败的时候,对当前的数据进行判断,若订单号一致才进行存储！
                                if (reportService?.orderNo == currentOrderNo) {
                                    // Stores the sent batch (cache plus current point, trimmed to
                                    // 99) only while the order number still matches currentOrderNo
                                    // at response time.
                                    saveFailData(reportService?.orderNo, finalData)
                                } else {
                                    LogUtil2.info(TAG, "上传失败后，订单号发生了变化，丢弃此次上报数据，不进行本地缓存")
                                }
                            } else {
                                LogUtil2.info(TAG, "上传失败后，由于是无效定位上传失败，不进行本地缓存")
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * 开始上传任务
     *
     * 创建延时任务，intervalMs 后执行 [sendUploadRequest]，收到响应后再次开启
     * 状态为 LISTENER 或 IN_SERVICE 时，3s上报一次
     * 其他状态，9s上报一次
     */
    private fun startUploadTask() {
        // 创建一个定时任务
        uploadTask = object : DelayedTask() {
            // Posted through MainThreadHandler, so both the run and the request setup happen on
            // the main thread.
            override fun run() {
                val hasToken = SessionManager.hasSessionToken()
                //已登陆的情况下进行上报
                if (hasToken) {
                    // 获取当前订单号进行上传定位
                    sendUploadRequest(getCurrentOrderNo())
                } else {
                    LogUtil2.info(TAG, "未登录")
                    resetOrderParams()
                    // Without a token, the order parameters are reset (DEFAULT, so 9 s) and the
                    // task reschedules itself; the loop keeps checking login state until a token
                    // exists.
                    startUploadTask()
                }
            }
        }.apply {
            // If run throws, this callback restarts the chain, and restartUploadTask first
            // discards this task.
            setExceptionCallback(object : ExceptionCallback {
                override fun onException(e: Exception?) {
                    LogUploadManager.uploadLogFile("LocUploadManager", "上报崩溃异常message:${e?.message}")
                    //重启上报
                    restartUploadTask()
                }
            })
            // The interval is read when the task is scheduled, so a setUploadStatus change takes
            // effect from the next scheduling.
            setDelayMs(intervalMs)
            MainThreadHandler.postTask(this@apply)
        }
        LogUtil2.info(TAG, "开始上传任务")
    }


    /**
     * 取消上传任务
     */
    private fun cancelUploadTask() {
        // Only unfinished tasks are cancelled, but the reference is cleared either way, so
        // restartUploadIfIdle sees no task afterwards.
        uploadTask?.let {
            if (!it.isFinished()) {
                it.cancel()
            }
        }
        uploadTask = null
    }


    /**
     * 上传任务不存活时,重启上传定位任务
     */
    fun restartUploadIfIdle() {
        //判断任务是否存活,不存活才进行重启
        if (uploadTask == null || uploadTask?.isFinished() == true) {
            // A task that has already run stays finished until the response schedules a new one,
            // so this branch also covers the period while a request is in flight.
            restartUploadTask()
            LogUtil2.info(TAG, "听单轮训时，尝试重启")
        }
    }

    /**
     * 重启上传任务
     * 先取消当前任务，再重新创建
     */
    fun restartUploadTask() {
        LogUtil2.info(TAG, "重启上传任务")
        // Cancelling first drops the delayed run of the replaced task before the new one is
        // posted.
        cancelUploadTask()
        startUploadTask()
    }


    /**
     * 设置当前上报订单号
     *
     * @param orderNo 订单号
     */
    fun setCurrentOrderNo(orderNo: String) {
        // Read again in the failure path to decide whether a failed batch is cached.
        this.currentOrderNo = orderNo
    }


    /**
     * 获取当前上报订单号
     *
     * @return 订单号
     */
    fun getCurrentOrderNo(): String {
        return currentOrderNo
    }


    /**
     * 设置 orderInNavi 参数
     *
     * @param roadInfo orderInNavi 参数
     */
    fun setOrderInNavi(roadInfo: String?) {
        this.orderInNavi = roadInfo
    }


    /**
     * 获取 orderInNavi 参数
     *
     * @return orderInNavi 参数
     */
    fun getOrderInNavi(): String? {
        return orderInNavi
    }

    /**
     * 传感器数据变更
     */
    override fun onSensorChanged(event: SensorEvent?) {
        if (event != null) {
            // Only the first value is kept; a null event leaves the previous reading.
            lastSensorX = event.values[0]
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        // 暂不处理
    }

    /**
     * If the sensor service is missing, the safe calls skip registration and lastSensorX stays -1.
     */
    private fun initDirectionSensor() {
        LogUtil2.debug(TAG, "initDirectionSensor")
        sensorManager =
            MyApplication.getInstance().getSystemService(Context.SENSOR_SERVICE) as? SensorManager
        sensorManager?.registerListener(
            this, sensorManager?.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_UI
        )
    }

    /**
     * 重置订单相关参数
     */
    fun resetOrderParams() {
        // 重置为 DEFAULT 状态，9s上报一次
        setUploadStatus(LocUploadStatus.DEFAULT)
        // 清空订单号
        currentOrderNo = ""
        // 清空 orderInNavi
        orderInNavi = null
        LogUtil2.info(TAG, "重置订单参数")
    }

    fun setUploadStatus(value: LocUploadStatus) {
        this.status = value
        // LISTENER and IN_SERVICE give 3000 ms and every other status gives 9000 ms; a task that
        // is already scheduled keeps its old delay.
        this.intervalMs = when (value) {
            LocUploadStatus.LISTENER, LocUploadStatus.IN_SERVICE -> {
                3000L
            }

            else -> {
                9000L
            }
        }
    }


    /**
     * 速度换算：千米/小时 → 米/秒
     */
    private fun convertSpeedToKmh(mpsSpeed: Float): Float {
        // Worked example: an input of 36 returns 36 × 1000 / 3600 = 10.
        return mpsSpeed * 1000 / 3600
    }
}
