/*
 * Collects a parameters bundle and two optional view callbacks through a builder and keeps them in
 * a config whose fields are final; a callback that is never set stays null, and params starts as
 * an empty Bundle.
 */
package com.baidu.navisdk.adapter.struct;

import android.os.Bundle;

import com.baidu.navisdk.adapter.IBNRouteGuideManager;

/**
 * Stand-in for the Baidu navigation SDK's guidance view configuration: the parameters bundle and
 * the app's views to add above and below the guidance view's bottom bar.
 */
public class BNGuideConfig {
    private final Bundle params;
    private final IBNRouteGuideManager.NaviAddViewCallback aboveBottomView;
    private final IBNRouteGuideManager.NaviAddViewCallback belowBottomView;

    private BNGuideConfig(Builder builder) {
        this.params = builder.params;
        this.aboveBottomView = builder.aboveBottomView;
        this.belowBottomView = builder.belowBottomView;
    }

    public Bundle getParams() {
        return params;
    }

    public IBNRouteGuideManager.NaviAddViewCallback getAboveBottomView() {
        return aboveBottomView;
    }

    public IBNRouteGuideManager.NaviAddViewCallback getBelowBottomView() {
        return belowBottomView;
    }

    public static class Builder {
        private Bundle params = new Bundle();
        private IBNRouteGuideManager.NaviAddViewCallback aboveBottomView;
        private IBNRouteGuideManager.NaviAddViewCallback belowBottomView;

        public Builder params(Bundle params) {
            this.params = params;
            return this;
        }

        public Builder addAboveBottomView(IBNRouteGuideManager.NaviAddViewCallback callback) {
            this.aboveBottomView = callback;
            return this;
        }

        public Builder addBelowBottomView(IBNRouteGuideManager.NaviAddViewCallback callback) {
            this.belowBottomView = callback;
            return this;
        }

        public BNGuideConfig build() {
            return new BNGuideConfig(this);
        }
    }
}
