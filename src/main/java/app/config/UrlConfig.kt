package app.config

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

    fun init(){ }

    fun getScheme(): String {
        return this.scheme
    }

    fun getHost(): String {
        // A non-empty customHost always wins over the default host, with no check on its format.
        return if (customHost.length > 0) customHost else this.host
    }
}
