/*
 * Maps the int codes of pull-to-refresh settings and pull progress to enum constants and back.
 * Mode says which pull directions a list allows and answers canPullDown and canPullUp. State names
 * the stage a pull has reached. Each fromValue turns a stored or passed int back into a constant
 * and falls back to a default for unknown codes, and getValue gives the code for the other
 * direction.
 */
package com.braravel.driver.widget.pulltofresh;

/**
 * Mode (which pulls a PullToRefreshBase allows) and State (where a pull stands) of the
 * pull-to-refresh lists.
 */
public final class StateModeInfo {

    private StateModeInfo() {
    }

    public enum Mode {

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

        private Mode(int value) {
            this.value = value;
        }

        /**
         * Unknown codes do not throw: 5 or -1 both give PULL_DOWN_TO_REFRESH, so a stored value
         * that is out of range still leaves pull-down on.
         */
        public static Mode fromValue(int type) {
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
         * BOTH counts for either direction, so canPullDown and canPullUp are both true for it and
         * both false for DISABLED.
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

    public enum State {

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

        private State(int value) {
            this.value = value;
        }

        /**
         * Codes 3 to 7 have no constant; those and any other unknown code fall back to RESET.
         */
        public static State fromValue(int type) {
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
}
