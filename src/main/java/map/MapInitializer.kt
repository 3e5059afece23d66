/*
 * Initialises the location module. After a success, later init calls return early; a failure sets
 * status to FAIL_INIT, so a later call tries again.
 */
package map

import android.content.Context
import app.eventbus.EventBus
import app.sdk.SdkTypeHolder
import com.braravel.driver.location.KyLinLocationManager
import com.braravel.driver.thirdpart.SDKInit
import com.braravel.driver.util.LogUtil2

/**
 * 地图/司乘同步 SDK 初始化：初始化定位模块，完成后发出 "NaviSyncSDKInit" 事件，
 * 首页收到后尝试进入行程。
 */
object MapInitializer : SDKInit {

    private const val TAG = "MapInitializer"

    private var status = SDKInit.Status.NOT_INIT

    override fun getStatus(): SDKInit.Status = status

    @JvmStatic
    fun init(context: Context) {
        if (status == SDKInit.Status.SUCCESS) {
            return
        }
        try {
            KyLinLocationManager.init()
            status = SDKInit.Status.SUCCESS
            LogUtil2.info(TAG, "init success")
        } catch (e: Exception) {
            status = SDKInit.Status.FAIL_INIT
            LogUtil2.error(TAG, "init failed", e)
        }
        // The event is posted after both success and failure, so a listener can read getStatus to
        // tell which one happened.
        EventBus.getDefault().post(SdkTypeHolder("NaviSyncSDKInit"))
    }
}
