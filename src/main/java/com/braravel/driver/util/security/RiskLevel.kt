/*
 * Risk levels from lowest to highest; each code equals its constant's ordinal.
 */
package com.braravel.driver.util.security

/**
 * 设备风险等级，code 为上报的检测码
 */
enum class RiskLevel(val code: Int, val description: String) {
    LOW(0, "低风险"),
    MEDIUM(1, "中风险"),
    HIGH(2, "高风险")
}
