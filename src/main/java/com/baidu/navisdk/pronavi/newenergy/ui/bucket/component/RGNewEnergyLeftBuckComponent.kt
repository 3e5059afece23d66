/*
 * Fills in the left bucket's config and factory only while each is still null, so values set
 * earlier are never replaced.
 */
package com.baidu.navisdk.pronavi.newenergy.ui.bucket.component

import com.baidu.navisdk.module.cloudconfig.CloudConfigManager
import com.baidu.navisdk.pronavi.newenergy.ui.bucket.config.NewButtonBucketConfig
import com.baidu.navisdk.pronavi.newenergy.ui.bucket.config.NewEnergyBucketConfig
import com.baidu.navisdk.pronavi.ui.base.BaseUiContext
import com.baidu.navisdk.pronavi.ui.bucket.RGLeftBucketComponent
import com.baidu.navisdk.pronavi.ui.bucket.factory.MyBucketFactory

/**
 * 左侧bucket 控件
 */
class RGNewEnergyLeftBuckComponent(context: BaseUiContext) : RGLeftBucketComponent(context) {
    override fun initBucketComponents() {
        if (config == null) {
            // The cloud switch NAVI_SUPPORT_NEW_BTN, read with true as its fallback, selects
            // NewButtonBucketConfig; false selects NewEnergyBucketConfig.
            config = if (CloudConfigManager.getInstance()
                    .getBoolean("NAVI_SUPPORT_NEW_BTN", true)
            ) {
                NewButtonBucketConfig()
            } else {
                NewEnergyBucketConfig()
            }
        }
        // The factory check is separate from the config check, so a preset config still gets a
        // default MyBucketFactory.
        if (factory == null) {
            factory = MyBucketFactory()
        }
    }
}
