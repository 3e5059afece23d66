/*
 * Uses the developer-option test addresses to decide whether the app talks to a debug server, and
 * to rewrite H5 page URLs onto a chosen FE test host.
 */
package env

import com.braravel.driver.developer.FeTestAddressManager
import com.braravel.driver.developer.TestAddressManager

/**
 * H5 地址的测试环境处理。
 */
object UrlHelper {

    /**
     * 选了测试服务地址（开发者选项）即为调试环境，H5 通过 debug_origin 使用同一个服务端。
     */
    @JvmStatic
    fun isDebug(): Boolean = TestAddressManager.getCurrentAddress().isNotEmpty()

    /**
     * 选了 FE 测试地址时，把开发环境域名的页面地址换成该地址（见 TestAddressManager.replaceHost）；
     * 否则原样返回。
     */
    @JvmStatic
    fun buildUrl(url: String?): String? {
        // A null or empty URL comes back exactly as passed.
        if (url.isNullOrEmpty()) return url
        val feAddress = FeTestAddressManager.getCurrentAddress()
        return if (feAddress.isNotEmpty()) TestAddressManager.replaceHost(url, feAddress) else url
    }
}
