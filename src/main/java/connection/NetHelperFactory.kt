/*
 * Builds the chat's net helper on the application context, switching polling on only for the
 * SERVICE_POLLING connection type.
 */
package connection

import com.braravel.driver.MyApplication
import com.braravel.driver.im.callback.IIMNetHelper

/**
 * Makes the chat's net helpers.
 */
object NetHelperFactory {

    @JvmStatic
    fun create(type: IIMNetHelper.ConnectionType): IIMNetHelper =
        ImNetHelper(MyApplication.context, type == IIMNetHelper.ConnectionType.SERVICE_POLLING)
}
