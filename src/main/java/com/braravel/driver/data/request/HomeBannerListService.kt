package com.braravel.driver.data.request

import android.content.Context
import config.ApiConfig
import com.braravel.driver.data.response.BannerListResponse
import com.braravel.driver.req.base.service.BaseService

class HomeBannerListService(context: Context) : BaseService<BannerListResponse>(context) {
    override fun getUrl(): String {
        return ApiConfig.path(19)
    }

    /**
     * Sends only the base parameters, because this request has no fields of its own.
     */
    override fun buildPostParam(): HashMap<String, String> {
        val params = super.buildPostParam()
        return params
    }
}
