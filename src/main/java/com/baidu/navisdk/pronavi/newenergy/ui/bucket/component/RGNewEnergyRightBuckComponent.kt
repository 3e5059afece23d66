/*
 * Fills in the right bucket's config and factory only when each is null, making the same choice as
 * the left bucket component.
 */
package com.baidu.navisdk.pronavi.newenergy.ui.bucket.component

import com.baidu.navisdk.module.cloudconfig.CloudConfigManager
import com.baidu.navisdk.pronavi.newenergy.ui.bucket.config.NewButtonBucketConfig
import com.baidu.navisdk.pronavi.newenergy.ui.bucket.config.NewEnergyBucketConfig
import com.baidu.navisdk.pronavi.ui.base.BaseUiContext
import com.baidu.navisdk.pronavi.ui.bucket.RGRightBucketComponent
import com.baidu.navisdk.pronavi.ui.bucket.factory.MyBucketFactory

class RGNewEnergyRightBuckComponent(context: BaseUiContext) : RGRightBucketComponent(context) {
    override fun initBucketComponents() {
        if (config == null) {
            // When NAVI_SUPPORT_NEW_BTN reads true, NewButtonBucketConfig is chosen; when it reads
            // false, NewEnergyBucketConfig is chosen. True is the fallback.
            config = if (CloudConfigManager.getInstance()
                    .getBoolean("NAVI_SUPPORT_NEW_BTN", true)
            ) {
                NewButtonBucketConfig()
            } else {
                NewEnergyBucketConfig()
            }
        }
        // Separate from the config check, so a config set in advance still gets a MyBucketFactory
        // here.
        if (factory == null) {
            factory = MyBucketFactory()
        }
    }
}
