package com.braravel.driver.thirdpart.wechat

/**
 * H5 分享的内容：标题、描述、链接与缩略图地址。
 */
class ShareContent {
    var title: String? = null
    var description: String? = null
    var url: String? = null
    var thumbUrl: String? = null
}
