/*
 * Names the dispatch status codes the listen-order call returns, and groups the codes in which the
 * driver is out taking orders.
 */
package com.braravel.driver.constant;

/**
 * 司机听单状态（听单接口 dispatchStatus 的取值）。
 * 0 表示尚未拿到状态。
 */
public enum DriverListenStatus {
    /** 休息中（未出车） */
    RESTING(1),
    /** 听单中 */
    LISTENING_ORDERS(2),
    /** 限时派单中 */
    TIME_LIMITED_DISPATCH(3),
    /** 限制派单中 */
    RESTRICT_ORDERS(4),
    /** 限时封禁 */
    LIMITED_TIME_BAN_DRIVING(5),
    /** 永久封禁 */
    PERMANENT_BAN_DRIVING(6);

    private final int code;

    DriverListenStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns the same code as getCode.
     */
    public int getValue() {
        return code;
    }

    /**
     * 出车接单中的状态：听单、限时派单、限制派单。
     */
    public static boolean isActiveStatus(int status) {
        // Compares raw ints, so 0 or any unknown code is not active.
        return status == LISTENING_ORDERS.code
                || status == TIME_LIMITED_DISPATCH.code
                || status == RESTRICT_ORDERS.code;
    }
}
