package com.braravel.driver.thirdpart

/**
 * 第三方 SDK 初始化状态
 */
interface SDKInit {

    enum class Status {
        /** 未初始化 */
        NOT_INIT,
        /** 初始化成功 */
        SUCCESS,
        /** 初始化失败 */
        FAIL_INIT
    }

    fun getStatus(): Status
}
