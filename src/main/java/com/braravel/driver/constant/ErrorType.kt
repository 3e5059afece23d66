package com.braravel.driver.constant

/**
 * 页面加载失败的类型
 */
enum class ErrorType {
    /** 网络不可用 */
    NETWORK,
    /** 服务端错误 */
    SERVER
}
