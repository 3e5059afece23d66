/*
 * Parsed answer for the reward center. data holds the entry card's title and pictures plus a list
 * of banners, each pairing a picture with a jump target. PicInfo is shared by the card and the
 * banners, which read different fields of it.
 */
package com.braravel.driver.data.response

import app.json.JsonFieldName
import com.braravel.driver.req.base.model.BaseResponseModel
import java.io.Serializable

/**
 * 奖励中心：入口卡片（title、picInfo 的图标与背景）与活动 banner 列表。code 2002 为不展示奖励中心。
 */
class BannerListResponse : BaseResponseModel() {
    @JsonFieldName("data")
    var data: Data? = null

    class Data : Serializable {
        @JsonFieldName("title")
        var title: String? = null

        @JsonFieldName("pic_info")
        var picInfo: PicInfo? = null

        @JsonFieldName("banners")
        var banners: ArrayList<BannerData>? = null
    }

    /**
     * One banner: the picture to show and where a tap leads.
     */
    class BannerData : Serializable {
        @JsonFieldName("pic_info")
        var picInfo: PicInfo? = null

        @JsonFieldName("jump_info")
        var jumpInfo: JumpInfo? = null
    }

    /**
     * banner 图片 url；入口卡片的图标 iconUrl 与背景 backgroundUrl。
     */
    class PicInfo : Serializable {
        @JsonFieldName("url")
        var url: String? = null

        @JsonFieldName("icon_url")
        var iconUrl: String? = null

        @JsonFieldName("background_url")
        var backgroundUrl: String? = null
    }

    /**
     * Holds only the url a banner opens.
     */
    class JumpInfo : Serializable {
        @JsonFieldName("url")
        var url: String? = null
    }
}
