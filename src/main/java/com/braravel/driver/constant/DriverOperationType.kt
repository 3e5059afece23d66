package com.braravel.driver.constant

/**
 * 司机出车/收车操作，value 为出车收车接口的 action 参数。
 */
enum class DriverOperationType(val value: Int) {
    /** 出车 */
    DISPATCH(1),
    /** 收车 */
    RETURN(2)
}
