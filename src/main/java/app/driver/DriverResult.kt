/*
 * Models each outcome a data-layer call can report to its caller.
 */
package app.driver

import com.braravel.driver.constant.ErrorType

/**
 * 司机端服务应用内数据层对外返回的结果封装
 */
sealed class DriverResult<out T> {

    data class Success<out T>(val data: T) : DriverResult<T>()
    data class Error(val type: ErrorType, val message: String) : DriverResult<Nothing>()
    /**
     * Stateless singletons typed Nothing, so each fits any DriverResult<T>.
     */
    object Loading : DriverResult<Nothing>()
    object Idle : DriverResult<Nothing>()
    object Canceled : DriverResult<Nothing>()
}
