package com.braravel.driver.req.wrap

import app.net.callback.NetResponseCallback

/**
 * A request that can be started, cancelled and whose listener can be dropped before the response
 * comes back.
 */
interface INetService<T : INetResponse> {

    /** The last request sent: its url and parameters. */
    val info: String

    fun request(callback: NetResponseCallback<T>)

    fun cancel()

    fun isCanceled(): Boolean

    fun removeListener(callback: NetResponseCallback<T>)
}
