package com.baidu.navisdk.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.baidu.navisdk.adapter.struct.BNaviLocation;

/**
 * Stand-in for the Baidu navigation SDK's professional guidance listener. The stand-in reports
 * each position while guidance runs and the end of guidance (arrival or back press); it draws no
 * junction enlargements, so onEnlargeMapUpdate is never called.
 */
public abstract class IBNaviListener {
    public enum Action { SHOW, UPDATE, HIDE }

    public void onLocationChange(BNaviLocation location) {
    }

    public void onEnlargeMapUpdate(Action action, View view, String text, int arriveDuration, String totalDuration, Bitmap stDrawable) {
    }

    public void onNaviGuideEnd() {
    }
}
