package com.braravel.driver.data.request

import android.content.Context
import config.ApiConfig
import com.braravel.driver.data.response.BannerListResponse
import com.braravel.driver.req.base.service.BaseService

class HomeBannerListService(context: Context) : BaseService<BannerListResponse>(context) {
    override fun getUrl(): String {
        return ApiConfig.path(19)
    }

    // 请求参数
    var page: Int = 0      // 奖励中心页签：1 进行中，2 已结束；0 不传（首页）

    /**
     * page is sent only when set; the home page leaves it out.
     */
    override fun buildPostParam(): HashMap<String, String> {
        val params = super.buildPostParam()
        if (page > 0) {
            params["page"] = page.toString()
        }
        return params
    }
}
