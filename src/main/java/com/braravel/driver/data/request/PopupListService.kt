/*
 * Posts a page type to ApiConfig.path(21) and parses the reply as PopupListResponse.
 */
package com.braravel.driver.data.request

import android.content.Context
import config.ApiConfig
import com.braravel.driver.data.response.PopupListResponse
import com.braravel.driver.req.base.service.BaseService

class PopupListService(context: Context) : BaseService<PopupListResponse>(context) {

    override fun getUrl(): String {
        return ApiConfig.path(21)
    }

    /**
     * Defaults to 1 and is always sent as page_type, so an instance left unchanged requests
     * page_type "1".
     */
    var pageType: Int = 1

    override fun buildPostParam(): HashMap<String, String> {
        val params = super.buildPostParam()
        params["page_type"] = pageType.toString()
        return params
    }
}
