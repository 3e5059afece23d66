package com.braravel.driver.ban

import com.braravel.driver.data.response.DriverInfoResponse

/**
 * 封禁信息更新事件（H5 登录返回封禁时发出）
 */
class BanInfoEvent(val banInfo: DriverInfoResponse.BanInfo?)
