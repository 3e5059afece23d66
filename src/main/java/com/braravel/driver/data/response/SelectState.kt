package com.braravel.driver.data.response

/**
 * 品类开关状态；level 为选择图标的 image level。
 */
enum class SelectState(val level: Int) {
    /**
     * Declaration order matches level, so ordinal and level agree: 0, 1, 2.
     */
    UNSELECT(0),
    SELECT(1),
    DISABLED(2)
}
