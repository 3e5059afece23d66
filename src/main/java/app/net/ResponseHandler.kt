/*
 * Typed response contract: parseResponse turns raw text into T or null, onFailure takes no data,
 * and onSuccess receives a non-null T.
 */
package app.net

import com.braravel.driver.req.wrap.INetResponse

interface ResponseHandler<T : INetResponse> { // 泛型约束
    /**
     * 解析原始响应数据；无法解析时为 null
     */
    fun parseResponse(data: String?): T?

    /**
     * 请求失败或无结果
     */
    fun onFailure()

    /**
     * 请求成功处理
     */
    fun onSuccess(response: T)
}
