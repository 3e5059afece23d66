/*
 * Keeps the latest ban info and a handle to a single ban dialog. Each update closes that dialog
 * when the driver is no longer banned, leaves an open dialog as it is, or builds and shows a new
 * one on the container activity.
 */
package com.braravel.driver.ban

import com.braravel.driver.data.response.DriverInfoResponse
import com.braravel.driver.dialog.CommonAlertDialog
import ui.ActivityProvider

/**
 * 司机封禁：保存最近一次的封禁信息（status 0 未封禁，1 限时，2 永久），
 * 处于封禁时弹出封禁提示（同一时间只弹一个），解封后关闭提示。
 */
class BanDriverManager {

    private var banInfo: DriverInfoResponse.BanInfo? = null

    private var banDialog: CommonAlertDialog? = null

    /**
     * A null info counts as status 0, and any non-zero status counts as banned.
     */
    fun isBanned(): Boolean = (banInfo?.status ?: 0) != 0

    fun updateBanInfo(info: DriverInfoResponse.BanInfo?) {
        banInfo = info
        if (!isBanned()) {
            banDialog?.takeIf { it.isShowing }?.dismiss()
            return
        }
        // An open dialog keeps the title and message it was built with.
        if (banDialog?.isShowing == true) {
            return
        }
        banDialog = CommonAlertDialog.Builder(ActivityProvider.getContainerActivity())
            .setTitle(info?.title)
            .setMessage(info?.message)
            .setPositiveButton("我知道了") {}
            .setCancelable(true)
            .showAndGet()
    }
}
