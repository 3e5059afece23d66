package config

import android.util.SparseArray
import app.config.UrlConfig

/**
 * 接口路径表：id → 路径。path(id) 给出完整地址（UrlConfig.baseUrl + 路径），所以测试地址一改，
 * 下一次请求就发往新的服务端。
 */
object ApiConfig {

    /**
     * SparseArray keeps keys sorted, so put order does not matter, and a repeated id replaces its
     * path. Ids 24 to 26, 33, 35 and 37 have none, and an unlisted id gives baseUrl with no path
     * after it.
     */
    private val paths: SparseArray<String> = SparseArray<String>().apply {
        put(1, "/driver/info")                  // 司机信息（出勤、封禁）
        put(2, "/app/update")                   // 版本更新
        put(3, "/driver/state/toggle")          // 出车/收车
        put(4, "/driver/mode/info")             // 模式设置
        put(5, "/driver/mode/save")             // 保存模式设置
        put(6, "/driver/order/listen")          // 听单轮询
        put(7, "/driver/order/detail")          // 订单详情
        put(8, "/driver/order/cancel")          // 取消订单
        put(9, "/driver/order/status")          // 订单状态流转
        put(10, "/driver/order/cancel_tips")    // 取消挽留信息
        put(11, "/driver/order/more_action")    // 更多操作（结束后收车状态）
        put(12, "/driver/order/end_after")      // 设置结束后收车
        put(13, "/driver/order/list")           // 我的行程
        put(14, "/driver/bill/detail")          // 账单明细
        put(15, "/driver/bill/confirm")         // 确认账单
        put(16, "/driver/location/report")      // 定位上报
        put(17, "/driver/oauth")                // 登录地址
        put(18, "/driver/background_check")     // 背景审核结果
        put(19, "/driver/banner/list")          // 首页 banner / 奖励中心
        put(20, "/dev/replace_url")             // 测试地址列表
        put(21, "/driver/popup/list")           // 运营弹窗
        put(22, "/driver/log/upload")           // 日志上报
        put(23, "/driver/audio/upload")         // 行程录音上传
        put(27, "/driver/heatmap")              // 热力图
        put(28, "/driver/heatmap/direct")       // 热力图路线
        put(29, "/driver/im/base_info")         // IM 基础信息
        put(30, "/driver/im/pull")              // IM 拉取消息
        put(31, "/driver/im/push")              // IM 发送消息
        put(32, "/driver/face/verify")          // 人脸校验
        put(34, "/driver/account/logout")       // 账号注销
        put(36, "/driver/order/waypoint")       // 到达途经点
        put(38, "/driver/listen_check")         // 听单检测
        put(39, "/dev/push")                    // 测试推送
    }

    /**
     * 完整接口地址：当前 baseUrl 加上 id 对应的路径。
     */
    @JvmStatic
    fun path(id: Int): String = UrlConfig.baseUrl + paths.get(id, "")
}
