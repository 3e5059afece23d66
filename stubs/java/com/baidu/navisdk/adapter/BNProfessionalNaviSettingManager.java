package com.baidu.navisdk.adapter;

/**
 * Stand-in for the Baidu navigation SDK's professional guidance settings: kept as set; the
 * stand-in's guidance view has no voice, buttons or day/night styles for them to change.
 */
public final class BNProfessionalNaviSettingManager {
    private boolean yawSoundEnable;
    private boolean quitNaviShow;
    private boolean bottomBarOpen;
    private boolean bottomMoreBtnEnable;
    private boolean voiceButtonVisible;
    private boolean refreshButtonVisible;
    private int dayNightMode;
    private int dayNightScene;
    private final int[] fullViewMargin = new int[4];

    BNProfessionalNaviSettingManager() {
    }

    public void setYawSoundEnable(boolean enable) {
        yawSoundEnable = enable;
    }

    public void setQuitNaviShow(boolean show) {
        quitNaviShow = show;
    }

    public void enableBottomBarOpen(boolean enable) {
        bottomBarOpen = enable;
    }

    public void setBottomMoreBtnEnable(boolean enable) {
        bottomMoreBtnEnable = enable;
    }

    public void setVoiceButtonVisible(boolean visible) {
        voiceButtonVisible = visible;
    }

    public void setRefreshButtonVisible(boolean visible) {
        refreshButtonVisible = visible;
    }

    public void setDayNightMode(int mode, int scene) {
        dayNightMode = mode;
        dayNightScene = scene;
    }

    public void setFullViewMarginSize(int left, int top, int right, int bottom) {
        fullViewMargin[0] = left;
        fullViewMargin[1] = top;
        fullViewMargin[2] = right;
        fullViewMargin[3] = bottom;
    }
}
