/*
 * A plain Serializable holder for the three texts of the mock-location alert, with each JSON key
 * mapped by JsonFieldName and every field nullable.
 */
package com.braravel.driver.data.response

import app.json.JsonFieldName
import java.io.Serializable

/**
 * 模拟定位提示：出车或确认账单时服务端发现模拟定位。
 */
class MockGpsModel : Serializable {
    @JsonFieldName("title")
    var title: String? = null

    @JsonFieldName("message")
    var message: String? = null

    @JsonFieldName("button_text")
    var buttonText: String? = null
}
