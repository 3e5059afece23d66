/*
 * Keeps the app name set at startup for later reads; it is empty until set.
 */
package app.permission

/**
 * 渠道信息：应用启动时记下应用名称。
 */
object ChannelHelper {

    private var appName: String = ""

    @JvmStatic
    fun setAppName(name: String) {
        appName = name
    }

    @JvmStatic
    fun getAppName(): String = appName
}
