/*
 * Callback that receives a single DriverOperationType value per operation.
 */
package app.driver.callback

import com.braravel.driver.constant.DriverOperationType

/**
 * 车主操作回调
 */
interface DriverOperationCallback {

    fun onOperation(driverOperation: DriverOperationType)
}
