package app.driver

import android.util.SparseArray
import app.config.UrlConfig
import com.braravel.driver.developer.FeTestAddressManager

/**
 * 司机端router路由表
 *
 */
object DriverH5Routes {
    private const val OLD_DRIVER_HOST = "driver-h5.example"

    private var host: String = OLD_DRIVER_HOST
    private var hostOverride: String = ""

    /**
     * This block runs before routes is initialised, so init() must not read routes.
     */
    init {
        init()
    }

    /**
     * Applies the FE test address chosen in FeTestAddressManager ("host" or "host:port", empty for
     * none) over the default H5 host.
     */
    fun init() {
        hostOverride = FeTestAddressManager.getCurrentAddress()
    }

    fun getHost(): String {
        // An empty override means none is set, so the default host is used.
        return hostOverride.takeIf { it.isNotEmpty() } ?: host
    }

    /**
     * This is recomputed on each access, so changes to the scheme or host take effect on the next
     * getUrl call.
     */
    fun getBaseUrl(): String = UrlConfig.getScheme() + getHost()

    /**
     * 获取router路由表
     */
    private val routes: SparseArray<String> = SparseArray<String>().apply {
        // Keys are the type codes passed to getUrl, and insertion order does not matter.
        put(1, "/kylin-h5/driver/driver.html/agreements")
        put(5, "/kylin-h5/driver/driver.html/agreements-out")
        put(2, "/kylin-h5/driver/driver.html/drunk")
        put(3, "/kylin-h5/driver/driver.html/drunk/rule")
        put(4, "/kylin-h5/driver/driver.html/securityCenter")
        put(6, "/kylin-h5/driver/driver.html/record/question")
        put(7, "/kylin-h5/driver/driver.html/record/submit")
    }

    /**
     * 获取H5页面url
     * @param type Int
     * @return String
     */
    fun getUrl(type: Int): String = getBaseUrl() + routes[type]

}
