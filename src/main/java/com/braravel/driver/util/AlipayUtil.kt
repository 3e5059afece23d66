/*
 * Reports whether the package named by ALIPAY_PACKAGE is installed, by asking the package manager
 * for that package's info.
 */
package com.braravel.driver.util

import android.content.Context
import android.content.pm.PackageManager

/**
 * 支付宝相关
 */
object AlipayUtil {

    private const val ALIPAY_PACKAGE = "com.eg.android.AlipayGphone"

    @JvmStatic
    fun isAlipayInstalled(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        // A package that is not found makes getPackageInfo throw NameNotFoundException, which is
        // turned into false.
        return try {
            context.packageManager.getPackageInfo(ALIPAY_PACKAGE, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
