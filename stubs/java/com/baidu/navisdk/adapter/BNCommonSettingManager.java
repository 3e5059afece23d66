package com.baidu.navisdk.adapter;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Baidu navigation SDK's common settings: kept as set (the car number, the
 * custom start/end bubble images by node type and whether each shows).
 */
public final class BNCommonSettingManager {
    private boolean multiRouteEnable = true;
    private String carNum;
    private boolean nodeClick = true;
    private final Map<Integer, Bitmap> diyImages = new HashMap<>();
    private final Map<Integer, Boolean> diyImageStatus = new HashMap<>();

    BNCommonSettingManager() {
    }

    public void setMultiRouteEnable(boolean enable) {
        multiRouteEnable = enable;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public void setNodeClick(boolean enable) {
        nodeClick = enable;
    }

    public void setDIYImageToMap(Bitmap bitmap, int type) {
        diyImages.put(type, bitmap);
    }

    public void setDIYImageStatus(boolean show, int type) {
        diyImageStatus.put(type, show);
    }
}
