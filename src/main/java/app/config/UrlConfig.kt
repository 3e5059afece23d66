package app.config

import com.braravel.driver.developer.DevPrefs
import com.braravel.driver.developer.TestAddressManager

object UrlConfig {
    private var host = "api.ridehost.example"
    private var scheme = "https://"
    private var customHost = ""


    init {
        init()
    }

    /**
     * Rebuilt on every read, so a change to customHost shows up on the next request.
     */
    val baseUrl:String
        get() = getScheme() + getHost()

    /**
     * Applies the developer settings: the test address chosen in TestAddressManager ("host" or
     * "host:port", empty for none) replaces the default host, and the "need_http" switch of
     * DevPrefs makes the scheme plain http.
     */
    fun init() {
        customHost = TestAddressManager.getCurrentAddress()
        scheme = if (DevPrefs.getValue("need_http", Boolean::class.java, false) == true) "http://" else "https://"
    }

    fun getScheme(): String {
        return this.scheme
    }

    fun getHost(): String {
        // A non-empty customHost always wins over the default host, with no check on its format.
        return if (customHost.length > 0) customHost else this.host
    }
}
