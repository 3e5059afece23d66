package connection

import com.braravel.driver.im.callback.IIMNetHelper
import com.braravel.driver.im.callback.IMessageManager

/**
 * The net helper type that serves a message manager's connection type.
 */
object ConnectionTypeMapper {

    /**
     * This when has no else, so a new IMessageManager.ConnectionType will not compile until it is
     * mapped here.
     */
    @JvmStatic
    fun map(type: IMessageManager.ConnectionType): IIMNetHelper.ConnectionType = when (type) {
        IMessageManager.ConnectionType.SERVICE_PUSH -> IIMNetHelper.ConnectionType.SERVICE_PUSH
        IMessageManager.ConnectionType.SERVICE_POLLING -> IIMNetHelper.ConnectionType.SERVICE_POLLING
    }
}
