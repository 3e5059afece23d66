package app.driver

/**
 * 错误码过滤
 *
 */
object ErrorCodeFilter {

    /**
     * 是否支持重试
     */
    fun isRetryableError(code: Int) = code == 1001
            || code == 1005
            || code == 1007

}
