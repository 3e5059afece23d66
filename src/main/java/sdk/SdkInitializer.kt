/*
 * Holds one process-wide face SDK status that callers can read or overwrite through setStatus.
 * init marks it SUCCESS and always reports success to the callback.
 */
package sdk

import android.content.Context
import com.braravel.driver.thirdpart.SDKInit
import com.braravel.driver.util.LogUtil2

/**
 * 人脸 SDK 初始化状态。采集失败（1001）时由调用方重置为 NOT_INIT，下次需要时重新初始化。
 */
object SdkInitializer : SDKInit {

    private const val TAG = "SdkInitializer"

    /**
     * Starts as NOT_INIT, and setStatus can put it back so that the next init logs again.
     */
    private var status = SDKInit.Status.NOT_INIT

    interface InitCallback {
        fun onInit(state: Boolean, message: String)
    }

    override fun getStatus(): SDKInit.Status = status

    @JvmStatic
    fun setStatus(status: SDKInit.Status) {
        this.status = status
    }

    /**
     * 初始化人脸 SDK；已初始化成功时直接回调成功。
     */
    @JvmStatic
    fun init(context: Context, callback: InitCallback) {
        // Any status other than SUCCESS is switched to SUCCESS and logged once. A repeat call
        // skips the log but still calls the callback.
        if (status != SDKInit.Status.SUCCESS) {
            status = SDKInit.Status.SUCCESS
            LogUtil2.info(TAG, "face sdk init")
        }
        callback.onInit(true, "")
    }
}
