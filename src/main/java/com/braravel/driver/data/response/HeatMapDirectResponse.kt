package com.braravel.driver.data.response

import com.braravel.driver.req.base.model.BaseResponseModel

/**
 * 热力图路线：调用方只看 code。
 */
class HeatMapDirectResponse : BaseResponseModel()
