package com.braravel.driver.constant

/**
 * 定位上报状态：听单中与服务中 3s 上报一次，其余 9s。
 */
enum class LocUploadStatus(val value: Int) {
    /**
     * value is sent as the status parameter of the location report.
     */
    DEFAULT(0),
    LISTENER(1),
    IN_SERVICE(2)
}
