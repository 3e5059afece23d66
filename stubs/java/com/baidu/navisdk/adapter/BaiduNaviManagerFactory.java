package com.baidu.navisdk.adapter;

/**
 * Stand-in for the Baidu navigation SDK's entry point: one instance of each manager for the app.
 * The stand-ins need no initialisation (no key, no engine to load).
 */
public final class BaiduNaviManagerFactory {
    private static final BNMapManager MAP_MANAGER = new BNMapManager();
    private static final BNLightNaviManager LIGHT_NAVI_MANAGER = new BNLightNaviManager();
    private static final BNLightNaviSettingManager LIGHT_NAVI_SETTING_MANAGER = new BNLightNaviSettingManager();
    private static final IBNRouteGuideManager ROUTE_GUIDE_MANAGER = new BNRouteGuideManager();
    private static final BNProfessionalNaviSettingManager PROFESSIONAL_NAVI_SETTING_MANAGER = new BNProfessionalNaviSettingManager();
    private static final BNCommonSettingManager COMMON_SETTING_MANAGER = new BNCommonSettingManager();
    private static final BNUseCarManager USE_CAR_MANAGER = new BNUseCarManager();

    private BaiduNaviManagerFactory() {
    }

    public static BNMapManager getMapManager() {
        return MAP_MANAGER;
    }

    public static BNLightNaviManager getLightNaviManager() {
        return LIGHT_NAVI_MANAGER;
    }

    public static BNLightNaviSettingManager getLightNaviSettingManager() {
        return LIGHT_NAVI_SETTING_MANAGER;
    }

    public static IBNRouteGuideManager getRouteGuideManager() {
        return ROUTE_GUIDE_MANAGER;
    }

    public static BNProfessionalNaviSettingManager getProfessionalNaviSettingManager() {
        return PROFESSIONAL_NAVI_SETTING_MANAGER;
    }

    public static BNCommonSettingManager getCommonSettingManager() {
        return COMMON_SETTING_MANAGER;
    }

    public static BNUseCarManager getUseCarManager() {
        return USE_CAR_MANAGER;
    }
}
