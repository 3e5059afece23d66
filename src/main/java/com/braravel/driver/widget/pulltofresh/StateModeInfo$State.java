package com.braravel.driver.widget.pulltofresh;

/**
 * Values are not contiguous: 0x3 to 0x7 are unused, and REFRESHING starts at 0x8.
 */
public enum StateModeInfo$State {

    /**
     * 重置状态
     */
    RESET(0x0),

    /**
     * 准备下拉刷新
     */
    PULL_TO_REFRESH(0x1),

    /**
     * 释放立即刷新
     */
    RELEASE_TO_REFRESH(0x2),

    /**
     * 正在刷新
     */
    REFRESHING(0x8),

    /**
     * 手动刷新
     */
    MANUAL_REFRESHING(0x9);

    public int value;

    private StateModeInfo$State(int value) {
        this.value = value;
    }

    /**
     * Any unlisted value, including 0x3 to 0x7, maps to RESET.
     */
    public static StateModeInfo$State fromValue(int type) {
        switch (type) {
            case 0x0:
                return RESET;
            case 0x1:
                return PULL_TO_REFRESH;
            case 0x2:
                return RELEASE_TO_REFRESH;
            case 0x8:
                return REFRESHING;
            case 0x9:
                return MANUAL_REFRESHING;
            default:
                // 默认重置
                return RESET;
        }
    }

    public int getValue() {
        return value;
    }

}
