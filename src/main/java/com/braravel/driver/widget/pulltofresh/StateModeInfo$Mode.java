package com.braravel.driver.widget.pulltofresh;

public enum StateModeInfo$Mode {

    /**
     * 禁用下拉刷新/上拉加载
     */
    DISABLED(0x0),

    /**
     * 仅下拉刷新
     */
    PULL_DOWN_TO_REFRESH(0x1),

    /**
     * 仅上拉加载
     */
    PULL_UP_TO_REFRESH(0x2),

    /**
     * 上拉下拉都可以
     */
    BOTH(0x3);

    public int value;

    private StateModeInfo$Mode(int value) {
        this.value = value;
    }

    /**
     * Unknown values fall back to PULL_DOWN_TO_REFRESH, not DISABLED.
     */
    public static StateModeInfo$Mode fromValue(int type) {
        switch (type) {
            case 0x0:
                return DISABLED;
            case 0x1:
                return PULL_DOWN_TO_REFRESH;
            case 0x2:
                return PULL_UP_TO_REFRESH;
            case 0x3:
                return BOTH;
            default:
                // 默认下拉刷新
                return PULL_DOWN_TO_REFRESH;
        }
    }

    /**
     * Compares constants, not bits, so BOTH (0x1 | 0x2) has to be named explicitly here and in
     * canPullUp.
     */
    public boolean canPullDown() {
        return this == PULL_DOWN_TO_REFRESH || this == BOTH;
    }

    public boolean canPullUp() {
        return this == PULL_UP_TO_REFRESH || this == BOTH;
    }

    public int getValue() {
        return value;
    }

}
