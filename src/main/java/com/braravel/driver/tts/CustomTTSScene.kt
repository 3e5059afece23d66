package com.braravel.driver.tts

/**
 * 固定播报场景及其文案
 */
enum class CustomTTSScene(val text: String) {
    /** 当天首次启动 */
    FIRST_STAR_UP_APP("欢迎使用司机端，出车前请确认车况良好，祝您今天接单顺利"),
    /** 从后台回到前台 */
    APP_FOREGROUND("司机端已回到前台"),
    /** 打开奖励中心 */
    OPEN_REWARD("为您打开奖励中心"),
    /** 账单确认成功 */
    CONFIRM_BILL_SUCCESS("账单已确认，请提醒乘客及时支付")
}
