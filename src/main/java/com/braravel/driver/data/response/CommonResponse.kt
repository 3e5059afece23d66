package com.braravel.driver.data.response

import com.braravel.driver.req.base.model.BaseResponseModel

/**
 * A response that carries only code and message.
 */
class CommonResponse : BaseResponseModel()
