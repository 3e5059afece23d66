/*
 * One shared instance sends each driver-info result to the registered callbacks. refresh makes one
 * DriverInfoService request, and its answer goes to every callback registered when the answer
 * arrives. The class neither polls nor stores the result, so a callback added later only sees
 * later refreshes.
 */
package com.braravel.driver.manager

import app.net.callback.NetResponseCallback
import com.braravel.driver.MyApplication
import com.braravel.driver.data.request.DriverInfoService
import com.braravel.driver.data.response.DriverInfoResponse
import com.braravel.driver.req.wrap.INetService
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 司机信息（出勤、封禁等）刷新协调器：refresh 请求一次司机信息并分发给所有回调。
 */
class DriverInfoDirector private constructor() {

    companion object {
        /**
         * by lazy builds the single instance on first access, and it is synchronized by default.
         */
        val instance: DriverInfoDirector by lazy { DriverInfoDirector() }
    }

    interface DriverInfoCallback {
        /** 司机信息更新成功 */
        fun onDriverInfoUpdated(data: DriverInfoResponse.Data?)

        /** 更新失败（需要展示错误） */
        fun onError(message: String?)

        /** 更新失败（静默刷新，如下拉刷新） */
        fun onError2(message: String?)
    }

    /**
     * CopyOnWriteArrayList lets a callback add or remove itself during a forEach without breaking
     * the iteration.
     */
    private val callbacks = CopyOnWriteArrayList<DriverInfoCallback>()

    fun addCallback(callback: DriverInfoCallback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback)
        }
    }

    fun removeCallback(callback: DriverInfoCallback) {
        callbacks.remove(callback)
    }

    /**
     * 刷新司机信息
     * @param showError 失败时回调 onError（true）还是 onError2（false）
     */
    fun refresh(showError: Boolean) {
        DriverInfoService(MyApplication.context).request(object : NetResponseCallback<DriverInfoResponse> {
            override fun onResponse(service: INetService<DriverInfoResponse>, response: DriverInfoResponse?, statusCode: Int) {
                // Only code 0 counts as success. A null response goes to the error path with a
                // null message, as does any other code.
                if (response != null && response.code == 0) {
                    callbacks.forEach { it.onDriverInfoUpdated(response.data) }
                } else {
                    val message = response?.message
                    callbacks.forEach {
                        // showError is captured when refresh is called, so each of several
                        // overlapping refreshes uses its own choice of error method.
                        if (showError) it.onError(message) else it.onError2(message)
                    }
                }
            }
        })
    }
}
