package com.braravel.driver.thirdpart.wechat

/**
 * H5 调用 app_share 传入的分享参数，type 为 "link" 时分享网页。
 */
class ShareWebEntity {
    var type: String? = null
    var content: ShareContent? = null
}
