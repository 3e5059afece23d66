package com.braravel.driver.developer

import app.json.JsonFieldName

/**
 * 崩溃日志的数据类
 */
data class CrashLog(
    @JsonFieldName("time")
    val time: String, // 崩溃时间
    @JsonFieldName("thread")
    val thread: String, // 线程名称
    @JsonFieldName("stackTrace")
    val stackTrace: String, // 堆栈信息
    @JsonFieldName("appVersion")
    val appVersion: String, // 应用版本
    @JsonFieldName("deviceInfo")
    val deviceInfo: String // 设备信息
)
