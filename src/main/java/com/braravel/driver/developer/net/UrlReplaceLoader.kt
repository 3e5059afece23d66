/*
 * Fetches lists of replacement URLs over the network and passes them to a UrlReplaceListener.
 * loadReplaceUrls builds a ReplaceUrlService for the current container activity and gives it a
 * callback that remembers whether the front-end or the API list is wanted. On response code 0 the
 * callback takes that list, marks each entry isFromNet and reports success. On another code, or a
 * null response, it shows a toast and reports failure.
 */
package com.braravel.driver.developer.net

import android.text.TextUtils
import app.net.callback.NetResponseCallback
import app.ui.PageNavigator
import com.braravel.driver.req.wrap.INetService
import com.braravel.driver.util.ToastUtil

class UrlReplaceLoader {

    // Function to load replacement URLs from the network
    fun loadReplaceUrls(isFE: Boolean, listener: UrlReplaceListener) {
        val service = ReplaceUrlService(PageNavigator.getContainerActivity())
        service.request(UrlReplaceCallback(isFE, listener))
    }

    // Nested class to handle network response callback
    class UrlReplaceCallback(
        private val isFE: Boolean,
        private val listener: UrlReplaceListener
    ) : NetResponseCallback<ReplaceUrlResponse> {

        override fun onResponse(
            service: INetService<ReplaceUrlResponse>,
            replaceUrlResponse: ReplaceUrlResponse?,
            code: Int
        ) {
            replaceUrlResponse?.let { response ->
                if (response.code == 0) {
                    // isFE picks the qilin_fe_data list over the qilin_data list.
                    val data = if (isFE) response.dataFE else response.data
                    // If the chosen list object is null, neither listener method is called.
                    data?.let { modelList ->
                        // 转换为新的实例
                        val convertedUrls = modelList.urllist?.map { urlModel ->
                            urlModel.copy(isFromNet = true)
                        }
                        // Receives null when urllist is absent; each entry is a copy, so the
                        // parsed models are left untouched.
                        listener.onSuccess(convertedUrls)
                    }
                } else {
                    // The server message is preferred; a null or empty one falls back to the
                    // generic network error text.
                    val errorMsg = if (!TextUtils.isEmpty(response.message)) {
                        response.message.orEmpty()
                    } else {
                        "网络连接异常！"
                    }
                    ToastUtil.show(errorMsg)
                    // The listener gets the same text that was shown in the toast.
                    listener.onFailure(errorMsg)
                }
            } ?: run {
                // 响应为空或成功响应中缺少数据时，提示网络异常
                ToastUtil.show("网络连接异常！")
                listener.onFailure("网络连接异常！")
            }
        }
    }
}
