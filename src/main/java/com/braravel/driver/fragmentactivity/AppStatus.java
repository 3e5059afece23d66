/*
 * Keeps one shared app state, starting at NONE, behind volatile static accessors usable from any
 * thread.
 */
package com.braravel.driver.fragmentactivity;

public enum AppStatus {
    NONE,
    FORGROUND,
    BACKGROUND;
    public static volatile AppStatus status = AppStatus.NONE;

   public static AppStatus getStatus() {
        return status;
    }

    public static void setStatus(AppStatus status) {
        AppStatus.status = status;
    }
}
