/*
 * Callback for a typed network result; the response may be null and arrives with its service and
 * status code.
 */
package app.net.callback

import com.braravel.driver.req.wrap.INetResponse
import com.braravel.driver.req.wrap.INetService

interface NetResponseCallback<T : INetResponse> {
    fun onResponse(service: INetService<T>, response: T?, statusCode: Int)
}
