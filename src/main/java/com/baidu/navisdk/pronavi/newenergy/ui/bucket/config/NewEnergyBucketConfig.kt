/*
 * Takes the base bucket item list and appends one more item, id 35, after the parent's items.
 */
package com.baidu.navisdk.pronavi.newenergy.ui.bucket.config

import com.baidu.navisdk.pronavi.ui.bucket.config.BucketConfig
import com.baidu.navisdk.pronavi.ui.bucket.config.BucketItem
import com.baidu.navisdk.ui.widget.bucket.BNViewPriorityBucket

/**
 * 区分传统按钮
 */
class NewEnergyBucketConfig : BucketConfig() {
    override fun getBucketItems(): ArrayList<BucketItem> {
        val bucketItems = super.getBucketItems()
        // The item sits at ItemLocation.END with priority 8; the constructor values 1 and 3 are
        // passed unchanged.
        bucketItems.add(BucketItem(35, 1, 3, BNViewPriorityBucket.ItemLocation.END).setPriority(8))
        return bucketItems
    }
}
